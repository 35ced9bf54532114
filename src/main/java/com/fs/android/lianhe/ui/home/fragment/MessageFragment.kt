/*
 * Shows a two-tab message list with pull-to-refresh and load-more. The tab and the paging
 * callbacks share one page counter and one type value. On first load it calls pullMessage and
 * fetches page one only after that succeeds. The toolbar button switches between browse mode and
 * edit mode. In browse mode a tap opens or follows a message and then marks it read. In edit mode
 * taps toggle selection, and the bottom bar can select all or delete the chosen IDs. The mode is
 * read from the toolbar button's text.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.mine.activity.MessageDetailsActivity
import com.fs.android.lianhe.ui.mine.adapter.MessageAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseFragment
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_message.*

class MessageFragment :BaseFragment(), OnSingleClickListener, OnRefreshLoadMoreListener {

    override fun getLayoutRes(): Int {
        return R.layout.activity_message
    }

    // Tab order sets the request type: position plus one, so these titles map to types 1 and 2.
    private val mType = arrayListOf(
        "系统消息",
        "系统反馈"
    )
    private val mEntities = ArrayList<CustomTabEntity>()
    val adapter:MessageAdapter by lazy { MessageAdapter() }
    // Refresh, tab change and delete reset page to 1 before requesting, while load more increments
    // it.
    private var page = 1
    private var type = 1

    override fun onLastClick(view: View) {
        super.onLastClick(view)
    }

    override fun initView() {
        smartRefreshlayout.setOnRefreshLoadMoreListener(this)
        all.setOnSingleClickListener(this)
        delete.setOnSingleClickListener(this)

        initTitle()
        initTopTab()
        initRv()
    }

    override fun initData() {
        pullMessage()
    }

    private fun initTitle() {
        toolbar_title.text = "消息中心"
        toolbar_edit.text = "编辑"
        toolbar_edit.setTextColor(resources.getColor(R.color.base))

        toolbar_edit.setOnSingleClickListener {
            // The same "编辑" literal is checked in the item click listener, so both places must
            // change together or mode detection breaks.
            if(toolbar_edit.text=="编辑"){
                rl_bt.visibility = View.VISIBLE
                toolbar_edit.text = "保存"
                adapter.setShowSelect(true)
            }else{
                rl_bt.visibility = View.GONE
                toolbar_edit.text = "编辑"
                adapter.setShowSelect(false)
            }
            // A full redraw is needed because every row's selection UI changes.
            adapter.notifyDataSetChanged()
        }


    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
    }

    private fun initTopTab() {
        for (i in mType) {
            mEntities.add(TabEntity(i))
        }
        tab.setTabData(mEntities)

        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                page = 1
                // For example, the second tab (position 1) gives type 2. The list is then
                // replaced, not appended.
                type = position + 1
                getMessageList(false)
            }

            override fun onTabReselect(position: Int) {

            }

        })
    }

    private fun initRv() {
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)


        adapter.setOnItemClickListener { _, _, i ->
            if(toolbar_edit.text=="编辑"){
                // These types open nothing, but they still fall through to the read-marking
                // request below.
                if (
                    adapter.data[i].ownerType == "goods_comments"
                    || adapter.data[i].ownerType == "complaints"
                    || adapter.data[i].ownerType == "notices"){

                    // 这些类型的消息不跳转，只标记为已读
                }else if(adapter.data[i].ownerType == "live_subscribe"){
                    apiService().getLiveSubscribe(adapter.data[i].ownerID).onCallback(context){
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        // A missing link returns from the callback without opening a browser.
                        val content_url = Uri.parse(it.data?.link ?: return@onCallback)
                        intent.data = content_url
                        startActivity(intent)
                    }

                }else{
                    startActivity(
                        Intent(context, MessageDetailsActivity::class.java)
                            .putExtra("id", adapter.data[i].ID)
                    )
                }

                // This runs after every browse-mode tap, whichever branch was taken. On success
                // only this row's status becomes 1 and only it is redrawn.
                apiService().getMessageDetails(adapter.data[i].ID ?: "").onCallback(context){
                    adapter.data[i].status = 1
                    adapter.notifyItemChanged(i)
                }
            }else{
                // In edit mode a tap only flips the row's selection flag.
                adapter.data[i].isSelect = !adapter.data[i].isSelect
                adapter.notifyItemChanged(i)
            }
        }
    }

    private fun getMessageList(isLoadMore: Boolean) {
        apiService().getMessageList(type,page).onCallback(context){
            if(isLoadMore){
                // Load more appends, and a null list becomes an empty list, so nothing is added. A
                // refresh replaces the data through setList.
                adapter.addData(it.data?.list?:ArrayList())
                smartRefreshlayout.finishLoadMore()
            }else{
                adapter.setList(it.data?.list)
                smartRefreshlayout.finishRefresh()
            }
        }
    }

    override fun onSingleClick(v: View) {
        when (v) {
            all -> {
                adapter.data.forEach {
                    it.isSelect = true
                }
                adapter.notifyDataSetChanged()
            }
            delete -> {
                // Selected IDs are joined with commas, for example IDs 4 and 9 give "4,9". With
                // nothing selected the string is empty and no request is sent.
                var ids = adapter.data.filter { it.isSelect }.joinToString(",") { "${it.ID}" }
                if(ids.isNotEmpty()){
                    deleteMessage(ids)
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getMessageList(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request, so after page 1 the next load asks for page 2.
        page++
        getMessageList(true)
    }

    private fun pullMessage(){
        // The list fetch waits for this call to succeed and is skipped if it fails.
        apiService().pullMessage().onCallback(context){
            getMessageList(false)
        }
    }

    private fun deleteMessage(ids:String){
        apiService().deleteMessage(ids).onCallback(context){
            // After a delete, page one is reloaded so the list matches the server.
            page = 1
            getMessageList(false)
        }
    }
}
