/*
 * Shows a two-tab screen of the user's classes and bought courses, each tab backed by its own list
 * and adapter and filled from the API service. Selecting a tab swaps which list is visible and
 * reloads that list, while the initial data load fetches only the class list. Tapping a class asks
 * the server to switch to it and, once that call succeeds, saves and broadcasts the choice before
 * opening the study list. Tapping a bought course routes by its expiry and learn permission.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.mine.adapter.InnerClassAdapter
import com.fs.android.lianhe.ui.mine.adapter.MyCourseAdapter
import com.fs.android.lianhe.ui.quest.activity.QuestActivity
import com.fs.android.lianhe.ui.study.activity.AloneCourseActivity
import com.fs.android.lianhe.ui.study.activity.StudyListActivity
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_mycourse.*

class MyCourseActivity : BaseActivity() {
    // Tab order matters: onTabSelect maps index 0 to the class list and index 1 to bought courses.
    private val mTitles = arrayOf("全程班", "已购课程")

    // Backs rv, the bought-course list; courseAdapter backs rv_course, the class list.
    private val adapter: MyCourseAdapter by lazy { MyCourseAdapter() }
    private val courseAdapter: InnerClassAdapter by lazy { InnerClassAdapter() }


    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initTab()

    }

    // Only the class list is fetched here; bought courses are first loaded when tab 1 is selected.
    override fun initData() {
        initRv()
        getClassList()
    }

    private fun initTitle() {
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "我的课程")
    }

    private fun initRv() {
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        // A tap on an expired course does nothing. Otherwise allowLearn 1 opens
        // AloneCourseActivity with title and id, allowLearn 0 opens QuestActivity with the id as
        // courseId, and any other value is ignored.
        adapter.setOnItemClickListener { _, view, position ->
            if (adapter.data[position].expiredStatus == true) {
                //课程过期
            } else {
                if (adapter.data[position].allowLearn == 1) {
                    startActivity(
                        Intent(this, AloneCourseActivity::class.java)
                            .putExtra("title", adapter.data[position].title)
                            .putExtra("id", adapter.data[position].id)
                    )
                } else if (adapter.data[position].allowLearn == 0) {
                    startActivity(
                        Intent(this, QuestActivity::class.java).putExtra(
                            "courseId",
                            adapter.data[position].id
                        )
                    )
                }

            }
        }

        rv_course.layoutManager = LinearLayoutManager(this)
        rv_course.adapter = courseAdapter
        courseAdapter.setEmptyView(R.layout.layout_empty)
        // Nothing is saved or opened unless the changeClass call succeeds. A null ID is stored as
        // 0 under student_class_id, and the title is stored as the class name.
        courseAdapter.setOnItemClickListener { adapter, view, position ->
            onCallback(
                apiService().changeClass(courseAdapter.data[position].ID),
                this
            ) {
                // Posts the new class title to any observer of change_class_success.
                LiveEventBus.get<Any>("change_class_success").post(courseAdapter.data[position].title)
                SPUtils.put("student_class_id", courseAdapter.data[position].ID ?: 0)
                SPUtils.put("student_class_name",courseAdapter.data[position].title)
                startActivity(Intent(this,StudyListActivity::class.java))
            }
        }

    }

    // Replaces the bought-course list with the response data, and runs again on every selection of
    // tab 1.
    private fun getData() {
        onCallback(apiService().getBuyCourse(), this) {
            adapter.setList(it.data)
        }
    }

    private fun getClassList() {
        onCallback(apiService().getClassList(), this) {
            courseAdapter.setList(it.data)
        }
    }

    private fun initTab() {
        val mTabEntities = ArrayList<CustomTabEntity>()
        for (s in mTitles) {
            mTabEntities.add(TabEntity(s))
        }
        tab.setTabData(mTabEntities)
        // Each selection refetches its list, so the data shown is reloaded on every tab switch.
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> {
                        rv.visibility = View.GONE
                        rv_course.visibility = View.VISIBLE
                        getClassList()
                    }
                    1 -> {
                        rv.visibility = View.VISIBLE
                        rv_course.visibility = View.GONE
                        getData()
                    }
                }
            }

            // Reselecting the current tab neither reloads the list nor changes visibility.
            override fun onTabReselect(position: Int) {}
        })

    }

    // Offsets the toolbar below the status bar and makes both system bars white, matching the
    // toolbar color set in initTitle.
    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(toolbar)
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_mycourse
    }
}
