/*
 * Holds further per-student values, including three integer targets, with every field nullable.
 */
package com.fs.android.lianhe.net.bean

data class StudentExtInfo(
    var CurrentClassID: Int?,
    var LastLearnTime: String?,
    var targetLearnLong: Int?,
    var targetQuestionNum: Int?,
    var targetScoresRate: Int?
)
