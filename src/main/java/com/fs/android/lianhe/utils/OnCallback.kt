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
 */
fun <R> Observable<R>.onCallback(
    activity: Context?,
    loadingDialog: LoadingDialog? = null,
    success: ((R) -> Unit)? = null
) {
    loadingDialog?.show()
    compose(ResponseTransformer<R>()).subscribe(object : ResponseObserver<R>(activity as? LifecycleOwner) {
        override fun onSuccess(response: R?) {
            if (response != null) success?.invoke(response)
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
@JvmName("onCallbackOf")
fun <R> onCallback(
    observable: Observable<R>,
    activity: Context?,
    loadingDialog: LoadingDialog? = null,
    success: ((R) -> Unit)? = null
) = observable.onCallback(activity, loadingDialog, success)
