package com.fs.android.lianhe.net.bean

/**
 * Every field is nullable, so callers must handle null; refundPrice is held as a String.
 */
data class AfterListBean(
    var AfterSaleSn: String?,
    var createdAt: String?,
    var id: Int?,
    var order: Order?,
    var OrderItemId: Int?,//订单详情id
    var orderSn: String?,
    var refundPrice: String?,//售后金额
    var status: Int?,//售后状态 1=(Pending) 待处理 2= (PartialAgreement)部分同意 3=(Disagree) 不同意 4=(Agree) 同意
    var StudentId: Int?,
    var UpdatedAt: String?,
    var completeTime: String?
)
