/*
 * Holds the author shown on a rating (GoodsRateListBean.student); every field nullable.
 */
package com.fs.android.lianhe.net.bean

data class GoodsRateStudent (
        var avatar : String?,
        var id : String?,
        var realName : String?
)
