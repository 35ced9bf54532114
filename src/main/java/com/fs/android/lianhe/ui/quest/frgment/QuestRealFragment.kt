/*
 * Lists one course's exams and opens the exercise screen for the exam that is tapped. The course
 * ID comes from the arguments set by getInstance. initView only configures the RecyclerView and
 * its adapter, and initData then fetches the list and hands it to that adapter.
 */
package com.fs.android.lianhe.ui.quest.frgment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.ui.quest.adapter.QuestRealAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.wxj.dev.ruina.net.apiService

class QuestRealFragment : BaseFragment() {

    /**
     * A single adapter lives with the fragment, and getData replaces its list through setList.
     */
    private val adapter = QuestRealAdapter()
    private val courseId by lazy {
        arguments?.getInt("courseId")
    }

    fun getInstance(courseId: Int): QuestRealFragment {
        val fragment = QuestRealFragment()
        val bundle = Bundle()
        bundle.putInt("courseId", courseId)
        fragment.arguments = bundle
        return fragment
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_quest_real
    }

    override fun initView() {
        initRv()

    }

    override fun initData() {
        super.initData()
        getData()
    }

    private fun getData() {
        // The second argument is a fixed 1; courseId may be null if no arguments were given.
        onCallback(apiService().getExamList(courseId, 1), context) {
            adapter.setList(it.data)
        }
    }

    private fun initRv() {
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        // courseId!! throws unless the fragment was built through getInstance. A null item ID is
        // sent as 0, with a fixed mode value of 3.
        adapter.setOnItemClickListener { _, view, i ->
            DoExerciseActivity().startDoExerciseActivity(context,courseId!!, adapter.data[i].ID ?: 0,3)
        }

    }
}
