/*
 * Screen with a bind button and a send-verify text. Tapping send-verify starts a 60-second
 * countdown that disables the text and shows the seconds left. When the countdown finishes, the
 * text's click, color and label are restored. The timer is created in initView and cancelled in
 * onDestroy.
 */
package com.fs.android.lianhe.ui.login.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.fs.android.lianhe.R
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class BindPhoneActivity : BaseActivity(), OnSingleClickListener {
    private var countDownTimer: CountDownTimer? = null
    override fun initView(savedInstanceState: Bundle?) {
        setOnSingleClickListener(findViewById<SuperButton>(R.id.bt_bind), this)
        setOnSingleClickListener(findViewById<TextView>(R.id.send_verify), this)
        // The timer must exist before the first click, because a null countDownTimer makes start a
        // no-op.
        initTimer()
    }

    override fun onSingleClick(v: View) {
        // The clicked view is matched by comparing it with each view looked up again by id.
        when (v) {
            findViewById<SuperButton>(R.id.bt_bind) -> {

            }
            findViewById<TextView>(R.id.send_verify) -> {
                countDownTimer?.start()
                // The text stays unclickable until onFinish, which blocks repeat sends during the
                // countdown.
                findViewById<TextView>(R.id.send_verify).isClickable = false
                findViewById<TextView>(R.id.send_verify).setTextColor(resources.getColor(R.color.color_999))
            }
        }
    }

    private fun initTimer() {
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59400 ms left shows 59s.
                findViewById<TextView>(R.id.send_verify).text="重新发送(${ millisUntilFinished/1000}s)"
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.send_verify).isClickable = true
                findViewById<TextView>(R.id.send_verify).setTextColor(resources.getColor(R.color.base))
                findViewById<TextView>(R.id.send_verify).text="发送验证码"
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching the views of a destroyed activity.
        countDownTimer?.cancel()
    }

    override fun getLayoutRes() = R.layout.activity_bindphone
    override fun initData() {
    }

}
