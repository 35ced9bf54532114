package com.fs.android.lianhe.net.bean

data class ClassStudentBean(
    var Avatar: String?,
    var CreatedAt: String?,
    var ID: Int?,
    var LastLearnTime: String?,
    var LastLoginTime: String?,
    var LearnStatus: String?,
    var RealName: String?,
    var Sex: Int?,
    var SexDesc: String?,
    var StudentRole: Int?,
    var StudentRoleDesc: String?
)
