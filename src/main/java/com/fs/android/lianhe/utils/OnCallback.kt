package com.fs.android.lianhe.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.jallelin.common.ccc.net.ResponseObserver
import com.jallelin.common.ccc.net.ResponseTransformer
import com.jallelin.common.ccc.net.exception.ApiException
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.LoadingDialog
import io.reactivex.Observable

/**
 * Runs a request: shows [loadingDialog] until it ends, hands the whole response to the success lambda
 * and shows the server's message as a toast when it fails. The request is dropped when [activity]'s
 * lifecycle ends.
 *
 * The callers name the success lambda in several ways (or pass it trailing, which binds to [block]);
 * each call passes one of them.
 */
fun <R> Observable<R>.onCallback(
    activity: Context?,
    loadingDialog: LoadingDialog? = null,
    success: ((R) -> Unit)? = null,
    callback: ((R) -> Unit)? = null,
    callBack: ((R) -> Unit)? = null,
    successCall: ((R) -> Unit)? = null,
    result: ((R) -> Unit)? = null,
    nextTask: ((R) -> Unit)? = null,
    block: ((R) -> Unit)? = null
) {
    val onSuccess = success ?: callback ?: callBack ?: successCall ?: result ?: nextTask ?: block
    loadingDialog?.show()
    compose(ResponseTransformer<R>()).subscribe(object : ResponseObserver<R>(activity as? LifecycleOwner) {
        override fun onSuccess(response: R?) {
            if (response != null) onSuccess?.invoke(response)
        }

        override fun onFail(e: ApiException) {
            val msg = e.msg
            if (!msg.isNullOrEmpty()) ToastUtils.showCenter(msg)
        }

        override fun onEnd() {
            loadingDialog?.dismiss()
        }
    })
}

/** The same as [Observable.onCallback], written with the request first. */
fun <R> onCallback(
    observable: Observable<R>,
    activity: Context?,
    loading: LoadingDialog? = null,
    successBlock: ((R) -> Unit)? = null,
    callback: ((R) -> Unit)? = null,
    onSuccess: ((R) -> Unit)? = null
) = observable.onCallback(activity, loading, success = successBlock ?: callback ?: onSuccess)
