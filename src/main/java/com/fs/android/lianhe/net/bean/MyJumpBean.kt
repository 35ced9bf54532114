/*
 * Immutable value holding a name, an Int icon and a Class<Any> reference.
 */
package com.fs.android.lianhe.net.bean

data class MyJumpBean(val name: String, val icon: Int, val clazz: Class<Any>)
