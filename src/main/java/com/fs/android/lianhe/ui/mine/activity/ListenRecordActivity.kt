/*
 * Shows a paged list of listen records for one course, with a horizontal course tab strip, a popup
 * course picker and an edit mode for selecting and deleting records. Loading starts with
 * getCourse, which fills the tabs, selects the first course and requests its first page. Tab
 * clicks, picker choices, refresh and deletion all set courseId and page and then call
 * getDataList, which reads both fields. So those two fields must be set before each call.
 * Load-more only increments page, so the next response is appended instead of replacing the list.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.dialog.CourseDialog
import com.fs.android.lianhe.ui.mine.adapter.ListenRecordAdapter
import com.fs.android.lianhe.ui.mine.adapter.TabAdapter
import com.fs.android.lianhe.ui.study.activity.StudyActivity
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService
import android.content.Intent
import kotlinx.android.synthetic.main.activity_make_record.*

class ListenRecordActivity : BaseActivity(), OnSingleClickListener,
    OnRefreshLoadMoreListener {

    // Stays null until the course list loads, so tapping filter before then shows nothing.
    private var courseDialog: BasePopupView? = null
    // Selected course ID sent with page to getListenRecord; it falls back to 0 when a course has
    // no ID.
    var courseId = 0
    var tabAdapter = TabAdapter()
    // While true, tapping a row toggles its isSelect flag; otherwise row taps do nothing.
    private var isEdit = false
    private val adapter = ListenRecordAdapter()
    // Page 1 replaces the list and any higher page appends to it. It is reset to 1 whenever the
    // course changes, the list refreshes or a deletion succeeds.
    var page = 1

    override fun getLayoutRes(): Int {
        return R.layout.activity_make_record
    }

    override fun initView(savedInstanceState: Bundle?) {
        smartRefreshlayout.setOnRefreshLoadMoreListener(this)
        initTitle()
        initBottomTab()
        initRv()
        filter.setOnSingleClickListener(this)
        delete.setOnSingleClickListener(this)
        all.setOnSingleClickListener(this)
    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        getCourse()
    }

    private fun initBottomTab() {
        tab.adapter = tabAdapter
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        tab.layoutManager = layoutManager

        // Switches course, marks only the tapped tab as selected and restarts from page 1 so the
        // response replaces the old course's records.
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
        setToolbar(toolbar, R.color.white)
        setTitle(
            toolbar_title,
            "听课记录",
            toolbar_edit,
            "编辑",
        )

        toolbar_edit.setOnSingleClickListener {
            // Entering edit mode shows the option bar and the selection markers on each row.
            if (!isEdit) {
                toolbar_edit.text = "完成"
                toolbar_edit.setTextColor(resources.getColor(R.color.base))
                option.visibility = View.VISIBLE
                adapter.setShowSelect(true)
            } else {
                toolbar_edit.text = "编辑"
                toolbar_edit.setTextColor(resources.getColor(R.color.black))
                option.visibility = View.GONE
                adapter.setShowSelect(false)
            }

            // The flag is flipped after the branch, so the branch acts on the previous state. The
            // full redraw adds or removes the selection markers on every row.
            isEdit = !isEdit
            adapter.notifyDataSetChanged()
        }

    }

    override fun immersionBar(immersionBar: ImmersionBar) {
        super.immersionBar(immersionBar)
        immersionBar.titleBarMarginTop(toolbar)
        immersionBar.statusBarColor(R.color.white)
        immersionBar.navigationBarColor(R.color.white)
    }

    private fun initRv() {
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        // Only taps on the go_on child reach the child listener, which opens that record's
        // section.
        adapter.addChildClickViewIds(R.id.go_on)
        adapter.setOnItemChildClickListener { _, view, position ->
            getSectionDetails(adapter.data[position].courseSectionID ?: 0, adapter.data[position].courseID)
        }

        adapter.setOnItemClickListener { _, _, position ->
            if (isEdit) {
                adapter.data[position].isSelect = !adapter.data[position].isSelect
                adapter.notifyItemChanged(position)
            }
        }

    }

    //获取课节详情
    private fun getSectionDetails(sectionId: Int, courseId: Int?) {
        // On success the section ID is saved under "studying_section_id" before StudyActivity
        // opens. The course ID, the section's PID as unitId and the section bean are passed as
        // extras.
        apiService().getSectionDetails(courseId ?: 0, sectionId).onCallback(this, success = {
            SPUtils.put("studying_section_id", sectionId)
            startActivity(Intent(this, StudyActivity::class.java).putExtra("id", courseId).putExtra("unitId", it.data?.PID)
                .putExtra("sectionBean", it.data))
        })
    }

    private fun getCourse() {
        // For courses with IDs 5 and 9, the tab for 5 is selected, courseId becomes 5 and page 1
        // of its records loads. With no courses, no record list is requested.
        apiService().getCourseList().onCallback(this, success = {
            tabAdapter.setList(it.data)
            if (!it.data.isNullOrEmpty()) {
                it.data?.get(0)?.isSelect = true

                courseId = it.data?.get(0)?.ID ?: 0
                getDataList()
            }

            courseDialog = XPopup.Builder(this).atView(tab).asCustom(CourseDialog(this, it.data ?: mutableListOf(), clickFun = { position ->
                courseId = tabAdapter.data[position].ID ?: 0
                tab.smoothScrollToPosition(position)
                tabAdapter.data.forEachIndexed { index, bean ->
                    bean.isSelect = index == position
                }
                tabAdapter.notifyDataSetChanged()
                page = 1
                getDataList()
            }))

        })
    }

    // After onLoadMore raises page to 2, the response ends the load-more animation and appends.
    // For page 1 it ends the refresh and replaces the list. A null list counts as empty only when
    // appending.
    fun getDataList() {
        apiService().getListenRecord(
            courseId,
            page
        ).onCallback(this, success = {
            if (page == 1) {
                smartRefreshlayout.finishRefresh()
                adapter.setList(it.data?.list)
            } else {
                smartRefreshlayout.finishLoadMore()
                adapter.addData(it.data?.list ?: arrayListOf())
            }
        })
    }

    // The IDs arrive as one comma-separated string. After a successful delete, the first page is
    // reloaded.
    private fun delete(learnRecordIds: String) {
        apiService().deleteListenRecord(
            learnRecordIds
        ).onCallback(
            this, success = {
                page = 1
                getDataList()
            }

        )
    }

    override fun onSingleClick(view: View) {

        when (view) {
            filter -> {
                courseDialog?.show()
            }

            delete -> {
                // Selected records with IDs 3 and 7 produce "3,7".
                delete(adapter.data.filter { it.isSelect }.joinToString(",") { it.ID.toString() })
            }

            all -> {
                // Marks every row that is currently loaded as selected.
                for (bean in adapter.data) {
                    bean.isSelect = true
                    adapter.notifyDataSetChanged()
                }
            }

            else -> {

            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getDataList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request is made, so getDataList treats the response
        // as one to append.
        page++
        getDataList()
    }
}
