/*
 * Binds each handout to a row showing its title, whose check view opens the handout's url in
 * AgentWebActivity.
 */
package com.fs.android.lianhe.ui.study.adapter

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.HandoutBean
import com.fs.android.lianhe.ui.home.activity.AgentWebActivity
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener

class HandOutAdapter : BaseQuickAdapter<HandoutBean, BaseViewHolder>(R.layout.item_handout) {

    override fun convert(holder: BaseViewHolder, item: HandoutBean) {
        holder.setText(R.id.name, item.title)
        // Set again on every bind, so the click uses the item now bound to this recycled holder
        // rather than an earlier one.
        holder.getView<View>(R.id.check).setOnSingleClickListener {
            context.startActivity(
                Intent(
                    context,
                    AgentWebActivity::class.java
                ).putExtra("url", item.url)
            )
        }
    }
}
