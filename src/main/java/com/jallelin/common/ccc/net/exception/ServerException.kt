package com.jallelin.common.ccc.net.exception

import com.jallelin.common.ccc.net.BaseBean

/**
 * Description: 服务器返回的错误（Code != 0），携带原始返回
 */
class ServerException(val response: BaseBean<*>) : RuntimeException(response.Msg)
