/*
 * Shows each StudentScoreBean as a grade row with the course title and score. Any isPass value
 * other than 0 shows the pass label, and 0 shows the fail label.
 */
package com.fs.android.lianhe.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.StudentScoreBean

class GradesAdapter : BaseQuickAdapter<StudentScoreBean, BaseViewHolder>(R.layout.item_grades, null) {
    override fun convert(holder: BaseViewHolder, item: StudentScoreBean) {
        holder.setText(R.id.name,item.course?.title)
            .setText(R.id.score,item.score)
            .setText(R.id.pass_or_not,if (item.isPass!=0) "及格" else "不及格")
    }
}
