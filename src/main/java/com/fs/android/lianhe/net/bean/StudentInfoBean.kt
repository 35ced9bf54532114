/*
 * Holds a student's profile as mutable nullable fields, keeping city, province and region both as
 * nested objects and as separate ID fields.
 */
package com.fs.android.lianhe.net.bean

/**
 * No parameter has a default, so every constructor call must pass all 22 values, nulls included.
 */
data class StudentInfoBean(
    var address: String?,
    var avatar: String?,
    var Birthday: String?,
    var city: City?,
    var cityID: Int?,
    var createdAt: String?,
    var ID: Int?,
    var iDCard: String?,
    var LastLoginTime: String?,
    var Nation: String?,
    var Office: String?,
    var Outlook: String?,
    var phone: String?,
    var province: Province?,
    var provinceID: Int?,
    var realName: String?,
    var region: Region?,
    var regionID: Int?,
    var sex: Int?,
    var status: Int?,
    var StudentExtInfo: StudentExtInfo?,
    var UpdatedAt: String?
)
