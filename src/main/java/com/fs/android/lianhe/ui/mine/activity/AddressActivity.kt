/*
 * Lists the user's delivery addresses from getAddressList and lets the user add, edit or, when
 * launched for selection, pick one. The isSelect extra chooses the mode: in selection mode a row
 * tap returns that address to the caller, and otherwise it opens AddressDetailsActivity. The edit
 * icon and the add row open AddressDetailsActivity in both modes. The list reloads on each later
 * return to the screen, so changes made there show up.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.mine.adapter.MyAddressAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService

class AddressActivity : BaseActivity(), OnSingleClickListener {
    private val adapter = MyAddressAdapter()
    /**
     * False until the first onResume, so that first resume does not reload the list initData has
     * just requested; every later resume does reload it.
     */
    var isResume = false
    /**
     * Lazy, so the launching intent is read on the first row tap, after the activity is set up; a
     * missing extra means browse mode.
     */
    private val isSelect by lazy {
        intent.getBooleanExtra("isSelect", false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Only views registered here fire the item-child listener below, so a tap on the edit icon
        // opens details by id in both modes.
        adapter.addChildClickViewIds(R.id.iv_edit)
        adapter.setOnItemChildClickListener { _, _, position ->
            startActivity(
                Intent(
                    this,
                    AddressDetailsActivity::class.java
                ).putExtra("id", adapter.data[position].id)
            )
        }
        adapter.setOnItemClickListener { _, _, position ->
           if (isSelect){
               // The caller reads back result code 200 with the tapped address under "data", and
               // finish returns control to it at once.
               setResult(200, Intent().putExtra("data", adapter.data[position]))
               finish()
           }else{
               startActivity(
                   Intent(
                       this,
                       AddressDetailsActivity::class.java
                   ).putExtra("id", adapter.data[position].id)
               )
           }
        }
        findViewById<RelativeLayout>(R.id.add).setOnSingleClickListener(this)
    }

    override fun initData() {
        getData()
    }


    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        setTitle(findViewById(R.id.toolbar_title), "收货地址")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_address
    }

    private fun getData() {
        apiService().getAddressList().onCallback(
            this,
            loadingDialog
        ) {
            // Replaces the adapter's whole list with the response data rather than appending to
            // it, so repeated reloads do not duplicate rows.
            adapter.setNewInstance(it.data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload the list when coming back to this screen
        if (isResume) {
            getData()
        }
        isResume = true
    }

    override fun onSingleClick(v: View) {
        if (v == findViewById<RelativeLayout>(R.id.add)) {
            jumpActivity(AddressDetailsActivity::class.java)
        }
    }
}
