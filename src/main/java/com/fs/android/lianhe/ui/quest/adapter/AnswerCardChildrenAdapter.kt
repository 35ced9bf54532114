/*
 * Renders one group's questions as numbered cards coloured by answerStatus, and serves as the
 * inner grid that AnswerCardParentAdapter builds for each parent row.
 */
package com.fs.android.lianhe.ui.quest.adapter

import android.graphics.Color
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.AnswerCardData

class AnswerCardChildrenAdapter : BaseQuickAdapter<AnswerCardData, BaseViewHolder>(R.layout.item_details_children_card) {
    override fun convert(holder: BaseViewHolder, item: AnswerCardData) {
        // Numbers start at 1: the card at position 0 shows "1", and position 4 shows "5".
        holder.setText(R.id.num, (holder.layoutPosition + 1).toString())
        val bg = holder.getView<CardView>(R.id.bg)
        // Each status from 1 to 5 picks its own colour; any other value sets nothing, so the card
        // keeps whatever background it already had.
        when (item.answerStatus) {
            1 -> {
                bg.setCardBackgroundColor(context.resources.getColor(R.color.color_no_answer))
            }
            2 -> {
                bg.setCardBackgroundColor(context.resources.getColor(R.color.base))
            }
            3 -> {
                bg.setCardBackgroundColor(Color.parseColor("#F34D4F"))
            }
            4 -> {
                bg.setCardBackgroundColor(Color.parseColor("#DCCD9A"))
            }
            5 -> {
                bg.setCardBackgroundColor(context.resources.getColor(R.color.color_have_answer))
            }
        }
    }
}
