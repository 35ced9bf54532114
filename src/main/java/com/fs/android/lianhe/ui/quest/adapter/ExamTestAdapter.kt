/*
 * Lists ExamTestBean items in the item_exam_test layout; convert sets no views, so each row shows
 * the layout as inflated.
 */
package com.fs.android.lianhe.ui.quest.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ExamTestBean

class ExamTestAdapter : BaseQuickAdapter<ExamTestBean, BaseViewHolder>(R.layout.item_exam_test){
    override fun convert(holder: BaseViewHolder, item: ExamTestBean) {
    }
}
