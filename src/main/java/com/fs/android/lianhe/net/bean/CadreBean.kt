package com.fs.android.lianhe.net.bean

/**
 * 干部成员组织
 */
data class CadreBean(
    var avatar: String?,
    var ID: Int?,
    var realName: String?,
    var studentRole: Int?,
    var LastLearnTime: String?,
    var learnStatus: String?,
    var totalLongHis: String?,
    var classID: String?
)
