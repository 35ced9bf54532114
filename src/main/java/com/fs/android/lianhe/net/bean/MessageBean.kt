package com.fs.android.lianhe.net.bean

data class MessageBean(
    var Category: Int?,
    var CreatedAt: String?,
    var ID: String?,
    var ReadAt: String?,
    var ReleaseAt: String?,
    var Status: Int?,
    var StudentId: Int?,
    var Title: String?,
    var Type: Int?,
    var UpdatedAt: String?,
    var IsSelect : Boolean = false,
    var Content: String?,
    var OwnerType: String?,
    var OwnerID: Int?
)
