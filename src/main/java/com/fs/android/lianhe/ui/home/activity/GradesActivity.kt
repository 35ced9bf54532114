/*
 * Shows the student's score list. initView styles the white toolbar and attaches the adapter to
 * the RecyclerView. initData then loads the scores from the API and hands the returned list to
 * that adapter.
 */
package com.fs.android.lianhe.ui.home.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.adapter.GradesAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.wxj.dev.ruina.net.apiService

/**
 *  我的成绩
 */
class GradesActivity : BaseActivity() {

    /**
     * The field is lazy so that the instance attached in initView is the same one that getScore
     * fills later.
     */
    private val adapter by lazy { GradesAdapter() }

    override fun getLayoutRes(): Int {
        return R.layout.activity_grades
    }

    override fun initView(savedInstanceState: Bundle?) {
       initTitle()
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }

    override fun initData() {
        getScore()
    }

    private fun getScore() {
        onCallback(apiService().getStudentScoreList(),this){
            // The argument is null when the response carries no data.
            adapter.setList(it.data?.list)
        }
    }

    private fun initTitle() {
        setToolbar(findViewById<Toolbar>(R.id.toolbar), R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), "我的成绩")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        // This offsets the toolbar by the status bar height so that, under the immersive bar, it
        // is not drawn beneath the status bar.
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

}
