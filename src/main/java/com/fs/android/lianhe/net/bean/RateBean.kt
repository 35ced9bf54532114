/*
 * Holds one goods entry's ids, category, tag, thumbnail, title, count and three price fields, all
 * as nullable strings.
 */
package com.fs.android.lianhe.net.bean

import java.io.Serializable

data class RateBean(
    var Gid: String?,
    var goodsCategory: String?,
    var goodsTag: String?,
    var goodsThumb: String?,
    var goodsTitle: String?,
    var id: String?,
    var num: String?,
    var OriginalPrice: String?,
    var price: String?,
    var salePrice: String?
) : Serializable
