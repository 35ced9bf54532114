package com.fs.android.lianhe.net.bean

/*
 @Description: 老师信息
*/
data class TeacherInfoBean(
    var avatar: String?,
    var desc: String?,
    var id: Int?,
    var phone: String?,
    var Professional: Int?,
    var QQ: String?,
    var realName: String?,
    var sex: Int?,
    var type: Int?,
    var Wx: String?,
)
