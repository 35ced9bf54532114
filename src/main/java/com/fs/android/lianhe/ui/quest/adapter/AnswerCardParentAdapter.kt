/*
 * Shows an answer card grouped by question type, where each parent row carries a type label and a
 * five-column grid of AnswerCardChildrenAdapter cards. Tapping a card sets the hosting activity's
 * result with that question's ID and closes the activity. The isFinish flag, changed through
 * setIsFinish, decides which result code and extras are returned.
 */
package com.fs.android.lianhe.ui.quest.adapter

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.QuestionRecordsItem
import com.jallelin.common.ccc.base.BaseActivity

class AnswerCardParentAdapter(val activity: BaseActivity) : BaseQuickAdapter<QuestionRecordsItem, BaseViewHolder>(R.layout.item_details_parent_card) {

    /**
     * Read when a card is tapped, not when the row is bound, so a change applies to every later
     * click.
     */
    private var isFinish: Boolean = false

    override fun convert(holder: BaseViewHolder, item: QuestionRecordsItem) {
        // Style values 1 to 6 map to single choice, true/false, multiple choice, fill in the
        // blank, short answer and multi-part labels; any other value gives an empty label.
        holder.setText(
            R.id.type_name,
            when (item.questionTypeStyle) {
                1 -> "单项选择"
                2 -> "判断题"
                3 -> "多项选择"
                4 -> "填空题"
                5 -> "简答题"
                6 -> "一题多问"
                else -> ""
            }
        )
        // A new child adapter and listener are created on every bind, so each grid only reports
        // questions from its own item.data.
        val answerCardChildrenAdapter = AnswerCardChildrenAdapter()
        holder.getView<RecyclerView>(R.id.childrenRecyclerView).apply {
            layoutManager = GridLayoutManager(this@AnswerCardParentAdapter.context, 5)
            adapter = answerCardChildrenAdapter
        }
        answerCardChildrenAdapter.setList(item.data)

        // Hand the chosen question back to the calling screen and close the answer card
        answerCardChildrenAdapter.setOnItemClickListener { adapter, view, position ->
            if (isFinish) {
                // Finished: code 200 with the ID, showAnalysis set to true and isFinish; otherwise
                // code 400 with only the ID.
                activity.setResult(
                    200, Intent()
                        .putExtra("QuestionRecordsItemId", answerCardChildrenAdapter.data[position].ID)
                        .putExtra("showAnalysis", true)
                        .putExtra("isFinish", isFinish)
                )
            } else {
                activity.setResult(
                    400, Intent()
                        .putExtra("QuestionRecordsItemId", answerCardChildrenAdapter.data[position].ID)
                )
            }

            activity.finish()
        }
    }

    fun setIsFinish(isFinish: Boolean) {
        this.isFinish = isFinish
        // Rebinds all rows after the flag changes.
        notifyDataSetChanged()
    }
}
