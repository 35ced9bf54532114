/*
 * Second step of SMS-code login: shows the phone number passed in the "phone" extra and starts a
 * 60-second resend countdown at once. A tap on the resend label requests a new code and restarts
 * the countdown. When the code field reports a complete entry, the phone and code go to
 * smsCodeLogin. On success the returned data is stored through LoginUtils before the home screen
 * opens and this one closes. onDestroy cancels the shared timer.
 */
package com.fs.android.lianhe.ui.login.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.activity.HomeActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText

class SendVerifyActivity : BaseActivity(), OnSingleClickListener, VerifyCodeEditText.OnInputListener {

    private var countDownTimer: CountDownTimer? = null


    override fun getLayoutRes(): Int {
        return R.layout.activity_send_sms
    }

    override fun initData() {


    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.tv_register).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.resend).setOnSingleClickListener(this)

        // A missing extra is concatenated as the text null.
        findViewById<TextView>(R.id.subtitlt).text = "验证码已发送至"+intent.getStringExtra("phone")

        findViewById<VerifyCodeEditText>(R.id.et).setOnInputListener(this)
        initTimer()
        // The countdown starts as soon as the screen opens, since this screen does not request the
        // first code itself.
        countDownTimer?.start()
    }

    override fun onSingleClick(v: View) {

        when (v) {
            findViewById<TextView>(R.id.tv_register) -> {
                startActivity(Intent(this@SendVerifyActivity, RegisterActivity::class.java))
            }

            findViewById<TextView>(R.id.resend) -> {
                // Calling toString on a missing extra yields the text null, which would be sent as
                // the phone. The countdown and the unclickable label apply only after success.
                apiService().getSmsCode(intent.getStringExtra("phone").toString(), 1).onCallback(this) {
                    countDownTimer?.start()
                    findViewById<TextView>(R.id.resend).setTextColor(resources.getColor(R.color.color_999))
                    findViewById<TextView>(R.id.resend).isClickable = false
                }
            }
        }

    }

    private fun initTimer() {
        // Same 60 s span and one-second ticks as the reset screen, but onFinish restores black
        // text instead.
        countDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.resend).text = "重新发送(" + millisUntilFinished / 1000 + "s)"
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.resend).isClickable = true
                findViewById<TextView>(R.id.resend).setTextColor(resources.getColor(R.color.black))
                findViewById<TextView>(R.id.resend).text = "发送验证码"
            }
        }
    }

    override fun onChange(input: String?) {
    }

    /**
     * Called by the code field once every cell is filled; a null input becomes the text null.
     */
    override fun onComplete(input: String?) {

        apiService().smsCodeLogin(intent.getStringExtra("phone").toString(),input.toString()).onCallback(this,getLoadingDialog()){
            // Login data is stored before HomeActivity starts, and finish keeps the back button
            // from returning to this step.
            LoginUtils.loginSuccess(it.data)
            startActivity(Intent(this@SendVerifyActivity, HomeActivity::class.java))
            finish()
        }
    }

    override fun onClear() {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }


}
