package com.jallelin.common.ccc.net.exception

import android.net.ParseException
import com.alibaba.fastjson.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Description: 异常处理
 */
object ExceptionHandler {

    /**
     * 本地错误码
     */
    object ERROR {
        const val UNKNOWN = 1000 //未知错误
        const val PARSE_ERROR = 1001 //解析错误
        const val NETWORK_ERROR = 1002 //网络错误
        const val HTTP_ERROR = 1003 //协议出错
        const val SSL_ERROR = 1005 //证书出错
        const val TIMEOUT_ERROR = 1006 //连接超时
    }

    /**
     * 是否重试：只重试没有到达服务器的请求（连不上、域名解析失败）
     */
    fun isRetry(e: Throwable): Boolean {
        return e is ConnectException || e is UnknownHostException
    }

    /**
     * 转换异常：
     * [ServerException] 原样交给 ResponseObserver（它会通知 OnServerExceptionListener，再以服务器的 Msg、Code 回调 onFail），
     * 其余异常转为带提示语的 [ApiException]
     */
    fun handlerException(e: Throwable): Throwable {
        return when (e) {
            is ServerException, is ApiException -> e
            is HttpException -> ApiException(e, e.code()).apply {
                msg = "服务器异常(${e.code()})，请稍后重试"
            }
            is SocketTimeoutException -> ApiException(e, ERROR.TIMEOUT_ERROR).apply {
                msg = "网络连接超时，请稍后重试"
            }
            is ConnectException, is UnknownHostException -> ApiException(e, ERROR.NETWORK_ERROR).apply {
                msg = "网络异常，请检查网络"
            }
            is SSLException -> ApiException(e, ERROR.SSL_ERROR).apply {
                msg = "证书验证失败"
            }
            is JSONException, is ParseException, is NumberFormatException, is ClassCastException ->
                ApiException(e, ERROR.PARSE_ERROR).apply {
                    msg = "数据解析错误"
                }
            else -> ApiException(e, ERROR.UNKNOWN).apply {
                msg = "未知错误"
            }
        }
    }
}
