package com.fs.android.lianhe.net.bean

import java.io.Serializable

data class RateBean(
    var Gid: String?,
    var GoodsCategory: String?,
    var GoodsTag: String?,
    var GoodsThumb: String?,
    var GoodsTitle: String?,
    var Id: String?,
    var Num: String?,
    var OriginalPrice: String?,
    var Price: String?,
    var SalePrice: String?
) : Serializable
