package com.fs.android.lianhe.net.bean

data class QuestionRecordsItems(
    var AnswerStatus: Int?,
    var QuestionId: Int?,
    var QuestionRecordsItemId: Int?,
    var QuestionTypeStyle: Int?,
    var SerialNumber: Int?
)
