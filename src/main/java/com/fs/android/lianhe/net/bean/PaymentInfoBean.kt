/*
 * Carries signed payment request fields and a payParams string; free defaults to false when
 * omitted.
 */
package com.fs.android.lianhe.net.bean

data class PaymentInfoBean(
    var appid:String?,
    var noncestr:String?,
    var `package`:String?,
    var partnerid:String?,
    var prepayid:String?,
    var sign:String?,
    var timestamp:String?,
    var payParams:String?,
    var free:Boolean = false
)
