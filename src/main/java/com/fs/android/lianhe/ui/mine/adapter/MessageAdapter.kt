/*
 * Binds message rows with a selection icon shown only when isShow is set, an unread dot driven by
 * status, and a sub-content line. For live_subscribe messages the sub-content gets a trailing link
 * marker built with spans instead of plain text.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MessageBean
import com.fs.android.lianhe.view.VerticalImageSpan

class MessageAdapter : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message) {

    var isShow: Boolean = false
    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        holder.setGone(R.id.select, !isShow)
        holder.setText(R.id.content, item.title)
        holder.setText(R.id.time, item.releaseAt)
        if (item.ownerType == "live_subscribe") {
            val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_web_link)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan = VerticalImageSpan(drawable)
            // The fixed suffix is nine characters long: two '>' signs, three spaces and the
            // four-character link text. Offsets counted from the end therefore land inside the
            // suffix whatever the content length.
            val spanStr = SpannableString(item.content + ">>   网页链接")
            // The image span covers only the space at length-6, the second of the three spaces.
            // With content "abc" (total length 12), that is index 6 to 7, and the colour span
            // below covers 8 to 12, the four link characters.
            spanStr.setSpan(imageSpan, spanStr.length - 6, spanStr.length - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            //设置span,也就是为TextView设置字体颜色，（start,end,flag）starts 表示起始位置 ends表示结束位置
            spanStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#3B6CFC")),
                spanStr.length - 4,
                spanStr.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            holder.getView<TextView>(R.id.sub_content).text = spanStr
        } else {
            holder.setText(R.id.sub_content, item.content)
        }
        if (item.status != 0) {
            //已读
            holder.setGone(R.id.unread, true)
        } else {
            holder.setVisible(R.id.unread, true)
        }
        if (item.isSelect) {
            holder.setImageResource(R.id.select, R.mipmap.icon_single_select)
        } else {
            holder.setImageResource(R.id.select, R.mipmap.icon_single_unselect)
        }
    }

    fun setShowSelect(isShow: Boolean) {
        this.isShow = isShow
    }


}
