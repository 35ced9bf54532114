/*
 * Binds each section to a row with its title, finished/total question count, total score, score
 * and best score.
 */
package com.fs.android.lianhe.ui.quest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SectionBean

class QuestSectionAdapter : BaseQuickAdapter<SectionBean, BaseViewHolder>(R.layout.item_quest_section) {
    override fun convert(holder: BaseViewHolder, item: SectionBean) {
        // Values read through courseSectionStudy have no default, so a missing record prints
        // "null", e.g. "null/5".
        holder.setText(R.id.section_name, item.title)
            .setText(R.id.num, "${item.courseSectionStudy?.questionCountFinish}/${item.questionCount}")
            .setText(R.id.totalscore, "总分：${item.questionScore}")
            .setText(R.id.score, "得分：${item.courseSectionStudy?.questionScoreOk}")
            .setText(R.id.max_score, "最高得分：${item.courseSectionStudy?.questionScoreMax}")
    }
}
