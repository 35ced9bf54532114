/*
 * Lists audition courses in a two-column grid and opens a chosen one in StudyActivity. initData
 * fetches the list from the API into the shared adapter. A tap makes a second request for that
 * course's audition details. When it returns, the course id, the first child of its first section
 * and an audition flag are passed on.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.mine.adapter.AuditionAdapter
import com.fs.android.lianhe.ui.study.activity.StudyActivity
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.wxj.dev.ruina.net.apiService

class AuditionActivity : BaseActivity() {

    /**
     * Created lazily so that initView and initData both use the same instance.
     */
    private val adapter by lazy { AuditionAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()

        findViewById<RecyclerView>(R.id.rv).layoutManager =
            GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Shown when the fetched list is null or holds no items.
        adapter.setEmptyView(R.layout.layout_empty)
        // Load the audition details, then open the first section of the course in audition mode
        adapter.setOnItemClickListener { _, _, position ->
            apiService().getAuditionInfo(adapter.data[position].ID!!).onCallback(this) {
                startActivity(Intent(this, StudyActivity::class.java)
                    .putExtra("id", adapter.data[position].courseID)
                    .putExtra("unitPosition", 0)
                    .putExtra("sectionBean", it.data?.course?.courseSection?.getOrNull(0)?.courseSectionChildren?.getOrNull(0))
                    .putExtra("isAudition", true)
                )
            }
        }
    }

    private fun initTitle() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
        val textView: AppCompatTextView = findViewById(R.id.toolbar_title)
        setTitle(textView, "试听课程")
    }

    override fun initData() {
        apiService().getAudition().onCallback(this) {
            adapter.setList(it.data?.list)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_audition
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Adds a top margin the height of the status bar so the toolbar is not drawn under it.
        bar.titleBarMarginTop(toolbar)
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }
}
