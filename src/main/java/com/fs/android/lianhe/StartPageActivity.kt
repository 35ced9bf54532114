/*
 * Splash screen that restores login state from preferences, makes sure the city list is cached,
 * then opens HomeActivity or PassWordLoginActivity. The login restore runs before the intent-flag
 * checks, so LoginUtils is populated even when this instance finishes immediately. If no city list
 * is cached, routing waits for the network callback in getCityData. Otherwise, cached cities are
 * loaded and routing happens after a 2-second coroutine delay. That coroutine is cancelled in
 * onDestroy.
 */
package com.fs.android.lianhe

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.fs.android.lianhe.net.bean.LoginBean
import com.fs.android.lianhe.ui.home.activity.HomeActivity
import com.fs.android.lianhe.ui.login.activity.PassWordLoginActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.SPUtils
import com.wxj.dev.ruina.net.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartPageActivity : BaseActivity() {
    /**
     * Holds the delayed navigation; cancelling it in onDestroy keeps it from starting an activity
     * after this one is gone.
     */
    private var job: Job? = null
    override fun getLayoutRes(): Int = R.layout.acvitiy_start_page

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

        // The presence of the token key alone marks the user as logged in; the user bean is parsed
        // from the separate "sp_login_data" entry.
        val contains = SPUtils.contains("sp_login_data_token")
        if (contains) {
            LoginUtils.isLogin = true
            LoginUtils.userBean =
                JSON.parseObject(SPUtils.getString("sp_login_data"), LoginBean::class.java)
        }

        //带有FLAG_ACTIVITY_BROUGHT_TO_FRONT标志启动时直接finish
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Login state above is already restored before this early exit.
            finish()
            return
        }

        //Intent没有任何标志时直接finish
        if (intent.flags == 0) {
            finish()
            return
        }
        // Reached only with nonzero flags that lack BROUGHT_TO_FRONT, for example NEW_TASK alone.
        // A missing or empty cached city list triggers a fetch.
        val string = SPUtils.getString("sp_login_city_data")
        if (string.isNullOrEmpty()) {
            getCityData()
        } else {
            LoginUtils.initCityData()
            // GlobalScope outlives the activity, so only the cancel in onDestroy stops it. The
            // delay runs off the main thread, and navigation switches to Main.
            job = GlobalScope.launch {
                delay(2000)
                withContext(Dispatchers.Main) {
                    // Reads isLogin after the 2000 ms delay, so it reflects the value set in
                    // initData.
                    if (LoginUtils.isLogin) {
                        startActivity(Intent(this@StartPageActivity, HomeActivity::class.java))
                        finish()
                    } else {
                        startActivity(
                            Intent(
                                this@StartPageActivity,
                                PassWordLoginActivity::class.java
                            )
                        )
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming back keeps the user on the splash screen until navigation happens.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //设置状态栏
    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        //隐藏导航栏
        bar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
    }

    private fun getCityData() {
        onCallback(apiService().getCityData(), this) {
            // Stores the list as a JSON string, so the next launch takes the cached path.
            SPUtils.put("sp_login_city_data", JSONArray.toJSONString(it?.data))
            LoginUtils.initCityData()
            if (LoginUtils.isLogin) {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, PassWordLoginActivity::class.java))
                finish()
            }
        }
    }
}
