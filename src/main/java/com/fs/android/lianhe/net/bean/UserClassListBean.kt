package com.fs.android.lianhe.net.bean

data class UserClassListBean(
    var Code: String?,
    var Content: String?,
    var Course: Any?,
    var CreatedAt: String?,
    var Current: Boolean?,
    var Desc: String?,
    var ExpiredAt: String?,
    var ID: Int?,
    var InstID: Int?,
    var Institution: Institution?,
    var StudentCount: Int?,
    var Thumb: String?,
    var Title: String?,
    var UpdatedAt: String?
)
