/*
 * Changes the user's phone number. On load, the current number is fetched and shown. The send
 * button requests an SMS code for the new number. Only after a successful request does it start a
 * 60-second countdown and disable itself. Submitting sends the code, the et_pwd text and the new
 * number to editPhone. On success the screen posts "change_phone_success" and closes.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar

import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class EditPhoneActivity : BaseActivity(), OnSingleClickListener{
    private var phoneNum=""
    /**
     * Created once in initTimer and restarted after each successful code request. It is cancelled
     * in onDestroy so it stops ticking once the screen is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        findViewById<SuperButton>(R.id.bt_reset).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.send_verify).setOnSingleClickListener(this)
        initTimer()
    }

    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        setTitle(findViewById(R.id.toolbar_title),"修改手机号")
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_phone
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

    private fun getData() {
        apiService().getStudentInfo().onCallback(this) {
            // If data is null, the label ends with "null".
            findViewById<TextView>(R.id.old_phone).text="原手机号："+it.data?.phone
        }
    }

    override fun onSingleClick(v: View) {
        if (v==findViewById<SuperButton>(R.id.bt_reset)){
            // The arguments are passed in this order: code, et_pwd text, then the new phone
            // number. Nothing is checked locally, so only the server's response decides the
            // outcome.
            apiService().editPhone(findViewById<AppCompatEditText>(R.id.et_verify).text.toString(),findViewById<EditText>(R.id.et_pwd).text.toString(),findViewById<EditText>(R.id.et_phone).text.toString()).onCallback(this) {
                ToastUtils.showCenter("修改成功")
                // Posts with a null payload, so listeners receive only the signal.
                LiveEventBus.get<Any>("change_phone_success").post(null)
                finish()
            }
        }else if (v==findViewById<TextView>(R.id.send_verify)){
            // Shows loadingDialog while the request runs. The number is read from et_phone at tap
            // time.
            apiService().getSmsCode(findViewById<EditText>(R.id.et_phone).text.toString(),3).onCallback(this, loadingDialog) {
                ToastUtils.showCenter("验证码已发送成功，请注意查收")
                // The button is disabled and greyed only after the server confirms. A failed
                // request leaves it clickable.
                countDownTimer?.start()
                findViewById<TextView>(R.id.send_verify).isClickable = false
                findViewById<TextView>(R.id.send_verify)
                    .setTextColor(resources.getColor(R.color.color_999))
            }
        }
    }
    private fun initTimer() {
        // Runs for 60000 ms in 1000 ms ticks. The label uses integer division, so 42500 ms
        // remaining shows "重新发送(42s)".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.send_verify).text = "重新发送(" + millisUntilFinished / 1000 + "s)"
            }

            // Restores the clickable state, the base colour and the original label, allowing
            // another request.
            override fun onFinish() {
                findViewById<TextView>(R.id.send_verify).isClickable = true
                findViewById<TextView>(R.id.send_verify)
                    .setTextColor(resources.getColor(R.color.base))
                findViewById<TextView>(R.id.send_verify).text = "发送验证码"
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }


}
