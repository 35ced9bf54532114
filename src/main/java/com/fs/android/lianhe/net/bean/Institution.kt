/*
 * Mutable, nullable institution details; city, province and region are typed Any?, so readers must
 * check their type before using them.
 */
package com.fs.android.lianhe.net.bean

data class Institution(
    var address: String?,
    var city: Any?,
    var cityID: Int?,
    var createdAt: String?,
    var ID: Int?,
    var name: String?,
    var province: Any?,
    var provinceID: Int?,
    var region: Any?,
    var regionID: Int?,
    var StudentCount: Int?,
    var thumb: String?,
    var UpdatedAt: String?
)
