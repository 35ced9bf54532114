package com.fs.android.lianhe.net.bean

/**
 * 城市
 */
data class City(
    var ID: Int?,
    var MergerName: String?,
    var name: String?,
    var PID: Int?,
    var ShortName: String?
)
