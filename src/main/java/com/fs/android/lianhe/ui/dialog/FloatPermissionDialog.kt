/*
 * Shows a centered, content-sized dialog with two buttons. "Open" runs onConfirm and then closes
 * the dialog, while "dismiss" only closes it. The context must not be null, because the
 * constructor asserts it.
 */
package com.fs.android.lianhe.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.fs.android.lianhe.R
import com.jallelin.common.ccc.weight.BaseDialog
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class FloatPermissionDialog(context: Context?, var onConfirm:() -> Unit) : BaseDialog(context!!) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_background_play)
        // The window size and gravity are set after setContentView, so the dialog wraps its layout
        // and is centered instead of using the base dialog's sizing.
        window?.attributes?.let {
            with(it) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }

        }

        findViewById<SuperButton>(R.id.bt_dismiss)!!.setOnSingleClickListener {
            dismiss()
        }
        findViewById<SuperButton>(R.id.bt_open)!!.setOnClickListener {
            // onConfirm runs before dismiss(), so the caller acts while the dialog is still
            // showing.
            onConfirm()
            dismiss()

        }

    }
}
