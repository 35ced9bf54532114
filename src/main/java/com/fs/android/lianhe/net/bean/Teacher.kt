package com.fs.android.lianhe.net.bean

/*
 @Description: 老师信息
*/
data class Teacher(
    var CreatedAt: String?,
    var Desc: String?,
    var Email: String?,
    var ID: Int?,
    var Phone: String?,
    var QQ: String?,
    var RealName: String?,
    var Tag: String?,
    var Thumb: String?,
    var UpdatedAt: String?,
    var Wx: String?
)
