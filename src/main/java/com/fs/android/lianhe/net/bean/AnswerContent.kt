/*
 * Holds one answer's content, type, submitted answer and attachment, each nullable.
 */
package com.fs.android.lianhe.net.bean

data class AnswerContent(
    var ID: String?,
    var content: String?,
    var type: Int?,
    var submitAnswer: String?,
    var attachment: String?
)
