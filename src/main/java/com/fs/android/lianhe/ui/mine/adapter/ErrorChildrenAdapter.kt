/*
 * Renders each question chunk as a range label; for example, offset 1 and size 10 show "1-10" with
 * the question suffix.
 */
package com.fs.android.lianhe.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SmartQuestChildBean

class ErrorChildrenAdapter : BaseQuickAdapter<SmartQuestChildBean, BaseViewHolder>(R.layout.item_smartquest_type_child) {
    override fun convert(holder: BaseViewHolder, item: SmartQuestChildBean) {
        holder.setText(R.id.title, "${item.offset}-${item.size}题")
        // isContinue 0 gets the gray style, and any other value gets the light blue background
        // with base-color text.
        if (item.isContinue==0){
            holder.setBackgroundResource(R.id.title, R.drawable.white_gray_corner_bt)
                .setTextColorRes(R.id.title, R.color.color_666)
        }else{
            holder.setBackgroundResource(R.id.title, R.drawable.light_blue_bt)
                .setTextColorRes(R.id.title, R.color.base)
        }
        // Resets the container background to white on every bind.
        holder.setBackgroundResource(R.id.container,R.color.white)
    }
}
