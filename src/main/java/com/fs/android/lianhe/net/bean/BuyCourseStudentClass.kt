package com.fs.android.lianhe.net.bean

/**
 * 已购课程所属班级
 */
data class BuyCourseStudentClass(
    var ClassChildrenId: Int?,
    var ClassId: Int?,
    var id: Int?
)
