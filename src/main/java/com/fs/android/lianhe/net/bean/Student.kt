package com.fs.android.lianhe.net.bean

data class Student(
    // 头像
    var Avatar: String?,
    var Id: Int?,
    var Phone: String?,
    var RealName: String?
)
