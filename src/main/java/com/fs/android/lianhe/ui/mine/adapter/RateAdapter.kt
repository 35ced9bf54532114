/*
 * Binds RateBean goods into item_rate rows with a thumbnail, a title, a subtitle chosen from
 * goodsCategory, the price and a button label. The label comes from the adapter-wide isComment
 * flag, so every row shows the same label.
 */
package com.fs.android.lianhe.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.RateBean
import com.jallelin.common.ccc.utils.GlideUtils

class RateAdapter:BaseQuickAdapter<RateBean,BaseViewHolder>(R.layout.item_rate) {
    private var isComment=false
    override fun convert(holder: BaseViewHolder, item: RateBean) {
        GlideUtils.load(item.goodsThumb,holder.getView(R.id.icon))
        holder.setText(R.id.title,item.goodsTitle)
        // A category other than the five listed writes nothing, so sub_title keeps the text the
        // recycled view last had.
        when(item.goodsCategory){
            "question_pack"->{
                holder.setText(R.id.sub_title,"练习包")
            }
            "teaching_material_pack"->{
                holder.setText(R.id.sub_title,"课程教材")
            }
            "course_1"->{
                holder.setText(R.id.sub_title,"精品课")
            }
            "course_2"->{
                holder.setText(R.id.sub_title,"学前串讲")
            }
            "class"->{
                holder.setText(R.id.sub_title,"内部独学班")
            }
        }
        holder.setText(R.id.price,"￥${item.price}")
        if(isComment){
            holder.setText(R.id.btn_text,"查看评价")
        }else{
            holder.setText(R.id.btn_text,"评价")
        }

    }

    /**
     * The new value affects rows bound after the call; rows already on screen keep their label
     * until they are rebound.
     */
    fun setIsComment(isComment: Boolean) {
        this.isComment = isComment
    }
}
