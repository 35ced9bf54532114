package com.fs.android.lianhe.ui.home.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.home.adapter.PagerAdapter
import com.fs.android.lianhe.ui.home.fragment.BaoDianFragment
import com.fs.android.lianhe.ui.home.fragment.CourseFragment
import com.fs.android.lianhe.ui.home.fragment.HomeFragment
import com.fs.android.lianhe.ui.home.fragment.MessageFragment
import com.fs.android.lianhe.ui.home.fragment.MineFragment
import com.fs.android.lianhe.ui.home.fragment.StatisticsFragment
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.CustomViewPager
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.DeviceUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wxj.dev.ruina.net.apiService
import update.UpdateAppUtils

/*
 * 首页：底部 tab（首页、课程、宝典、统计、消息、我的）
 * */
class HomeActivity : BaseActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_home

    override fun initView(savedInstanceState: Bundle?) {
        LiveEventBus.get<Any>("login_out").observe(this) {
            finish()
        }
        val titles = arrayListOf("首页", "课程", "宝典", "统计", "消息", "我的")
        val fragments = arrayListOf<Fragment>(
            HomeFragment(), CourseFragment(), BaoDianFragment(),
            StatisticsFragment(), MessageFragment(), MineFragment()
        )
        val pager = findViewById<CustomViewPager>(R.id.home_pager)
        pager.setScanScroll(false)
        pager.offscreenPageLimit = fragments.size
        pager.adapter = PagerAdapter(supportFragmentManager, titles, fragments)
        val tab = findViewById<CommonTabLayout>(R.id.home_tab)
        tab.setTabData(titles.mapTo(ArrayList<CustomTabEntity>()) { TabEntity(it) })
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                pager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun initData() {
        checkUpdate()
    }

    /**
     * 切换到第 position 个 tab
     */
    fun selectTab(position: Int) {
        findViewById<CommonTabLayout>(R.id.home_tab).currentTab = position
        findViewById<CustomViewPager>(R.id.home_pager).currentItem = position
    }

    /**
     * 版本更新：服务器上的版本号比当前的大时弹出更新对话框
     */
    private fun checkUpdate() {
        apiService().getVersion().onCallback(this) {
            val bean = it.data ?: return@onCallback
            if ((bean.VersionNumber ?: 0) > (DeviceUtils.getAppVersion()?.versionCode ?: 0)) {
                UpdateAppUtils.getInstance()
                    .apkUrl(bean.Pkg)
                    .updateTitle("发现新版本 ${bean.VersionCode}")
                    .updateContent(bean.Desc)
                    .update()
            }
        }
    }
}
