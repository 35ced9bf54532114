/*
 * Shows handouts for the user's courses. getCourse loads the course list into a horizontal tab
 * strip, selects the first course and calls getUnitList. getUnitList fetches that course's units
 * and keeps only those that have a courseware URL. The filter icon opens a popup list of the same
 * courses. Picking a course there, or tapping a tab, stores its ID in courseId, marks only that
 * tab as selected and reloads the units.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.HandoutBean
import com.fs.android.lianhe.ui.dialog.CourseDialog
import com.fs.android.lianhe.ui.mine.adapter.TabAdapter
import com.fs.android.lianhe.ui.study.adapter.HandOutAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.wxj.dev.ruina.net.apiService

class CourseExtraActivity : BaseActivity(),OnSingleClickListener{
    /**
     * This popup is only built when the course list arrives in getCourse. Until then it is null,
     * so tapping the filter icon does nothing.
     */
    private var courseDialog: BasePopupView?=null
    /**
     * ID of the selected course, passed to getUnitList. It stays 0 before any course loads, and a
     * course without an ID also gives 0.
     */
    var courseId=0
    var tabAdapter = TabAdapter()
    private val handoutAdapter: HandOutAdapter by lazy {
        HandOutAdapter()
    }
    var page=1
    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initBottomTab()
        initRv()
        findViewById<ImageView>(R.id.filter).setOnSingleClickListener(this)
    }

    override fun initData() {
        getData()
    }
    private fun getData(){
        getCourse()
    }
    private fun initBottomTab() {
        findViewById<RecyclerView>(R.id.tab).adapter = tabAdapter
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.tab).layoutManager = manager
        // Marks only the tapped tab as selected. For example, tapping position 2 of 4 gives
        // isSelect false, false, true, false. The strip is then redrawn and that course's units
        // are reloaded.
        tabAdapter?.setOnItemClickListener { _, _, position ->
            courseId=tabAdapter.data[position].ID?:0
            tabAdapter.data.forEachIndexed { index, t ->
                t.isSelect = index == position
            }
            tabAdapter.notifyDataSetChanged()
            page=1
            getUnitList()
        }
    }

    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        setTitle(findViewById(R.id.toolbar_title),"课程讲义")
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_course_extra
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }
    private fun initRv(){
        findViewById<RecyclerView>(R.id.rv).layoutManager= LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter= handoutAdapter
    }

    private fun getCourse() {
        apiService().getCourseList().onCallback(this) {
            tabAdapter.setList(it.data)
            // With a null or empty list no tab is selected and no units are requested, so the
            // handout list stays empty.
            if ((it.data?.size ?: 0) > 0){
                it.data?.get(0)?.isSelect=true
                courseId=it.data?.get(0)?.ID?:0
                getUnitList()
            }
            // The dialog gets the same list that the tab strip holds. Its callback receives a
            // position in tabAdapter.data. Scrolling to that position keeps the chosen tab
            // visible.
            courseDialog= XPopup.Builder(this)
                .atView(findViewById<RecyclerView>(R.id.tab))
                .asCustom(CourseDialog(this,it.data ?: mutableListOf()){
                    courseId=tabAdapter.data[it].ID?:0
                    findViewById<RecyclerView>(R.id.tab).smoothScrollToPosition(it)
                    tabAdapter.data.forEachIndexed { index, t ->
                        t.isSelect = index == it
                    }
                    tabAdapter?.notifyDataSetChanged()
                    page=1
                    getUnitList()
                })

        }
    }
    fun getUnitList(){
        // A new list is made on each call, so handouts from the previous course are replaced
        // rather than appended.
        val list=ArrayList<HandoutBean>()
        apiService().getUnitList(courseId).onCallback(this) {response->
            response.data?.forEach {
                // Units whose coursewareUrl is null or empty are dropped. A null title passes
                // through the template as the text "null".
                if (!it.coursewareUrl.isNullOrEmpty()){
                    list.add(HandoutBean("${it.coursewareUrl}","${it.title}"))
                }
            }
            handoutAdapter.setList(list)
        }
    }

    override fun onSingleClick(v: View) {
        // Only the filter icon is routed through this listener.
        if (v==findViewById<ImageView>(R.id.filter)){
            courseDialog?.show()
        }
    }
}
