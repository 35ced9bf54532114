package com.fs.android.lianhe.net.bean

/**
 * 已购课程
 */
data class BuyCourseBean(
    var allowLearn: Int?,
    var code: String?,
    var Courseware: String?,
    var createdAt: String?,
    var desc: String?,
    var Expired: String?,
    var expiredStatus: Boolean?,
    var id: Int?,
    var StudentClass: BuyCourseStudentClass?,
    var StudentId: Int?,
    var thumb: String?,
    var title: String?,
    var type: Int?,
    var TypeDesc: String?
)
