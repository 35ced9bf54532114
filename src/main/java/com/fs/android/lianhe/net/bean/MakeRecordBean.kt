package com.fs.android.lianhe.net.bean

//答题记录目录
data class MakeRecordBean(
    var CourseID: Int?,
    var CreatedAt: String?,
    var FinishTime: String?,
    var ID: Int?,
    var LastItemId: Int?,
    var QuestionCount: Int?,
    var QuestionCountErr: Int?,
    var QuestionCountFinish: Int?,
    var QuestionCountOK: Int?,
    var Scores: String?,
    var StartDate: String?,
    var StartTime: String?,
    var StudentId: Int?,
    var Title: String?,
    var TitleSub: String?,
    var TotalScores: String?,
    var Type: Int?,
    var UpdatedAt: String?,
    var isSelect: Boolean = false
)
