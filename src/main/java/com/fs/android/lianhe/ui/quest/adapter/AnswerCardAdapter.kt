/*
 * Binds answer-sheet entries into numbered cards whose background shows whether each question has
 * been answered; the number comes from the row position, not from the item.
 */
package com.fs.android.lianhe.ui.quest.adapter

import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.AnswerSheetQuestionItem

class AnswerCardAdapter : BaseQuickAdapter<AnswerSheetQuestionItem, BaseViewHolder>(R.layout.item_answercard) {
    override fun convert(holder: BaseViewHolder, item: AnswerSheetQuestionItem) {
        holder.setText(R.id.num, (holder.layoutPosition + 1).toString())
        val bg = holder.getView<CardView>(R.id.bg)
        // Status 1 gets color_no_answer; every other value, including unknown ones, gets
        // color_have_answer.
        when (item.answerStatus) {
            1 -> bg.setCardBackgroundColor(context.resources.getColor(R.color.color_no_answer))
            else -> bg.setCardBackgroundColor(context.resources.getColor(R.color.color_have_answer))
        }
    }
}
