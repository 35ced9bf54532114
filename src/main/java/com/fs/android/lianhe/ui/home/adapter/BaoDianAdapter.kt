/*
 * Binds each BaoDianBean to an item_baodian row, putting its title and desc into the two text
 * views; rows get no click handling here.
 */
package com.fs.android.lianhe.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.BaoDianBean

class BaoDianAdapter : BaseQuickAdapter<BaoDianBean, BaseViewHolder>(R.layout.item_baodian, null) {
    override fun convert(holder: BaseViewHolder, item: BaoDianBean) {
        holder.setText(R.id.title, item.title)
            .setText(R.id.subtitle, item.desc)

    }

}
