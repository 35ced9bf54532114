package com.fs.android.lianhe.net.bean

/**
 * 干部成员组织
 */
data class CadreBean(
    var Avatar: String?,
    var ID: Int?,
    var RealName: String?,
    var StudentRole: Int?,
    var LastLearnTime: String?,
    var LearnStatus: String?,
    var TotalLongHis: String?,
    var ClassID: String?
)
