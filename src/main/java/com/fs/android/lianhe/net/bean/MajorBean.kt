/*
 * Pairs a name with a checked flag, where null is distinct from false.
 */
package com.fs.android.lianhe.net.bean

data class MajorBean(
    var name: String?,
    var checked: Boolean?
)
