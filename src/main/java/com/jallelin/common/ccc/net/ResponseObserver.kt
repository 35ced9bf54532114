/*
 * Base RxJava observer that turns stream events into IResponseObserver callbacks and ties the
 * subscription to an Android lifecycle. On subscribe it stores the Disposable and registers itself
 * with the owner's lifecycle. Each onNext calls onSuccess then onEnd, and onError maps
 * ServerException or ApiException to onFail before onEnd. When the owner reaches ON_DESTROY it
 * unregisters and disposes the stored subscription, so no later results reach the callbacks.
 */
package com.jallelin.common.ccc.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.jallelin.common.ccc.net.exception.ApiException
import com.jallelin.common.ccc.net.exception.ServerException
import com.jallelin.common.ccc.utils.LogUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Description : 请求响应
 */
private const val NETWORK_CONNECT_MSG = "网络异常，请检查网络"

abstract class ResponseObserver<T>(private val owner: LifecycleOwner?) : Observer<T>, IResponseObserver<T>,
    LifecycleObserver {

    /**
     * Kept from onSubscribe so onDestroy can cancel the request.
     */
    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
        try {
            // With a null owner nothing is registered, and the subscription lives until the stream
            // ends.
            owner?.lifecycle?.addObserver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onNext(t: T) {
        onSuccess(t)
        // onEnd runs after every item, so a stream that emits several items ends several times;
        // onComplete adds no further call.
        onEnd()
    }

    override fun onError(e: Throwable) {
        // Only ServerException and ApiException reach onFail; any other Throwable skips onFail and
        // only triggers onEnd.
        when (e) {
            is ServerException -> {
                LogUtils.e("服务器返回" + e.response.Code + "错误:", e.response.Msg.toString())
                // The global listener from RetrofitClientConfig sees every server error before the
                // subclass does.
                RetrofitClient.getOnServerExceptionListener()?.onServerExc(e.response)

                // The server's Code and Msg are wrapped in an ApiException, so subclasses handle a
                // single error type.
                val apiException = ApiException(e, e.response.Code)
                apiException.msg = e.response.Msg
                this.onFail(apiException)
            }
            is ApiException -> {
                LogUtils.e("result error:", "${e.msg} (${e.throwable})")
                this.onFail(e)
            }
        }
        onEnd()
    }

    override fun onComplete() {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        try {
            owner?.lifecycle?.removeObserver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Nulling after dispose makes a repeated ON_DESTROY a no-op.
        disposable?.let {
            /**
             * 作用：解除Observer对Observable的监听, 避免持有引用造成内存泄漏
             * 调用该方法后，就上不接收消息了
             */
            if (disposable != null) {
                disposable?.dispose()
            }
            disposable = null
        }
    }
}
