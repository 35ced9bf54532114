package com.fs.android.lianhe.net.bean

data class LoginBean(
    var Address: String?,
    var Avatar: String?,
    var Birthday: String?,
    var City: String?,
    var CityID: Int?,
    var CreatedAt: String?,
    var ID: Int?,
    var IDCard: String?,
    var LastLoginTime: String?,
    var Nation: String?,
    var Office: String?,
    var Outlook: String?,
    var Phone: String?,
    var Province: String?,
    var ProvinceID: Int?,
    var RealName: String?,
    var Region: String?,
    var RegionID: Int?,
    var Sex: Int?,
    var Status: Int?,
    var StudentExtInfo: StudentExtInfo?,
    var Token: String?,
    var TokenStatus: Int?,
    var UpdatedAt: String?
)
