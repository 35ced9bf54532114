/*
 * Plain data holder grouping a nullable ItemBean, a total count and a SummaryBean.
 */
package com.fs.android.lianhe.net.bean

data class ExerciseBean(
    var item: ItemBean?,
    var totalCount: Int?,
    var summary: SummaryBean?
)
