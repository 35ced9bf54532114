package com.fs.android.lianhe.net.bean

/**
 * 已购课程
 */
data class BuyCourseBean(
    var AllowLearn: Int?,
    var Code: String?,
    var Courseware: String?,
    var CreatedAt: String?,
    var Desc: String?,
    var Expired: String?,
    var ExpiredStatus: Boolean?,
    var Id: Int?,
    var StudentClass: BuyCourseStudentClass?,
    var StudentId: Int?,
    var Thumb: String?,
    var Title: String?,
    var Type: Int?,
    var TypeDesc: String?
)
