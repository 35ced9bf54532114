/*
 * Holds one entry with its title, content and read count; every field is nullable and mutable.
 */
package com.fs.android.lianhe.net.bean

data class BaoDianBean(
    var category: Int?,
    var createdAt: String?,
    var desc: String?,
    var id: Int?,
    var readNum: Int?,
    var title: String?,
    var type: String?,
    var UpdatedAt: String?,
    var content: String?
)
