/*
 * Binds a user's class list into the shared course-card layout: Glide loads each item's thumb into
 * the icon, and the description and title fill the two text views.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.UserClassListBean

class InnerClassAdapter : BaseQuickAdapter<UserClassListBean, BaseViewHolder>(R.layout.item_my_course) {
    override fun convert(holder: BaseViewHolder, item: UserClassListBean) {
        Glide.with(context)
            .load(item.thumb)
            .into(holder.getView<ImageView>(R.id.icon))
        holder.setText(R.id.tv1, item.desc)
        holder.setText(R.id.tvTitle, item.title)
    }
}
