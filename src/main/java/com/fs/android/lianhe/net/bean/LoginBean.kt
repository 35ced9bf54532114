/*
 * Holds a user's profile fields and a session token as one mutable value object, with every field
 * nullable.
 */
package com.fs.android.lianhe.net.bean

/**
 * Generated equals, hashCode and copy use every constructor field, including token and the nested
 * StudentExtInfo.
 */
data class LoginBean(
    var address: String?,
    var avatar: String?,
    var Birthday: String?,
    var city: String?,
    var cityID: Int?,
    var createdAt: String?,
    var ID: Int?,
    var iDCard: String?,
    var LastLoginTime: String?,
    var Nation: String?,
    var Office: String?,
    var Outlook: String?,
    var phone: String?,
    var province: String?,
    var provinceID: Int?,
    var realName: String?,
    var region: String?,
    var regionID: Int?,
    var sex: Int?,
    var status: Int?,
    var StudentExtInfo: StudentExtInfo?,
    var token: String?,
    var TokenStatus: Int?,
    var UpdatedAt: String?
)
