package com.jallelin.common.ccc.net

/**
 * Description: 接口统一返回
 * Code 为 [StatusCode.SUCCESS] 时成功，否则由 ResponseTransformer 抛出 ServerException
 */
open class BaseBean<T> {
    var Code: Int = StatusCode.SUCCESS
    var Msg: String? = null
    var data: T? = null
}
