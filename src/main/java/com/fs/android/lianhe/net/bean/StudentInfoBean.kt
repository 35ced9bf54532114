package com.fs.android.lianhe.net.bean

data class StudentInfoBean(
    var Address: String?,
    var Avatar: String?,
    var Birthday: String?,
    var City: City?,
    var CityID: Int?,
    var CreatedAt: String?,
    var ID: Int?,
    var IDCard: String?,
    var LastLoginTime: String?,
    var Nation: String?,
    var Office: String?,
    var Outlook: String?,
    var Phone: String?,
    var Province: Province?,
    var ProvinceID: Int?,
    var RealName: String?,
    var Region: Region?,
    var RegionID: Int?,
    var Sex: Int?,
    var Status: Int?,
    var StudentExtInfo: StudentExtInfo?,
    var UpdatedAt: String?
)
