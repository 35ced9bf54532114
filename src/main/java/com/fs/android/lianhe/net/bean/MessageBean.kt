/*
 * Holds one message as nullable fields plus a selection flag that defaults to false.
 */
package com.fs.android.lianhe.net.bean

/**
 * Parameters after isSelect have no defaults, so positional calls must still pass isSelect.
 */
data class MessageBean(
    var category: Int?,
    var createdAt: String?,
    var ID: String?,
    var ReadAt: String?,
    var releaseAt: String?,
    var status: Int?,
    var StudentId: Int?,
    var title: String?,
    var type: Int?,
    var UpdatedAt: String?,
    var isSelect : Boolean = false,
    var content: String?,
    var ownerType: String?,
    var ownerID: Int?
)
