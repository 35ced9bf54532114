/*
 * Carries three mutable values: nullable isContinue and offset, and non-null size.
 */
package com.fs.android.lianhe.net.bean

data class SmartQuestChildBean(var isContinue: Int?, var offset: Int?, var size: Int)
