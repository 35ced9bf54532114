/*
 * Describes an order request as a list of goods lines plus an SaId.
 */
package com.fs.android.lianhe.net.bean

data class CreateOrderBean(var goods: List<CreateOrderGoodBean>?,
                           var SaId: Int?)
