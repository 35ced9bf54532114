/*
 * Shows error-question groups as an accordion: each row binds a nested list whose entries are
 * fetched from the API only while that row is expanded. The course id stored by setCourseId feeds
 * both the fetch and the exercise launch, so it has to be set before rows bind. Tapping a row
 * header either collapses it or expands it while collapsing every other row. Tapping a child's
 * action view opens the exercise screen for that child's offset.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ErrorListBean
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService

class ErrorListAdapter : BaseQuickAdapter<ErrorListBean, BaseViewHolder>(R.layout.item_myerror) {

    private var courseId: Int = 0

    override fun convert(holder: BaseViewHolder, item: ErrorListBean) {
        val rv = holder.getView<RecyclerView>(R.id.rv)
        // A new child adapter and layout manager are made on every bind, so each rebind of an open
        // row sends a new request and replaces the child list when the reply arrives.
        val errorChildAdapter = ErrorChildrenAdapter()
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = errorChildAdapter
        if (item.isOpen) {
            //打开设置箭头向上 展开数据
            holder.setImageResource(R.id.iv, R.mipmap.ic_blue_up)
            rv.visibility = View.VISIBLE
            // A null questionTypeStyle is sent as 0.
            apiService().getErrorChildren(courseId, item.questionTypeStyle ?: 0).onCallback(context) {
                errorChildAdapter.setList(it.data)
            }
        } else {
            //关闭设置箭头向下 收起数据
            holder.setImageResource(R.id.iv, R.mipmap.ic_blue_down)
            rv.visibility = View.GONE
        }
        errorChildAdapter.addChildClickViewIds(R.id.action)
        errorChildAdapter.setOnItemChildClickListener { _, _, position ->
            DoExerciseActivity().startDoExerciseActivity(
                context,
                courseId,
                item.questionTypeStyle.toString(),
                errorChildAdapter.data[position].offset.toString(),
                4,
            )
        }
        holder.setText(R.id.tvTitle, item.questionTypeName)
        holder.setText(R.id.num, item.questionCount.toString())
        holder.itemView.setOnSingleClickListener {
            if (item.isOpen) {
                item.isOpen = false
                notifyItemChanged(holder.layoutPosition)
            } else {
                // Each row is notified, and only the tapped position ends up open, so at most one
                // group is expanded after this loop.
                for (element in data.indices) {
                    (data[element]).isOpen = element == holder.layoutPosition
                    notifyItemChanged(element)
                }
            }
        }
    }

    fun setCourseId(i: Int) {
        courseId = i
    }
}
