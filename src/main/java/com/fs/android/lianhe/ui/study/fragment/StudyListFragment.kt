/*
 * Shows a course's units in a vertical list. The course id travels in the fragment arguments,
 * initView sets up the list and its empty layout, and initData requests the units from the API and
 * hands them to the adapter.
 */
package com.fs.android.lianhe.ui.study.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.study.adapter.UnitAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.wxj.dev.ruina.net.apiService

class StudyListFragment : BaseFragment() {
    /**
     * Null when the fragment has no arguments; a bundle without the "courseId" key yields 0.
     */
    private val courseId: Int? by lazy{
        arguments?.getInt("courseId")
    }

    private val adapter: UnitAdapter by lazy {
        UnitAdapter(false,requireActivity())
    }

    fun getInstance(courseId: Int): StudyListFragment {
        val fragment = StudyListFragment()
        val bundle = Bundle()
        bundle.putInt("courseId", courseId)
        fragment.arguments = bundle
        return fragment
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_studylist
    }

    override fun initData() {
        super.initData()
        getUnitList()
    }

    /**
     * 获取单元列表
     */
    private fun getUnitList() {
        // The response's data replaces the adapter's list. A null courseId is passed to the
        // request unchanged.
        apiService().getUnitList(courseId).onCallback(context){
            adapter.setNewInstance(it.data)
        }
    }
}
