/*
 * Binds one question's answer options, each labelled from its position and shown either as text or
 * as an image. The background reflects the selection, and after showRight(true) any option with
 * type 1 is tinted red with a red label on top of that.
 */
package com.fs.android.lianhe.ui.quest.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.QuestionAnswer
import com.fs.android.lianhe.utils.UIUtils
import com.jallelin.common.ccc.utils.GlideUtils

class QuestAnswerAdapter : BaseQuickAdapter<QuestionAnswer, BaseViewHolder>(R.layout.item_questanswer) {

    private var isShowRight = false

    override fun convert(holder: BaseViewHolder, item: QuestionAnswer) {
        // Label comes from UIUtils.numberToLetter applied to the 1-based position, followed by a
        // period.
        holder.setText(R.id.tv_option, UIUtils.numberToLetter(holder.layoutPosition + 1) + ".")

        // A null or empty answersImg shows the text answer; otherwise the image is loaded and the
        // text is hidden.
        if (item.answersImg.isNullOrEmpty()) {
            holder.setText(R.id.tv_content, item.answers)
            holder.setGone(R.id.iv_content, true)
            holder.setVisible(R.id.tv_content, true)
        } else {
            GlideUtils.load(item.answersImg, holder.getView<ImageView>(R.id.iv_content))
            holder.setGone(R.id.tv_content, true)
            holder.setVisible(R.id.iv_content, true)
        }

        if (item.isSelect) {
            holder.getView<CardView>(R.id.option_bg).setCardBackgroundColor(Color.parseColor("#E6EDF6"))
        } else {
            holder.getView<CardView>(R.id.option_bg).setCardBackgroundColor(Color.WHITE)
        }

        // Runs after the selection colour, so for a type 1 option this colour replaces it.
        if (item.type == 1 && isShowRight) {
            holder.getView<CardView>(R.id.option_bg).setCardBackgroundColor(Color.parseColor("#FBEDED"))
            holder.setTextColor(R.id.tv_option, Color.parseColor("#F34D4F"))
        }
    }

    /**
     * Rebinds every row so the flag also reaches rows already on screen.
     */
    fun showRight(showRight: Boolean) {
        this.isShowRight = showRight
        notifyDataSetChanged()
    }
}
