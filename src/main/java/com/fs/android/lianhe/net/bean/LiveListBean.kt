/*
 * Holds one live listing entry with nullable fields.
 */
package com.fs.android.lianhe.net.bean

/**
 * No parameter has a default, so all ten must be passed, with null allowed.
 */
data class LiveListBean (
        var  createdAt: String?,
        var  et: String?,
        var  id: String?,
        var  link: String?,
        var  st: String?,
        var  status: Int?,
        var studentSubscribe: Boolean?,
        var  SubscribeNum: Int?,
        var  title: String?,
        var  UpdatedAt: String?
)
