/*
 * Shows a two-column grid of goods for one tag and owner category, loaded page by page, and opens
 * a details screen when an item is tapped. getInstance builds a new instance that carries both
 * values in its arguments bundle, and the lazy properties read them back. initData sets up the
 * grid and makes the first request. The refresh layout's callbacks reset or advance the page
 * counter and then call getData, which replaces the list on refresh or appends to it on load-more.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.activity.CourseDetailsActivity
import com.fs.android.lianhe.ui.home.adapter.CourseAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.fragment_course_child.*

class CourseChildFragment : BaseFragment(), OnRefreshLoadMoreListener {
    // If arguments is null, the safe call gives null and toString turns it into the text "null". A
    // missing key gives the empty default instead.
    private val tagStr by lazy { arguments?.getString("tag", "").toString() }
    private val ownerCategory by lazy { arguments?.getString("OwnerCategory", "").toString() }
    private val adapter = CourseAdapter()
    override fun getLayoutRes(): Int = R.layout.fragment_course_child

    // This is the page number sent to getGoodsList. It starts at 1, onRefresh resets it and
    // onLoadMore increments it before each request.
    private var page = 1
    // It is called on a throwaway instance and returns a new fragment, not the receiver.
    fun getInstance(tag: String, ownerCategory: String): CourseChildFragment {
        val sf = CourseChildFragment()
        val bundle = Bundle()
        bundle.putString("tag", tag)
        bundle.putString("OwnerCategory", ownerCategory)
        sf.arguments = bundle
        return sf
    }

    override fun initView() {
        smartRefreshlayout.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        super.initData()
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = adapter
        rv.addItemDecoration(GridSpacingItemDecoration
        (2, 20, true))
        adapter.setEmptyView(R.layout.layout_empty)
        // The position i indexes adapter.data, so the id extra is the id of the tapped item.
        adapter.setOnItemClickListener { _, view, i ->
            Log.e("tagStr", tagStr)
            // Only this category adds is_book=true; every other category leaves the extra out.
            if (ownerCategory == "teaching_material_pack") {
                startActivity(
                        Intent(
                                context,
                                CourseDetailsActivity::class.java
                        ).putExtra("id", adapter.data[i].id).putExtra("tag", tagStr).putExtra("is_book",true)
                )
            } else {
                startActivity(
                        Intent(
                                context,
                                CourseDetailsActivity::class.java
                        ).putExtra("id", adapter.data[i].id).putExtra("tag", tagStr)
                )
            }

        }
        getData(false)
    }


    private fun getData(isLoadMore: Boolean) {
        // The success callback is the only place that finishes the refresh or load-more animation.
        apiService().getGoodsList(tagStr, ownerCategory, page = page).onCallback(context, success = {
            if (isLoadMore) {

                smartRefreshlayout.finishLoadMore()
                // A null content list appends an empty list, so the existing items stay unchanged.
                adapter.addData(it.data?.content ?: arrayListOf())
            } else {
                smartRefreshlayout.finishRefresh()
                // The whole list is replaced, and visibility follows its size. For example, 0
                // items hides rv and shows layout_empty, while 3 items does the reverse.
                adapter.setList(it.data?.content)
                val size = it.data?.content?.size ?: 0
                if (size > 0) {
                    rv.visibility = View.VISIBLE
                    layout_empty.visibility = View.GONE
                } else {
                    rv.visibility = View.GONE
                    layout_empty.visibility = View.VISIBLE
                }


            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes a pull-to-refresh fetch the first page again.
        page = 1;

        getData(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter is incremented before the request, so the first load-more asks for page 2.
        page++
        getData(true)
    }
}
