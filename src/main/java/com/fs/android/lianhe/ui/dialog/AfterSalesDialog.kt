/*
 * Shows a bottom popup with a text field and two buttons. Cancel closes it, while save hands the
 * dialog and the typed text to the caller's callback.
 */
package com.fs.android.lianhe.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.fs.android.lianhe.R
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView

class AfterSalesDialog (context: Context, var function: (AfterSalesDialog, String) -> Unit):
    BottomPopupView(context){
    private var cancel: TextView? = null
    private var save: TextView? = null
    private var et: EditText? = null
    override fun onCreate() {
        super.onCreate()
        cancel = findViewById(R.id.cancel)
        save = findViewById(R.id.save)
        et = findViewById(R.id.et)
        cancel?.setOnSingleClickListener {
            dismiss()
        }
        save?.setOnSingleClickListener {
            // The dialog stays open after save, so the callback must call dismiss() on the dialog
            // it receives if it should close; empty input arrives as an empty string.
            function(this,et?.text.toString())
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_addnote
    }

}
