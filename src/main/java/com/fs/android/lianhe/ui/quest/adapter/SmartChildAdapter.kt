/*
 * Binds each question range to a row labelled from its offset and size, styled by its isContinue
 * value.
 */
package com.fs.android.lianhe.ui.quest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SmartQuestChildBean

class SmartChildAdapter : BaseQuickAdapter<SmartQuestChildBean, BaseViewHolder>(R.layout.item_smartquest_type_child) {
    override fun convert(holder: BaseViewHolder, item: SmartQuestChildBean) {
        // Offset and size are joined by a dash, e.g. offset 1 and size 20 give "1-20题".
        holder.setText(R.id.title, "${item.offset}-${item.size}题")
        // Only an isContinue of exactly 0 gets the gray style; any other value gets the blue one.
        if (item.isContinue == 0) {
            holder.setBackgroundResource(R.id.item_title, R.drawable.white_gray_corner_bt)
            holder.setTextColorRes(R.id.item_title, R.color.color_666)
        } else {
            holder.setBackgroundResource(R.id.item_title, R.drawable.light_blue_bt)
            holder.setTextColorRes(R.id.item_title, R.color.base)
        }
    }
}
