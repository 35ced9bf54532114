package com.fs.android.lianhe.net.bean

data class AnswerCardDetailsBean(
    var CourseID: Int?,
    var CreatedAt: String?,
    var FinishTime: String?,
    var ID: Int?,
    var LastItemID: Int?,
    var QuestionRecordsItems: List<QuestionRecordsItem>?,
    var QuestionCount: Int?,
    var QuestionCountErr: Int?,
    var QuestionCountFinish: Int?,
    var QuestionCountOK: Int?,
    var Scores: String?,
    var StartTime: String?,
    var StudentID: Int?,
    var Title: String?,
    var TotalScores: String?,
    var Type: Int?,
    var UpdatedAt: String?,
    var RelationID: Int,
    var QuestionTypeStyle: String
)
