/*
 * Describes one goods item, keeping both prices as strings and optionally linking to a nested
 * AdditionalGoods and its separate id.
 */
package com.fs.android.lianhe.net.bean

/**
 * Every property is nullable, so any caller must handle each field being absent.
 */
data class Goods(

    var createdAt: String?,
    var id: Int?,
    var OriginalPrice: String?,
    var ownerID: Int?,
    var ownerType: String?,
    var Recommend: Int?,
    var salePrice: String?,
    var sales: Int?,
    var tag: String?,
    var thumb: String?,
    var title: String?,
    var UpdatedAt: String?,
    var additionalGoods: AdditionalGoods?,
    var additionalGid: Int?,
    var ownerCategory: String?
)
