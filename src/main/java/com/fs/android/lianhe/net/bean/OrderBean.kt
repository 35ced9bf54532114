package com.fs.android.lianhe.net.bean

data class OrderBean(
    var AfterSaleStatus : Int?,
    var CompleteTime : String?,
    var CreatedAt : String?,
    var FreightPay : Double?,
    var Id : Int?,
    var OrderItems : MutableList<OrderItem>?,
    var OrderSn : String?,
    var PayOrderSn : String?,
    var PayTime : String?,
    var PayTotalPrice : Double?,
    var Payment : Int?,
    var Receiver : String?,
    var ReceiverId : Int?,
    var ReceiverPhone : String?,
    var ReceivingAddress : String?,
    var RefundPrice : Double?,
    var Status : Int?,
    var Student: Student?,
    var StudentId : Int?,
    var TotalNum : Int?,
    var TotalPrice : Double?,
    var WaybillSn : String?,
    var ExpiredTime : String?,
    var ArrivalTime : String?,
    var DeliverTime : String?
)
