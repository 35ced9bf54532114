package com.fs.android.lianhe.net.bean

data class QuestionNote(
    var ID: String?,
    var CreatedAt: String?,
    var Note: String?,
)
