package com.fs.android.lianhe.net.bean

data class MyClassStudent(
    var Avatar: String?,
    var ID: Int?,
    var RealName: String?,
    var ClassID: String?
)
