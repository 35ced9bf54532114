/*
 * Shows a paged list of after-sales orders with pull-to-refresh and load-more. The page field
 * drives getData: a refresh resets it to 1 and replaces the list, while load-more increments it
 * and appends the results. Tapping a row opens OrderDetailsActivity with the order id and isAfter
 * set to true.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.mine.adapter.AfterListAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService

/**
 * 退款订单列表
 */
class AfterSalesActivity : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * The current page starts at 1 and is shared by the refresh, load-more and getData methods.
     */
    private var page: Int = 1
    private val adapter by lazy { AfterListAdapter() }
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).setOnRefreshLoadMoreListener(this)
        initRv()
        initTitle()
    }

    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        setTitle(findViewById(R.id.toolbar_title), "退款订单")
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_after_sales
    }

    override fun immersionBar(immersionBar: ImmersionBar) {
        super.immersionBar(immersionBar)
        immersionBar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        immersionBar.statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The position indexes adapter.data, which is the same list that getData fills.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, OrderDetailsActivity::class.java)
                .putExtra("id",
                    adapter.data[position].id)
                .putExtra("isAfter", true))
        }
    }

    override fun initData() {
        getData()
    }

    /**
     * 获取售后订单列表
     */
    private fun getData() {
        // Page 1 replaces the list and ends the refresh animation. Any later page, such as 3,
        // appends its rows and ends load-more, and null content appends an empty list.
        onCallback(apiService().getAfterList(page),
            this, success = {
                if (page == 1) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishRefresh()
                    adapter.setList(it.data?.content)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishLoadMore()
                    adapter.addData(it.data?.content ?: ArrayList())
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before the request, for example from 2 to 3, so the next fetch
        // asks for the following page.
        page++
        getData()
    }
}
