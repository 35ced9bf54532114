package com.fs.android.lianhe.net.bean

/*
 @Description: 老师信息
*/
data class TeacherInfoBean(
    var Avatar: String?,
    var Desc: String?,
    var Id: Int?,
    var Phone: String?,
    var Professional: Int?,
    var QQ: String?,
    var RealName: String?,
    var Sex: Int?,
    var Type: Int?,
    var Wx: String?,
)
