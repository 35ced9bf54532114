package com.fs.android.lianhe.net.bean

data class GoodsRateStudent (
        var Avatar : String?,
        var Id : String?,
        var RealName : String?
)
