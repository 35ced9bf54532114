/*
 * Redeems an activation code typed by the user. Tapping active sends the text of et to
 * apiService.activeCode. The callback then swaps the input for a success view and shows bt_back,
 * which closes the screen. initData does nothing, so nothing loads before the user acts.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.view.View
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_cdkey.*

class CdKeyActivity : BaseActivity() {

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        active.setOnSingleClickListener {
            activeCode()
        }
        bt_back.setOnSingleClickListener {
            finish()
        }
    }
    private fun initTitle() {
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "激活码")
    }


    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(toolbar).statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
    }
    /**
     * 激活码
     */
    private fun activeCode() {
        // The code is sent exactly as typed.
        apiService.activeCode(et.text.toString())
            .onCallback(this) {
                // The input area and active button are hidden, and the success view and bt_back
                // are shown, so the screen cannot be submitted again.
                cdkey.visibility=View.GONE
                success.visibility=View.VISIBLE
                bt_back.visibility=View.VISIBLE
                active.visibility=View.GONE
            }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_cdkey
    }
}
