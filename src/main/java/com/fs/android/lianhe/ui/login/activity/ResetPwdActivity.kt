/*
 * Resets a forgotten password with an SMS code. initView wires the two buttons and the two
 * visibility checkboxes, and it builds the resend countdown. Tapping the send label checks the
 * phone field and requests a code; on success it starts the countdown and disables the label until
 * the timer's onFinish restores it. Tapping reset checks that the password is filled and typed the
 * same twice, then submits code, password and phone through forgetPwd, closing the screen on
 * success. The timer is the only state shared between these paths and onDestroy, which cancels it.
 */
package com.fs.android.lianhe.ui.login.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class ResetPwdActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener,
    OnSingleClickListener {

    /**
     * Null until initTimer runs in initView; it is started only by a successful code request and
     * cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun getLayoutRes(): Int {
        return R.layout.activity_resetpwd
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<SuperButton>(R.id.bt_reset).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.send_verify).setOnSingleClickListener(this)
        val cbVisibility = findViewById<AppCompatCheckBox>(R.id.cb_visibility)
        cbVisibility.setOnCheckedChangeListener(this)
        findViewById<AppCompatCheckBox>(R.id.cb_visibility2).setOnCheckedChangeListener(this)
        // This must run here, before any click, because the send handler uses a safe call: with no
        // timer built, the countdown would be skipped silently while the label is still set
        // unclickable and never restored.
        initTimer()
    }


    /**
     * Each checkbox controls its own field: checked shows the text plainly, unchecked masks it
     * again. The sender is matched by comparing it with the view found by id.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            findViewById<AppCompatCheckBox>(R.id.cb_visibility) -> {
                if (isChecked) {
                    findViewById<AppCompatEditText>(R.id.et_password).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    findViewById<AppCompatEditText>(R.id.et_password).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
            findViewById<AppCompatCheckBox>(R.id.cb_visibility2) -> {
                if (isChecked) {
                    findViewById<AppCompatEditText>(R.id.et_password2).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    findViewById<AppCompatEditText>(R.id.et_password2).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        }
    }

    override fun onSingleClick(v: View) {
        when (v) {
            findViewById<SuperButton>(R.id.bt_reset) -> {
                // Only an empty field is rejected, so spaces pass, and the equality test below is
                // exact, so "abc" and "abc " differ. The code and phone fields are not checked
                // here and are sent as typed.
                if (findViewById<AppCompatEditText>(R.id.et_password).text.isNullOrEmpty()) {
                    ToastUtils.showCenter("请填写密码")
                    return
                }
                if (findViewById<AppCompatEditText>(R.id.et_password).text.toString() != findViewById<AppCompatEditText>(
                        R.id.et_password2
                    ).text.toString()
                ) {
                    ToastUtils.showCenter("两次密码输入不一致")
                    return
                }
                // The arguments go in the order code, password, phone, and no loading dialog is
                // passed for this request.
                apiService().forgetPwd(
                    findViewById<AppCompatEditText>(R.id.et_verify).text.toString(),
                    findViewById<AppCompatEditText>(R.id.et_password).text.toString(),
                    findViewById<AppCompatEditText>(R.id.et_phone).text.toString(),
                ).onCallback(this) {
                    ToastUtils.showCenter("修改成功")
                    finish()
                }
            }
            findViewById<TextView>(R.id.send_verify) -> {
                if (findViewById<AppCompatEditText>(R.id.et_phone).text.isNullOrEmpty()) {
                    ToastUtils.showCenter("请填写手机号")
                    return
                }
                // Sends 4 as the second argument, where the login screens send 1. No countdown
                // starts unless the request succeeds, so a failed request leaves the label
                // clickable.
                apiService().getSmsCode(
                    findViewById<AppCompatEditText>(R.id.et_phone).text.toString(), 4
                ).onCallback(this, getLoadingDialog()) {
                    ToastUtils.showCenter("验证码已发送成功，请注意查收")
                    countDownTimer?.start()
                    // Making the label unclickable blocks repeat requests while the countdown
                    // runs; onFinish is the only place that makes it clickable again.
                    findViewById<TextView>(R.id.send_verify).isClickable =
                        false
                    findViewById<TextView>(R.id.send_verify).setTextColor(
                        resources.getColor(R.color.color_999)
                    )
                }
            }
        }
    }

    private fun initTimer() {
        // Runs 60 s with a tick each second. The label shows the remaining milliseconds divided by
        // 1000 with integer division, so 59,990 ms remaining reads 59s.
        countDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.send_verify).text = "重新发送(" + millisUntilFinished / 1000 + "s)"
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.send_verify).isClickable = true
                findViewById<TextView>(R.id.send_verify).setTextColor(resources.getColor(R.color.base))
                findViewById<TextView>(R.id.send_verify).text = "发送验证码"
            }
        }
    }

    /**
     * Cancelling stops ticks that would otherwise keep writing to this screen's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }
}
