/*
 * Renders each GoodsRateListBean as a review row with the student's avatar and name, a read-only
 * star rating and the review text. When a reply exists, the row also shows the reply text and the
 * first attachment image.
 */
package com.fs.android.lianhe.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.GoodsRateListBean
import com.jallelin.common.ccc.utils.GlideUtils
import com.xuexiang.xui.widget.progress.ratingbar.RotationRatingBar

class CommentAdapter : BaseQuickAdapter<GoodsRateListBean, BaseViewHolder>(R.layout.item_comment, null) {
    override fun convert(holder: BaseViewHolder, item: GoodsRateListBean) {
        GlideUtils.load(item.student?.avatar, holder.getView(R.id.header), R.mipmap.ic_default_header)
        holder.setText(R.id.name,item.student?.realName)
            .getView<RotationRatingBar>(R.id.ratingBar).apply {
                // A null star shows as zero stars. Clicks and scrolling are turned off, so the bar
                // only displays the rating.
                rating=item.star?:0f
                isClickable=false
                isScrollable=false
            }
            holder.setText(R.id.content,item.content)
        // Whether the reply block appears depends on replyAt, not on replyContent. Rows are
        // recycled, so both branches set visibility explicitly.
        if (item.replyAt.isNullOrEmpty()){
            holder.setGone(R.id.ll_reply,true)
        }else{
            holder.setVisible(R.id.ll_reply,true)
            holder.setText(R.id.tv_reply,item.replyContent)
            if (item.replyAttachment.isNullOrEmpty()){
                holder.setGone(R.id.iv_reply,true)
            }else{
                holder.setVisible(R.id.iv_reply,true)
                // Only the first attachment is shown. The !! holds because the empty check above
                // has already ruled out null.
                Glide.with(context).load(item.replyAttachment!![0]).into(holder.getView<ImageView>(R.id.iv_reply))
            }
        }
    }

}
