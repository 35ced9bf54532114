package com.fs.android.lianhe.net.bean

data class AnswerSheetQuestionItem(
    var AnswerStatus: Int?,
    var QuestionID: Int?,
    var ID: Int?,
    var QuestionTypeStyle: Int?
)
