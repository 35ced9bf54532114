/*
 * Shows the list of units for one course. The title and id come from the launching intent.
 * initView sizes the status-bar spacer, hooks up the back button and sets up the list. initData
 * asks the API for that id's units and gives the response data to the adapter. The adapter shows
 * the empty layout while it holds no items.
 */
package com.fs.android.lianhe.ui.study.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.UnitBean
import com.fs.android.lianhe.ui.study.adapter.UnitAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wxj.dev.ruina.net.apiService

class AloneCourseActivity : BaseActivity(), OnSingleClickListener {

    override fun getLayoutRes(): Int
        = R.layout.activity_alone_course
    private val courseTitle by lazy { intent.getStringExtra("title") }
    /**
     * When the "id" extra is missing this is 0, and the request is still sent with 0.
     */
    private val id  by lazy { intent.getIntExtra("id",0) }
    private val adapter by lazy{
        UnitAdapter(false, this)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Any "login_out" event closes this screen; observing with the activity as owner ties the
        // subscription to its lifecycle.
        LiveEventBus.get<Any>("login_out").observe(this) {
            finish()
        }
        // post defers the change until the spacer has been laid out; assigning the params back
        // makes it re-measure at the status-bar height.
        findViewById<LinearLayout>(R.id.lyStatusBar).post {
            (findViewById<LinearLayout>(R.id.lyStatusBar).layoutParams as LinearLayout.LayoutParams).apply {
                height = ImmersionBar.getStatusBarHeight(this@AloneCourseActivity)
                findViewById<LinearLayout>(R.id.lyStatusBar).layoutParams = this
            }
        }
        findViewById<ImageView>(R.id.back).run {
            setOnSingleClickListener(this@AloneCourseActivity)
        }
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        findViewById<TextView>(R.id.class_name).text = courseTitle
        findViewById<TextView>(R.id.tv_course_name).text = courseTitle
    }

    override fun initData() {
        getUnitList()
    }

    private fun getUnitList(){
        apiService().getUnitList(id).onCallback(this){
            // Replaces whatever the adapter held with the response data.
            adapter?.setNewInstance(it.data)
        }
    }


    override fun onSingleClick(v: View) {
        when (v) {
            // Matches by identity against the back view looked up again here.
            findViewById<ImageView>(R.id.back) -> {
                finish()
            }
        }
    }
}
