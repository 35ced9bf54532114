/*
 * One goods line of an order: an item id and its quantity.
 */
package com.fs.android.lianhe.net.bean

data class CreateOrderGoodBean(var id: Int?,
                               var num: Int?)
