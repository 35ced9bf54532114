/*
 * Binds each exam entry to a row showing its title, full score, duration in minutes and best past
 * score, with the card shadow hidden.
 */
package com.fs.android.lianhe.ui.quest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ExamListBean
import com.lihang.ShadowLayout

class QuestRealAdapter : BaseQuickAdapter<ExamListBean, BaseViewHolder>(R.layout.item_exam_test) {
    override fun convert(holder: BaseViewHolder, item: ExamListBean) {
        holder.getView<ShadowLayout>(R.id.shadow_layout).setShadowHidden(true)
        holder.setText(R.id.title, item.title)
        holder.setText(R.id.fullscore, "满分：${item.totalScores}分")
        holder.setText(R.id.time, "考试时长：${item.long}分钟")
        // A missing study record shows a best score of 0 rather than null.
        holder.setText(R.id.bestscore, "历史最高分：${item.examPaperStudy?.questionScoreMax ?: 0}分")
    }


}
