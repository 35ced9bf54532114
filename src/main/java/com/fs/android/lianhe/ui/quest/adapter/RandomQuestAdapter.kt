/*
 * Binds each question type to a row with its name and question count, and shows a selected or
 * unselected icon based on the item's isChecked flag.
 */
package com.fs.android.lianhe.ui.quest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SmartQuestListBean

class RandomQuestAdapter : BaseQuickAdapter<SmartQuestListBean, BaseViewHolder>(R.layout.item_random) {
    override fun convert(holder: BaseViewHolder, item: SmartQuestListBean) {
        holder.setText(R.id.title, item.questionTypeName)
        holder.setText(R.id.num, item.questionCount.toString())
        // The icon only reflects isChecked, so a changed flag appears only after that row is
        // rebound.
        if (item.isChecked) {
            holder.setImageResource(R.id.icon, R.mipmap.ic_random_select)
        } else {
            holder.setImageResource(R.id.icon, R.mipmap.ic_random_unselect)
        }
    }
}
