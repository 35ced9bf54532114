/*
 * Binds collected questions, or notes when isNote is set. Each row shows a practice-kind tag
 * mapped from questionRecordType, the creation time, and the question title rendered from HTML.
 */
package com.fs.android.lianhe.ui.mine.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.CollectBean
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class MyCollectionAdapter(var isNote: Boolean = false) : BaseQuickAdapter<CollectBean, BaseViewHolder>(R.layout.item_my_collection) {

    override fun convert(holder: BaseViewHolder, item: CollectBean) {
        var tag = ""
        // Any code outside 1 to 6 yields an empty tag.
        tag = when (item.questionRecordType) {
            1 -> {
                "章节练习"
            }

            2 -> {
                "题型练习"
            }

            3 -> {
                "随机练习"
            }

            4 -> {
                "历年真题"
            }

            5 -> {
                "模拟测试"
            }
            6 -> {
                "错题库"
            }

            else -> {
                ""
            }
        }

        holder.setText(R.id.tag, tag)
        holder.setText(R.id.time, item.createdAt)
        holder.setText(R.id.content, Html.fromHtml(item.question?.title))
        // The cancel button text is set only in note mode; otherwise it keeps the text from the
        // layout.
        if (isNote) {
            holder.getView<SuperButton>(R.id.cancel).text="删除笔记"
        }
    }
}
