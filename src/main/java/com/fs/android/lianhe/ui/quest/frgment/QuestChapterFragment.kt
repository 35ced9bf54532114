/*
 * Shows a course's unit list: initView binds the list, then initData fetches units with
 * getUnitList and fills the adapter on success.
 */
package com.fs.android.lianhe.ui.quest.frgment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.quest.adapter.QuestUnitAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.fragment_quest_chapter.*

class QuestChapterFragment : BaseFragment() {
    // Returns a new fragment carrying courseId in its arguments.
    fun getInstance(courseId: Int): QuestChapterFragment {
        val instance = QuestChapterFragment()
        val bundle: Bundle = Bundle()
        bundle.putInt("courseId", courseId)
        instance.arguments = bundle
        return instance

    }

    private val courseId: Int? by lazy {
        arguments?.getInt("courseId")
    }
    // Lazy because the adapter needs courseId, which depends on arguments; first use in initView
    // throws if none were set.
    private val adapter: QuestUnitAdapter by lazy {
        QuestUnitAdapter(courseId!!)
    }

    override fun initView() {
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
    }

    override fun initData() {
        super.initData()
        getUnitList()
    }

    private fun getUnitList() {
        // Passes courseId even when null; the adapter is updated only on success.
        apiService().getUnitList(courseId)
            .onCallback(context, success = {
                adapter?.setList(it.data)
            })
    }

    override fun getLayoutRes(): Int = R.layout.fragment_quest_chapter
}
