/*
 * Builds a tabbed pager of CourseChildFragment pages for one tag. For any tag other than the three
 * fixed values, it requests category names from getGoodsCategory and makes one page per name,
 * using the same names as tab titles. The tab strip is hidden when that list is null or empty. For
 * the three fixed tags, no request is made: four pages with fixed owner categories are paired by
 * index with titles.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.adapter.PagerAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.fragment_course_item.*
import java.util.ArrayList

class CourseItemFragment : BaseFragment() {
    private val tagStr by lazy { arguments?.getString("tag", "").toString() }
    private val fragments = ArrayList<Fragment>()
    private val titles = arrayListOf("精品课", "内部独学班", "学前讲串", "练习包")
    override fun getLayoutRes(): Int = R.layout.fragment_course_item

    /**
     * It is called on a throwaway instance and returns a new fragment that carries the tag in its
     * arguments.
     */
    fun getInstance(tag: String): CourseItemFragment {
        val sf = CourseItemFragment()
        val bundle = Bundle()
        bundle.putString("tag", tag)
        sf.arguments = bundle
        return sf
    }

    override fun initView() {

    }

    override fun initData() {
        super.initData()
        getGoodsCategory()
    }

    private fun getGoodsCategory() {
        // Only these three tags skip the network call and use the fixed page set below.
        if (tagStr != "推荐" && tagStr != "自考" && tagStr != "成教") {
            apiService().getGoodsCategory(tagStr).onCallback(context, success = {
                it.data?.forEachIndexed { _, tag ->
                    fragments.add(CourseChildFragment().getInstance(tagStr, tag))
                }
                pager.adapter = PagerAdapter(
                    childFragmentManager,
                    (it.data ?: arrayListOf<String>()) as ArrayList<String>,
                    fragments
                )
                tab.setViewPager(pager)
                if (it.data == null || it.data!!.size <= 0) {
                    Log.e(tagStr, it.data?.size.toString())
                    tab.visibility = View.GONE
                } else {
                    Log.e(tagStr, it.data?.size.toString())
                    tab.visibility = View.VISIBLE
                }
            })
        } else {
            // The order matters because pages pair with titles by index: the first title goes with
            // course_1 and the last with question_pack.
            fragments.add(CourseChildFragment().getInstance(tagStr, "course_1"))
            fragments.add(CourseChildFragment().getInstance(tagStr, "class"))
            fragments.add(CourseChildFragment().getInstance(tagStr, "course_2"))
            fragments.add(CourseChildFragment().getInstance(tagStr, "question_pack"))
            pager.adapter = PagerAdapter(
                childFragmentManager,
                titles,
                fragments
            )
            tab.setViewPager(pager)
        }
    }


}
