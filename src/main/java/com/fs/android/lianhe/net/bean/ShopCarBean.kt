/*
 * Holds one cart entry: its goods, quantity and related ids.
 */
package com.fs.android.lianhe.net.bean

data class ShopCarBean(
        var isSelect: Boolean? = false,
        var createdAt: String?,
        var goods: Goods?,
        var id: Int?,
        var num: Int?,
        var StudentId: Int?,
        var UpdatedAt: String?,
        var additionalGid: Int?
)
