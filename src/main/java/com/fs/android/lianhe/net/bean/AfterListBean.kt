package com.fs.android.lianhe.net.bean

data class AfterListBean(
    var AfterSaleSn: String?,
    var CreatedAt: String?,
    var Id: Int?,
    var Order: Order?,
    var OrderItemId: Int?,//订单详情id
    var OrderSn: String?,
    var RefundPrice: String?,//售后金额
    var Status: Int?,//售后状态 1=(Pending) 待处理 2= (PartialAgreement)部分同意 3=(Disagree) 不同意 4=(Agree) 同意
    var StudentId: Int?,
    var UpdatedAt: String?,
    var CompleteTime: String?
)
