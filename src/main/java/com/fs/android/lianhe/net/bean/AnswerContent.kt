package com.fs.android.lianhe.net.bean

data class AnswerContent(
    var ID: String?,
    var Content: String?,
    var Type: Int?,
    var SubmitAnswer: String?,
    var Attachment: String?
)
