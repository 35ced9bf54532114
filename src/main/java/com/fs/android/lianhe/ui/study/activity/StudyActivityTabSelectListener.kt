/*
 * Shows exactly one of three content panes when a tab is selected: the directory list, the handout
 * list or the teacher scroll view. The mapping from position to pane depends on the live tab
 * count. Three tabs put the teacher pane at position 1 and handouts at 2. Any other count is
 * treated as two tabs, with handouts at position 1 and the teacher pane never shown.
 */
package com.fs.android.lianhe.ui.study.activity

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R

class StudyActivityTabSelectListener(private val activity: StudyActivity) : OnTabSelectListener {

    override fun onTabSelect(position: Int) {
        // Three tabs include the teacher page; otherwise only directory and handout
        if (activity.findViewById<CommonTabLayout>(R.id.tab).tabCount == 3) {
            // Three-tab order is 0 directory, 1 teacher, 2 handout. The hidden panes are set to
            // GONE so they take no layout space.
            when (position) {
                0 -> {
                    activity.findViewById<RecyclerView>(R.id.rv_directory)
                        .visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.rv_handout)
                        .visibility = View.GONE
                    activity.findViewById<NestedScrollView>(R.id.ll_teacher)
                        .visibility = View.GONE
                }
                1 -> {
                    activity.findViewById<RecyclerView>(R.id.rv_directory)
                        .visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rv_handout)
                        .visibility = View.GONE
                    activity.findViewById<NestedScrollView>(R.id.ll_teacher)
                        .visibility = View.VISIBLE
                }
                2 -> {
                    activity.findViewById<RecyclerView>(R.id.rv_directory)
                        .visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rv_handout)
                        .visibility = View.VISIBLE
                    activity.findViewById<NestedScrollView>(R.id.ll_teacher)
                        .visibility = View.GONE
                }
            }
        } else {
            // Two-tab order is 0 directory, 1 handout. A position not handled by a branch leaves
            // every pane's visibility unchanged.
            when (position) {
                0 -> {
                    activity.findViewById<RecyclerView>(R.id.rv_directory)
                        .visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.rv_handout)
                        .visibility = View.GONE
                    activity.findViewById<NestedScrollView>(R.id.ll_teacher)
                        .visibility = View.GONE
                }
                1 -> {
                    activity.findViewById<RecyclerView>(R.id.rv_directory)
                        .visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.rv_handout)
                        .visibility = View.VISIBLE
                    activity.findViewById<NestedScrollView>(R.id.ll_teacher)
                        .visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reselecting a tab does nothing, so the visible pane stays as it is.
     */
    override fun onTabReselect(position: Int) {

    }
}
