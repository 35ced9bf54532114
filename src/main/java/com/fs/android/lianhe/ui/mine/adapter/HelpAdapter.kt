package com.fs.android.lianhe.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.HelpListBean

/** The questions of the help centre. */
class HelpAdapter : BaseQuickAdapter<HelpListBean, BaseViewHolder>(R.layout.item_help) {
    override fun convert(holder: BaseViewHolder, item: HelpListBean) {
        holder.setText(R.id.tv_title, item.title)
    }
}
