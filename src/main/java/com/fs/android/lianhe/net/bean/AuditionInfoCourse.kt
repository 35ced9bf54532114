package com.fs.android.lianhe.net.bean

data class AuditionInfoCourse(
    var Code: String?,
    var Content: String?,
    var CourseSection: MutableList<UnitBean>?,
    var Courseware: String?,
    var CreatedAt: String?,
    var Desc: String?,
    var ID: Int?,
    var Status: Int?,
    var StatusDesc: String?,
    var Teacher: Any?,
    var TeacherID: Int?,
    var Thumb: String?,
    var Title: String?,
    var Type: Int?,
    var TypeDesc: String?,
    var UpdatedAt: String?
)
