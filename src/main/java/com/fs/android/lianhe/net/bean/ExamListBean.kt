package com.fs.android.lianhe.net.bean

data class ExamListBean(
    var CourseID: Int?,
    var CreatedAt: String?,
    var ID: Int?,
    var Long: Int?,
    var PassScores: String?,
    var ExamPaperStudy: ExamPaperStudy?,
    var Title: String?,
    var TotalScores: String?,
    var Type: Int?,
    var UpdatedAt: String?
)
