/*
 * Shows course units as expandable rows, each with a nested section list. Each unit's isOpen flag
 * holds its expand state: binding reads the flag to set the arrows and list visibility, and
 * tapping the header flips it and rebinds the row. Tapping a section that has questions opens
 * DoExerciseActivity for courseId.
 */
package com.fs.android.lianhe.ui.quest.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.UnitBean
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService

/**
 * Passed to every exercise launched from a section; the section request uses the unit's own
 * courseID instead.
 */
class QuestUnitAdapter(
    var courseId: Int
) : BaseQuickAdapter<UnitBean, BaseViewHolder>(R.layout.item_quest_unit) {
    override fun convert(holder: BaseViewHolder, item: UnitBean) {
        holder.setText(R.id.unit_name, item.title).setText(
            R.id.num,
            "${item.courseSectionStudy?.questionCountFinish}/${item.questionCount}"
        )
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // A new section adapter is attached on each bind, so a recycled row does not show the
        // previous unit's sections.
        val questSectionAdapter = QuestSectionAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = questSectionAdapter
        questSectionAdapter.addChildClickViewIds(R.id.section_layout)
        questSectionAdapter.setOnItemChildClickListener { adapter, view, position ->
            if ((questSectionAdapter.data[position].questionCount ?: 0) > 0) {
                DoExerciseActivity().startDoExerciseActivity(
                    context,
                    courseId, questSectionAdapter.data[position].ID ?: 0, 1, true
                )
            } else {
                ToastUtils.showCenter("章节暂无练习题")
            }
        }
        if (!item.isOpen) {
            recyclerView.visibility = View.GONE
            holder.setImageResource(R.id.icon, R.mipmap.ic_gray_down_arrow)
            holder.setImageResource(R.id.iv, R.mipmap.ic_blue_down)
        } else {
            recyclerView.visibility = View.VISIBLE
            holder.setImageResource(R.id.icon, R.mipmap.ic_gray_up_arrow)
            holder.setImageResource(R.id.iv, R.mipmap.ic_blue_up)
            // Sections are fetched each time an expanded unit is bound
            apiService().getSectionList(item.courseID ?: 0, item.ID ?: 0).onCallback(context) {
                questSectionAdapter.setList(it.data)
            }
        }
        holder.getView<View>(R.id.unit_layout).setOnSingleClickListener {
            // Flipping the bean and notifying this position runs convert again, which updates
            // visibility and icons and, when opening, starts the section request.
            item.isOpen = !item.isOpen
            notifyItemChanged(holder.layoutPosition)
        }
    }
}
