/*
 * Holds a region's ID, PID, name, ShortName and MergerName, with every field nullable.
 */
package com.fs.android.lianhe.net.bean

data class Region(
    var ID: Int?,
    var MergerName: String?,
    var name: String?,
    var PID: Int?,
    var ShortName: String?
)
