package com.fs.android.lianhe.net.bean

/*
 @Description: 老师信息
*/
data class Teacher(
    var createdAt: String?,
    var desc: String?,
    var email: String?,
    var ID: Int?,
    var phone: String?,
    var QQ: String?,
    var realName: String?,
    var tag: String?,
    var thumb: String?,
    var UpdatedAt: String?,
    var Wx: String?
)
