package com.fs.android.lianhe.net.bean

data class QuestionRecordsItem(
    var Data: List<AnswerCardData>?,
    var QuestionTypeStyle: Int?
)
