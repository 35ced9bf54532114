/*
 * Shows a class ranking list that can be switched between three metrics from a top tab bar.
 * initView sets up the toolbar, the tabs and the list, and initData loads the first ranking. Each
 * tab selection rewrites the shared type field and fetches again. getClassRank keeps the type it
 * asked for and drops any reply whose type no longer matches, so a late reply for an old tab
 * cannot overwrite a newer one. The adapter receives both the rows and the metric, and tapping a
 * row opens the classmate screen for that student.
 */
package com.fs.android.lianhe.ui.home.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MyClassBean
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.home.adapter.RankAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.wxj.dev.ruina.net.apiService

/*
 *班级排行榜
 * */
class RankActivity : BaseActivity(), OnSingleClickListener {

    private val adapter by lazy { RankAdapter() }
    /**
     * Starts as "learn", which matches tab 0, so the first fetch from initData agrees with the tab
     * shown first.
     */
    private var type = "learn"
    private var dataList: List<MyClassBean> = mutableListOf()
    override fun getLayoutRes(): Int = R.layout.activity_classrank
    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initTopTab()
        initRv()
    }

    override fun initData() {
        getClassRank()
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        //沉浸式 状态栏需要修改的颜色
        setToolbar(toolbar, R.color.white)
        setTitle(findViewById(R.id.toolbar_title), "班级排行榜")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    /**
     * 初始化顶部tab
     */
    private fun initTopTab() {
        val mTabEntities = arrayListOf("学习时长", "做题量", "得分率")
        val tabEntities = mTabEntities.mapTo(ArrayList<CustomTabEntity>()) { s -> TabEntity(s) }
        findViewById<CommonTabLayout>(R.id.tab).setTabData(tabEntities)
        findViewById<CommonTabLayout>(R.id.tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Positions map in order to the labels built above. A position outside 0..2 leaves
                // type unchanged but still triggers a fetch.
                when (position) {
                    0 -> type = "learn"
                    1 -> type = "questionCountFinish"
                    2 -> type = "scoresRate"
                }
                getClassRank()
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }


    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // classID and ID are read through the nullable student. If student is null, toString
        // passes the text "null" to the next screen.
        adapter.setOnItemClickListener { adapter, view, position ->
            ClassMateActivity().startClassMateActivity(
                this, (adapter.data[position] as MyClassBean).student?.classID.toString(),
                (adapter.data[position] as MyClassBean).student?.ID.toString()
            )
        }
    }


    override fun onSingleClick(v: View) {

    }

    /*
    * 获取班级排行榜
    * */
    private fun getClassRank() {
        // Copies the field at request time, so the callback can compare it with whatever tab is
        // current when the reply arrives.
        val type = type
        // Example: the user taps tab 1 and then tab 2 quickly; the "questionCountFinish" reply
        // arrives after type became "scoresRate" and is ignored. dataList falls back to an empty
        // list when data is null, while the adapter is given the raw data.
        apiService().getClassRank(type).onCallback(this, success = {
            if (type != this.type) return@onCallback
            dataList = it.data ?: mutableListOf()
            adapter.setList(it.data)
            adapter.setType(type)
        })
    }


}
