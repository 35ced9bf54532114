package com.fs.android.lianhe.net.bean

data class StatisticsTargetBean(
        var EndDate: String?,
        var LearnLong: Int?,
        var QuestionCount: Int?,
        var QuestionCountErr: Int?,
        var QuestionCountFinish: Int?,
        var QuestionCountOK: Int?,
        var QuestionLong: Int?,
        var QuestionScore: String?,
        var QuestionScoreRate: String?,
        var QuestionTotalScore: String?,
        var StartDate: String?,
        var StartYear: String?,
        var StartYm: String?,
        var StudentId: Int?,
        var TotalLong: Int?
)
