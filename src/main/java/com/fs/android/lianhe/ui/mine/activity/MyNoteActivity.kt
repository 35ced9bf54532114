/*
 * Shows a paged, searchable list of the user's notes for one course at a time, with a horizontal
 * course tab strip and a popup course picker. initData loads the courses; the first one is
 * selected and triggers the first notes request. Tab clicks, picker choices, the search icon and
 * pull-to-refresh all set page to 1 and call getDataList, while load-more increments page first.
 * The shared courseId and page fields decide which request is sent and whether its results replace
 * or extend the list.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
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

class MyNoteActivity : BaseActivity(), OnSingleClickListener, OnRefreshLoadMoreListener {

    private var courseDialog: BasePopupView? = null

    override fun onLastClick(v: View) {
        // The interface is named explicitly so the call goes to the OnSingleClickListener default
        // rather than to a superclass.
        super<OnSingleClickListener>.onLastClick(v)
    }

    override fun getLayoutRes() = R.layout.activity_my_note

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout)
            .setOnRefreshLoadMoreListener(this)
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
        setTitle(findViewById(R.id.toolbar_title), "我的笔记")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.run {
            titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
            statusBarColor(R.color.white)
            navigationBarColor(R.color.white)
        }
    }

    var tabAdapter = TabAdapter()
    private fun initBottomTab() {
        findViewById<RecyclerView>(R.id.tab).apply {
            adapter = tabAdapter
            layoutManager = LinearLayoutManager(this@MyNoteActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
        // Uses the item's ID as courseId, or 0 when it has none, and marks only the clicked tab as
        // selected.
        tabAdapter.setOnItemClickListener { _, _, position ->
            val item = tabAdapter.data[position]
            courseId = item.ID ?: 0
            tabAdapter.data.forEachIndexed { index, bean ->
                bean.isSelect = index == position
            }
            tabAdapter.notifyDataSetChanged()
            // Resetting the page first makes the reply replace the list instead of being appended
            // to the previous course's notes.
            page = 1
            getDataList()
        }
    }

    private val adapter = MyCollectionAdapter(true)

    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(this@MyNoteActivity)
            adapter = this@MyNoteActivity.adapter
        }
        adapter.setEmptyView(R.layout.layout_empty)
        // Only the view ids registered here reach the child click listener below.
        adapter.addChildClickViewIds(R.id.imageView27, R.id.check)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.imageView27 -> {
                    // Nothing is deleted unless the confirm button is pressed; the row position is
                    // the one captured when the icon was tapped.
                    XPopup.Builder(this@MyNoteActivity)
                        .isDarkTheme(false)
                        .asConfirm("", "是否决定删除笔记", "返回", "确定删除", {
                            deleteCollect(adapter.data[position].ID.toString(), position)
                        }, null, false)
                        .show()
                }
                R.id.check -> {
                    // Passes the item's record item ID as a string and its record ID, or -1 when
                    // that is null.
                    DoExerciseActivity().startDoExerciseActivity(
                        this@MyNoteActivity,
                        adapter.data[position].questionRecordsItemID.toString(),
                        adapter.data[position].questionRecordsID ?: -1,
                        true,
                        true)
                }
            }
        }
    }

    var courseId = 0
    var page = 1
    fun getDataList() {
        // Sends the current page, a fixed 2, courseId and the search box text, so every caller
        // must set page and courseId before calling.
        apiService().collectNoteList(
            page,
            2,
            courseId,
            findViewById<EditText>(R.id.et_search).text.toString()
        ).onCallback(this, loadingDialog) {
            // On page 1 the list is replaced, and a null list is handed to setList as is; later
            // pages append, with null becoming an empty list so nothing is added.
            if (page == 1) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishRefresh()
                adapter.setList(it.data?.list)
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishLoadMore()
                adapter.addData(it.data?.list ?: ArrayList())
            }
        }
    }

    private fun getCourse() {
        apiService().getCourseList().onCallback(this) {
            tabAdapter.setList(it.data)
            // With an empty or null course list no tab is selected and no notes request is made.
            if ((it.data?.size ?: 0) > 0) {
                it.data?.get(0)?.apply {
                    isSelect = true
                }
                courseId = it.data!![0].ID ?: 0
                getDataList()
            }

            // Until this reply arrives courseDialog is null, so the filter icon does nothing.
            courseDialog = XPopup.Builder(this@MyNoteActivity)
                .atView(findViewById(R.id.tab))
                .asCustom(CourseDialog(this@MyNoteActivity, it.data ?: mutableListOf()) { clickPos ->
                    courseId = tabAdapter.data[clickPos].ID ?: 0
                    // Apart from scrolling the strip to the chosen tab, a picker choice is handled
                    // the same way as a tab click.
                    findViewById<RecyclerView>(R.id.tab).smoothScrollToPosition(clickPos)
                    tabAdapter.data.forEachIndexed { index, bean ->
                        bean.isSelect = index == clickPos
                    }
                    tabAdapter.notifyDataSetChanged()
                    page = 1
                    getDataList()
                })
        }
    }

    private fun deleteCollect(noteId: String, position: Int) {
        apiService().deleteCollect(noteId).onCallback(this) {
            // Removes the row only after the server call succeeds, at the position captured when
            // the delete icon was tapped.
            adapter.removeAt(position)
        }
    }

    override fun onSingleClick(v: View) {
        // Matches the clicked view by equality against the views looked up by id.
        when(v) {
            findViewById<ImageView>(R.id.filter) -> {
                courseDialog?.show()
            }
            findViewById<ImageView>(R.id.iv_search) -> {
                page = 1
                getDataList()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getDataList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is increased before the request, so after the first page a load-more asks for
        // page 2 and appends its rows.
        page++
        getDataList()
    }

}
