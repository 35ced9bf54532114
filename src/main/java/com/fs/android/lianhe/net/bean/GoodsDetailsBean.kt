/*
 * Holds one goods item's detail: text fields, status and type codes with their descriptions,
 * string timestamps and the linked teacher.
 */
package com.fs.android.lianhe.net.bean

/**
 * Every property is a nullable var without a default, so callers must pass all fifteen and
 * null-check each before use.
 */
data class GoodsDetailsBean(
    var code: String?,
    var content: String?,
    var Courseware: String?,
    var createdAt: String?,
    var desc: String?,
    var ID: Int?,
    var status: Int?,
    var StatusDesc: String?,
    var teacher: Teacher?,
    var TeacherID: Int?,
    var thumb: String?,
    var title: String?,
    var type: Int?,
    var TypeDesc: String?,
    var UpdatedAt: String?
)
