package com.fs.android.lianhe.net.bean

data class ExerciseBean(
    var Item: ItemBean?,
    var TotalCount: Int?,
    var Summary: SummaryBean?
)
