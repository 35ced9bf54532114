/*
 * Fills each course row with its thumbnail, loaded by Glide, and its title; a missing course
 * passes null to both.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.AuditionBean

class AuditionAdapter : BaseQuickAdapter<AuditionBean, BaseViewHolder>(R.layout.item_my_course) {

    override fun convert(holder: BaseViewHolder, item: AuditionBean) {

        Glide.with(context).load(item.course?.thumb).into(holder.getView<ImageView>(R.id.icon))
        holder.setText(R.id.title, item.course?.title)
    }
}
