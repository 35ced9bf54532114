/*
 * Holds a note's text with its ID and createdAt string, all nullable.
 */
package com.fs.android.lianhe.net.bean

data class QuestionNote(
    var ID: String?,
    var createdAt: String?,
    var note: String?,
)
