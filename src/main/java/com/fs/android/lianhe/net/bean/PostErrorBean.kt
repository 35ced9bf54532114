/*
 * Holds one selectable error choice: its text, selection state and integer type.
 */
package com.fs.android.lianhe.net.bean

data class PostErrorBean(
    var error_type:String,
    var is_select:Boolean,
    var type:Int
)
