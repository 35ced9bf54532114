package com.fs.android.lianhe.net.bean

data class ExamPaperStudy(
    var QuestionScoreMax: String?,
    var QuestionCountFinish: String?,
    var QuestionScoreOk: String?
)
