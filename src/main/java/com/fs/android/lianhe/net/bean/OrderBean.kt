/*
 * Holds one order record, with its order items and a student nested inside, as a data class whose
 * properties are all nullable and mutable, so any field may be missing or changed later.
 */
package com.fs.android.lianhe.net.bean

/**
 * Generated equals and hashCode use every property, so changing one after storing the order in a
 * hash-based collection breaks lookup.
 */
data class OrderBean(
    var afterSaleStatus : Int?,
    var completeTime : String?,
    var createdAt : String?,
    var FreightPay : Double?,
    var id : Int?,
    var orderItems : MutableList<OrderItem>?,
    var orderSn : String?,
    var PayOrderSn : String?,
    var payTime : String?,
    var payTotalPrice : Double?,
    var payment : Int?,
    var receiver : String?,
    var ReceiverId : Int?,
    var receiverPhone : String?,
    var receivingAddress : String?,
    var refundPrice : Double?,
    var status : Int?,
    var student: Student?,
    var StudentId : Int?,
    var TotalNum : Int?,
    var totalPrice : Double?,
    var WaybillSn : String?,
    var expiredTime : String?,
    var arrivalTime : String?,
    var deliverTime : String?
)
