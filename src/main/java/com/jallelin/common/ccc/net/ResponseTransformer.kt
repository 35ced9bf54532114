/*
 * Applies common handling to each API stream. A BaseBean whose Code is not StatusCode.SUCCESS
 * becomes a ServerException, and errors that ExceptionHandler judges retryable are retried once.
 * Work is subscribed on the IO scheduler and delivered on the Android main thread, and any error
 * is replaced by the result of ExceptionHandler.handlerException.
 */
package com.jallelin.common.ccc.net

import com.jallelin.common.ccc.net.exception.ExceptionHandler
import com.jallelin.common.ccc.net.exception.ServerException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Description:RxJava响应转换器
 */
private const val MAX_RETRY_NUM = 1L

class ResponseTransformer<Stream> : ObservableTransformer<Stream, Stream> {
    override fun apply(upstream: Observable<Stream>): ObservableSource<Stream> {
        // Example: a BaseBean with Code 1 throws inside map, which RxJava delivers as onError. If
        // isRetry approves, retry(1) resubscribes upstream once, repeating the request.
        return upstream.map { response ->
            // 这里可以自行修改为 = 号或者大于号，小于号。
            if (response is BaseBean<*> && response.Code != StatusCode.SUCCESS) {
                // 在trycatch中抛出异常
                throw ServerException(response)
            }
            // Non-BaseBean values and successful beans pass through unchanged.
            response
        }.retry(MAX_RETRY_NUM) { e:Throwable->ExceptionHandler.isRetry(e) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function{ throwable -> Observable.error(ExceptionHandler.handlerException(throwable)) })

    }
}
