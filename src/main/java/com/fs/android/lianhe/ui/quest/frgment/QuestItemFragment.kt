/*
 * Loads the course list from the API and builds one tab page per course, where the fragment's type
 * argument picks which page class each tab holds. The pages and their titles feed a PagerAdapter,
 * and a SlidingTabLayout is bound to that pager. The tab whose course ID matches the courseId
 * argument is preselected. The course-picker popup is built only inside the response callback, so
 * a click on the filter before the list arrives does nothing, because questDialog is still null.
 * Either the tabs or the empty view are shown, depending on whether the list is empty.
 */
package com.fs.android.lianhe.ui.quest.frgment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.dialog.CourseDialog
import com.fs.android.lianhe.ui.home.adapter.PagerAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.wxj.dev.ruina.net.apiService

class QuestItemFragment : BaseFragment(), OnSingleClickListener {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    /**
     * Null when no arguments were set, and initView then falls back to 0. Bundle.getInt returns 0
     * when the key is missing.
     */
    private val type by lazy {
        arguments?.getInt("type")
    }
    private val courseId by lazy {
        arguments?.getInt("courseId")
    }

    private var questDialog: BasePopupView?=null

    /**
     * Called on a throwaway instance and returns a new fragment; a null courseId is stored as -1.
     */
    fun getInstance(type: Int, courseId: Int? = -1): QuestItemFragment {
        val fragment = QuestItemFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putInt("courseId",courseId?:-1)
        fragment.arguments = bundle
        return fragment
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_quest_item
    }

    override fun initView() {
        // The request and the listener setup run in this order, but the listener works at once
        // while questDialog stays null until the response comes.
        getCourseList(type ?: 0)
        requireView().findViewById<View>(R.id.filter).setOnSingleClickListener(this)
    }

    override fun onSingleClick(v: View) {
        if (v == view?.findViewById<View>(R.id.filter)) {
            questDialog?.show()
        }
    }

    /**
     * Pages and titles are appended, never cleared, so a second call would add a duplicate set of
     * tabs.
     */
    private fun getCourseList(type: Int) {
        onCallback(apiService().getCourseList(), context) {
            (it.data ?: mutableListOf()).let { courseList ->
                for (i in courseList.indices) {
                    // type decides which question page each course tab shows
                    when (type) {
                        // Each course needs a non-null ID, because !! throws otherwise. For a type
                        // outside 0..3 no page is added, while the title below still is.
                        0 -> fragments.add(QuestChapterFragment().getInstance(courseList[i].ID!!))
                        1 -> fragments.add(QuestSmartFragment().getInstance(courseList[i].ID!!))
                        2 -> fragments.add(QuestRealFragment().getInstance(courseList[i].ID!!))
                        3-> fragments.add(ExamTestFragment().getInstance(courseList[i].ID!!))
                    }
                    titles.add(courseList[i].title.toString())
                }
                requireView().findViewById<ViewPager>(R.id.pager).adapter = PagerAdapter(childFragmentManager, titles, fragments)
                requireView().findViewById<SlidingTabLayout>(R.id.tab).also {
                    it.setViewPager(requireView().findViewById(R.id.pager))
                }
                for((index,value) in courseList.withIndex()){
                    // With the default -1, no tab is preselected unless a course has that ID. If
                    // several courses match, the last index wins.
                    if(value.ID==courseId){
                        requireView().findViewById<SlidingTabLayout>(R.id.tab).currentTab=index
                    }
                }
                // The popup reports a picked index, which is used directly as the tab position.
                // This relies on the popup using the same courseList order as the tabs.
                questDialog = XPopup.Builder(context).atView(requireView().findViewById(R.id.tab)).asCustom(CourseDialog(context, courseList){
                    requireView().findViewById<SlidingTabLayout>(R.id.tab).currentTab=it
                })
                if (courseList.size > 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_tab).visibility = View.VISIBLE
                    requireView().findViewById<ViewPager>(R.id.pager).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.empty_view).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_tab).visibility = View.GONE
                    requireView().findViewById<ViewPager>(R.id.pager).visibility = View.GONE
                    requireView().findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
                }
            }
            // Runs after the let block on every response, so the tab is re-bound to the pager a
            // second time.
            requireView().findViewById<SlidingTabLayout>(R.id.tab).setViewPager(requireView().findViewById(R.id.pager))

        }
    }


}
