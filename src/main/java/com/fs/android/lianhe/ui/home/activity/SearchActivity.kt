/*
 * Searches goods by the keyword in the text field and shows the results in a two-column grid that
 * pages through pull-to-refresh and load-more. The search button and onRefresh reset page to 1,
 * and onLoadMore increments it. getData reads the field's current text on every call, and page
 * decides whether the results replace or extend the list. Tapping an item opens the course details
 * screen with the item's id.
 */
package com.fs.android.lianhe.ui.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.GoodsListBean
import com.fs.android.lianhe.ui.home.adapter.CourseAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService

class SearchActivity : BaseActivity(), OnSingleClickListener, OnRefreshLoadMoreListener {


    override fun getLayoutRes(): Int = R.layout.activity_search

    private val adapter = CourseAdapter()
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.back).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.tv_search).setOnSingleClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).setOnRefreshLoadMoreListener(this)
        initRv()
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun onSingleClick(v: View) {
        when (v) {
            // Compares the clicked view with the views found by id, so each branch runs only for
            // that exact button.
            findViewById<ImageView>(R.id.back) -> finish()
            findViewById<TextView>(R.id.tv_search) -> {
                val key = findViewById<EditText>(R.id.et).text
                // Only the button rejects an empty keyword. Refresh and load-more call getData
                // with whatever text the field holds.
                if (key.isNullOrEmpty()) {
                    ToastUtils.showCenter("请输入关键字")
                    return
                }
                // Resetting to 1 makes the reply replace the list instead of appending to it.
                page = 1
                getData()
            }
        }
    }

    override fun initData() {

    }
    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this, CourseDetailsActivity::class.java).putExtra("id", (adapter.data[position] as GoodsListBean).id))
        }
    }
    /**
     * Shared by the button, refresh and load-more handlers. getData reads it when the reply
     * arrives, not when the request is made.
     */
    private var page = 1
    private fun getData() {
        // Example: page 1 finishes the refresh and replaces the list with setList; page 3 finishes
        // the load-more and appends with addData, adding nothing when content is null.
        apiService().getGoodsList(title = findViewById<EditText>(R.id.et).text.toString(), page = page).onCallback(this,
            loadingDialog,
            success = {
                if (page != 1) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishLoadMore()
                    adapter.addData(it.data?.content ?: mutableListOf())
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishRefresh()
                    adapter.setList(it.data?.content)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so the next getData asks for the following page.
        page++
        getData()
    }
}
