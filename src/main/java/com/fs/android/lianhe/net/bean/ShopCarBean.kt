package com.fs.android.lianhe.net.bean

data class ShopCarBean(
        var IsSelect: Boolean? = false,
        var CreatedAt: String?,
        var Goods: Goods?,
        var Id: Int?,
        var Num: Int?,
        var StudentId: Int?,
        var UpdatedAt: String?,
        var AdditionalGid: Int?
)
