/*
 * Binds exercise-record rows. Whether finishTime is present decides between a continue-practice
 * action and a view-analysis action. The type code picks a practice-kind label, and counts and
 * scores are shown as fractions. isShow hides or shows the selection icon, and isSelect picks its
 * image.
 */
package com.fs.android.lianhe.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MakeRecordBean

class MakeRecordAdapter : BaseQuickAdapter<MakeRecordBean, BaseViewHolder>(R.layout.item_make_record) {

    var isShow: Boolean = false
    override fun convert(holder: BaseViewHolder, item: MakeRecordBean) {
        holder.setGone(R.id.iv, !isShow)
        // A null or empty finishTime marks an unfinished record: the time view is hidden and the
        // action becomes a purple continue prompt.
        if (item.finishTime.isNullOrEmpty()) {
            holder.setGone(R.id.time, true)
            holder.setText(R.id.action, "继续练习")
            holder.setTextColorRes(R.id.action, R.color.little_purple)
        } else {
            holder.setVisible(R.id.time, true)
            holder.setText(R.id.time, item.finishTime)
            holder.setText(R.id.action, "查看解析")
            holder.setTextColorRes(R.id.action, R.color.little_green)
        }
        // Types outside 1 to 6 set no label in this branch.
        when (item.type) {
            1 -> {
                holder.setText(R.id.tv1, "章节练习")
            }

            2 -> {
                holder.setText(R.id.tv1, "题型练习")
            }

            3 -> {
                holder.setText(R.id.tv1, "随机练习")
            }

            4 -> {
                holder.setText(R.id.tv1, "历年真题")
            }

            5 -> {
                holder.setText(R.id.tv1, "模拟测试")
            }
            6 -> {
                holder.setText(R.id.tv1, "错题库")
            }
        }
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.section, item.titleSub)
        // For example, 3 finished out of 10 questions shows as 数量：3/10.
        holder.setText(R.id.num, "数量：" + item.questionCountFinish + "/" + item.questionCount)
        holder.setText(R.id.score, "得分：" + item.scores + "/" + item.totalScores)

        if (item.isSelect) {
            holder.setImageResource(R.id.iv, R.mipmap.icon_single_select2)
        } else {
            holder.setImageResource(R.id.iv, R.mipmap.icon_single_unselect2)
        }
    }

    fun setShowSelect(isShow: Boolean) {
        this.isShow = isShow
    }
}
