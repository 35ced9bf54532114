/*
 * Password sign-in screen that routes every click through onSingleClick and every checkbox change
 * through onCheckedChanged, both implemented by this class. initData shows the privacy dialog
 * whenever the stored agreement flag reads false. Login needs the agreement box ticked plus a
 * non-empty phone and password, then calls passWordLogin. On success it hands the response data to
 * LoginUtils.loginSuccess, opens HomeActivity and finishes. Other clicks open registration,
 * password reset, the two agreement pages in WebActivity, or the alternative login screens.
 */
package com.fs.android.lianhe.ui.login.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import com.fs.android.lianhe.R
import com.fs.android.lianhe.WebActivity
import com.fs.android.lianhe.ui.dialog.PrivacyDialog
import com.fs.android.lianhe.ui.home.activity.HomeActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_login_password.*

class PassWordLoginActivity : BaseActivity(), OnSingleClickListener, CompoundButton.OnCheckedChangeListener {
    override fun initView(savedInstanceState: Bundle?) {
        // Each view registers this activity as its listener, so onSingleClick tells them apart by
        // comparing the clicked view.
        tv_register.setOnSingleClickListener(this)
        tv_forget.setOnSingleClickListener(this)
        bt_login.setOnSingleClickListener(this)
        tv_protocol.setOnSingleClickListener(this)
        onekey.setOnSingleClickListener(this)
        sms_code.setOnSingleClickListener(this)
        wechat.setOnSingleClickListener(this)
        tv_privacy.setOnSingleClickListener(this)

        cb_visibility.setOnCheckedChangeListener(this)

        // cb_agree gets the change listener too, but onCheckedChanged only acts on cb_visibility;
        // the agreement state is read from cb_agree.isChecked when login is pressed.
        cb_agree.setOnCheckedChangeListener(this)
    }

    override fun initData() {
        if(!SPUtils.getBoolean("have_agree_privacy")){
            PrivacyDialog(this).show()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_login_password
    }

    override fun onSingleClick(v: View) {
        if (v == tv_register) {
            var intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
        } else if (v == tv_forget) {
            var intent = Intent(this, ResetPwdActivity::class.java)
            startActivity(intent)
        } else if (v == bt_login) {
            // The agreement check comes first, so empty fields are not reported until the box is
            // ticked.
            if (cb_agree.isChecked) {
                // Only emptiness is checked, so a value of spaces passes and goes to the server as
                // typed.
                if(et_username.text.isNullOrEmpty()){
                    ToastUtils.showCenter("请填写手机号")
                    return
                }
                if(et_password.text.isNullOrEmpty()){
                    ToastUtils.showCenter("请填写密码")
                    return
                }
                apiService().passWordLogin(et_username.text.toString(), et_password.text.toString())
                    .onCallback(this, getLoadingDialog()) {
                        // The login result is recorded through LoginUtils before HomeActivity
                        // starts, so the home screen opens after the login state is stored.
                        LoginUtils.loginSuccess(it.data)
                        var intent = Intent(this, HomeActivity::class.java)
                        startActivity(intent)
                        // Finishing removes this screen from the back stack, so Back from the home
                        // screen does not return to login.
                        finish()
                    }
            } else {
                ToastUtils.showCenter("请阅读同意《用户协议》")
            }
        } else if (v == tv_protocol) {
            var intent = Intent(this, WebActivity::class.java)
            // WebActivity reads the page to load from the "url" extra.
            intent.putExtra("url", "http://h5.example/agreement/user?softwareName=慧学考&type=2")
            startActivity(intent)
        } else if (v == tv_privacy) {
            var intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", "http://h5.example/agreement/privacy?softwareName=慧学考&type=2")
            startActivity(intent)
        } else if (v == onekey) {
            var intent = Intent(this, OneKeyLoginActivity::class.java)
            startActivity(intent)
            // The one-key and SMS-code screens replace this one, while register, reset and wechat
            // leave it on the back stack to return to.
            finish()
        } else if (v == sms_code) {
            var intent = Intent(this, VerifyLoginActivity::class.java)
            startActivity(intent)
            finish()
        } else if (v == wechat) {
            var intent = Intent(this, BindPhoneActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(buttonView == cb_visibility){
            // Checked shows the password in clear text; unchecked masks it again.
            if (cb_visibility.isChecked) {
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

}
