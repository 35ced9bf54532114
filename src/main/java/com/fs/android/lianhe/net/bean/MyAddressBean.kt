package com.fs.android.lianhe.net.bean

import java.io.Serializable

data class MyAddressBean(
    var Address: String?,
    var Area: String?,
    var CityId: Int?,
    var Contacts: String?,
    var ContactsPhone: String?,
    var CreatedAt: String?,
    var Id: Int?,
    var IsDefault: Int?,
    var ProvinceId: Int?,
    var RegionId: Int?,
    var StudentId: Int?,
    var UpdatedAt: String?
) : Serializable
