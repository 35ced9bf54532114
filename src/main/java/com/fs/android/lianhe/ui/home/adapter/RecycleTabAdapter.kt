/*
 * Binds course tabs, showing each CourseListBean title styled by its isSelect flag.
 */
package com.fs.android.lianhe.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.CourseListBean

class RecycleTabAdapter :
    BaseQuickAdapter<CourseListBean, BaseViewHolder>(R.layout.item_recycle_tab, null) {
    override fun convert(holder: BaseViewHolder, item: CourseListBean) {
        holder.setText(R.id.text, item.title)
        // Both branches set background and text colour together, so a recycled view never keeps
        // the other state's styling.
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.text, R.drawable.tag_selected)
            holder.setTextColorRes(R.id.text, R.color.white)
        } else {
            holder.setBackgroundResource(R.id.text, R.drawable.tag_unselected)
            holder.setTextColorRes(R.id.text, R.color.black)
        }
    }
}
