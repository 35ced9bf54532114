/*
 * Holds a student's basic profile as a data class, with every field mutable and nullable.
 */
package com.fs.android.lianhe.net.bean

data class Student(
    // 头像
    var avatar: String?,
    var id: Int?,
    var phone: String?,
    var realName: String?
)
