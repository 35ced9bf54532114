/*
 * Renders each exercise as a numbered question card with an HTML title, an optional image, an
 * optional audio player, and an answer area chosen by questionTypeStyle. Choice styles bind a
 * fresh QuestAnswerAdapter, fill-in-the-blank binds FillBlankAdapter, and short answer shows a
 * writing layout instead. Selection state lives on the QuestionAnswer objects themselves: it is
 * restored from the recorded answerContent on each bind and changed in place by the click
 * listeners.
 */
package com.fs.android.lianhe.ui.quest.adapter

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ExerciseBean
import com.fs.android.lianhe.view.AudioPlayer
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.GlideUtils

class QuestChildrenAdapter(val activity: BaseActivity) : BaseQuickAdapter<ExerciseBean, BaseViewHolder>(R.layout.item_quest_children) {

    private var isShowAnalysis: Boolean = false

    override fun convert(holder: BaseViewHolder, item: ExerciseBean) {
        // New adapters are created on every bind, so the listeners set below act only on this
        // item's options.
        val optionAdapter = QuestAnswerAdapter()
        val fillBlankAdapter = FillBlankAdapter()
        val answerRecyclerview = holder.getView<RecyclerView>(R.id.answerRecyclerview)
        answerRecyclerview.layoutManager = LinearLayoutManager(context)
        val playView = holder.getView<AudioPlayer>(R.id.playView)
        val writeAnswerLayout = holder.getView<LinearLayout>(R.id.writeAnswerLayout)
        val quest_thumbnail = holder.getView<ImageView>(R.id.quest_thumbnail)
        val analysisLayout = holder.getView<LinearLayout>(R.id.analysisLayout)
        // Analysis is hidden on every bind, while its texts are still filled from answerAnalysis
        // and knowledgeSource.
        analysisLayout.visibility = View.GONE
        holder.setText(R.id.tv_answer_analysis, item.item?.question?.answerAnalysis)
        holder.setText(R.id.tv_knowledge_source, item.item?.question?.knowledgeSource)

        // Restore the selection state of options from the recorded answers
        item.item?.answerContent?.forEach { bean ->
            item.item?.question?.questionAnswers?.forEach {
                if (bean?.ID == it.ID) it.isSelect = true
            }
        }

        holder.setText(R.id.quest_num, "${holder.layoutPosition + 1}")
        holder.setText(R.id.quest_title, Html.fromHtml(item.item?.question?.title))
        if (item.item?.question?.titleImg.isNullOrEmpty()) {
            quest_thumbnail.visibility = View.GONE
        } else {
            quest_thumbnail.visibility = View.VISIBLE
            GlideUtils.load(item.item?.question?.titleImg, quest_thumbnail)
        }
        GlideUtils.load(item.item?.question?.titleImg, holder.getView<ImageView>(R.id.quest_thumbnail))

        // A recycled row may still be playing audio from a previous item, so playback is stopped
        // before the player is set up with the new source.
        if (!item.item?.question?.audio.isNullOrEmpty()) {
            if (playView.player.isPlaying) {
                playView.stop()
            }
            playView.visibility = View.VISIBLE
            playView.setUp(activity,item.item?.question?.audio)
        } else {
            playView.visibility = View.GONE
        }

        val questionTypeStyle = item.item?.question?.questionTypeStyle
        val answers = item.item?.question?.questionAnswers
        // Styles 1, 2 and 3 use the option list, 4 uses the blank list and 5 uses the writing
        // layout; a null or other style changes no visibility and leaves the row as it was.
        when (questionTypeStyle) {
            1 -> {
                answerRecyclerview.visibility = View.VISIBLE
                writeAnswerLayout.visibility = View.GONE
                answerRecyclerview.adapter = optionAdapter
                optionAdapter.setNewInstance(answers)
                // Single selection: tapping position 2 of four options leaves the flags as false,
                // false, true, false.
                optionAdapter.setOnItemClickListener { adapter, view, position ->
                    for (i in optionAdapter.data.indices) {
                        optionAdapter.data[i].isSelect = i == position
                    }
                    optionAdapter.notifyDataSetChanged()
                }
            }
            2 -> {
                answerRecyclerview.visibility = View.VISIBLE
                writeAnswerLayout.visibility = View.GONE
                answerRecyclerview.visibility = View.VISIBLE
                answerRecyclerview.adapter = optionAdapter
                optionAdapter.setNewInstance(answers)
                // Same single-selection rule as style 1.
                optionAdapter.setOnItemClickListener { adapter, view, position ->
                    for (i in optionAdapter.data.indices) {
                        optionAdapter.data[i].isSelect = i == position
                    }
                    optionAdapter.notifyDataSetChanged()
                }
            }
            3 -> {
                answerRecyclerview.visibility = View.VISIBLE
                writeAnswerLayout.visibility = View.GONE

                answerRecyclerview.visibility = View.VISIBLE
                answerRecyclerview.adapter = optionAdapter
                optionAdapter.setNewInstance(answers)
                // Multiple selection: each tap flips only the tapped option, so tapping it twice
                // returns it to its earlier state.
                optionAdapter.setOnItemClickListener { adapter, view, position ->
                    optionAdapter.data[position].isSelect = optionAdapter.data[position].isSelect.not()
                    optionAdapter.notifyDataSetChanged()
                }
            }
            4 -> {
                answerRecyclerview.visibility = View.VISIBLE
                writeAnswerLayout.visibility = View.GONE

                answerRecyclerview.visibility = View.VISIBLE
                answerRecyclerview.adapter = fillBlankAdapter
                // The blank list gets the same questionAnswers list that the option styles use.
                fillBlankAdapter.setNewInstance(answers)

            }
            5 -> {
                answerRecyclerview.visibility = View.GONE
                writeAnswerLayout.visibility = View.VISIBLE

                answerRecyclerview.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the flag only; no rows are rebound.
     */
    fun showAnalysis(showAnalysis: Boolean) {
        this.isShowAnalysis = showAnalysis
    }
}
