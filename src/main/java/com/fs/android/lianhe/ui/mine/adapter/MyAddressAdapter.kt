/*
 * Binds address rows: the content view shows area and address joined with no separator, and a
 * nonzero isDefault picks the selected icon while 0 picks the unselected one.
 */
package com.fs.android.lianhe.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MyAddressBean

class MyAddressAdapter : BaseQuickAdapter<MyAddressBean, BaseViewHolder>(R.layout.item_my_address) {

    override fun convert(holder: BaseViewHolder, item: MyAddressBean) {
        holder.setText(R.id.content, item.area + item.address)
        if (item.isDefault != 0) {
            holder.setImageResource(R.id.icon, R.mipmap.ic_address_select)
        } else {
            holder.setImageResource(R.id.icon, R.mipmap.ic_address_unselect)
        }
    }
}
