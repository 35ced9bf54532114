/*
 * Plain data holder whose fields are all nullable except isOpen, which defaults to false when
 * omitted.
 */
package com.fs.android.lianhe.net.bean

data class ErrorListBean(
    var courseID: Int?,
    var questionCount: Int?,
    var questionTypeName: String?,
    var questionTypeStyle: Int?,
    var StudentID: Int?,
    var isOpen: Boolean = false
)
