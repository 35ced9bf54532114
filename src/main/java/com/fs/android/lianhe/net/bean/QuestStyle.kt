/*
 * Question styles, each tied to a fixed integer code held in num.
 */
package com.fs.android.lianhe.net.bean

enum class QuestStyle(val num:Int) {
    SINGLE(1),
    MULTI(2),
    JUDGE(3)
}
