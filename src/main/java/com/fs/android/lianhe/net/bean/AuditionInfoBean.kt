/*
 * Same fields as AuditionBean, except that the nested object is an AuditionInfoCourse.
 */
package com.fs.android.lianhe.net.bean

data class AuditionInfoBean(
    var course: AuditionInfoCourse?,
    var courseID: Int?,
    var createdAt: String?,
    var ID: Int?,
    var limit: Int?,
    var StudentID: Int?,
    var UpdatedAt: String?
)
