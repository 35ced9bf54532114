/*
 * Pairs a handout url with its title; both required, never null.
 */
package com.fs.android.lianhe.net.bean

data class HandoutBean(val url: String, val title: String)
