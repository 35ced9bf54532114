/*
 * Holds one order line: goods details, quantity, prices, an optional add-on item and an after-sale
 * status.
 */
package com.fs.android.lianhe.net.bean

import java.io.Serializable

/**
 * Serializable, so a non-null additionalGoods must also be serializable for serialization to
 * succeed.
 */
data class OrderItem(
    var Gid: Int?,
    var goodsCategory: String?,
    var goodsTag: String?,
    var goodsThumb: String?,
    var goodsTitle: String?,
    var id: Int?,
    var num: Int?,
    var OriginalPrice: Int?,
    var price: Double?,
    var salePrice: Double?,
    var additionalGid: Int?,
    var additionalGoods: AdditionalGoods?,
    var afterSaleStatus: Int?
):Serializable
