package com.fs.android.lianhe.net.bean

data class BillBean(
    var Category: Int?,
    var CompleteAt: String?,
    var CreatedAt: String?,
    var Email: String?,
    var ExamineRemark: String?,
    var Id: Int?,
    var OrderSn: String?,
    var Phone: String?,
    var Receiver: String?,
    var ReceiverId: Int?,
    var ReceiverPhone: String?,
    var ReceivingAddress: String?,
    var Remark: String?,
    var Status: Int?,
    var StudentId: Int?,
    var Title: String?,
    var Type: Int?,
    var UpdatedAt: String?,
    var TaxpayerNumber: String?
)
