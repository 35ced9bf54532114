/*
 * Shows courses in a two-column grid, one page at a time, filtered by the tag, owner category and
 * recommend values stored in the fragment arguments. Pull-to-refresh sets the page back to 1 and
 * replaces the list. Load-more moves to the next page and appends to it. The shared `page` counter
 * is what ties the two paths together. Tapping an item opens the course details screen with that
 * course's id and tag.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.activity.CourseDetailsActivity
import com.fs.android.lianhe.ui.home.adapter.CourseAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService

class CourseSupFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Page numbers start at 1, and getData always sends the current value, so callers must change
     * it before the request.
     */
    private var page = 1
    val adapter = CourseAdapter()

    /**
     * Read once, on first use. A missing key gives an empty string.
     */
    private val courseTag : String by lazy { arguments?.getString("courseTag","").toString() }
    private val ownerCategory : String by lazy { arguments?.getString("OwnerCategory","").toString() }
    /**
     * getInt returns 0 for a missing key, so this is null only when the fragment has no arguments
     * at all.
     */
    private val recommend : Int? by lazy { arguments?.getInt("recommend") }

    /**
     * Returns a new fragment rather than this one. The bundle keys must match the lazy reads
     * above, including the capital "O" in "OwnerCategory".
     */
    fun getInstance(name: String?,ownerCategory:String?, tabType:Int): CourseSupFragment {
        val fragment = CourseSupFragment()
        val bundle = Bundle()
        bundle.putString("courseTag", name)
        bundle.putString("OwnerCategory", ownerCategory)
        bundle.putInt("recommend", tabType)
        fragment.arguments = bundle
        return fragment
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_sup_course
    }

    override fun initView() {
        //列表
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).setOnRefreshLoadMoreListener(this)
        // Two columns, matching the span count of 2 passed to the spacing decoration.
        getView()!!.findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(context,2)
        getView()!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        getView()!!.findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            GridSpacingItemDecoration(
                2,
                20,
                true
            )
        )
        adapter.setEmptyView(R.layout.layout_empty)
        // Position i indexes straight into adapter.data, so it matches the list last set or
        // appended.
        adapter.setOnItemClickListener { _, _, i  -> startActivity(Intent(context,CourseDetailsActivity::class.java).putExtra("id",adapter.data[i].id).putExtra("tag",courseTag)) }
    }

    override fun initData() {
        super.initData()
        getData(false)
    }

    private fun getData(isLoadMore:Boolean){
        // isLoadMore decides whether the results are appended (load-more) or replace the list
        // (refresh).
        apiService().getGoodsList(courseTag,ownerCategory,recommend, page = page).onCallback(
            context, loadingDialog
        ) {
            if (isLoadMore) {
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishLoadMore()
                adapter.addData(it.data?.content ?: ArrayList())
            } else {
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishRefresh()
                adapter.setList(it.data?.content)

                // With null or empty content, count is 0, so the grid is hidden and the empty
                // layout is shown.
                val count = it.data?.content?.size ?: 0
                if (count > 0) {
                    getView()!!.findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
                    getView()!!.findViewById<ConstraintLayout>(R.id.layout_empty).visibility = View.GONE
                } else {
                    getView()!!.findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
                    getView()!!.findViewById<ConstraintLayout>(R.id.layout_empty).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // After a refresh, page is 1, so the first load-more requests page 2.
        page ++
        getData(true)
    }
}
