/*
 * Shows MyJumpBean shortcuts, each with a name and an icon resource. Tapping the whole row,
 * through setOnSingleClickListener, starts the Activity class in item.clazz using the adapter's
 * context. The listener is set again on every bind, so recycled rows open the right screen.
 */
package com.fs.android.lianhe.ui.home.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MyJumpBean
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener

class MyJumpAdapter : BaseQuickAdapter<MyJumpBean, BaseViewHolder>(R.layout.item_my_jump, null) {
    override fun convert(holder: BaseViewHolder, item: MyJumpBean) {
        holder.setText(R.id.name, item.name)
            .setImageResource(R.id.icon, item.icon)
        holder.itemView.setOnSingleClickListener {
            context.startActivity(Intent(context,item.clazz))
        }
    }

}
