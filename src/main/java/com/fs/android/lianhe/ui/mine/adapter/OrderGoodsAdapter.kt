/*
 * Binds OrderItem goods lines into item_order_goods rows: thumbnail, title, tag and price, an
 * optional add-on card, and a refund button. The add-on card shows as bought when the item's
 * additionalGid equals the add-on's id. The refund button depends on the status and payment
 * fields, which apply to every row, together with each item's afterSaleStatus.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.graphics.Color
import android.view.View

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.OrderItem
import com.jallelin.common.ccc.utils.GlideUtils
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class OrderGoodsAdapter : BaseQuickAdapter<OrderItem, BaseViewHolder>(R.layout.item_order_goods) {
    /**
     * This is the order status shared by all rows. The default -1 matches none of 97, 1, 2 or 3,
     * so the refund button stays hidden until it is changed.
     */
    var status: Int? = -1
    /**
     * This is the payment type shared by all rows; only the value 4 is checked, and it hides the
     * refund button whatever the status.
     */
    var payment: Int? = -1

    override fun convert(holder: BaseViewHolder, item: OrderItem) {
        GlideUtils.load(item.goodsThumb, holder.getView(R.id.icon))
        holder.setText(R.id.title, item.goodsTitle)
        holder.setText(R.id.sub_title, item.goodsTag)
        // The price gets a currency prefix, so a price of 99.5 shows as "￥99.5".
        holder.setText(R.id.price, "￥${item.price}")

        if (item.additionalGoods != null) {
            holder.getView<CardView>(R.id.add_buy_layout).visibility = View.VISIBLE
            holder.setText(R.id.add_buy_name, item.additionalGoods?.title)
            holder.setText(R.id.add_buy_price, "￥${item.additionalGoods?.salePrice}")
            // When the ids match, the add-on is marked as bought with the blue icon and the
            // highlighted price color; otherwise it gets the gray icon and gray price.
            if (item.additionalGid == item.additionalGoods?.id) {
                holder.setText(R.id.is_add_buy, "已加购")
                holder.setTextColor(R.id.add_buy_price, Color.parseColor("#FC513C"))
                holder.setImageResource(R.id.add_icon, R.mipmap.icon_blue_add)
            } else {
                holder.setText(R.id.is_add_buy, "加购")
                holder.setTextColor(R.id.add_buy_price, Color.parseColor("#B4B5B6"))
                holder.setImageResource(R.id.add_icon, R.mipmap.icon_gray_add)
            }

        } else {
            holder.getView<CardView>(R.id.add_buy_layout).visibility = View.GONE
        }
        // Refund button: hidden for payment type 4; otherwise shown only for order
        // statuses 97, 1, 2, 3 when no after-sale request exists yet
        if (payment==4) {
            holder.getView<SuperButton>(R.id.tuikuan).visibility = View.GONE
        } else if (status == 97|| status == 1||status==2||status==3) {
            // Only an afterSaleStatus of 0 shows the button; any other value hides it for that
            // line.
            if(item.afterSaleStatus==0){
                holder.getView<SuperButton>(R.id.tuikuan).visibility = View.VISIBLE
                holder.getView<SuperButton>(R.id.tuikuan).isClickable = true
                holder.getView<SuperButton>(R.id.tuikuan).text = "退款"
            }else{
                holder.getView<SuperButton>(R.id.tuikuan).visibility = View.GONE
            }
        } else {
            holder.getView<SuperButton>(R.id.tuikuan).visibility = View.GONE
        }
    }
}
