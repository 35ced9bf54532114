/*
 * Hosts four question-bank tabs in a ViewPager linked to a SlidingTabLayout. Each tab is a
 * QuestItemFragment built with index 0 to 3, in the same order as the titles. Only the first tab
 * gets the "courseId" extra, which defaults to -1. The screen closes when a "login_out" event is
 * posted on LiveEventBus or when the back image is clicked.
 */
package com.fs.android.lianhe.ui.quest.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.adapter.PagerAdapter
import com.fs.android.lianhe.ui.quest.frgment.QuestItemFragment
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus

class QuestActivity : BaseActivity(), OnSingleClickListener {

    /**
     * Must match mTitles in size and order, because PagerAdapter takes the two lists together.
     */
    private val mFragments = ArrayList<Fragment>()
    private val mTitles = arrayListOf(
        "章节练习",
        "智能题库",
        "历年真题",
        "模拟测试"
    )

    override fun initView(savedInstanceState: Bundle?) {
        // Passing this activity as the lifecycle owner limits the logout subscription to the
        // activity's lifecycle.
        LiveEventBus.get<Any>("login_out").observe(this) {
            finish()
        }

        findViewById<ImageView>(R.id.back).setOnSingleClickListener(this)

        mFragments.add(
            QuestItemFragment().getInstance(
                0,
                intent.getIntExtra("courseId", -1)
            )
        )
        mFragments.add(QuestItemFragment().getInstance(1))
        mFragments.add(QuestItemFragment().getInstance(2))
        mFragments.add(QuestItemFragment().getInstance(3))

        findViewById<ViewPager>(R.id.pager).adapter =
            PagerAdapter(
                supportFragmentManager,
                mTitles,
                mFragments
            )
        // A limit of 10 is more than the four pages, so every fragment stays alive once created
        // instead of being destroyed when swiped away.
        findViewById<ViewPager>(R.id.pager).offscreenPageLimit = 10
        // Called after the adapter is set, so the tab strip can read the page titles.
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById<ViewPager>(R.id.pager))

    }

    override fun onSingleClick(v: View) {
        when (v) {
            findViewById<ImageView>(R.id.back) -> {
                finish()
            }
        }
    }

    override fun getLayoutRes() = R.layout.activity_quest

    override fun initData() {

    }
}
