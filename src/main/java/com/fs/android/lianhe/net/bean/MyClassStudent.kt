/*
 * Mutable student fields, all nullable; ID is an Int while classID is a String.
 */
package com.fs.android.lianhe.net.bean

data class MyClassStudent(
    var avatar: String?,
    var ID: Int?,
    var realName: String?,
    var classID: String?
)
