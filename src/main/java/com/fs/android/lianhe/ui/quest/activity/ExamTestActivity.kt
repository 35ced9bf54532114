/*
 * Lists exam papers by course: a horizontal tab row of courses from getCourseList drives a
 * vertical list of exams from getExamList. courseId is the state they share: getCourse sets it to
 * the first course, each tab click replaces it, and getDataList reads it to fetch that course's
 * exams. Tapping an exam opens DoExerciseActivity with courseId, the exam ID and the fixed value
 * 3.
 */
package com.fs.android.lianhe.ui.quest.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.CourseListBean
import com.fs.android.lianhe.ui.mine.adapter.TabAdapter
import com.fs.android.lianhe.ui.quest.adapter.QuestRealAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.wxj.dev.ruina.net.apiService

class ExamTestActivity : BaseActivity() {

    /**
     * Course whose exams are listed; it stays 0 until a non-empty course list arrives or a tab is
     * clicked, and it is also 0 for a course without an ID.
     */
    private var courseId = 0
    private var tabAdapter = TabAdapter()
    private val adapter = QuestRealAdapter()

    override fun getLayoutRes() = R.layout.activity_exam_test

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRv()
        initTab()

    }

    override fun initData() {
        getCourse()
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), "模考测试")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)

    }

    private fun initTab() {
        findViewById<RecyclerView>(R.id.tab).adapter = tabAdapter
        // The empty placeholder belongs to the exam list adapter, so it appears when the selected
        // course has no exams.
        adapter.setEmptyView(R.layout.layout_empty)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.tab).layoutManager =
            manager

        tabAdapter
            .setOnItemClickListener { adapter, view, position ->
                this.courseId =
                    ((adapter as TabAdapter).data[position] as CourseListBean).ID ?: 0
                // Marks only the clicked course as selected. For example, clicking position 2 of
                // four tabs gives the flags false, false, true, false. All tabs are then redrawn
                // and the exams reloaded.
                tabAdapter.data.forEachIndexed { index, i ->
                    (i as CourseListBean).isSelect = index == position
                }
                tabAdapter.notifyDataSetChanged()
                getDataList()
            }
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter

        adapter
            .setOnItemClickListener { adapter, view, position ->
                DoExerciseActivity().startDoExerciseActivity(
                    this,
                    this.courseId,
                    (adapter as QuestRealAdapter).data[position].ID ?: 0,
                    3
                )
            }
    }

    private fun getCourse() {
        apiService()
            .getCourseList()
            .onCallback(this) {
                tabAdapter.setList(it.data)

                // Selects and loads the first course only when the list is non-empty. A null or
                // empty list leaves courseId unchanged and fetches no exams.
                if ((it.data?.size
                        ?: 0) > 0
                ) {
                    (it.data?.get(0))?.isSelect = true
                    // courseId is set before getDataList runs, because getDataList reads this
                    // field to choose the course.
                    this.courseId = it.data?.get(0)?.ID ?: 0
                    getDataList()
                }
            }
    }

    private fun getDataList() {
        apiService()
            .getExamList(courseId, 2)
            .onCallback(this) {
                adapter.setList(it.data)
            }
    }
}
