/*
 * Bundles a question with its answers, collect record and note; every property is nullable except
 * serialNumber, which must always be given.
 */
package com.fs.android.lianhe.net.bean

data class ItemBean(
    var answerContent: List<AnswerContent>?,
    var AnswerID: String?,
    var answerStatus: Int?,
    var ID: Int?,
    var question: Question?,
    var QuestionID: Int?,
    var questionRecordsID: Int?,
    var StudentID: Int?,
    var questionCollect: QuestionCollect?,
    var questionNote: QuestionNote?,
    var serialNumber: Int
)
