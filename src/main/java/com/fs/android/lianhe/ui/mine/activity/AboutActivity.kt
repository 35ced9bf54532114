/*
 * Shows the about screen: a white toolbar and status bar, the installed app version on the version
 * row, and three rows that open other screens. initView makes this activity the single-click
 * listener of each row. onSingleClick tells the rows apart by comparing the clicked view with each
 * one, opens the privacy and user agreements in WebActivity through a "url" extra, and opens
 * company details in CompanyInfoActivity.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.fs.android.lianhe.R
import com.fs.android.lianhe.WebActivity
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.DeviceUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class AboutActivity : BaseActivity(), OnSingleClickListener {
    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        findViewById<SuperTextView>(R.id.privacy).setOnSingleClickListener(this)
        findViewById<SuperTextView>(R.id.userprocotol).setOnSingleClickListener(this)
        findViewById<SuperTextView>(R.id.companyinfo).setOnSingleClickListener(this)
        // The right-hand text is the fixed label joined to versionName from
        // DeviceUtils.getAppVersion.
        findViewById<SuperTextView>(R.id.version)
            .setRightString("当前版本" + DeviceUtils.getAppVersion()?.versionName)
    }


    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        setTitle(findViewById(R.id.toolbar_title), "关于慧学考")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        // Adds a top margin to the toolbar so it sits below the status bar; these calls come after
        // super, so they are applied last.
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_about
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View) {
        // Views are compared by identity, so a click on any view not registered in initView falls
        // through every branch and does nothing.
        if (v == findViewById<SuperTextView>(R.id.privacy)) {
            startActivity(
                Intent(
                    this,
                    WebActivity::class.java
                ).putExtra(
                    "url",
                    "http://h5.agreements.example/agreement/privacy?softwareName=慧学考&type=2"
                )

            )
        } else if (v == findViewById<SuperTextView>(R.id.userprocotol)) {
            startActivity(
                Intent(
                    this,
                    WebActivity::class.java
                ).putExtra(
                    "url",
                    "http://h5.agreements.example/agreement/user?softwareName=慧学考&type=2"
                )
            )
        } else if (v == findViewById<SuperTextView>(R.id.companyinfo)) {
            startActivity(Intent(this, CompanyInfoActivity::class.java))
        }
    }
}
