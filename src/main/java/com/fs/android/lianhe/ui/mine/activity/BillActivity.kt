/*
 * Shows the user's orders in two tabs, loads them from the API page by page and opens an invoice
 * screen for a chosen row. The index of the selected tab becomes invoiceApply. That value filters
 * the request, is passed to the adapter and decides which screen a row's button opens. The page
 * counter is shared by tab switching, pull-to-refresh and load-more. Each request remembers the
 * tab and page it was sent for, and its response is dropped if either has changed by the time it
 * arrives.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.mine.adapter.BillAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService

class BillActivity : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * Index of the selected tab, 0 or 1, read again each time a request is built or a row is
     * clicked.
     */
    private var invoiceApply = 0

    private lateinit var mEntities: ArrayList<CustomTabEntity>
    private val dataType = arrayListOf("待申请", "已申请")
    /**
     * Page numbers start at 1. Page 1 replaces the list and any higher page is appended to it.
     */
    private var page = 1
    private val adapter by lazy {
        BillAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {

        initTitle()
        initTopTab()
        initRv()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        getData()
    }

    private fun initTitle() {
        setToolbar(findViewById<Toolbar>(R.id.toolbar), R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), "发票中心")
    }
    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        findViewById<Toolbar>(R.id.toolbar).apply {
            bar.titleBarMarginTop(this)
        }
        bar.statusBarColor(R.color.white).navigationBarColor(R.color.white)
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.addChildClickViewIds(R.id.comment)
        // Only the row view registered above as R.id.comment fires this listener. The tab selected
        // at click time picks the target screen, and both screens receive the row's orderSn.
        adapter.setOnItemChildClickListener { _, _, position ->
            if (invoiceApply == 0) {
                startActivity(
                    Intent(this, BillAskForActivity::class.java)
                        .putExtra("orderSn", adapter.data[position].orderSn)
                )
            } else {
                startActivity(
                    Intent(this, BillStateActivity::class.java)
                        .putExtra("orderSn", adapter.data[position].orderSn)
                )
            }
        }
    }

    private fun initTopTab() {
        mEntities = java.util.ArrayList()
        dataType.forEach {
            mEntities.add(TabEntity(it))
        }
        //设置公共部分的属性
        findViewById<CommonTabLayout>(R.id.tab).apply {
            setTabData(mEntities)
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // The page is reset before the filter changes so that the new tab's first
                    // response replaces the old tab's rows instead of being appended to them.
                    page = 1
                    invoiceApply = position
                    getData()
                }

                override fun onTabReselect(position: Int) {}
            })
        }
    }

    private fun getData() {
        // Snapshot of the request's key, for example (1, 3) for the second tab's third page.
        val requested = invoiceApply to page
        // The third argument is 97 on the first tab and null on the second.
        onCallback(apiService().getBillList(invoiceApply, page, if (invoiceApply == 0) 97 else null),
            this@BillActivity) {
            // Drops stale responses. For example, if page 2 of tab 0 is pending and the user
            // switches tabs, the key becomes (1, 1) and the (0, 2) reply is ignored. It is then
            // neither shown nor used to finish the refresh or load-more animation.
            if (requested != invoiceApply to page) return@onCallback
            adapter.setInvoiceApply(invoiceApply)
                if (page == 1) {
                    adapter.setList(it.data?.content)
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishRefresh()
                } else {
                    // A missing page body appends an empty list, so the load-more animation is
                    // still finished.
                    adapter.addData(it.data?.content ?: arrayListOf())
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishLoadMore()
                }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter is raised before the request, so the stale check in getData compares the
        // reply against this new value.
        page++
        getData()
    }

    override fun getLayoutRes() = R.layout.activity_bill
}
