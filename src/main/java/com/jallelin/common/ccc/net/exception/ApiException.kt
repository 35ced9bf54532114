package com.jallelin.common.ccc.net.exception

/**
 * Description: 请求失败，[msg] 为给用户看的提示，[code] 为服务器返回码或 [ExceptionHandler.ERROR] 中的本地错误码
 */
class ApiException(val throwable: Throwable, val code: Int) : Exception(throwable) {

    var msg: String? = null
}
