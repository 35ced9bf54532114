/*
 * Holds the fields of one feedback entry; every property is nullable and mutable, and all
 * timestamps are kept as strings.
 */
package com.fs.android.lianhe.net.bean

data class FeedBackDetailsBean(

    var attachment: String?,
    var contactWay: String?,
    var content: String?,
    var createdAt: String?,
    var HandleTime: String?,
    var id: Int?,
    var SeeTime: String?,
    var status: Int?,
    var UpdatedAt: String?
)
