package com.fs.android.lianhe.net.bean

data class GoodsListBean(
    var CreatedAt: String?,
    var ExtraData: ExtraData?,
    var Id: Int?,
    var OriginalPrice: String?,
    var OwnerId: Int?,
    var OwnerType: String?,
    var Recommend: Int?,
    var SalePrice: String?,
    var Sales: Int?,
    var Tag: String?,
    var Thumb: String?,
    var Title: String?,
    var UpdatedAt: String?
)
