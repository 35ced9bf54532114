/*
 * Lists question types as accordion rows, each with a nested SmartChildAdapter of question ranges.
 * Expanding one row closes the others. Binding an open row requests its ranges for courseId and
 * the type's questionTypeStyle. Tapping a range opens DoExerciseActivity starting at that range's
 * offset.
 */
package com.fs.android.lianhe.ui.quest.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SmartQuestListBean
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService

class SmartTypeQuestAdapter(private var courseId: Int) :
    BaseQuickAdapter<SmartQuestListBean, BaseViewHolder>(R.layout.item_smartquest_type) {
    override fun convert(holder: BaseViewHolder, item: SmartQuestListBean) {
        holder.setText(R.id.title, item.questionTypeName)
        holder.setText(R.id.num, item.questionCount.toString())
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        val childAdapter = SmartChildAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = childAdapter
        childAdapter.addChildClickViewIds(R.id.item_title)
        // The launch passes the type's questionTypeStyle as text and the tapped range's offset,
        // using 0 when the offset is null.
        childAdapter.setOnItemChildClickListener { adapter, view, position ->
            DoExerciseActivity().startDoExerciseActivity(
                context,
                courseId, item.questionTypeStyle.toString(), 1, childAdapter.data[position].offset ?: 0, 2
            )
        }
        if (item.isOpen) {
            recyclerView.visibility = View.VISIBLE
            holder.setImageResource(R.id.icon, R.mipmap.ic_gray_up_arrow)
            apiService().getSmartQuestChildList(courseId, item.questionTypeStyle.toString()).onCallback(context) {
                // setNewInstance replaces the nested adapter's list with the response data.
                childAdapter.setNewInstance(it.data)
            }
        } else {
            recyclerView.visibility = View.GONE
            holder.setImageResource(R.id.icon, R.mipmap.ic_gray_right_back)
        }
        holder.itemView.setOnSingleClickListener {
            // Closing changes only this row. Opening sets isOpen true only at the tapped position
            // and notifies every index, e.g. with three rows and a tap on index 1, rows 0 and 2
            // close and all three rebind.
            if (item.isOpen) {
                item.isOpen = false
                notifyItemChanged(holder.layoutPosition)
            } else {
                // Expanding one type collapses all the others
                data.forEachIndexed { index, smartQuestListBean ->
                    smartQuestListBean.isOpen = index == holder.layoutPosition
                    notifyItemChanged(index)
                }
            }
        }
    }

}
