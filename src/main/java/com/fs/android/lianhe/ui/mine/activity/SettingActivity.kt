/*
 * Settings screen that sends taps on four rows to one onSingleClick handler. Three rows open other
 * screens. Logout calls the server, clears the local login and restarts at password login. The
 * screen also closes itself whenever a "login_out" event is posted while it is alive.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.login.activity.PassWordLoginActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity :BaseActivity() ,OnSingleClickListener{
    override fun getLayoutRes(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        // The observer is bound to this activity's lifecycle, so the event closes the screen
        // without explicit removal.
        LiveEventBus.get<Any>("login_out").observe(this){
            finish()
        }
        basic.setOnSingleClickListener(this)
        about.setOnSingleClickListener(this)
        logout.setOnSingleClickListener(this)
        logoff.setOnSingleClickListener(this)
    }

    private fun initTitle() {
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "设置")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(toolbar)
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun onSingleClick(v: View) {
        // The clicked view is compared with the synthetic view properties to find which row was
        // tapped.
        when(v){
            basic->{
                jumpActivity(BasicActivity().javaClass)
            }
            about->{
                jumpActivity(AboutActivity().javaClass)
            }
            logoff->{
                jumpActivity(LogOffActivity().javaClass)
            }

            logout->{
                // The callback block is empty, and the lines below run right after the request is
                // issued. So local logout and navigation do not wait for the server's reply.
                onCallback(apiService().logout(),this) {

                }
                LoginUtils.loginOut()
                startActivity(Intent(this, PassWordLoginActivity::class.java))
                finish()
            }
        }
    }



}
