/*
 * Mutable record whose properties are all nullable; st, et and etHis are kept as plain strings.
 */
package com.fs.android.lianhe.net.bean

/**
 * Because studentSubscribe is Boolean?, null is a third state distinct from false.
 */
data class MyLiveBean(
    var createdAt: String?,
    var et: String?,
    var etHis: String?,
    var ID: Int?,
    var link: String?,
    var st: String?,
    var status: Int?,
    var studentSubscribe: Boolean?,
    var SubscribeNum: Int?,
    var title: String?,
    var UpdatedAt: String?
)
