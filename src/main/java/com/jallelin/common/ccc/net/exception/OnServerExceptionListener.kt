package com.jallelin.common.ccc.net.exception

import com.jallelin.common.ccc.net.BaseBean

/**
 * Description: 服务器返回错误码（Code != 0）时的全局监听
 */
interface OnServerExceptionListener {

    fun onServerExc(response: BaseBean<*>)
}
