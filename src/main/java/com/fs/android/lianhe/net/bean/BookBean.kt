/*
 * Holds one record of fourteen nullable, mutable properties, with prices and dates kept as strings
 * and not parsed here.
 */
package com.fs.android.lianhe.net.bean

data class BookBean(
    var Author: String?,
    var courseId: Int?,
    var courseTitle: String?,
    var createdAt: String?,
    var id: Int?,
    var Number: String?,
    var OriginalPrice: String?,
    var Press: String?,
    var salePrice: String?,
    var StartDate: String?,
    var thumb: String?,
    var title: String?,
    var UpdatedAt: String?,
    var version: String?
)
