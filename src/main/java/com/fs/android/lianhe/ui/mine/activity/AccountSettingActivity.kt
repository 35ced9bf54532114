/*
 * Account-settings screen with four card rows: logout, privacy agreement, user agreement and
 * account withdrawal. initView makes this activity the single-click listener of each card, and
 * onSingleClick dispatches by comparing the clicked view with each card. Logout fires the server
 * call, clears the local login through LoginUtils, opens the password login screen and closes this
 * one. The agreements open WebActivity with the page address in its "url" extra, and withdrawal
 * hands off to LogOffActivity.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.WebActivity
import com.fs.android.lianhe.ui.login.activity.PassWordLoginActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService

class AccountSettingActivity : BaseActivity(), OnSingleClickListener {
    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        findViewById<CardView>(R.id.card_logout).setOnSingleClickListener(this)
        findViewById<CardView>(R.id.card_privacy).setOnSingleClickListener(this)
        findViewById<CardView>(R.id.card_useragree).setOnSingleClickListener(this)
        findViewById<CardView>(R.id.card_withdraw).setOnSingleClickListener(this)
    }

    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        setTitle(findViewById(R.id.toolbar_title), "账号设置")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_accountsetting
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View) {
        if (v == findViewById<CardView>(R.id.card_logout)) {
            // The local session is cleared without waiting for the server's answer
            apiService().logout().onCallback(this) {
            }
            LoginUtils.loginOut()
            // Opening the password login right after clearing the session puts the user on sign-in
            // rather than on a settings page for a logged-out account. finish then drops this
            // screen from the back stack, so Back cannot return to it.
            startActivity(Intent(this, PassWordLoginActivity::class.java))
            finish()
        } else if (v == findViewById<CardView>(R.id.card_privacy)) {
            startActivity(
                Intent(this, WebActivity::class.java).putExtra(
                    "url",
                    "http://h5.agreements.example/agreement/privacy?softwareName=慧学考&type=2"
                )
            )
        } else if (v == findViewById<CardView>(R.id.card_useragree)) {
            startActivity(
                Intent(this, WebActivity::class.java).putExtra(
                    "url",
                    "http://h5.agreements.example/agreement/user?softwareName=慧学考&type=2"
                )
            )
        } else if (v == findViewById<CardView>(R.id.card_withdraw)) {
            // Withdrawal only navigates from here; nothing about the account changes in this
            // activity.
            jumpActivity(LogOffActivity().javaClass)
        }
    }
}
