package com.fs.android.lianhe.net.bean

/**
 * 存储桶配置
 */
data class Cfg(
    var bucket: String?,
    var path: String?,
    var region: String?
)
