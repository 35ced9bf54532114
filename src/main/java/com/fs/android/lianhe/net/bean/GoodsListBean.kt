/*
 * Holds one goods list entry: title, thumbnail, string prices, sales count, tag, owner reference
 * and nested extra data.
 */
package com.fs.android.lianhe.net.bean

data class GoodsListBean(
    var createdAt: String?,
    var ExtraData: ExtraData?,
    var id: Int?,
    var OriginalPrice: String?,
    var OwnerId: Int?,
    var ownerType: String?,
    var Recommend: Int?,
    var salePrice: String?,
    var sales: Int?,
    var tag: String?,
    var thumb: String?,
    var title: String?,
    var UpdatedAt: String?
)
