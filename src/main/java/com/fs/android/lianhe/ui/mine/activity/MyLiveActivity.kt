/*
 * Lists the user's live courses in three tabs and lets them book, cancel or open each one. The tab
 * index sets liveStatus, and page tracks paging. getLive reads both fields, so every change to
 * them is followed by a call to getLive. Pull-to-refresh and tab changes reset page to 1 and
 * replace the list, while load-more moves to the next page and appends. The item button either
 * toggles the booking through the API or opens the course link.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.mine.adapter.MyLiveAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_my_live.*

/**
 * Description:我的直播
 *
 */
class MyLiveActivity : BaseActivity(), OnRefreshLoadMoreListener {
    // Filled once in initTopTab from dataType, so each tab index matches a dataType index.
    private val mEntities = ArrayList<CustomTabEntity>()
    private val dataType = arrayListOf("直播预约", "正在直播", "已结束")
    private val adapter by lazy {
        MyLiveAdapter()
    }

    //状态 1:待开始,2:正在进行,3:已结束
    private var liveStatus = "1"

    // Page number sent with the next getLive request.
    private var page = 1
    override fun getLayoutRes(): Int {
        return R.layout.activity_my_live
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initTopTab()
        smartRefreshlayout.setOnRefreshLoadMoreListener(this)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        adapter.addChildClickViewIds(R.id.bt_control)
        // The clicked row's status picks the action. Only rows not in status 2 or 3 can be booked
        // or cancelled.
        adapter.setOnItemChildClickListener { _, _, position ->
            if (adapter.data[position].status != 3 && adapter.data[position].status != 2) {
                // "== true" treats a null flag as not booked, so a null flag sends subscribeLive.
                // For example, status 1 with the flag true sends cancelSubscribeLive instead.
                if (adapter.data[position].studentSubscribe == true) {
                    apiService().cancelSubscribeLive(adapter.data[position].ID.toString()).onCallback(this) {
                        // On success only the local flag is flipped and the list redrawn, without
                        // fetching again.
                        adapter.data[position].studentSubscribe = false
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    apiService().subscribeLive(adapter.data[position].ID.toString()).onCallback(this) {
                        adapter.data[position].studentSubscribe = true
                        adapter.notifyDataSetChanged()
                    }
                }
            } else {
                // Live or finished: open the live link externally
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(adapter.data[position].link)
                startActivity(intent)
            }
        }
    }

    override fun initData() {
        // The first load uses the starting values, status "1" and page 1.
        getLive(false)
    }

    private fun initTitle() {
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "直播课")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(toolbar)
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)

    }

    private fun initTopTab() {
        dataType.forEach {
            mEntities.add(TabEntity(it))
        }

        tab.setTabData(mEntities)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Selecting tab 1 sets status "2". A position outside 0..2 leaves liveStatus as it
                // was.
                when (position) {
                    0 -> {
                        liveStatus = "1"
                    }
                    1 -> {
                        liveStatus = "2"
                    }
                    2 -> {
                        liveStatus = "3"
                    }
                }
                page = 1
                getLive(false)
            }

            override fun onTabReselect(position: Int) {
            }

        })
    }

    // isLoadMore decides between appending and replacing the list. It also decides which refresh
    // indicator is ended inside the callback.
    private fun getLive(isLoadMore: Boolean) {
        apiService().getMyLive(liveStatus, page).onCallback(this) {
            if (isLoadMore) {
                // A null list appends an empty list, so nothing is added.
                adapter.addData(it.data?.list?: arrayListOf())
                smartRefreshlayout.finishLoadMore()
            } else {
                adapter.setList(it.data?.list)
                smartRefreshlayout.finishRefresh()
            }
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getLive(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so page 1 becomes a request for page 2.
        page++
        getLive(true)
    }
}
