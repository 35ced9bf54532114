package com.fs.android.lianhe.net.bean

data class BaoDianBean(
    var Category: Int?,
    var CreatedAt: String?,
    var Desc: String?,
    var Id: Int?,
    var ReadNum: Int?,
    var Title: String?,
    var Type: String?,
    var UpdatedAt: String?,
    var Content: String?
)
