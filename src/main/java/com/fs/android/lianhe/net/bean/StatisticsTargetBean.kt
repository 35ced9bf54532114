/*
 * Holds a student's study statistics as a mutable data class, with every field nullable, dates and
 * scores kept as strings, and counts and lengths as integers.
 */
package com.fs.android.lianhe.net.bean

/**
 * Being a data class, equality, hashCode and copy cover all fifteen properties, and componentN
 * functions follow declaration order.
 */
data class StatisticsTargetBean(
        var EndDate: String?,
        var learnLong: Int?,
        var questionCount: Int?,
        var questionCountErr: Int?,
        var questionCountFinish: Int?,
        var questionCountOK: Int?,
        var QuestionLong: Int?,
        var questionScore: String?,
        var questionScoreRate: String?,
        var QuestionTotalScore: String?,
        var StartDate: String?,
        var StartYear: String?,
        var StartYm: String?,
        var StudentId: Int?,
        var totalLong: Int?
)
