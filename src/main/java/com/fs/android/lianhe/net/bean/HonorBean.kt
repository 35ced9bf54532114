package com.fs.android.lianhe.net.bean

data class HonorBean (
        var CopperNum : Int?,
        var GoldNum : Int?,
        var SilverNum : Int?,
        var StudentId : String?
)
