/*
 * Binds each LiveListBean into item_home_live, showing its st value in the time view and its title
 * in the name view.
 */
package com.fs.android.lianhe.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.LiveListBean

class LiveCourseAdapter : BaseQuickAdapter<LiveListBean, BaseViewHolder>(R.layout.item_home_live, null) {
    override fun convert(holder: BaseViewHolder, item: LiveListBean) {
        holder.setText(R.id.time, item.st)
            .setText(R.id.name, item.title)
    }

}
