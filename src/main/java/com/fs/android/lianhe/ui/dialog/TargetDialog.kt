/*
 * Collects three daily targets in a centered dialog: study minutes, question count and score rate.
 * Each input gets an InputFilterMinMax with its own upper bound and message. Confirm requires all
 * three fields to be non-empty, then passes their text to onConfirm in time, question, score order
 * and closes. The close and cancel controls only dismiss.
 */
package com.fs.android.lianhe.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView

import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.InputFilterMinMax
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.BaseDialog
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.xuexiang.xui.widget.button.roundbutton.RoundButton

class TargetDialog(context: Context?,var onConfirm: (String, String, String)->Unit) : BaseDialog(context!!) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_target)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        // Assigning a new filters array replaces any filters set in the layout. The bounds are
        // 0f–100f for score, 0f–10000f for questions and 0f–1440f for minutes, where 1440 is the
        // number of minutes in a full day.
        findViewById<EditText>(R.id.et_score).filters = arrayOf(InputFilterMinMax(0f, 100f,"每日得分率不超过100%"))
        findViewById<EditText>(R.id.et_quest).filters = arrayOf(InputFilterMinMax(0f, 10000f,"每日做题量不超过10000道"))
        findViewById<EditText>(R.id.et_time).filters = arrayOf(InputFilterMinMax(0f, 1440f,"每日学习时长不超过1440分钟"))
        findViewById<ImageView>(R.id.close).setOnSingleClickListener {
            dismiss()
        }
        findViewById<RoundButton>(R.id.cancel).setOnSingleClickListener {
            dismiss()
        }
        findViewById<RoundButton>(R.id.confirm).setOnClickListener {
            // Only emptiness is checked here. If any field is empty, a toast asks for the target
            // and the listener returns without calling onConfirm or dismissing, so the dialog
            // stays open with its input.
            if(findViewById<EditText>(R.id.et_time).text.isNullOrEmpty()||findViewById<EditText>(R.id.et_quest).text.isNullOrEmpty()
                ||findViewById<EditText>(R.id.et_score).text.isNullOrEmpty()){
                ToastUtils.showCenter("请填写目标")
                return@setOnClickListener
            }
            // The values are passed as raw strings, so converting them to numbers is left to
            // onConfirm.
            onConfirm.invoke(
                findViewById<EditText>(R.id.et_time).text.toString(),
                findViewById<EditText>(R.id.et_quest).text.toString(),
                findViewById<EditText>(R.id.et_score).text.toString()
            )
            dismiss()
        }
    }
}
