/*
 * Holds one review's text, nullable Float star rating, timestamps, reply fields and a nested Goods
 * value.
 */
package com.fs.android.lianhe.net.bean

data class RateDetailsBean(
    var content: String?,
    var createdAt: String?,
    var id: String?,
    var replyAt: String?,
    var replyAttachment: String?,
    var replyContent: String?,
    var star: Float?,
    var UpdatedAt: String?,
    var goods: Goods?
)
