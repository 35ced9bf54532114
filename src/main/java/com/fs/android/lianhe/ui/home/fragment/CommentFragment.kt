/*
 * Shows the comments of one item, identified by a Gid argument, in a list that loads page 1 on
 * start and appends further pages on load-more.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.adapter.CommentAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.fragment_course_coment.*

class CommentFragment : BaseFragment(),OnLoadMoreListener {
    // Read lazily from arguments; a missing value becomes an empty id in getComment.
    private val gid by lazy {
        arguments?.getString("Gid")
    }
    // A member function, so it needs an existing instance; it returns a new fragment carrying Gid
    // in its arguments.
    fun getInstance(Gid: String): CommentFragment {
        val fragment = CommentFragment()
        val bundle = Bundle()
        bundle.putString("Gid", Gid)
        fragment.arguments = bundle
        return fragment
    }
    override fun initView() {
        smartRefreshlayout.setOnLoadMoreListener(this)
        initRv()
    }
    override fun initData() {
        super.initData()
        getComment()
    }
    private val adapter by lazy {
        CommentAdapter()
    }
    private var page = 1
    private fun initRv() {
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
    }
    private fun getComment() {
        onCallback(apiService().getGoodsRate(gid ?: "", page), context, success = {
            if(page==1){
                adapter.setList(it.data?.content)
            }else{
                adapter.addData(it.data?.content?: ArrayList())
                smartRefreshlayout.finishLoadMore()
            }
        })
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before fetching so that getComment requests the next page.
        page++
        getComment()
    }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_course_coment
    }
}
