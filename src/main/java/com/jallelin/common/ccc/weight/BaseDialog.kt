/*
 * Dialog with a default style that can be set to swallow the back key, so the back key can't
 * dismiss it.
 */
package com.jallelin.common.ccc.weight

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.jallelin.common.R

/**
 * 弹框
 */
open class BaseDialog @JvmOverloads constructor(
    context: Context,
    styleRes: Int = R.style.BaseStyleDialog,
    private val isNoReturn: Boolean = false
) : Dialog(context, styleRes) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener returns true only for the back key, which consumes it. Because it is set in
        // onCreate, it replaces any key listener set before the first show.
        if (isNoReturn) {
            // 拦截返回键
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }
}
