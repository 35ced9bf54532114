/*
 * Shows a course's exam list and opens an exercise for the tapped entry. initView sets up the list
 * and its click handler, then initData fetches the list with getExamList and hands the result to
 * the adapter on success.
 */
package com.fs.android.lianhe.ui.quest.frgment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.ui.quest.adapter.QuestRealAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.fragment_quest_real.*

class ExamTestFragment : BaseFragment() {
    fun getInstance(courseId: Int): ExamTestFragment {
        val instance = ExamTestFragment()
        val bundle: Bundle = Bundle()
        bundle.putInt("courseId", courseId)
        instance.arguments = bundle
        return instance

    }

    // Null when no arguments were set; getInt gives 0 if the key is missing.
    private val courseId: Int? by lazy {
        arguments?.getInt("courseId")
    }
    private val adapter: QuestRealAdapter = QuestRealAdapter()

    override fun initView() {
        initRv()


    }

    override fun initData() {
        super.initData()
        getData()
    }

    private fun getData() {
        apiService().getExamList(courseId, 2)
            .onCallback(context, success = {
                adapter.setList(it.data)
            })
    }

    private fun initRv() {
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        // Passes the tapped item's ID, or 0 when it is null; courseId!! throws if the fragment has
        // no arguments.
        adapter.setOnItemClickListener { _, view, position ->
            DoExerciseActivity().startDoExerciseActivity(context, courseId!!, adapter.data[position].ID ?: 0, 3)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_quest_real
}
