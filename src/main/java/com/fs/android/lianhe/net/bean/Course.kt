package com.fs.android.lianhe.net.bean

/**课程*/
data class Course(
    var code: String?,
    var content: String?,
    var courseSection: List<Any?>?,
    var Courseware: String?,
    var createdAt: String?,
    var desc: String?,
    var ID: Int?,
    var status: Int?,
    var StatusDesc: String?,
    var teacher: Any?,
    var TeacherID: Int?,
    var thumb: String?,
    var title: String?,
    var type: Int?,
    var TypeDesc: String?,
    var UpdatedAt: String?
)
