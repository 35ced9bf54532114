/*
 * Lists books for one id: the id is passed in the fragment's arguments, read lazily, sent to the
 * getBook request when data loading starts, and the response's data replaces the adapter's list in
 * the rv RecyclerView.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.adapter.BookAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.wxj.dev.ruina.net.apiService

class JcFragment:BaseFragment() {

    /**
     * Null when no arguments are set; if arguments exist without "id", getInt yields 0.
     */
    private val id:Int? by lazy {
        arguments?.getInt("id")
    }


    private val adapter= BookAdapter()

    /**
     * Returns a new fragment rather than configuring this one, so callers must use the returned
     * instance.
     */
    fun getInstance(id:Int): JcFragment{
        val t=JcFragment()
        val bundle=Bundle()
        bundle.putInt("id",id)
        t.arguments=bundle
        return  t
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv).adapter=adapter
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager=LinearLayoutManager(context)

    }

    override fun initData() {
        super.initData()
        getData()

    }

    private fun getData(){
        apiService().getBook(id).onCallback(context){
            adapter.setNewInstance(it.data)

        }
    }


    override fun getLayoutRes(): Int {
       return R.layout.fragment_course_jc
    }


}
