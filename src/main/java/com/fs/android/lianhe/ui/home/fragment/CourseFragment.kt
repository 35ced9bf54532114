/*
 * Builds six tabbed course pages in a ViewPager and pairs each title in mTitles, by index, with a
 * CourseSupFragment created in initView. The first page passes no name or category and uses
 * tabType 1. The other five share one name, each has its own owner category, and all use tabType
 * 0.
 */
package com.fs.android.lianhe.ui.home.fragment

import androidx.fragment.app.Fragment
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.adapter.PagerAdapter
import com.jallelin.common.ccc.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_course.*
import java.util.ArrayList

class CourseFragment : BaseFragment() {
    private val mFragments = ArrayList<Fragment>()
    /**
     * The titles are matched to mFragments by position, so this order must follow the order of the
     * add calls in initView.
     */
    private val mTitles = arrayListOf("推荐", "全程督学班", "单科督学班","精品单科", "考前串讲", "智能刷题包")

    override fun getLayoutRes(): Int = R.layout.fragment_course

    override fun initView() {
        mFragments.add(CourseSupFragment().getInstance(name = null, ownerCategory = null,tabType = 1))
        mFragments.add(CourseSupFragment().getInstance(name = "自考", ownerCategory = "class_1",tabType = 0))
        mFragments.add(CourseSupFragment().getInstance(name = "自考", ownerCategory = "class_2",tabType = 0))
        mFragments.add(CourseSupFragment().getInstance(name = "自考", ownerCategory = "course_1",tabType = 0))
        mFragments.add(CourseSupFragment().getInstance(name = "自考", ownerCategory = "course_2",tabType = 0))
        mFragments.add(CourseSupFragment().getInstance(name = "自考", ownerCategory = "question_pack",tabType = 0))
        // The pager adapter must be set before setViewPager, so the tab strip can read the pages
        // and titles.
        pager.adapter = PagerAdapter(childFragmentManager, mTitles, mFragments)
        tab.setViewPager(pager)
    }
}
