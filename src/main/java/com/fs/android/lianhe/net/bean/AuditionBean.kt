package com.fs.android.lianhe.net.bean

data class AuditionBean(
    var Course: Course?,
    var CourseID: Int?,
    var CreatedAt: String?,
    var ID: Int?,
    var Limit: Int?,
    var StudentID: Int?,
    var UpdatedAt: String?
)
