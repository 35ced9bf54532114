/*
 * Shows a paged list of orders that can be filtered by tab, with pull-to-refresh and load-more.
 * Choosing a tab sets status, and getOrderList sends status and page together. Results either
 * replace the adapter's data (a reload) or are appended to it (load more). Each full reload sets
 * page back to 1 first, while onLoadMore is the only place that advances it. Cancelling an order
 * from a row, and every resume, also trigger a full reload for the current status.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.dialog.CancelOrderDialog
import com.fs.android.lianhe.ui.mine.adapter.OrderAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_order.*

/**
 * 订单中心
 */
class OrderActivity : BaseActivity(), OnRefreshLoadMoreListener, OnSingleClickListener {
    override fun getLayoutRes(): Int = R.layout.activity_order
    // A null status is sent as-is to getOrderList, and only tab selection changes it.
    var status: Int? = null
    private val mType = arrayListOf("全部", "已完成", "待支付", "已取消")
    private val mEntities = ArrayList<CustomTabEntity>()
    val adapter = OrderAdapter()
    // A 1-based page index: set to 1 before each replacing load and incremented only in
    // onLoadMore.
    private var page = 1
    override fun onLastClick(v: View) {
        super.onLastClick(v)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTopTab()

        initTitle()
        toolbar_edit.setOnSingleClickListener(this)

        smartRefreshlayout.setOnRefreshLoadMoreListener(this)

        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        // Tapping a row opens the details screen, passing that order's id under the "id" extra.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(this, OrderDetailsActivity::class.java).putExtra(
                    "id", adapter.data[position].id
                )
            )
        }
        // Only these three child ids raise child-click events, and of these the handler below acts
        // only on cancel.
        adapter.addChildClickViewIds(R.id.comment, R.id.cancel, R.id.tuikuan)
        adapter.setOnItemChildClickListener { _, view, position ->
            // this child view opens the cancel-order dialog
            if (view.id == R.id.cancel) {
                // After the dialog confirms, cancelOrder runs, and its callback reloads page 1 of
                // the current status so the list reflects the cancelled order.
                CancelOrderDialog(this) {
                    apiService().cancelOrder(adapter.data[position].id).onCallback(this) {
                        page = 1
                        getOrderList(status, false)
                    }
                }.show()
            }
        }
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "订单中心", toolbar_edit, "退款订单")
        toolbar_edit.setTextColor(Color.parseColor("#898C92"))
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    private fun initTopTab() {
        for (element in mType) {
            mEntities.add(TabEntity(element))
        }
        tab.setTabData(mEntities)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                page = 1
                // For example, tab 2 sends status 0 and tab 0 sends null; any other position keeps
                // the previous status.
                status = when (position) {
                    0 -> null
                    1 -> 97
                    2 -> 0
                    3 -> 98
                    else -> status
                }
                getOrderList(status, false)
            }

            // Reselecting the current tab does nothing, so it does not reload.
            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun initData() {
        getOrderList(status, false)
    }

    fun getOrderList(status: Int?, isLoadMore: Boolean) {
        // With isLoadMore true, null content becomes an empty list, so nothing is appended.
        // Otherwise setList replaces the rows. Each branch ends only its own refresh or load-more
        // animation.
        apiService().getOrderList(status, page).onCallback(this, loadingDialog) {
            if (isLoadMore) {
                smartRefreshlayout.finishLoadMore()
                adapter.addData(it.data?.content ?: arrayListOf())
            } else {
                smartRefreshlayout.finishRefresh()
                adapter.setList(it.data?.content)
            }

        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getOrderList(status, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, page 1 becomes 2 and that page is appended to the rows already shown.
        page++
        getOrderList(status, true)
    }

    override fun onSingleClick(v: View) {
        if (v == toolbar_edit) {
            startActivity(Intent(this, AfterSalesActivity::class.java))
        }
    }

    // Each time the base class calls this, page 1 is reloaded, so the list shows current data
    // again.
    override fun isResume() {
        super.isResume()
        page = 1
        getOrderList(status, false)
    }
}
