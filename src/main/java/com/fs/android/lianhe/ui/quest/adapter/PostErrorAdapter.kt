/*
 * Lists error types as single-choice rows, each showing its error_type text and a selected or
 * unselected icon chosen by is_select.
 */
package com.fs.android.lianhe.ui.quest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.PostErrorBean

class PostErrorAdapter : BaseQuickAdapter<PostErrorBean, BaseViewHolder>(R.layout.item_posterror) {
    override fun convert(holder: BaseViewHolder, item: PostErrorBean) {
        // Both branches set the icon, so a recycled row never keeps the previous item's icon.
        if (item.is_select) {
            holder.setImageResource(R.id.iv, R.mipmap.icon_single_select)
        } else {
            holder.setImageResource(R.id.iv, R.mipmap.icon_single_unselect)
        }
        holder.setText(R.id.tv, item.error_type)
    }

}
