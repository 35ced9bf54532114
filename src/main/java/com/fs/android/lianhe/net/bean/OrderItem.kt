package com.fs.android.lianhe.net.bean

import java.io.Serializable

data class OrderItem(
    var Gid: Int?,
    var GoodsCategory: String?,
    var GoodsTag: String?,
    var GoodsThumb: String?,
    var GoodsTitle: String?,
    var Id: Int?,
    var Num: Int?,
    var OriginalPrice: Int?,
    var Price: Double?,
    var SalePrice: Double?,
    var AdditionalGid: Int?,
    var AdditionalGoods: AdditionalGoods?,
    var AfterSaleStatus: Int?
):Serializable
