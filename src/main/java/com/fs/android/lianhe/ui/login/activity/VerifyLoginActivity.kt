/*
 * Entry screen for SMS-code login. Tapping login requires the agreement checkbox and a non-empty
 * phone, checked in that order. It then requests a code and, on success, opens SendVerifyActivity
 * with the number under the "phone" key that screen reads. Other taps open registration, the
 * agreement and privacy pages in WebActivity, the one-key or password login screens, or
 * BindPhoneActivity. A "login_success" event on LiveEventBus closes this screen.
 */
package com.fs.android.lianhe.ui.login.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import com.fs.android.lianhe.R
import com.fs.android.lianhe.WebActivity
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class VerifyLoginActivity : BaseActivity(), OnSingleClickListener {


    override fun getLayoutRes(): Int {
        return R.layout.activity_login_code
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<TextView>(R.id.tv_register).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.bt_login).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.tv_protocol).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.tv_privacy).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.password).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.onekey).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.wechat).setOnSingleClickListener(this)

        // Close this screen once a login succeeds elsewhere
        LiveEventBus.get<Any>("login_success").observe(this) {
            finish()
        }
    }

    override fun onSingleClick(v: View) {


        when (v) {
            findViewById<TextView>(R.id.tv_register) -> {
                startActivity(Intent(this@VerifyLoginActivity,RegisterActivity::class.java))
            }
            findViewById<SuperButton>(R.id.bt_login) -> {

                // The agreement is checked before the phone, so with both missing only the
                // agreement message appears.
                if (!findViewById<AppCompatCheckBox>(R.id.cb_agree).isChecked){
                    ToastUtils.showCenter("请阅读同意《用户协议》")
                    return
                }

                if (findViewById<AppCompatEditText>(R.id.et).text.isNullOrEmpty()){
                    ToastUtils.showCenter("请输入手机号")
                    return
                }


                // The phone is only checked for being non-empty. The extra is read from the field
                // again when the callback fires, so it holds whatever the field contains at that
                // moment.
                apiService().getSmsCode(findViewById<AppCompatEditText>(R.id.et).text.toString(),1).onCallback(this,getLoadingDialog()){

                    ToastUtils.showCenter("验证码已发送成功，请注意查收")
                    startActivity(Intent(this@VerifyLoginActivity,SendVerifyActivity::class.java).putExtra("phone",findViewById<AppCompatEditText>(R.id.et).text.toString()))
                }

            }
            findViewById<TextView>(R.id.tv_protocol) -> {
                // Passes the page address to WebActivity under the "url" key; this link and the
                // privacy link differ only in path.
                startActivity(Intent(this@VerifyLoginActivity,WebActivity::class.java).putExtra("url","http://agreement-h5.example/agreement/user?softwareName=慧学考&type=2"))
            }
            findViewById<TextView>(R.id.tv_privacy) -> {
                startActivity(Intent(this@VerifyLoginActivity,WebActivity::class.java).putExtra("url","http://agreement-h5.example/agreement/privacy?softwareName=慧学考&type=2"))
            }
            // The one-key and password screens replace this one, while the register and bind-phone
            // screens keep it on the back stack.
            findViewById<TextView>(R.id.onekey) -> {
                startActivity(Intent(this@VerifyLoginActivity,OneKeyLoginActivity::class.java))
                finish()
            }

            findViewById<TextView>(R.id.password) -> {
                startActivity(Intent(this@VerifyLoginActivity,PassWordLoginActivity::class.java))
                finish()
            }
            // Opens BindPhoneActivity directly, with no request made from this screen.
            findViewById<TextView>(R.id.wechat) -> {
                startActivity(Intent(this@VerifyLoginActivity,BindPhoneActivity::class.java))
            }
        }
    }

}
