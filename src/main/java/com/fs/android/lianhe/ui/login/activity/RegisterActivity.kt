/*
 * Registration screen. send_verify requests an SMS code for the entered phone, then locks itself
 * behind a 60-second countdown inside that request's callback. bt_register checks the phone, code
 * and password, submits them, and closes the screen when the request's callback runs. initView
 * builds the countdown timer once, the SMS callback starts it, and onDestroy cancels it. The
 * visibility checkbox toggles password masking.
 */
package com.fs.android.lianhe.ui.login.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, OnSingleClickListener {
    // Built once by initTimer during initView and restarted after each code request whose callback
    // runs.
    private var countDownTimer: CountDownTimer? = null

    override fun initView(savedInstanceState: Bundle?) {
        bt_register.setOnSingleClickListener(this)
        send_verify.setOnSingleClickListener(this)

        cb_visibility.setOnCheckedChangeListener(this)

        initTimer()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_register
    }

    override fun initData() {

    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == cb_visibility) {
            if (cb_visibility.isChecked) {
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

    override fun onSingleClick(v: View) {
        if (v == bt_register) {
            // The fields are checked in order phone, code, password; the first empty one shows a
            // toast and stops the request.
            if (et_phone.text.isNullOrEmpty()) {
                ToastUtils.showCenter("请填写手机号")
                return
            }
            if (et_verify.text.isNullOrEmpty()) {
                ToastUtils.showCenter("请填写验证码")
                return
            }
            if (et_password.text.isNullOrEmpty()) {
                ToastUtils.showCenter("请填写密码")
                return
            }

            // The single password field is sent for both password arguments, so the screen has no
            // separate confirmation input.
            apiService().register(
                et_phone.text.toString(),
                et_password.text.toString(),
                et_password.text.toString(),
                et_verify.text.toString()
            ).onCallback(this, getLoadingDialog()) {
                ToastUtils.showCenter("注册成功")
                // Finishing returns to whatever started this screen, such as the password login
                // screen, which stays on the back stack.
                finish()
            }
        } else if (v == send_verify) {
            if (et_phone.text.isNullOrEmpty()) {
                ToastUtils.showCenter("请填写手机号")
                return
            }

            apiService().getSmsCode(et_phone.text.toString(), 0).onCallback(this, getLoadingDialog()) {
                ToastUtils.showCenter("验证码已发送成功，请注意查收")
                countDownTimer?.start()
                // The button is locked and greyed only here; the timer's onFinish undoes both.
                send_verify.isClickable = false
                send_verify.setTextColor(resources.getColor(R.color.color_999))
            }
        }
    }

    // 60 s countdown on the resend button after a code was sent
    private fun initTimer() {
        // 60000 ms in total with 1000 ms ticks. Integer division shows whole seconds, so 45300 ms
        // remaining displays 45s.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                send_verify.text = "重新发送(" + millisUntilFinished / 1000 + "s)"

            }


            override fun onFinish() {
                // This restores clickability, the base colour and the original label so another
                // code can be requested.
                send_verify.isClickable = true
                send_verify.setTextColor(resources.getColor(R.color.base))
                send_verify.text = "发送验证码"

            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending onTick and onFinish calls from touching views of a destroyed
        // activity.
        countDownTimer?.cancel()
    }

}
