package com.fs.android.lianhe.net.bean

data class ItemBean(
    var AnswerContent: List<AnswerContent>?,
    var AnswerID: String?,
    var AnswerStatus: Int?,
    var ID: Int?,
    var Question: Question?,
    var QuestionID: Int?,
    var QuestionRecordsID: Int?,
    var StudentID: Int?,
    var QuestionCollect: QuestionCollect?,
    var QuestionNote: QuestionNote?,
    var SerialNumber: Int
)
