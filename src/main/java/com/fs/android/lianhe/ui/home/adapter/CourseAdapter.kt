/*
 * Fills each item_course row from a GoodsListBean. GlideUtils loads thumb into the icon, and the
 * row shows the title, salePrice after a yuan sign, and the tag text.
 */
package com.fs.android.lianhe.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.GoodsListBean
import com.jallelin.common.ccc.utils.GlideUtils

class CourseAdapter : BaseQuickAdapter<GoodsListBean, BaseViewHolder>(R.layout.item_course, null) {
    override fun convert(holder: BaseViewHolder, item: GoodsListBean) {
        GlideUtils.load(item.thumb, holder.getView(R.id.icon))
        holder.setText(R.id.name, item.title)
            .setText(R.id.time, "￥${item.salePrice}")
            .setText(R.id.tag,item.tag)
    }
}
