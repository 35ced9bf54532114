/*
 * Holds one record as nullable, mutable properties, nesting its question details in a
 * CollectQuestion.
 */
package com.fs.android.lianhe.net.bean

data class CollectBean(
    var createdAt: String?,
    var ID: String?,
    var note: String?,
    var question: CollectQuestion?,
    var QuestionId: String?,
    var questionRecordType:Int?,
    var questionRecordsID:Int?,
    var questionRecordsItemID:Int?,

    var type: Int?,
    var UpdatedAt: String?
)
