/*
 * Holds three nullable targets as strings, so numeric use needs parsing first.
 */
package com.fs.android.lianhe.net.bean

data class TargetBean(
    var targetLearnLong: String?,
    var targetQuestionNum: String?,
    var targetScoresRate: String?
)
