/*
 * Shows the student's courses as swipeable tabs, with one StudyListFragment per course. initData
 * loads the list once, and its callback fills the fragment and title lists, attaches the pager
 * adapter and tab strip, and builds a course-picker popup anchored to the tab. The filter button
 * opens that popup, back finishes the screen, and a login_out event also finishes it.
 */
package com.fs.android.lianhe.ui.study.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.dialog.CourseDialog
import com.fs.android.lianhe.ui.home.adapter.PagerAdapter
import com.fs.android.lianhe.ui.study.fragment.StudyListFragment
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_studylist.*

class StudyListActivity : BaseActivity(), OnSingleClickListener {
    // fragments and titles are parallel: entry i of each comes from course i of the response.
    private val fragments = ArrayList<Fragment>();
    private var titles: ArrayList<String> = ArrayList()
    // Stays null until the course list loads, so tapping filter before then does nothing.
    private var courseDialog: BasePopupView? = null
    private var courseId = -1
    override fun getLayoutRes() = R.layout.activity_studylist

    override fun initData() {

        getCourseList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The observer is bound to this activity's lifecycle.
        LiveEventBus.get<Any>("login_out").observe(this) {
            finish()
        }
        // Pad the top by the status bar height.
        lyStatusBar.post {
            // Runs after layout via post, and the cast requires lyStatusBar's parent to be a
            // LinearLayout.
            val params = lyStatusBar.layoutParams as LinearLayout.LayoutParams
            params.height = ImmersionBar.getStatusBarHeight(this)
            lyStatusBar.layoutParams = params
        }
        class_name.text = SPUtils.getString("student_class_name")
        filter.setOnSingleClickListener(this)
        back.setOnSingleClickListener(this)
    }

    override fun onSingleClick(v: View) {
        if (v == back) {
            finish()
        } else if (v == filter) {
            courseDialog?.show()
        }


    }

    private fun getCourseList() {
        apiService().getCourseList().onCallback(this) {
            if (it.data != null) {
                for (i in 0 until it.data!!.size) {
                    // A course with a null ID is passed as -1.
                    fragments.add(StudyListFragment().getInstance(it.data!![i].ID ?: -1))
                    titles.add(it.data!![i].title.toString())
                }
                val adapter = PagerAdapter(supportFragmentManager, titles, fragments)
                pager.adapter = adapter
                tab.setViewPager(pager)
                // The picker gets the same list, so its index i maps to tab i.
                courseDialog = XPopup.Builder(this).atView(tab).asCustom(
                    CourseDialog(
                        this,
                        it.data!!,
                        { i ->
                            tab.currentTab = i
                        })
                )
                // A null data leaves visibility as the layout set it, while an empty list hides
                // the tabs and shows empty_view.
                if ((it.data?.size ?: 0) > 0) {
                    ll_tab.visibility = View.VISIBLE
                    pager.visibility = View.VISIBLE
                    empty_view.visibility = View.GONE
                } else {
                    ll_tab.visibility = View.GONE
                    pager.visibility = View.GONE
                    empty_view.visibility = View.VISIBLE
                }
            }
        }
    }
}
