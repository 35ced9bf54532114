/*
 * Data holder for a student entry in which every field is nullable, keeping raw sex and
 * studentRole codes next to their description strings.
 */
package com.fs.android.lianhe.net.bean

data class ClassStudentBean(
    var avatar: String?,
    var createdAt: String?,
    var ID: Int?,
    var LastLearnTime: String?,
    var LastLoginTime: String?,
    var learnStatus: String?,
    var realName: String?,
    var sex: Int?,
    var SexDesc: String?,
    var studentRole: Int?,
    var StudentRoleDesc: String?
)
