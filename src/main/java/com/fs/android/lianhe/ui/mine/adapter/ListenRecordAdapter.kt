/*
 * Binds listening-history rows with a selection icon controlled by isShow, the record's et text,
 * the section titles and a progress line.
 */
package com.fs.android.lianhe.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ListenRecordBean
import com.jallelin.common.ccc.utils.DateUtils

class ListenRecordAdapter : BaseQuickAdapter<ListenRecordBean, BaseViewHolder>(R.layout.item_listen_record) {
    var isShow: Boolean = false
    override fun convert(holder: BaseViewHolder, item: ListenRecordBean) {
        // setShowSelect only changes the flag, so rows already on screen pick up the change only
        // when they are bound again.
        holder.setGone(R.id.iv, !isShow)
        holder.setText(R.id.time, item.et)
        if (item.isSelect) {
            holder.setImageResource(R.id.iv, R.mipmap.icon_single_select2)
        } else {
            holder.setImageResource(R.id.iv, R.mipmap.icon_single_unselect2)
        }
        holder.setText(R.id.tvTitle, item.courseSectionParentTitle)
        holder.setText(R.id.section, item.courseSectionTitle)
        // Null durations count as 0 before DateUtils.second2Time formats both the learned and the
        // total video length.
        holder.setText(
            R.id.lasttime,
            "上次学习  " + DateUtils.second2Time(item.learnVideoLong ?: 0) + "/" + DateUtils.second2Time(item.courseSectionVideoLong ?: 0)
        )
    }

    fun setShowSelect(isShow: Boolean) {
        this.isShow = isShow
    }
}
