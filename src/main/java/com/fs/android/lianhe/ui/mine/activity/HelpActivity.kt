/*
 * Shows a list of help entries fetched from the server, plus a call button and a feedback entry.
 * initData sets up the RecyclerView before requesting the list. It then fetches the service phone
 * number into servicePhone on its own, and the call button does nothing until that request has
 * filled it. Tapping a list item opens HelpDetailsActivity with the item's id as the "id" extra,
 * which the detail screen reads to load its content.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.mine.adapter.HelpAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.tbruyelle.rxpermissions3.RxPermissions
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.button.roundbutton.RoundButton
import com.xuexiang.xutil.app.IntentUtils

class HelpActivity : BaseActivity(), OnSingleClickListener {

    private val permissionList by lazy {
        arrayOf(
            Manifest.permission.CALL_PHONE,
        )
    }

    private val adapter by lazy { HelpAdapter() }

    /**
     * Stays empty until getHelpPhone returns, and stays empty if the response has no data or no
     * phone, which keeps the call button inert.
     */
    private var servicePhone = ""

    override fun getLayoutRes(): Int = R.layout.activity_help

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        findViewById<RoundButton>(R.id.call).setOnSingleClickListener(this)
        findViewById<RelativeLayout>(R.id.feedback).setOnSingleClickListener(this)
    }

    override fun initData() {
        initRv()
        getHelpList()
        // Runs independently of getHelpList, so a tap on the call button before this callback
        // finishes sees an empty number and is ignored.
        apiService().getHelpPhone().onCallback(this) { servicePhone = it.data?.phone ?: "" }
    }

    private fun initTitle() {
        setToolbar(findViewById<Toolbar>(R.id.toolbar), R.color.white)
        setTitle(findViewById(R.id.toolbar_title), "帮助中心")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun onSingleClick(v: View) {
        // Clicked views are matched against views looked up again by id; the call branch needs
        // both the call button and a non-empty number.
        if (v == findViewById<RoundButton>(R.id.call) && servicePhone.isNotEmpty()) {
            val rxPermissions = RxPermissions(this)
            // The request emits whether CALL_PHONE was granted; on denial nothing happens and no
            // message is shown.
            rxPermissions.request(*permissionList)
                .subscribe { granted ->
                    // placing the call needs the CALL_PHONE permission
                    if (granted) {
                        startActivity(IntentUtils.getCallIntent(servicePhone))
                    }
                }
        } else if (v == findViewById<RelativeLayout>(R.id.feedback)) {
            jumpActivity(FeedBackActivity().javaClass)
        }
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // i is the tapped position and indexes adapter.data directly, so the data must still match
        // the rows on screen.
        adapter.setOnItemClickListener { _, _, i ->
            startActivity(
                Intent(this, HelpDetailsActivity::class.java).putExtra(
                    "id",
                    adapter.data[i].id
                )
            )
        }
    }

    private fun getHelpList() {
        apiService().getHelpList().onCallback(this) {
            // A null data or content is passed straight to setList.
            adapter.setList(it.data?.content)
        }
    }
}
