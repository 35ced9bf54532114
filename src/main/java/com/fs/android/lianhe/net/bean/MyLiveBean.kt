package com.fs.android.lianhe.net.bean

data class MyLiveBean(
    var CreatedAt: String?,
    var Et: String?,
    var EtHis: String?,
    var ID: Int?,
    var Link: String?,
    var St: String?,
    var Status: Int?,
    var StudentSubscribe: Boolean?,
    var SubscribeNum: Int?,
    var Title: String?,
    var UpdatedAt: String?
)
