package com.fs.android.lianhe.net.bean

data class AdditionalGoods (
    var AdditionalGid: String?,
    var AdditionalGoods: Any?,
    var CreatedAt: String?,
    var ExtraData: ExtraData?,
    var Id: Int?,
    var IsSale: Int?,
    var OriginalPrice: String?,
    var OwnerID: String?,
    var OwnerType: String?,
    var Recommend: Int?,
    var SalePrice: String?,
    var Sales: String?,
    var Tag: String?,
    var Thumb: String?,
    var Title: String?,
    var UpdatedAt: String?)
