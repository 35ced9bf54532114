/*
 * Fills each item_book row from a BookBean. GlideUtils loads thumb into the icon, the row shows
 * courseTitle and title, and a textbook-version label goes before version.
 */
package com.fs.android.lianhe.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.BookBean
import com.jallelin.common.ccc.utils.GlideUtils

class BookAdapter : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book, null) {
    override fun convert(holder: BaseViewHolder, item: BookBean) {
        GlideUtils.load(item.thumb, holder.getView(R.id.icon))
        holder.setText(R.id.title, item.courseTitle)
            .setText(R.id.name, item.title)
            .setText(R.id.time, "教材版本：${item.version}")
    }
}
