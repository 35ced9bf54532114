package com.fs.android.lianhe.net.bean

data class CollectBean(
    var CreatedAt: String?,
    var ID: String?,
    var Note: String?,
    var Question: CollectQuestion?,
    var QuestionId: String?,
    var QuestionRecordType:Int?,
    var QuestionRecordsID:Int?,
    var QuestionRecordsItemID:Int?,

    var Type: Int?,
    var UpdatedAt: String?
)
