package com.fs.android.lianhe.net.bean

data class AnswerCardEzBean(
    var AnswerSheetQuestionItems: List<AnswerSheetQuestionItem>?,
    var Id: Int?,
    var StartTime: String?
)
