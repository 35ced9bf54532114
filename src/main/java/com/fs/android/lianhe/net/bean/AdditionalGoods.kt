/*
 * Holds one goods record; every property is nullable and mutable, with ExtraData nested and
 * additionalGoods left untyped as Any.
 */
package com.fs.android.lianhe.net.bean

/**
 * Prices and sales are held as strings, not numbers.
 */
data class AdditionalGoods (
    var additionalGid: String?,
    var additionalGoods: Any?,
    var createdAt: String?,
    var ExtraData: ExtraData?,
    var id: Int?,
    var IsSale: Int?,
    var OriginalPrice: String?,
    var ownerID: String?,
    var ownerType: String?,
    var Recommend: Int?,
    var salePrice: String?,
    var sales: String?,
    var tag: String?,
    var thumb: String?,
    var title: String?,
    var UpdatedAt: String?)
