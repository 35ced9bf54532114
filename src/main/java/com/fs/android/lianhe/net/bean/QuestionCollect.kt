/*
 * Holds an ID and a createdAt string, both nullable.
 */
package com.fs.android.lianhe.net.bean

data class QuestionCollect(
    var ID: String?,
    var createdAt: String?,
)
