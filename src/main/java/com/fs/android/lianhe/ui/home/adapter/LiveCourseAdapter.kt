package com.fs.android.lianhe.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.LiveListBean

class LiveCourseAdapter : BaseQuickAdapter<LiveListBean, BaseViewHolder>(R.layout.item_home_live, null) {
    override fun convert(holder: BaseViewHolder, item: LiveListBean) {
        holder.setText(com.lihang.R.id.time, item.st)
            .setText(com.jallelin.common.ccc.R.id.name, item.title)
    }

}
