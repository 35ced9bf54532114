/*
 * Click listener that allows at most one onSingleClick per window, 500 ms by default. When
 * isLastClick is true, it also fires onLastClick once clicks stop for the trailing delay. Each
 * click cancels the pending trailing callback and posts a new one on the main looper.
 */
package com.jallelin.common.ccc.weight.view

import android.os.Handler
import android.os.Looper
import android.view.View

internal const val SINGLE_REPEAT_TIME = 500L

/**
 * 点击事件
 */
abstract class SingleClickListener(
    private var repeatTime: Long? = null,
    private var lastRepeatTime: Long? = null,
    private val isLastClick: Boolean? = null
) : View.OnClickListener {

    private var lastTime = 0L

    private var handler: Handler? = null
    private var runnable: Runnable? = null

    abstract fun onSingleClick(v: View)
    open fun onLastClick(v: View) {}

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (repeatTime == null) {
            repeatTime = SINGLE_REPEAT_TIME
        }
        if (isLastClick == true) {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            runnable?.let { handler!!.removeCallbacks(it) }
            // 每次点击重建，回调拿到的是这次点击的 view
            runnable = Runnable {
                onLastClick(v)
            }
            handler!!.postDelayed(runnable!!, lastRepeatTime ?: SINGLE_REPEAT_TIME)
        }
        // The check is strictly greater. With the 500 ms default, clicks at 0, 300 and 600 ms call
        // onSingleClick at 0 and 600 only.
        if (currentTime - lastTime > repeatTime!!) {
            lastTime = currentTime
            onSingleClick(v)
        }
    }
}
