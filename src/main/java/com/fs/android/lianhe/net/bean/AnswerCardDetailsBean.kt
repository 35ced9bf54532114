/*
 * Carries one answer card's details: question counts, scores kept as strings, start and finish
 * times, and its question records.
 */
package com.fs.android.lianhe.net.bean

/**
 * Every property may be null except relationID and questionTypeStyle, which the constructor
 * requires.
 */
data class AnswerCardDetailsBean(
    var courseID: Int?,
    var createdAt: String?,
    var finishTime: String?,
    var ID: Int?,
    var LastItemID: Int?,
    var questionRecordsItems: List<QuestionRecordsItem>?,
    var questionCount: Int?,
    var questionCountErr: Int?,
    var questionCountFinish: Int?,
    var questionCountOK: Int?,
    var scores: String?,
    var startTime: String?,
    var StudentID: Int?,
    var title: String?,
    var totalScores: String?,
    var type: Int?,
    var UpdatedAt: String?,
    var relationID: Int,
    var questionTypeStyle: String
)
