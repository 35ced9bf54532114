/*
 * Lists orders, each with its items in a nested list, under one action label shared by all rows.
 */
package com.fs.android.lianhe.ui.mine.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.OrderBean

class BillAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_bill) {
    private var invoiceApply: Int = 0
    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        if (invoiceApply==0){
            holder.setText(R.id.comment, "发票申请")
        }else{
            holder.setText(R.id.comment, "查看进度")

        }
        val goodsAdapter = OrderGoodsAdapter()
        val orderRv = holder.getView<RecyclerView>(R.id.goods_rv)
        orderRv.layoutManager = LinearLayoutManager(context)
        orderRv.adapter = goodsAdapter
        goodsAdapter.setList(item.orderItems)
    }

    /**
     * Picks the label for every row: 0 shows invoice application, any other value shows progress;
     * rows already on screen keep their old text until rebound, since nothing is notified here.
     */
    fun setInvoiceApply(invoiceApply:Int){
        this.invoiceApply=invoiceApply
    }
}
