package com.fs.android.lianhe.net.bean

data class Province(
    var ID: Int?,
    var MergerName: String?,
    var Name: String?,
    var PID: Int?,
    var ShortName: String?
)
