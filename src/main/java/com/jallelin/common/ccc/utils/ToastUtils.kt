/*
 * Shows toasts through BaseApplication.INSTANT: a short toast cancels the one before it, and the
 * centered toast reuses one instance.
 */
package com.jallelin.common.ccc.utils

import android.view.Gravity
import android.widget.Toast
import com.jallelin.common.ccc.base.BaseApplication

/**
 * Toast
 */
object ToastUtils {

    private var lastToast: Toast? = null

    private var centerToast: Toast? = null

    fun showShort(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        lastToast?.cancel()
        lastToast = Toast.makeText(BaseApplication.INSTANT, msg, duration)
        lastToast?.show()
    }

    @JvmOverloads fun showCenter(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        // The centered toast is built once with CENTER gravity. Later calls only change its text
        // and duration and show it again.
        if (centerToast == null) {
            centerToast = Toast.makeText(BaseApplication.INSTANT, msg, duration)
            centerToast!!.setGravity(Gravity.CENTER, 0, 0)
        }
        centerToast?.apply {
            setDuration(duration)
            setText(msg)
            show()
        }
    }
}
