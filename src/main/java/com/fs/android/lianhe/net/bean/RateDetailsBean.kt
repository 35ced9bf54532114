package com.fs.android.lianhe.net.bean

data class RateDetailsBean(
    var Content: String?,
    var CreatedAt: String?,
    var Id: String?,
    var ReplyAt: String?,
    var ReplyAttachment: String?,
    var ReplyContent: String?,
    var Star: Float?,
    var UpdatedAt: String?,
    var Goods: Goods?
)
