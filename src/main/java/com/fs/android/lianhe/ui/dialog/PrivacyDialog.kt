/*
 * Shows a centered consent dialog whose text contains two tappable titles, each opening
 * WebActivity with its own agreement address in the "url" extra. Confirming stores true under the
 * have_agree_privacy key through SPUtils and closes the dialog. Going back closes the dialog and
 * also finishes the host activity.
 */
package com.fs.android.lianhe.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.fs.android.lianhe.R
import com.fs.android.lianhe.WebActivity
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.weight.BaseDialog
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener

class PrivacyDialog(var activity: Activity?): BaseDialog(activity!!) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        var content = "我们非常重视您的用户权益与个人信息的保护，在您使用本APP服务前，请充分阅读并理解《用户协议》和《隐私政策》"
        // Each span runs from a title's start offset to that offset plus the title's length; a
        // six-character title such as 《用户协议》 found at index n covers [n, n+6).
        val userStartPos = content.indexOf("《用户协议》")
        val privacyStartPos = content.indexOf("《隐私政策》")
        val spannableString = SpannableString(content)
        //userAgreement 用户协议
        spannableString.setSpan(object : ClickableSpan() {
            // Starts WebActivity from the stored activity; if activity is null at tap time, the
            // safe call skips the launch.
            override fun onClick(widget: View) {
                activity?.startActivity(Intent(activity, WebActivity::class.java)
                    .putExtra("url","http://h5.agreement-host.example/agreement/user?softwareName=慧学考&type=2"))
            }

            // Replaces the default link look, so the title is drawn in the fixed blue and
            // underlined.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4D79FC")
                ds.isUnderlineText = true
            }
        }, userStartPos, userStartPos + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //隐私政策
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.startActivity(Intent(activity, WebActivity::class.java)
                    .putExtra("url","http://h5.agreement-host.example/agreement/privacy?softwareName=慧学考&type=2"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4D79FC")
                ds.isUnderlineText = true
            }
        }, privacyStartPos, privacyStartPos + "《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_title).text = spannableString
        // LinkMovementMethod lets the TextView deliver taps to the ClickableSpans; without it the
        // titles keep their styling but clicks reach neither span.
        findViewById<TextView>(R.id.tv_title).movementMethod = LinkMovementMethod.getInstance()


        findViewById<TextView>(R.id.confirm).setOnSingleClickListener {
            // The flag is written before dismiss, so it is already stored when the dialog closes.
            SPUtils.put("have_agree_privacy",true)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            dismiss()
            // Finishing after dismiss closes the host activity as well, so declining leaves that
            // screen too.
            activity?.finish()
        }


    }
}
