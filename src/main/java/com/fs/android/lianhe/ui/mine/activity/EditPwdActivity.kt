/*
 * Lets the user change their password using an SMS code. On load it fetches student info and fills
 * the phone field. The send button requests a code for that phone and, on success, starts a
 * 60-second countdown that disables the button until it ends. The reset button submits the code
 * and the new password, and closes the screen on success. A checkbox toggles masking of the
 * password field, and the timer is cancelled in onDestroy.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SmsCodeBean
import com.fs.android.lianhe.net.bean.StudentInfoBean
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
 * @Description:修改密码
 */
class EditPwdActivity : BaseActivity(),CompoundButton.OnCheckedChangeListener,
    OnSingleClickListener {

    /**
     * Built once in initTimer and restarted on every successful send; the ?. calls on it do
     * nothing if it was never built.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        // The activity itself handles these clicks, and onSingleClick tells the buttons apart by
        // comparing the view with each id.
        findViewById<SuperButton>(R.id.bt_reset).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.send_verify).setOnSingleClickListener(this)
        findViewById<AppCompatCheckBox>(R.id.cb_visibility).setOnCheckedChangeListener(this)

        // The timer is created here so that it already exists when a send-code success tries to
        // start it.
        initTimer()
    }

    private fun initTitle() {
        setToolbar(findViewById<Toolbar>(R.id.toolbar), R.color.white)
        setTitle(findViewById<TextView>(R.id.toolbar_title), "")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun initData() {
        getData()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == findViewById<AppCompatCheckBox>(R.id.cb_visibility)) {
            // HideReturns shows the text as typed, while Password masks each character.
            if (isChecked) {
                // 显示密码
                findViewById<AppCompatEditText>(R.id.et_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance();
            } else {
                // 隐藏密码
                findViewById<AppCompatEditText>(R.id.et_password).transformationMethod =
                    PasswordTransformationMethod.getInstance();
            }
        }
    }

    private fun getData() {
        // The phone comes from the server's student record. If data is null the field becomes
        // empty, and the send check below then blocks requests.
        apiService().getStudentInfo().onCallback(this) { it: BaseBean<StudentInfoBean> ->
            findViewById<TextView>(R.id.et_phone).text = it.data?.phone
        }
    }

    override fun onSingleClick(v: View) {
        // The code and new password are sent without local checks. The toast and finish run only
        // in the success callback, so the screen stays open if the request fails.
        if (v == findViewById<SuperButton>(R.id.bt_reset)) {
            apiService().editPwd(
                findViewById<AppCompatEditText>(R.id.et_verify).text.toString(),
                findViewById<AppCompatEditText>(R.id.et_password).text.toString()
            ).onCallback(this) {
                ToastUtils.showCenter("修改成功")
                finish()
            }
        } else if (v == findViewById<TextView>(R.id.send_verify)) {
            // Returns before any network call when no phone is shown, for example while student
            // info has not loaded yet.
            if (findViewById<TextView>(R.id.et_phone).text.isNullOrEmpty()) {
                ToastUtils.showCenter("请填写手机号")
                return
            }
            apiService().getSmsCode(
                findViewById<TextView>(R.id.et_phone).text.toString(),
                2
            ).onCallback(this, loadingDialog = loadingDialog) { _: BaseBean<SmsCodeBean> ->
                ToastUtils.showCenter("验证码已发送成功，请注意查收")
                // The countdown starts only after the server confirms, so a failed request leaves
                // the button usable.
                countDownTimer?.start()
                // The button stays disabled and grey until onFinish restores it.
                findViewById<TextView>(R.id.send_verify).isClickable = false
                findViewById<TextView>(R.id.send_verify).setTextColor(resources.getColor(R.color.color_999))
            }
        }
    }

    private fun initTimer() {
        // 60秒倒计时，每秒回调一次
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates the remaining time: 59999 ms and 59000 ms both give
                // 59, shown as 59s.
                findViewById<TextView>(R.id.send_verify).text =
                    "重新发送(" + millisUntilFinished / 1000 + "s)"
            }

            // Restores the click, colour and label that the send success changed.
            override fun onFinish() {
                findViewById<TextView>(R.id.send_verify).isClickable = true
                findViewById<TextView>(R.id.send_verify).setTextColor(resources.getColor(R.color.base))
                findViewById<TextView>(R.id.send_verify).text = "发送验证码"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick and onFinish calls from touching views after the
        // activity is destroyed.
        countDownTimer?.cancel()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_pwd
    }
}
