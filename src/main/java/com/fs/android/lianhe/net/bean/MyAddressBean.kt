/*
 * Holds one address record as mutable properties and implements Serializable, so instances can go
 * through Java object serialization.
 */
package com.fs.android.lianhe.net.bean

import java.io.Serializable

/**
 * Every property is nullable, so readers must handle null.
 */
data class MyAddressBean(
    var address: String?,
    var area: String?,
    var cityId: Int?,
    var contacts: String?,
    var contactsPhone: String?,
    var createdAt: String?,
    var id: Int?,
    var isDefault: Int?,
    var provinceId: Int?,
    var regionId: Int?,
    var StudentId: Int?,
    var UpdatedAt: String?
) : Serializable
