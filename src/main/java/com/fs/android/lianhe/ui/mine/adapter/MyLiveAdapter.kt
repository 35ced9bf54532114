/*
 * Binds each MyLiveBean into an item_home_live row. The time range and title are written first.
 * Then item.status picks the label and colors of the btn view: status 1 has two looks that depend
 * on studentSubscribe, and statuses 2 and 3 each have one fixed look. Any other status keeps the
 * button visible with whatever text and colors the recycled view last had.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MyLiveBean

class MyLiveAdapter : BaseQuickAdapter<MyLiveBean, BaseViewHolder>(R.layout.item_home_live) {
    override fun convert(holder: BaseViewHolder, item: MyLiveBean) {
        // The time text is st and etHis joined by a hyphen, so "10:00" and "11:00" give
        // "10:00-11:00".
        holder.setText(R.id.time, item.st + "-" + item.etHis)
        holder.setText(R.id.title, item.title)
        // The button is made visible before the when, so a recycled row always starts with it
        // shown.
        holder.setVisible(R.id.btn, true)
        when (item.status) {
            1 -> {
                // The comparison with true sends a null studentSubscribe to the not-subscribed
                // branch.
                if (item.studentSubscribe == true) {
                    holder.setText(R.id.btn, "取消预约")
                    holder.setTextColor(R.id.btn, Color.parseColor("#87919D"))
                    holder.setBackgroundColor(R.id.btn, Color.parseColor("#FFFFFF"))
                } else {
                    holder.setText(R.id.btn, "点击预约")
                    holder.setTextColor(R.id.btn, Color.parseColor("#00B3A2"))
                    holder.setBackgroundColor(R.id.btn, Color.parseColor("#d1f3ef"))
                }
            }
            2 -> {
                holder.setGone(R.id.btn, false)
                holder.setText(R.id.btn, "开始观看")
                holder.setTextColor(R.id.btn, Color.parseColor("#FFFFFF"))
                holder.setBackgroundColor(R.id.btn, Color.parseColor("#0367e2"))
            }

            3 -> {
                holder.setVisible(R.id.btn, true)
                holder.setText(R.id.btn, "开始回看")
                holder.setTextColor(R.id.btn, Color.parseColor("#0367e2"))
                holder.setBackgroundColor(R.id.btn, Color.parseColor("#ffffff"))
            }

        }

    }
}
