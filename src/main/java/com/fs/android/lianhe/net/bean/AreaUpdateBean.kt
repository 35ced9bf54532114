/*
 * Wraps one nullable Boolean, so callers must handle null as well as true and false.
 */
package com.fs.android.lianhe.net.bean

data class AreaUpdateBean(
    val IsUpdate: Boolean?//是否更新
)
