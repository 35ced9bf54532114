/*
 * Shows a static about-us screen whose content comes entirely from the activity_companyinfo
 * layout. The code only titles the toolbar and colors the status and navigation bars white.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import com.fs.android.lianhe.R
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import kotlinx.android.synthetic.main.activity_companyinfo.*

class CompanyInfoActivity : BaseActivity() {

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
      }
    private fun initTitle() {
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "关于我们")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        // titleBarMarginTop pushes the toolbar below the status bar.
        bar.titleBarMarginTop(toolbar).statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_companyinfo
    }
}
