/*
 * Lists the user's collected entries, filtered by course and search text and loaded page by page.
 * getCourse fills a horizontal tab strip and a popup course dialog, selects the first course and
 * loads page 1. Tab clicks, dialog picks, search and pull-to-refresh each reset page to 1, and
 * load-more raises it; every path then calls getDataList. courseId and page are shared mutable
 * state across these paths. Each row can be deleted after a confirm popup or opened in
 * DoExerciseActivity.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.dialog.CourseDialog
import com.fs.android.lianhe.ui.mine.adapter.MyCollectionAdapter
import com.fs.android.lianhe.ui.mine.adapter.TabAdapter
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService

class MyCollectionActivity : BaseActivity(), OnSingleClickListener, OnRefreshLoadMoreListener {
    override fun getLayoutRes(): Int
        = R.layout.activity_my_collection

    /**
     * Holds the selected course's ID and is sent with every list request. It is 0 before any
     * course is chosen, or when the chosen item's ID is null.
     */
    var courseId = 0

    var tabAdapter: TabAdapter = TabAdapter()

    private val adapter: MyCollectionAdapter = MyCollectionAdapter()

    /**
     * One-based page number of the list. Any new filter resets it to 1, and onLoadMore increments
     * it.
     */
    var page = 1
    override fun initView(savedInstanceState: Bundle?) {

        findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).setOnRefreshLoadMoreListener(this)
        initTitle()
        initBottomTab()
        initRv()
        findViewById<ImageView>(R.id.filter).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.iv_search).setOnSingleClickListener(this)
    }

    override fun initData() {

        getCourse()
    }


    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        setTitle<AppCompatTextView>(findViewById(R.id.toolbar_title), "我的收藏")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    private fun initBottomTab() {
        findViewById<RecyclerView>(R.id.tab).adapter = tabAdapter

        var manager = LinearLayoutManager(this);
        manager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.tab).layoutManager = manager
        // Stores the clicked course, marks only that tab as selected, redraws the whole strip and
        // reloads from page 1.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            val item = tabAdapter.data[position]
            courseId = item.ID ?: 0

            tabAdapter.data.forEachIndexed { index, courseListBean ->
                courseListBean.isSelect = index == position
            }
            tabAdapter.notifyDataSetChanged()
            page = 1
            getDataList()
        }
    }

    private var courseDialog: BasePopupView? = null
    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        // Only these two registered child IDs reach the child click listener below.
        adapter.addChildClickViewIds(R.id.btnDelete, R.id.check)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btnDelete -> {
                    // 删除收藏
                    XPopup.Builder(this).isDarkTheme(false).asConfirm(
                        "", "是否决定删除收藏",
                        "返回", "确定删除",
                        {
                            // The position is captured when the popup opens, but deleteCollect
                            // removes the row by matching its ID.
                            deleteCollect(
                                this.adapter.data[position].ID.toString(), position
                            )
                        },
                        null,
                        false
                    )
                        .show()
                }
                R.id.check -> {
                    // Passes the item record ID as a string and the record ID, with -1 when that
                    // record ID is null.
                    DoExerciseActivity().startDoExerciseActivity(
                        this,
                        this.adapter.data[position].questionRecordsItemID.toString(),
                        this.adapter.data[position].questionRecordsID ?: -1,
                        true,
                        true
                    )
                }
            }
        }
    }

    fun getDataList() {
        // A local copy of page is checked in the callback so that stale responses are dropped. For
        // example, if a refresh sets page back to 1 while a request for page 3 is in flight, the
        // page-3 response is ignored.
        val page = page
        apiService().collectNoteList(
            page, 1, courseId, findViewById<EditText>(R.id.et_search).text.toString()
        ).onCallback(this,
            getLoadingDialog()) {
            if (page != this.page) return@onCallback
            // Page 1 replaces the list and ends the refresh animation. Later pages append their
            // items, with a null list treated as empty, and end the load-more animation.
            if (page == 1) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishRefresh()
                adapter.setList(it.data?.list)
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishLoadMore()
                adapter.addData(it.data?.list ?: arrayListOf())
            }
        }
    }

    private fun getCourse() {
        apiService().getCourseList().onCallback(this) {
            tabAdapter.setList(it.data)
            // When there is at least one course, the first is selected and its list loaded. With
            // no courses, nothing is loaded and courseId keeps its old value.
            if ((it.data?.size ?: 0) > 0) {
                it.data?.get(0)?.isSelect = true
                courseId = it.data?.get(0)?.ID ?: 0
                // 获取数据列表
                getDataList()
            }
            // The popup is rebuilt on every course response and anchored to the tab strip. Its
            // pick callback receives an index into tabAdapter.data, so the dialog and the adapter
            // must list the courses in the same order.
            courseDialog =
                XPopup.Builder(this).atView(findViewById(R.id.tab)).asCustom(CourseDialog(this,it.data ?: mutableListOf()) {
                    val item = tabAdapter.data[it]
                    courseId = item.ID ?: 0
                    // Unlike a tab click, a dialog pick also scrolls the strip to the chosen tab.
                    findViewById<RecyclerView>(R.id.tab).smoothScrollToPosition(it)
                    tabAdapter.data.forEachIndexed { index, courseListBean ->
                        courseListBean.isSelect = index == it
                    }
                    tabAdapter?.notifyDataSetChanged()
                    page = 1
                    getDataList()
                })
        }
    }

    private fun deleteCollect(collectId: String, position: Int) {
        apiService().deleteCollect(collectId).onCallback(this) {
            // The row is found by comparing ID strings. If no row matches, nothing is removed.
            adapter.data.find { it.ID.toString() == collectId }?.let { adapter.remove(it) }
        }
    }


    override fun onSingleClick(v: View) {

        // The clicked view is matched against views looked up by ID. The filter button does
        // nothing until getCourse has answered, because courseDialog stays null until then.
        if (v == findViewById<ImageView>(R.id.filter)) {
            courseDialog?.show()
        } else if (v == findViewById<ImageView>(R.id.iv_search)) {
            // A search restarts from page 1 with the current et_search text.
            page = 1
            getDataList()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getDataList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The increment comes before the request. For example, after pages 1 and 2 have loaded,
        // the next load-more asks for page 3.
        page += 1
        getDataList()
    }


}
