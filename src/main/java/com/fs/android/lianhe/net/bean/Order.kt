package com.fs.android.lianhe.net.bean

data class Order(
    var AfterSaleStatus: Int?,
    // 下单时间
    var CreatedAt: String?,
    var ExpiredTime: String?,
    // 运费
    var FreightPay: Int?,
    var Id: Int?,
    // 订单项
    var OrderItems: List<OrderItem>?,
    // 订单编号
    var OrderSn: String?,
    // 支付订单编号
    var PayOrderSn: String?,
    // 支付时间
    var PayTime: String?,
    // 实付
    var PayTotalPrice: String?,
    // 支付方式
    var Payment: Int?,
    var RefundPrice: String?,
    // 订单状态
    var Status: Int?,
    var StudentId: Int?,
    var TotalNum: Int?,
    // 订单总价
    var TotalPrice: String?,

    var Receiver: String?,
    var ReceiverPhone: String?,
    var ReceivingAddress: String?

) {


}
