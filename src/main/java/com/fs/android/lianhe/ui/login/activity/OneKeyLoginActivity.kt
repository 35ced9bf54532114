/*
 * Login entry screen that routes taps to other screens. tv_register opens RegisterActivity,
 * password opens PassWordLoginActivity and sms_code opens VerifyLoginActivity. The wechat view
 * opens BindPhoneActivity. bt_login and tv_protocol are registered as well, but their branches
 * start nothing.
 */
package com.fs.android.lianhe.ui.login.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fs.android.lianhe.R
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class OneKeyLoginActivity : BaseActivity(), OnSingleClickListener {
    /**
     * All six views share this activity as their single-click listener, so onSingleClick must tell
     * them apart.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setOnSingleClickListener(findViewById<TextView>(R.id.tv_register), this)
        setOnSingleClickListener(findViewById<SuperButton>(R.id.bt_login), this)
        setOnSingleClickListener(findViewById<TextView>(R.id.tv_protocol), this)
        setOnSingleClickListener(findViewById<TextView>(R.id.password), this)
        setOnSingleClickListener(findViewById<TextView>(R.id.sms_code), this)
        setOnSingleClickListener(findViewById<TextView>(R.id.wechat), this)
    }

    override fun onSingleClick(v: View) {
        // Each branch compares the tapped view with a view looked up again by id, and the first
        // match wins.
        when (v) {
            findViewById<TextView>(R.id.tv_register) -> {
                startActivity(Intent(this, RegisterActivity::class.java))
            }
            findViewById<SuperButton>(R.id.bt_login) -> {

            }
            findViewById<TextView>(R.id.tv_protocol) -> {

            }
            findViewById<TextView>(R.id.password) -> {
                startActivity(Intent(this, PassWordLoginActivity::class.java))
            }
            findViewById<TextView>(R.id.sms_code) -> {
                startActivity(Intent(this, VerifyLoginActivity::class.java))
            }
            findViewById<TextView>(R.id.wechat) -> {
                startActivity(Intent(this, BindPhoneActivity::class.java))
            }
            else ->{}
        }
    }

    override fun getLayoutRes() = R.layout.activity_login_onekey
    override fun initData() {
    }

}
