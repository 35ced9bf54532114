/*
 * Binds CourseListBean tabs into item_tab rows. The selected tab shows its line view and the base
 * text color; the other tabs set the line to GONE and use black text.
 */
package com.fs.android.lianhe.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.CourseListBean

class TabAdapter : BaseQuickAdapter<CourseListBean, BaseViewHolder>(R.layout.item_tab) {

    override fun convert(holder: BaseViewHolder, item: CourseListBean) {
        holder.setText(R.id.tv, item.title)
        if (item.isSelect) {
            holder.setVisible(R.id.line, true)
            holder.setTextColorRes(R.id.tv, R.color.base)
        } else {
            holder.setGone(R.id.line, true)
            holder.setTextColorRes(R.id.tv, R.color.black)

        }

    }
}
