/*
 * Binds each OrderBean into an item_order row: the order number, a status label and color chosen
 * from item.status, and the visibility of the bottom_cancel and bottom_comment areas. Each row
 * then gets its own OrderGoodsAdapter in the nested goods_list RecyclerView, filled with
 * item.orderItems. Tapping any goods line opens OrderDetailsActivity with the order's id in the
 * "id" extra.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.OrderBean
import com.fs.android.lianhe.ui.mine.activity.OrderDetailsActivity

class OrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order) {

    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        holder.setText(R.id.order_num, item.orderSn)
        // Every branch below sets both bottom areas, because holders are recycled and a skipped
        // assignment would keep the previous order's visibility.
        val bLayout = holder.getView<LinearLayout>(R.id.bottom_cancel)
        val bView = holder.getView<ConstraintLayout>(R.id.bottom_comment)
        when (item.status) {
            // Status 0 is the only case that shows bottom_cancel and writes expiredTime into
            // countdown; bottom_comment is hidden in every branch.
            0 -> {
                holder.setText(R.id.status, "待支付")
                holder.setTextColorRes(R.id.status, R.color.orange)
                bLayout.visibility = View.VISIBLE
                holder.setText(R.id.countdown, item.expiredTime)
                bView.visibility = View.GONE
            }

            97 -> {
                holder.setText(R.id.status, "已完成")
                holder.setTextColorRes(R.id.status, R.color.black)
                bView.visibility = View.GONE
                bLayout.visibility = View.GONE
            }

            98 -> {
                holder.setText(R.id.status, "已取消")
                holder.setTextColorRes(R.id.status, R.color.color_999)
                bLayout.visibility = View.GONE
                bView.visibility = View.GONE
            }

            99 -> {
                holder.setText(R.id.status, "已关闭")
                holder.setTextColorRes(R.id.status, R.color.color_999)
                bLayout.visibility = View.GONE
                bView.visibility = View.GONE
            }

            1 -> {
                holder.setText(R.id.status, "待发货")
                holder.setTextColorRes(R.id.status, R.color.black)
                bView.visibility = View.GONE
                bLayout.visibility = View.GONE
            }

            2 -> {
                holder.setText(R.id.status, "已发货")
                holder.setTextColorRes(R.id.status, R.color.black)
                bView.visibility = View.GONE
                bLayout.visibility = View.GONE
            }

            3 -> {
                holder.setText(R.id.status, "已送达")
                holder.setTextColorRes(R.id.status, R.color.black)
                bView.visibility = View.GONE
                bLayout.visibility = View.GONE
            }

            else -> {
                holder.setText(R.id.status, "")
                bLayout.visibility = View.GONE
                bView.visibility = View.GONE

            }
        }


        // A new adapter and LinearLayoutManager are created on each bind, so the nested list
        // shares no state with another row's list.
        val adapter = OrderGoodsAdapter()
        val listView = holder.getView<RecyclerView>(R.id.goods_list)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        // setNewInstance hands item.orderItems to the nested adapter as its data list.
        adapter.setNewInstance(item.orderItems)

        // The listener closes over this row's item, so every goods line opens the details of its
        // own order whatever position was clicked.
        adapter.setOnItemClickListener { adapter, view, position ->
            context.startActivity(
                Intent(
                    context,
                    OrderDetailsActivity::class.java
                ).putExtra("id", item.id)
            )
        }
    }
}
