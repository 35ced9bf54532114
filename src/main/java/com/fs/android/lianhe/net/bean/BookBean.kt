package com.fs.android.lianhe.net.bean

data class BookBean(
    var Author: String?,
    var CourseId: Int?,
    var CourseTitle: String?,
    var CreatedAt: String?,
    var Id: Int?,
    var Number: String?,
    var OriginalPrice: String?,
    var Press: String?,
    var SalePrice: String?,
    var StartDate: String?,
    var Thumb: String?,
    var Title: String?,
    var UpdatedAt: String?,
    var Version: String?
)
