package com.fs.android.lianhe.net.bean

/**
 * 存储桶配置
 */
data class Cfg(
    var Bucket: String?,
    var Path: String?,
    var Region: String?
)
