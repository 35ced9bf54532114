/*
 * Shows a two-tab, paged list of rate items: the first tab lists rated items and the second lists
 * unrated ones. Tab selection, pull-to-refresh, load-more and resume each set the shared page
 * counter and the isComment flag, then call getData. getData fetches one page and either replaces
 * or appends the adapter's list. Tapping an item's action view opens RateDetailsActivity with the
 * current flag and that item.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.mine.adapter.RateAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_rate.*
import java.io.Serializable

class RateActivity : BaseActivity(), OnRefreshLoadMoreListener {
    private val mEntities = java.util.ArrayList<CustomTabEntity>()
    private val dataType = arrayListOf("已评价", "待评价")
    /**
     * This is a 1-based page index sent with each request. It is reset to 1 before every full
     * reload and raised only by load-more.
     */
    private var page = 1
    // true while the first tab (already rated) is selected
    private var isComment: Boolean = true
    private val adapter: RateAdapter by lazy { RateAdapter() }
    override fun initView(savedInstanceState: Bundle?) {
        smartRefreshlayout.setOnRefreshLoadMoreListener(this)
        initRv()
        initTitle()
        initTopTab()

    }

    override fun initData() {
        getData(false)
    }

    private fun initTitle() {
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "评价中心")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(toolbar)
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    private fun initRv() {
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        adapter.addChildClickViewIds(R.id.tv_action)
        // Sends isComment as it stands at tap time. The tapped row's item must be Serializable, or
        // the cast throws.
        adapter.setOnItemChildClickListener { _, _, position ->
            startActivity(
                Intent(
                    this,
                    RateDetailsActivity::class.java
                ).putExtra("isComment", isComment)
                    .putExtra("rateBean", adapter.data[position] as Serializable)
            )
        }
    }

    private fun initTopTab() {
        for (i in dataType.indices) {
            mEntities.add(TabEntity(dataType[i]))
        }
        tab.setTabData(mEntities)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                page = 1
                // Position 0 gives true and position 1 gives false, matching the order of
                // dataType.
                isComment = position == 0
                getData(false)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * isLoadMore decides whether the fetched page is appended or replaces the list, and which
     * refresh indicator is stopped.
     */
    private fun getData(isLoadMore: Boolean) {
        apiService().getRateList(isComment, page).onCallback(this,
            success = {
                adapter.setIsComment(isComment)
                if (isLoadMore) {
                    // A null page content appends an empty list, so load-more still finishes.
                    adapter.addData(it.data?.content ?: arrayListOf())
                    smartRefreshlayout.finishLoadMore()
                } else {
                    // Replaces the whole list, so a tab switch or refresh drops rows from earlier
                    // pages.
                    adapter.setList(it.data?.content)
                    smartRefreshlayout.finishRefresh()
                }

            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances before fetching, so from page 1 the next request asks for page 2.
        page++
        getData(true)
    }

    /**
     * Refetches the current tab from page 1 whenever the base class calls this.
     */
    override fun isResume() {
        super.isResume()
        page = 1
        getData(false)
    }

    override fun getLayoutRes(): Int = R.layout.activity_rate
}
