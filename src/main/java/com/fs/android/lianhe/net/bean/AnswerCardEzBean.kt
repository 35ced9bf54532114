/*
 * Holds a short answer card: its id, start time and per-question sheet entries.
 */
package com.fs.android.lianhe.net.bean

data class AnswerCardEzBean(
    var AnswerSheetQuestionItems: List<AnswerSheetQuestionItem>?,
    var id: Int?,
    var startTime: String?
)
