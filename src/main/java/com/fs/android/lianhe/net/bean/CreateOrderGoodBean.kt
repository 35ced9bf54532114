package com.fs.android.lianhe.net.bean

data class CreateOrderGoodBean(var Id: Int?,
                               var Num: Int?)
