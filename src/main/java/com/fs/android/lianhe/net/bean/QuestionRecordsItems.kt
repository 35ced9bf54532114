/*
 * Carries five nullable Int fields: an answer status, two IDs, a type style and a serial number.
 */
package com.fs.android.lianhe.net.bean

data class QuestionRecordsItems(
    var answerStatus: Int?,
    var QuestionId: Int?,
    var QuestionRecordsItemId: Int?,
    var questionTypeStyle: Int?,
    var serialNumber: Int?
)
