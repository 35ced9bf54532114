/*
 * Binds each after-sales record to a row showing its order number, the refund amount with a yuan
 * sign, and a colored status label. Each row builds its own nested list of the order's items.
 * Tapping any of those items opens OrderDetailsActivity for the record, flagged as after-sales.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.AfterListBean
import com.fs.android.lianhe.ui.mine.activity.OrderDetailsActivity

class AfterListAdapter : BaseQuickAdapter<AfterListBean, BaseViewHolder>(R.layout.item_aftersales) {
    override fun convert(holder: BaseViewHolder, item: AfterListBean) {
        holder.setText(R.id.order_code, item.orderSn)
            .setText(R.id.back_price, "￥${item.refundPrice}")
        // Codes 1 to 3 are review states and 100 to 103 are refund states; an unknown code blanks
        // the label but sets no color, so a recycled row keeps the previous one.
        when (item.status) {
            1 -> holder.setText(R.id.status, "待审核")
                .setTextColorRes(R.id.status, R.color.color_999)
            2 -> holder.setText(R.id.status, "审核成功")
                .setTextColorRes(R.id.status, R.color.base)
            3 -> holder.setText(R.id.status, "审核失败")
                .setTextColorRes(R.id.status, R.color.color_999)
            100 -> holder.setText(R.id.status, "退款中")
                .setTextColorRes(R.id.status, R.color.base)
            101 -> holder.setText(R.id.status, "已退款")
                .setTextColorRes(R.id.status, R.color.base)
            102 -> holder.setText(R.id.status, "退款失败")
                .setTextColorRes(R.id.status, R.color.color_999)
            103 -> holder.setText(R.id.status, "已关闭")
                .setTextColorRes(R.id.status, R.color.color_999)
            else -> holder.setText(R.id.status, "")
        }
        // A fresh inner adapter is made on every bind, so a recycled row never shows the previous
        // record's items; a null order or item list is passed to setList as is.
        val goodsAdapter = OrderGoodsAdapter()
        val orderRv = holder.getView<RecyclerView>(R.id.goods_rv)
        orderRv.layoutManager = LinearLayoutManager(context)
        orderRv.adapter = goodsAdapter
        goodsAdapter.setList(item.order?.orderItems)
        // The record's id, not the tapped item's, goes into the intent, so every item in a row
        // opens the same details screen.
        goodsAdapter.setOnItemClickListener { adapter, view, position ->
            context.startActivity(
                Intent(
                    context,
                    OrderDetailsActivity::class.java
                ).putExtra("id", item.id).putExtra("isAfter", true)
            )
        }
    }
}
