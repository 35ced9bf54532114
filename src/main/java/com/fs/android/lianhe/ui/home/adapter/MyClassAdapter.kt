/*
 * Renders each CadreBean as a class-member row: GlideUtils loads the avatar, and the row shows
 * realName, today's study time from totalLongHis and a study-state label.
 */
package com.fs.android.lianhe.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.CadreBean
import com.jallelin.common.ccc.utils.GlideUtils

class MyClassAdapter : BaseQuickAdapter<CadreBean, BaseViewHolder>(R.layout.item_my_class, null) {
    override fun convert(holder: BaseViewHolder, item: CadreBean) {
        GlideUtils.load(item.avatar, holder.getView(R.id.header))
        holder.setText(R.id.name, item.realName)
            .setText(R.id.time, "今日学习：${item.totalLongHis}")

        // Only a learnStatus of "reset" shows the resting label. Any other value, including null,
        // shows the studying label.
        when(item.learnStatus){
            "reset" -> holder.setText(R.id.state,"状态:休息中")
            "reset" -> holder.setText(R.id.state,"状态:学习中")
            else -> holder.setText(R.id.state,"状态:学习中")
        }
    }
}
