/*
 * Shows a paged list of BaoDian entries filtered by two tab bars: the first sets type, the second
 * sets category, and each selection resets page to 1 and reloads. Pull-to-refresh also reloads
 * page 1, while load-more increments page and appends. All requests go through getData, which
 * reads the shared type, category and page fields. Tapping an item opens BaoDianDetailsActivity
 * with the item's id.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.home.activity.BaoDianDetailsActivity
import com.fs.android.lianhe.ui.home.adapter.BaoDianAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.jallelin.common.ccc.utils.SPUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.fragment_baodian.*

class BaoDianFragment : BaseFragment(), OnRefreshLoadMoreListener {

    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mTabEntities2 = ArrayList<CustomTabEntity>()
    // Read once at construction: student type 1 (the default when unset) gets four first-bar
    // entries, and any other value gets only the first.
    private val dataType =
        if (SPUtils.getInt(
                "sp_login_data_student_type",
                1
            ) == 1
        ) arrayListOf("自考", "成教", "国开", "职业") else arrayListOf("自考")
    private val dataType2 = arrayListOf("考试报名", "学习方法", "毕业申请")
    // Defaults match the first entry of each tab bar, so the initial load in initData fetches
    // position 0 of both.
    private var type =  "TreasureBookTypeZk"
    private var category = "1"
    override fun initView() {
        smartRefreshlayout.setOnRefreshLoadMoreListener(this)
        // Both branches hide tab and single_zk, so the stored student type does not change
        // visibility here.
        if (SPUtils.getInt(
                "sp_login_data_student_type",
                1
            ) == 1
        ) {
            tab.visibility = View.GONE
            single_zk.visibility = View.GONE
        } else {
            tab.visibility = View.GONE
            single_zk.visibility = View.GONE
        }
        initTab()
        initTab2()
        iniRv()
    }

    override fun initData() {
        super.initData()
        getData(false)
    }

    private fun initTab() {
        for (i in dataType) {
            mTabEntities.add(TabEntity(i))
        }
        tab.setTabData(mTabEntities)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Positions map in order to the four type codes; a position without a branch keeps
                // the previous type.
                when (position) {
                    0 -> type =  "TreasureBookTypeZk"
                    1 -> type =  "TreasureBookTypeCj"
                    2 -> type =  "TreasureBookTypeGk"
                    3 -> type =  "TreasureBookTypeZy"
                }
                page=1
                getData(false)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private fun initTab2() {
        mTabEntities2.add(
            TabEntity(
                dataType2[0],
                R.mipmap.ic_ksbm_s,
                R.mipmap.ic_ksbm_un
            )
        )
        mTabEntities2.add(
            TabEntity(
                dataType2[1],
                R.mipmap.ic_cjks_s,
                R.mipmap.ic_cjcx_un
            )
        )
        mTabEntities2.add(
            TabEntity(
                dataType2[2],
                R.mipmap.ic_bysq_s,
                R.mipmap.ic_bysq_un
            )
        )
        tab2.setTabData(mTabEntities2)
        tab2.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Category codes are 1-based except for the third entry: position 0 gives "1", 1
                // gives "2" and 2 gives "4".
                if(position==2){
                    category="4"
                }else{
                    category=(position+1).toString()
                }
                page=1
                getData(false)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    // Next page to request; shared by tab switches, refresh and load-more.
    private var page = 1
    private val adapter by lazy {
        BaoDianAdapter()
    }

    private fun iniRv() {
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        // The id is passed as a String extra under "id".
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(context, BaoDianDetailsActivity::class.java).putExtra("id", adapter.data[position].id.toString()))
        }
    }

    // isLoadMore chooses between appending the result and replacing the list, and ends the
    // matching loading state on success; a null content list is appended as an empty list.
    private fun getData(isLoadMore: Boolean) {
        onCallback(
            apiService().getBaoDian(type,category,page), context, success = {
                if (isLoadMore) {
                    adapter.addData(it.data?.content?:ArrayList())
                    smartRefreshlayout.finishLoadMore()
                } else {
                    adapter.setList(it.data?.content)
                    smartRefreshlayout.finishRefresh()
                }
            }
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page advances before the request, so the reply fills the next page.
        page++
        getData(true)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_baodian
    }
}
