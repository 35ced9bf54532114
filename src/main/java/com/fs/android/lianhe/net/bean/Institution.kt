package com.fs.android.lianhe.net.bean

data class Institution(
    var Address: String?,
    var City: Any?,
    var CityID: Int?,
    var CreatedAt: String?,
    var ID: Int?,
    var Name: String?,
    var Province: Any?,
    var ProvinceID: Int?,
    var Region: Any?,
    var RegionID: Int?,
    var StudentCount: Int?,
    var Thumb: String?,
    var UpdatedAt: String?
)
