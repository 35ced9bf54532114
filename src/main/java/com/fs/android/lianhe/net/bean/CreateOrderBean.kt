package com.fs.android.lianhe.net.bean

data class CreateOrderBean(var Goods: List<CreateOrderGoodBean>?,
                           var SaId: Int?)
