/*
 * Shows the error-question list for one course at a time, using a horizontal row of course tabs
 * plus a popup course picker. After setup, the course list is fetched; it fills the tabs, selects
 * the first course and loads that course's error list. It also builds the picker dialog, which the
 * filter icon opens. A tab click and a dialog pick both update the shared courseId, pass it to the
 * list adapter, move the selection flag, reset page to 1 and fetch the list again.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.dialog.CourseDialog
import com.fs.android.lianhe.ui.mine.adapter.ErrorListAdapter
import com.fs.android.lianhe.ui.mine.adapter.TabAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class MyErrorActivity : BaseActivity(), OnSingleClickListener {

    override fun getLayoutRes() = R.layout.activity_my_error

    var tabAdapter = TabAdapter()
    var adapter = ErrorListAdapter()

    var page = 1

    /**
     * Stays null until the course list response arrives, so a filter click before then shows
     * nothing.
     */
    private var courseDialog: BasePopupView? = null
    /**
     * 0 means no course, either because none has been selected yet or because the chosen course
     * has a null ID.
     */
    var courseId = 0

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initBottomTab()
        initRv()

        findViewById<ImageView>(R.id.filter).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.delete).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.all).setOnSingleClickListener(this)
    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        getCourse()
    }

    private fun initBottomTab(){
        findViewById<RecyclerView>(R.id.tab).adapter = tabAdapter
        findViewById<RecyclerView>(R.id.tab).layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Clicking a tab sets isSelect on exactly one item; with four tabs, clicking position 2
        // leaves only index 2 true. The flags change in place, so the whole adapter is refreshed.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            courseId = tabAdapter.data[position].ID?:0
            (this@MyErrorActivity).adapter.setCourseId(courseId)
            tabAdapter.data.forEachIndexed { index, s ->
                s.isSelect = index == position
            }
            tabAdapter.notifyDataSetChanged()

            page = 1
            getDataList()

        }
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)

        val title = findViewById<AppCompatTextView>(R.id.toolbar_title)
        setTitle(title, "错题库")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
    }

    private fun getCourse(){
        // A null or empty course list leaves courseId at 0, and no error list is fetched.
        apiService().getCourseList().onCallback(activity = this) {
            tabAdapter.setList(it.data)
            it.data?.let {
                if (it.size>0){
                    it[0].isSelect = true
                    courseId = it[0].ID?:0
                    adapter.setCourseId(courseId)
                    getDataList()
                }
            }
            // Picking a course in the dialog selects the matching tab and reloads the list
            courseDialog =  XPopup.Builder(this).atView(findViewById<RecyclerView>(R.id.tab)).asCustom(CourseDialog(this,it.data ?: mutableListOf()){
                // The dialog reports a position in the list it was given, and that position is
                // used directly as an index into tabAdapter.data, so both lists must keep the same
                // order.
                courseId = tabAdapter.data[it].ID?:0
                adapter.setCourseId(courseId)
                // Scrolls the tab row so that the picked tab comes into view.
                findViewById<RecyclerView>(R.id.tab).smoothScrollToPosition(it)
                tabAdapter.data.forEachIndexed { index, s ->
                    s.isSelect = index == it
                }
                tabAdapter.notifyDataSetChanged()

                page = 1
                getDataList()
            })
        }
    }

    fun getDataList(){
        // Each response replaces the whole list through setList; the request sends only courseId,
        // not page.
        apiService().getErrorList(cId = courseId).onCallback(activity = this){
            adapter.setList(it.data)
        }
    }

    override fun onSingleClick(v: View) {
        when(v){
            // The clicked view is compared with a fresh lookup of the filter icon; the dialog
            // opens only once it has been built.
            findViewById<ImageView>(R.id.filter)->{
                courseDialog?.show()
            }
        }
    }
}
