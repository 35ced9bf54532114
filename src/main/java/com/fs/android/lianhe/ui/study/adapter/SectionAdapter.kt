/*
 * Renders a unit's sections with title, video length, study progress and scores, hiding the
 * practice area while in audition mode.
 */
package com.fs.android.lianhe.ui.study.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SectionBean
import com.jallelin.common.ccc.utils.SPUtils

class SectionAdapter(private val isDetails: Boolean) :
    BaseQuickAdapter<SectionBean, BaseViewHolder>(R.layout.item_section) {

    /**
     * Starts true, so practice stays hidden until setIsAudition(false) is called.
     */
    private var isAudition = true

    override fun convert(holder: BaseViewHolder, item: SectionBean) {
        holder.setText(R.id.section_name, item.title)
        // videoLong is read as seconds: 125 gives 125/60=2 and 125%60=5, shown as 02:05; null
        // counts as 0.
        holder.setText(R.id.time, "%02d:%02d".format((item.videoLong ?: 0) / 60, (item.videoLong ?: 0) % 60))
        holder.setText(
            R.id.percent,
            "学习进度：${item.courseSectionStudy?.learnRate}%"
        )
        holder.setText(R.id.score_total, "总分：${item.questionScore}分")
        holder.setText(R.id.score, "得分：${item.courseSectionStudy?.questionScoreMax}分")
        holder.setGone(R.id.practice_layout, isAudition)

        if (isDetails) {
            // Read from SPUtils on each bind, so the highlighted icon follows the id last saved
            // when a section was tapped.
            val studyingId = SPUtils.getInt("studying_section_id")
            if (studyingId == item.ID) {
                holder.setImageResource(R.id.iv1, R.mipmap.ic_yuyin_xuanzhong)
            } else {
                holder.setImageResource(R.id.iv1, R.mipmap.ic_yuyin)
            }
        }
    }

    fun setIsAudition(bol: Boolean) {
        isAudition = bol
        notifyDataSetChanged()
    }
}
