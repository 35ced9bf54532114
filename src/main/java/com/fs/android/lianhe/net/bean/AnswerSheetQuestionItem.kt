/*
 * Describes one answer sheet entry, with questionTypeStyle as Int rather than String.
 */
package com.fs.android.lianhe.net.bean

data class AnswerSheetQuestionItem(
    var answerStatus: Int?,
    var QuestionID: Int?,
    var ID: Int?,
    var questionTypeStyle: Int?
)
