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
 * 发起请求：请求期间显示 [loadingDialog]，成功时把整个返回交给成功回调，失败时 toast 服务器的 Msg；
 * [activity] 的生命周期结束时丢弃请求。
 *
 * 成功回调在各处叫法不同（或写在括号外，即 [block]），每次调用只传其中一个。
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

/** 同 [Observable.onCallback]，请求写在第一个参数 */
fun <R> onCallback(
    observable: Observable<R>,
    activity: Context?,
    loading: LoadingDialog? = null,
    successBlock: ((R) -> Unit)? = null,
    callback: ((R) -> Unit)? = null,
    onSuccess: ((R) -> Unit)? = null
) = observable.onCallback(activity, loading, success = successBlock ?: callback ?: onSuccess)
