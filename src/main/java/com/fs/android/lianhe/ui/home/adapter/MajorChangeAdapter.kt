/*
 * Shows each UserClassListBean title as a tag in adapter_item_tag, styled as selected or
 * unselected by its current flag.
 */
package com.fs.android.lianhe.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.UserClassListBean

class MajorChangeAdapter : BaseQuickAdapter<UserClassListBean, BaseViewHolder>(R.layout.adapter_item_tag, null) {
    override fun convert(holder: BaseViewHolder, item: UserClassListBean) {
        holder.setText(R.id.tv_tag,item.title)
        // current is compared to true, so null counts as not current. Both branches set the style
        // because rows are reused.
        if (item.current==true){
            holder.setBackgroundResource(R.id.tv_tag,R.drawable.tag_selected)
            holder.setTextColorRes(R.id.tv_tag,R.color.white)
        }else{
            holder.setBackgroundResource(R.id.tv_tag,R.drawable.tag_unselected)
            holder.setTextColorRes(R.id.tv_tag,R.color.black)

        }
    }
}
