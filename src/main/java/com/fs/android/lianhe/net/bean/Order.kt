/*
 * Holds one order as mutable, nullable properties covering its items, prices, payment, status,
 * times and receiver details.
 */
package com.fs.android.lianhe.net.bean

/**
 * Every constructor property is nullable with no default, so each must be passed, and all take
 * part in the generated equals, hashCode, copy and toString; prices are strings while freight and
 * counts are integers.
 */
data class Order(
    var afterSaleStatus: Int?,
    // 下单时间
    var createdAt: String?,
    var expiredTime: String?,
    // 运费
    var FreightPay: Int?,
    var id: Int?,
    // 订单项
    var orderItems: List<OrderItem>?,
    // 订单编号
    var orderSn: String?,
    // 支付订单编号
    var PayOrderSn: String?,
    // 支付时间
    var payTime: String?,
    // 实付
    var payTotalPrice: String?,
    // 支付方式
    var payment: Int?,
    var refundPrice: String?,
    // 订单状态
    var status: Int?,
    var StudentId: Int?,
    var TotalNum: Int?,
    // 订单总价
    var totalPrice: String?,

    var receiver: String?,
    var receiverPhone: String?,
    var receivingAddress: String?

) {


}
