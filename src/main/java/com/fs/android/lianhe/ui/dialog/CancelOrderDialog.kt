package com.fs.android.lianhe.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.fs.android.lianhe.R
import com.jallelin.common.ccc.weight.BaseDialog
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener

/** Asks before an order is cancelled; [onConfirm] runs when the user confirms. */
class CancelOrderDialog(context: Context?, var onConfirm: () -> Unit) : BaseDialog(context!!) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_order)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        findViewById<TextView>(R.id.confirm).setOnSingleClickListener {
            onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
    }
}
