/*
 * Shows a centered dialog with caller-supplied text. Confirming runs the caller's function and
 * then closes the dialog, while the back button closes it without running the function.
 */
package com.fs.android.lianhe.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.fs.android.lianhe.R
import com.jallelin.common.ccc.weight.BaseDialog
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener

class PermissionDialog(var activity:Activity?,var content:String, var function:()->Unit):BaseDialog(activity!!){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        // Wrap-content width and height with center gravity size the dialog to its layout and
        // place it in the middle of the screen.
        window?.attributes?.apply {
            width=WindowManager.LayoutParams.WRAP_CONTENT
            height=WindowManager.LayoutParams.WRAP_CONTENT
            gravity= Gravity.CENTER
        }
        findViewById<TextView>(R.id.tv_content).text=content
        findViewById<TextView>(R.id.confirm).setOnSingleClickListener{
            // The function runs before dismiss, so it executes while the dialog is still showing.
            function.invoke()
            dismiss()

        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener { dismiss() }
    }
}
