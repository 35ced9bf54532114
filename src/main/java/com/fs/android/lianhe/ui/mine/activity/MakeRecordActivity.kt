/*
 * Shows a paged list of exercise records for one course, with a horizontal course tab strip and a
 * popup course picker. Loading starts by fetching the course list; the first course is selected
 * and its records are requested. Any later course choice, from the tabs or the dialog, marks that
 * one tab selected, resets page to 1 and reloads. courseId and page are shared state read by
 * getDataList, which replaces the list on page 1 and appends on later pages. Edit mode shows
 * selection marks and a bottom option bar, from which selected records can be deleted or all of
 * them selected.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.dialog.CourseDialog
import com.fs.android.lianhe.ui.mine.adapter.MakeRecordAdapter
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
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

/**
 * Handles single clicks for the filter, delete and select-all buttons itself, and receives
 * pull-to-refresh and load-more events from the refresh layout.
 */
class MakeRecordActivity : BaseActivity(), OnSingleClickListener, OnRefreshLoadMoreListener {
    /**
     * Course whose records are listed; stays 0 until a course is chosen, and a course with a null
     * ID also maps to 0.
     */
    var courseId = 0
    private var isEdit = false
    var tabAdapter = TabAdapter()
    private val adapter = MakeRecordAdapter()
    /**
     * One-based page sent with each record request; set back to 1 before every full reload and
     * raised by onLoadMore.
     */
    var page = 1
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).setOnRefreshLoadMoreListener(this)
        initTitle()
        initBottomTab()
        initRv()
        findViewById<ImageView>(R.id.filter).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.delete).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.all).setOnSingleClickListener(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_make_record
    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        getCourse()
    }


    private fun initBottomTab() {
        findViewById<RecyclerView>(R.id.tab).setAdapter(tabAdapter)
        val manager = LinearLayoutManager(this)
        manager.setOrientation(RecyclerView.HORIZONTAL)
        findViewById<RecyclerView>(R.id.tab).setLayoutManager(manager)
        // Selecting a tab clears the flag on every other tab, so exactly one tab is marked after
        // the redraw.
        tabAdapter.setOnItemClickListener { _, _, position ->
            courseId = tabAdapter.data[position].ID ?: 0
            tabAdapter.data.forEachIndexed { index, bean ->
                bean.isSelect = index == position
            }
            tabAdapter.notifyDataSetChanged()
            page = 1
            getDataList()
        }

    }

    private fun initTitle() {
        setToolbar(findViewById<Toolbar>(R.id.toolbar), R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), "做题记录", findViewById<AppCompatTextView>(R.id.toolbar_edit), "编辑")
        findViewById<AppCompatTextView>(R.id.toolbar_edit).setOnSingleClickListener {
            if (!isEdit) {
                findViewById<AppCompatTextView>(R.id.toolbar_edit).text = "完成"
                findViewById<AppCompatTextView>(R.id.toolbar_edit).setTextColor(resources.getColor(R.color.base))
                findViewById<RelativeLayout>(R.id.option).visibility = View.VISIBLE
                adapter.setShowSelect(true)
            } else {
                findViewById<AppCompatTextView>(R.id.toolbar_edit).text = "编辑"
                findViewById<AppCompatTextView>(R.id.toolbar_edit).setTextColor(resources.getColor(R.color.black))
                findViewById<RelativeLayout>(R.id.option).visibility = View.GONE
                adapter.setShowSelect(false)
            }
            // The flag is flipped only after the branch, so the branch reads the state from before
            // the tap.
            isEdit = !isEdit
            adapter.notifyDataSetChanged()
        }
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)
        adapter.setEmptyView(R.layout.layout_empty)

        adapter.addChildClickViewIds(R.id.do_note)
        adapter.setOnItemChildClickListener { _, _, position ->
            if (adapter.data[position].finishTime.isNullOrEmpty()) {

                DoExerciseActivity().startDoExerciseActivity(
                    this,
                    adapter.data[position].ID ?: -1,
                    adapter.data[position].lastItemId ?: -1,
                    true,
                    false,
                    adapter.data[position].type ?: -1
                )
            } else {
                DoExerciseActivity().startDoExerciseActivity(
                    this,
                    adapter.data[position].ID ?: -1,
                    adapter.data[position].lastItemId ?: -1,
                    true,
                    true,
                    adapter.data[position].type ?: -1
                )
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            if (isEdit) {
                adapter.data[position].apply {
                    isSelect = !isSelect
                }
                adapter.notifyItemChanged(position)
            }
        }

    }


    private fun getCourse() {
        apiService().getCourseList().onCallback(this) {
            tabAdapter.setList(it.data)
            // Only a non-empty course list selects a course and fetches records; with an empty
            // list the record list stays on its empty view.
            if (it.data != null && (it.data?.size ?: 0) > 0) {
                it.data?.get(0)?.isSelect = true
                courseId = it.data?.get(0)?.ID ?: 0
                getDataList()
            }
            // The picker is built inside the course callback, so until the course list has loaded
            // courseDialog is null and the filter button shows nothing.
            courseDialog = XPopup.Builder(this)
                .atView(findViewById<RecyclerView>(R.id.tab))
                .asCustom(
                    CourseDialog(this, it.data ?: mutableListOf()) { position ->
                        courseId = tabAdapter.data[position].ID ?: 0
                        // Scrolls the tab strip so that the course picked in the dialog comes into
                        // view.
                        findViewById<RecyclerView>(R.id.tab).smoothScrollToPosition(position)
                        tabAdapter.data.forEachIndexed() { index, bean ->
                            bean.isSelect = index == position
                        }
                        tabAdapter.notifyDataSetChanged()
                        page = 1
                        getDataList()
                    }
                )
        }
    }

    fun getDataList() {
        apiService().getMakeRecordList(courseId, page).onCallback(this) {
            // Page 1 closes the refresh spinner and replaces the list. Any later page, for example
            // page 3 after two load-mores, closes the load-more spinner and appends instead.
            if (page == 1) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishRefresh()
                adapter.setList(it.data?.list)
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishLoadMore()
                // A missing list appends nothing, but the load-more spinner is still closed.
                adapter.addData(it.data?.list ?: arrayListOf())
            }

        }
    }

    private fun delete(questionRecordsId: String) {
        apiService().deleteMakeRecord(questionRecordsId).onCallback(this) {
            // After the server confirms the delete, the list is reloaded from the first page so
            // the removed records disappear.
            page=1
            getDataList()
        }
    }

    private var courseDialog: BasePopupView? = null
    override fun onSingleClick(v: View) {
        // Each branch looks up its view again and compares it with the clicked view to find which
        // button fired.
        when (v) {
            findViewById(R.id.filter) as ImageView -> {
                courseDialog?.show()
            }
            findViewById(R.id.delete) as SuperButton -> {
                val select = adapter.data.filter {
                    it.isSelect
                }
                // The IDs of the selected records are joined with commas, so records 3 and 7 are
                // sent as "3,7".
                delete(select.joinToString(separator = ",") { it.ID.toString() })
            }
            findViewById(R.id.all) as SuperButton -> {
                adapter.data.forEach {
                    it.isSelect = true
                    adapter.notifyDataSetChanged()
                }
            }
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getDataList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request, so the first load-more after a refresh asks for
        // page 2.
        page += 1
        getDataList()
    }
}
