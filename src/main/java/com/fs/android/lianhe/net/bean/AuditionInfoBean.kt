package com.fs.android.lianhe.net.bean

data class AuditionInfoBean(
    var Course: AuditionInfoCourse?,
    var CourseID: Int?,
    var CreatedAt: String?,
    var ID: Int?,
    var Limit: Int?,
    var StudentID: Int?,
    var UpdatedAt: String?
)
