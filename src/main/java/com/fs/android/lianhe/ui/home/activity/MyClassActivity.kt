/*
 * Shows a class screen with its two cadres by role, the top three of today's learn ranking and a
 * list of classmates. Each is filled by its own apiService request started from initData. The
 * cadre and ranking responses are kept in cadreList and dataList, so the header slots can open
 * ClassMateActivity with the matching classID and ID. The student list goes straight into the
 * shared adapter, whose item clicks do the same. Until a response arrives its list is empty and
 * the related clicks do nothing.
 */
package com.fs.android.lianhe.ui.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.CadreBean
import com.fs.android.lianhe.net.bean.MyClassBean
import com.fs.android.lianhe.ui.home.adapter.MyClassAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.BigDecimalUtils
import com.jallelin.common.ccc.utils.GlideUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xutil.data.DateUtils

class MyClassActivity : BaseActivity(), OnSingleClickListener {

    /**
     * Created on first use, by iniRv during initView, then filled by getStudentList, so setList
     * always reaches the adapter already attached to the RecyclerView.
     */
    val adapter by lazy {
        MyClassAdapter()
    }



    /**
     * Ranking rows in the order the server returns them; indices 0, 1 and 2 feed both setRankUi
     * and the rl_first, rl_second and rl_third clicks.
     */
    private var dataList = mutableListOf<MyClassBean>()
    /**
     * Replaced as a whole by getCadre; the ll_bz and ll_xxwy clicks search it by studentRole.
     */
    private var cadreList = mutableListOf<CadreBean>()

    override fun getLayoutRes() = R.layout.activity_my_class

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        findViewById<TextView>(R.id.tv_rank).setOnSingleClickListener(this)
        findViewById<LinearLayout>(R.id.ll_bz).setOnSingleClickListener(this)
        findViewById<LinearLayout>(R.id.ll_xxwy).setOnSingleClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_first).setOnSingleClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_second).setOnSingleClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_third).setOnSingleClickListener(this)
        iniRv()
    }

    private fun initTitle() {
        setToolbar(findViewById<Toolbar>(R.id.toolbar), R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title),"我的班级")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    /**
     * The three requests do not depend on each other and may complete in any order, since each
     * writes only its own list and views.
     */
    override fun initData() {
        getCadre()
        getClassRank()
        getStudentList()
    }

    private fun iniRv() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Uses the adapter's current data, so the position always indexes the list last passed to
        // setList in getStudentList.
        adapter.setOnItemClickListener { _, _, position ->
            ClassMateActivity().startClassMateActivity(this,adapter.data[position].classID.toString(),adapter.data[position].ID.toString())
        }
    }

    override fun onSingleClick(v: View) {
        // Matches by equality against views looked up again here, so each branch is taken only
        // when v is that same view instance.
        when(v){
            findViewById<TextView>(R.id.tv_rank)->{
                startActivity(Intent(this,RankActivity::class.java))
            }
            findViewById<LinearLayout>(R.id.ll_bz)->{
                // firstOrNull picks the first cadre with role 1; if there is none, or cadreList is
                // still empty, the click does nothing.
                cadreList.firstOrNull { it.studentRole == 1 }?.let {
                    ClassMateActivity().startClassMateActivity(this,it.classID.toString(),it.ID.toString())
                }

            }
            findViewById<LinearLayout>(R.id.ll_xxwy)->{
                cadreList.firstOrNull { it.studentRole == 2 }?.let {
                    ClassMateActivity().startClassMateActivity(this,it.classID.toString(),it.ID.toString())
                }

            }
            findViewById<RelativeLayout>(R.id.rl_first)->{
                // The size check guards the index: with only two rows, the rl_first and rl_second
                // clicks open a classmate and rl_third does nothing. If student is null, both ids
                // become the string "null".
                if (dataList.size>0){
                    ClassMateActivity().startClassMateActivity(this,dataList[0].student?.classID.toString(),dataList[0].student?.ID.toString())
                }
            }
            findViewById<RelativeLayout>(R.id.rl_second)->{
                if (dataList.size>1){
                    ClassMateActivity().startClassMateActivity(this,dataList[1].student?.classID.toString(),dataList[1].student?.ID.toString())
                }
            }
            findViewById<RelativeLayout>(R.id.rl_third)->{
                if (dataList.size>2){
                    ClassMateActivity().startClassMateActivity(this,dataList[2].student?.classID.toString(),dataList[2].student?.ID.toString())
                }
            }
        }
    }

    /**
     * 获取班长和学习委员
     */
    private fun getCadre(){
        apiService().getCadre().onCallback(this) {
            // A null data replaces the list with an empty one, so earlier cadres are not kept
            // after a reply with no data.
            cadreList = it.data?: mutableListOf()
            it.data?.forEach {
                setCadreUi(it)
            }
        }
    }

    private fun setCadreUi(bean:CadreBean?){
        // Only roles 1 and 2 have views; any other role, or a null bean, leaves the UI unchanged.
        // If two cadres share a role, the later one in the list overwrites the earlier.
        when(bean?.studentRole){
            1->{
                findViewById<TextView>(R.id.tv_bz).text = bean?.realName
                GlideUtils.load(bean?.avatar,findViewById(R.id.iv_bz_header))
            }
            2->{
                findViewById<TextView>(R.id.tv_xxyw).text = bean?.realName
                GlideUtils.load(bean?.avatar,findViewById(R.id.iv_xxwy_header))
            }
            else->{

            }
        }
    }

    /**
     * 获取同窗列表
     */
    private fun getStudentList(){
        apiService().getClassStudentList().onCallback(this) {
            adapter.setList(it.data)
        }
    }

    /**
     * 获取学习排行
     */
    private fun getClassRank(){
        // Asks for the "learn" ranking of the current day, formatting the device time with
        // DateUtils' yyyyMMdd pattern.
        apiService().getClassRank(type = "learn",date = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get())).onCallback(this) {
            dataList = it.data?: mutableListOf()
            it.data?.forEachIndexed { index, myClassBean ->
                setRankUi(myClassBean,index)
            }
        }
    }

    private fun setRankUi(bean:MyClassBean,index: Int){
        // Only the first three rows are drawn; rows from index 3 on are kept in dataList but not
        // shown.
        when(index){
            0->{
                GlideUtils.load(bean.student?.avatar,findViewById(R.id.first_header),R.mipmap.ic_default_header)
                findViewById<TextView>(R.id.first_name).text = bean.student?.realName
                // Passes totalLong, the string "60" and a scale of 1 to BigDecimalUtils.div and
                // shows the result with the minutes label.
                findViewById<TextView>(R.id.first_time).text = "今日学习："+ BigDecimalUtils().div(bean.totalLong,"60",1)+"分钟"
            }
            1->{
                GlideUtils.load(bean.student?.avatar,findViewById(R.id.second_header),R.mipmap.ic_default_header)
                findViewById<TextView>(R.id.second_name).text = bean.student?.realName
                findViewById<TextView>(R.id.second_time).text = "今日学习："+BigDecimalUtils().div(bean.totalLong,"60",1)+"分钟"
            }
            2->{
                GlideUtils.load(bean.student?.avatar,findViewById(R.id.third_header),R.mipmap.ic_default_header)
                findViewById<TextView>(R.id.third_name).text = bean.student?.realName
                findViewById<TextView>(R.id.third_time).text = "今日学习："+BigDecimalUtils().div(bean.totalLong,"60",1)+"分钟"
            }
            else->{

            }
        }
    }
}
