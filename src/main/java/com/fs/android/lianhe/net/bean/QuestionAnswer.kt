package com.fs.android.lianhe.net.bean

data class QuestionAnswer(
    var Answers: String?, // B
    var AnswersImg: String?,
    var AnswersScores: Double?,
    var ID: String?,
    var SubmitAnswer: String?, // B
    var Type: Int?,
    var IsSelect: Boolean = false
)
