/*
 * Holds one answer option with its text, image, score and submitted answer.
 */
package com.fs.android.lianhe.net.bean

/**
 * isSelect defaults to false and is the only non-null property.
 */
data class QuestionAnswer(
    var answers: String?, // B
    var answersImg: String?,
    var AnswersScores: Double?,
    var ID: String?,
    var submitAnswer: String?, // B
    var type: Int?,
    var isSelect: Boolean = false
)
