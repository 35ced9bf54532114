/*
 * Pairs three nullable string properties with an optional nested MyClassStudent value.
 */
package com.fs.android.lianhe.net.bean

data class MyClassBean(
    var questionCountFinish: String?,
    var questionScoreRate: String?,
    var student: MyClassStudent?,
    var totalLong: String?
)
