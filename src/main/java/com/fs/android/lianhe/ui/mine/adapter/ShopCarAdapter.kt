/*
 * Binds ShopCarBean cart entries into item_shop_car rows: a selection mark, plus the thumbnail,
 * title, tag and sale price from the nested goods. An add-on card appears when the goods carry
 * additionalGoods. Goods fields are read through safe calls, so a null goods does not throw while
 * binding.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.graphics.Color
import android.view.View

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ShopCarBean
import com.jallelin.common.ccc.utils.GlideUtils

class ShopCarAdapter: BaseQuickAdapter<ShopCarBean, BaseViewHolder>(R.layout.item_shop_car) {

    override fun convert(holder: BaseViewHolder, item: ShopCarBean) {
        GlideUtils.load(item.goods?.thumb,holder.getView(R.id.icon))
        // A null isSelect counts as unselected, because only true picks the selected icon.
        if(item.isSelect==true){
            holder.setImageResource(R.id.select,R.mipmap.ic_address_select)
        }else{
            holder.setImageResource(R.id.select,R.mipmap.ic_address_unselect)
        }
        holder.setText(R.id.title,item.goods?.title)
        holder.setText(R.id.sub_title,item.goods?.tag)
        // With a null goods or salePrice, the template produces "￥null".
        holder.setText(R.id.price,"￥${item.goods?.salePrice}")

        if (item.goods?.additionalGoods != null) {
            holder.getView<CardView>(R.id.add_buy_layout).visibility = View.VISIBLE
            holder.setText(R.id.add_buy_name, item.goods?.additionalGoods?.title)
            holder.setText(R.id.add_buy_price, "￥${item.goods?.additionalGoods?.salePrice}")
            // The bought state compares the cart entry's additionalGid with the goods'
            // additionalGid, not with the add-on's own id.
            if (item.additionalGid == item.goods?.additionalGid) {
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

    }
}
