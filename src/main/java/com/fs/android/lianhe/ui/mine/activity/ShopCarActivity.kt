/*
 * Shows the user's paged shopping-cart list and lets them select entries, attach or drop each
 * entry's add-on goods, delete the selected entries or turn them into an order. Cart pages come
 * from getShopCarList through getData, which replaces or appends the adapter's data and then
 * recomputes the displayed total. Selection is kept in each ShopCarBean's isSelect flag and the
 * attached add-on in its additionalGid; the click handlers, setTotalPrice and the pay action all
 * read and write these fields on the adapter's data list. The toolbar's edit toggle swaps the pay
 * button for the delete and select-all buttons.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.CreateOrderBean
import com.fs.android.lianhe.net.bean.CreateOrderGoodBean
import com.fs.android.lianhe.net.bean.ShopCarBean
import com.fs.android.lianhe.ui.mine.adapter.ShopCarAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.BigDecimalUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class ShopCarActivity : BaseActivity(), OnRefreshLoadMoreListener, OnSingleClickListener {

    /**
     * Tracks which button set is visible: true while delete and select-all are shown and pay is
     * hidden.
     */
    private var isEdit: Boolean = false
    /**
     * One-based page index sent to getShopCarList; reset to 1 by refresh and resume, advanced by
     * load-more.
     */
    private var page: Int = 1
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.total_price).text = totalPrice
        initTitle()
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setOnItemClickListener { _, _, i ->
            adapter.data[i].isSelect = !(adapter.data[i].isSelect == true)
            adapter.notifyDataSetChanged()
            setTotalPrice()
        }
        adapter.addChildClickViewIds(R.id.add_buy_layout)
        // Adds the add-on goods to the cart entry, or cancels it when already added
        adapter.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.data[i] as ShopCarBean
            // An add-on counts as attached only while the entry's additionalGid equals the goods'
            // add-on id, so the same comparison picks the branch here and decides pricing in
            // setTotalPrice.
            if (bean.additionalGid != bean.goods?.additionalGoods?.id) {
                apiService().shopCarAdditional(
                    bean.id.toString(),
                    bean.goods?.additionalGoods?.id.toString()
                ).onCallback(this) {
                    (adapter.data[i] as ShopCarBean).additionalGid =
                        (adapter.data[i] as ShopCarBean).goods?.additionalGoods?.id
                    adapter.notifyItemChanged(i)
                    setTotalPrice()

                }
            } else {
                apiService().shopCarCancelAdditional(
                    (adapter.data[i] as ShopCarBean).id.toString()
                ).onCallback(this) {
                    (adapter.data[i] as ShopCarBean).additionalGid =0
                    adapter.notifyItemChanged(i)
                    setTotalPrice()
                }
            }
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).setOnRefreshLoadMoreListener(this)
        findViewById<SuperButton>(R.id.delete).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.all).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.pay).setOnSingleClickListener(this)
    }

    /**
     * Rebuilds the total from scratch on every call by walking all entries in order. For example,
     * with one selected entry whose add-on is attached, the calls run add("0", salePrice) and then
     * add(that result, addOn salePrice).
     */
    fun setTotalPrice() {
        totalPrice = "0"
        adapter.data.forEach {
            if (it.isSelect == true) {
                // If add returns null, the running total keeps its previous value instead of
                // becoming null.
                totalPrice =
                    BigDecimalUtils().add(totalPrice, it.goods?.salePrice)?.toPlainString()
                        ?: totalPrice
                if(it.additionalGid==it.goods?.additionalGoods?.id) {
                    totalPrice =
                        BigDecimalUtils().add(
                            totalPrice,
                            it.goods?.additionalGoods?.salePrice
                        )?.toPlainString()
                            ?: totalPrice
                }

            }

        }
        findViewById<TextView>(R.id.total_price).text = totalPrice
    }

    /**
     * Kept as a plain-string decimal so it can be passed straight back into BigDecimalUtils.add
     * and shown in the total_price view.
     */
    var totalPrice = "0"
    override fun initData() {
        getData(false)
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), "购物车", findViewById<AppCompatTextView>(R.id.toolbar_edit), "编辑")
        findViewById<AppCompatTextView>(R.id.toolbar_edit).setTextColor(resources.getColor(R.color.base))
        findViewById<AppCompatTextView>(R.id.toolbar_edit).setOnSingleClickListener {
            if (isEdit) {
                findViewById<SuperButton>(R.id.delete).visibility = View.GONE
                findViewById<SuperButton>(R.id.all).visibility = View.GONE
                findViewById<SuperButton>(R.id.pay).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.toolbar_edit).text = "编辑"
            } else {
                findViewById<SuperButton>(R.id.delete).visibility = View.VISIBLE
                findViewById<SuperButton>(R.id.all).visibility = View.VISIBLE
                findViewById<SuperButton>(R.id.pay).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.toolbar_edit).text = "保存"
            }
            // Flipped after the views are updated, so the branch above reads the state from before
            // this tap.
            isEdit = !isEdit
        }
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.run {
            titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
            statusBarColor(R.color.white)
            navigationBarColor(R.color.white)
        }
    }

    val adapter = ShopCarAdapter()
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData(false)
    }

    /**
     * The page number advances before the request, so getData asks for the next page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getData(true)
    }

    /**
     * loadMore selects both which refresh animation is finished and whether results are appended
     * or replace the list.
     */
    private fun getData(loadMore: Boolean) {
        apiService().getShopCarList(page).onCallback(this) {
            if (loadMore) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishLoadMore()
                // A missing content list appends nothing instead of failing.
                adapter.addData(it.data?.content ?: arrayListOf())
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout).finishRefresh()
                adapter.setNewInstance(it.data?.content)
            }
            // Runs after every load, because replaced or appended entries change what is selected.
            setTotalPrice()

        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_shopcar

    /**
     * Reloads the first page whenever the screen resumes, which also drops any appended pages.
     */
    override fun isResume() {
        super.isResume()
        page = 1
        getData(false)
    }

    override fun onSingleClick(v: View) {
        if (v == findViewById<SuperButton>(R.id.all)) {
            adapter.data.forEach {
                it.isSelect = true
            }
            adapter.notifyDataSetChanged()
            setTotalPrice()
        } else if (v == findViewById<SuperButton>(R.id.delete)) {
            // Sends the ids of the selected entries as one comma-separated string.
            apiService().deleteShopCar(adapter.data.filter {
                it?.isSelect == true
            }.joinToString(",") {
                it.id.toString()
            }).onCallback(this) {
                // Reloads from page 1 after deletion so the list matches the server.
                onRefresh(findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout))
            }
        } else if (v == findViewById<SuperButton>(R.id.pay)) {
            val list=ArrayList<CreateOrderGoodBean>()
            adapter.data.filter {
                it.isSelect == true
            }.forEach {
                // Each selected entry is ordered with quantity 1.
                list.add(CreateOrderGoodBean(it.goods?.id,1))
                // The add-on is ordered only when the entry's additionalGid matches the goods' own
                // additionalGid and that id is not 0.
                if(it.additionalGid==it.goods?.additionalGid){
                    if(it.goods?.additionalGid!=0){
                        list.add(CreateOrderGoodBean(it.goods?.additionalGid,1))
                    }
                }
            }
            val bean=CreateOrderBean(list, null)
            // The order bean is serialized with fastjson and sent as a UTF-8 JSON request body.
            val body = JSON.toJSON(bean).toString().toRequestBody("application/json;charset=utf-8".toMediaType())
            apiService().createOrder(body).onCallback(this){
                // Opens the order details screen with the id returned by createOrder.
                startActivity(Intent(this, OrderDetailsActivity::class.java).putExtra("id",it.data?.id))
            }
        }
    }
}
