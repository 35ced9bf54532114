/*
 * Holds one record of nineteen nullable, mutable properties, and has no logic beyond the equality,
 * copy and toString that a data class generates.
 */
package com.fs.android.lianhe.net.bean

/**
 * No property has a default value, so every constructor call must pass all nineteen, using null
 * for any that are absent.
 */
data class BillBean(
    var category: Int?,
    var completeAt: String?,
    var createdAt: String?,
    var email: String?,
    var ExamineRemark: String?,
    var id: Int?,
    var orderSn: String?,
    var phone: String?,
    var receiver: String?,
    var ReceiverId: Int?,
    var receiverPhone: String?,
    var receivingAddress: String?,
    var remark: String?,
    var status: Int?,
    var StudentId: Int?,
    var title: String?,
    var type: Int?,
    var UpdatedAt: String?,
    var taxpayerNumber: String?
)
