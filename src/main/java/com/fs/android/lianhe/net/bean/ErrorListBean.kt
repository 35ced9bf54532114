package com.fs.android.lianhe.net.bean

data class ErrorListBean(
    var CourseID: Int?,
    var QuestionCount: Int?,
    var QuestionTypeName: String?,
    var QuestionTypeStyle: Int?,
    var StudentID: Int?,
    var isOpen: Boolean = false
)
