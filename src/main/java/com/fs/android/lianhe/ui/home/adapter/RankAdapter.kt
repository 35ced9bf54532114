/*
 * Binds ranking rows of MyClassBean: each row shows its 1-based position, the student's avatar and
 * real name, and a time field whose content depends on the current type. setType switches that
 * mode and rebinds every row.
 */
package com.fs.android.lianhe.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MyClassBean
import com.jallelin.common.ccc.utils.BigDecimalUtils
import com.jallelin.common.ccc.utils.GlideUtils

class RankAdapter :
    BaseQuickAdapter<MyClassBean, BaseViewHolder>(R.layout.item_rank, null) {
    private var type="learn"
    override fun convert(holder: BaseViewHolder, item: MyClassBean) {
        // layoutPosition 0 shows as rank 1.
        holder.setText(R.id.num, (holder.layoutPosition + 1).toString())
        GlideUtils.load(item.student?.avatar,holder.getView<ImageView>(R.id.logo),R.mipmap.ic_default_header)
        holder.setText(R.id.name,item.student?.realName)
        // Only three type values fill the time view; any other value leaves its text as it was
        // last set on the recycled holder.
        when(type){
            "learn"->{
                holder.setText(R.id.time, BigDecimalUtils().div(item.totalLong,"60",1)+"分钟")
            }
            "questionCountFinish"->{
                holder.setText(R.id.time, "${item.questionCountFinish}道")
            }
            "scoresRate"->{
                holder.setText(R.id.time,  "${BigDecimalUtils().roundHalfUp(item.questionScoreRate,1)}%")
            }
        }
    }
    fun setType(type:String){
        this.type=type
        notifyDataSetChanged()
    }
}
