package com.fs.android.lianhe.net.bean

data class FeedBackDetailsBean(

    var Attachment: String?,
    var ContactWay: String?,
    var Content: String?,
    var CreatedAt: String?,
    var HandleTime: String?,
    var Id: Int?,
    var SeeTime: String?,
    var Status: Int?,
    var UpdatedAt: String?
)
