/*
 * Holds one class entry with its institution, expiry, student count and thumbnail; every field is
 * nullable, and course has no fixed type.
 */
package com.fs.android.lianhe.net.bean

data class UserClassListBean(
    var code: String?,
    var content: String?,
    var course: Any?,
    var createdAt: String?,
    var current: Boolean?,
    var desc: String?,
    var ExpiredAt: String?,
    var ID: Int?,
    var InstID: Int?,
    var Institution: Institution?,
    var StudentCount: Int?,
    var thumb: String?,
    var title: String?,
    var UpdatedAt: String?
)
