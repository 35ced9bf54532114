/*
 * Runs the account cancellation screen, where the user enters a phone number and an SMS code and
 * can toggle the password field between masked and plain text. initView wires the three controls
 * to this activity and builds the countdown timer. Tapping send_verify requests a code and, on
 * success, starts a 60-second countdown that locks the button. Tapping bt_register checks both
 * fields, calls logoff, then clears the login state and opens the password login screen. The timer
 * is shared by the send click, its own callbacks and onDestroy.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SmsCodeBean
import com.fs.android.lianhe.ui.login.activity.PassWordLoginActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.net.BaseBean
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

/**
 * 注销
 */
class LogOffActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, OnSingleClickListener {
    /**
     * Created once by initTimer and reused for every resend. It stays null until initView has run,
     * so the safe call on start would then do nothing.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_logoff
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        findViewById<SuperButton>(R.id.bt_register).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.send_verify).setOnSingleClickListener(this)
        findViewById<AppCompatCheckBox>(R.id.cb_visibility).setOnCheckedChangeListener(this)
        // The timer must exist before the first successful code request, or the countdown silently
        // never starts.
        initTimer()
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
        val titleName: AppCompatTextView = findViewById<AppCompatTextView>(R.id.toolbar_title)
        setTitle(titleName, "注销")
    }

    override fun initData() {
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)

    }

    /**
     * Only cb_visibility is handled. Checked shows et_password in plain text and unchecked masks
     * it again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView === findViewById<AppCompatCheckBox>(R.id.cb_visibility)) {
            //显示输入域中的文字
            if (isChecked) {
                findViewById<AppCompatEditText>(R.id.et_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<AppCompatEditText>(R.id.et_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }
    }

    override fun onSingleClick(v: View) {
        if (v === findViewById<SuperButton>(R.id.bt_register)) {
            // The checks run in order, and the first empty field stops the click with a toast
            // before any request is sent.
            if (findViewById<AppCompatEditText>(R.id.et_phone).text.isNullOrEmpty()) {
                ToastUtils.showCenter("请填写手机号")
                return
            }
            if (findViewById<AppCompatEditText>(R.id.et_verify).text.isNullOrEmpty()) {
                ToastUtils.showCenter("请填写验证码")
                return
            }
            apiService()
                .logoff(
                    findViewById<AppCompatEditText>(R.id.et_phone).text.toString(),
                    findViewById<AppCompatEditText>(R.id.et_verify).text.toString()
                ).onCallback(this, getLoadingDialog()) { _: BaseBean<Any> ->
                    ToastUtils.showCenter("注销成功")
                    // Local login state is cleared before the login screen opens. finish removes
                    // this screen, so back navigation cannot return to it.
                    LoginUtils.loginOut()
                    startActivity(Intent(this, PassWordLoginActivity::class.java))
                    finish()
                }
        } else if (v === findViewById<TextView>(R.id.send_verify)) {
            if (findViewById<AppCompatEditText>(R.id.et_phone).text.isNullOrEmpty()) {
                ToastUtils.showCenter("请填写手机号")
                return
            }
            // Only the phone number is required here. The entered phone and the literal 6 are
            // passed to getSmsCode.
            apiService().getSmsCode(
                findViewById<AppCompatEditText>(R.id.et_phone).text.toString(),
                6
            ).onCallback(this, getLoadingDialog()) { _: BaseBean<SmsCodeBean> ->
                ToastUtils.showCenter("验证码已发送成功，请注意查收")
                // The button is locked only in the success callback, so a failed request leaves it
                // clickable for another try.
                countDownTimer?.start()
                findViewById<TextView>(R.id.send_verify).isClickable = false
                findViewById<TextView>(R.id.send_verify).setTextColor(resources.getColor(R.color.color_999))
            }
        }
    }

    private fun initTimer() {
        // Runs 60000 ms with a tick every 1000 ms. The label shows whole seconds by integer
        // division, for example 59500 ms gives "59s".
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.send_verify).text = "重新发送(" + millisUntilFinished / 1000 + "s)"
            }

            // Restores the clickability, base colour and original label that the success callback
            // changed.
            override fun onFinish() {
                findViewById<TextView>(R.id.send_verify).isClickable = true
                findViewById<TextView>(R.id.send_verify).setTextColor(resources.getColor(R.color.base))
                findViewById<TextView>(R.id.send_verify).text = "发送验证码"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from writing to the views of an activity that is already
        // destroyed.
        countDownTimer?.cancel()
    }

}
