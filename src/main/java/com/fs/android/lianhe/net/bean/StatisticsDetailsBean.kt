package com.fs.android.lianhe.net.bean

//统计历史页面详情页实体
data class StatisticsDetailsBean(
    var QuestionCountFinish: String?,//刷题型总共做过的题库数量
    var QuestionCountFinishMax: String?,//最高历史做过最多频数
    var QuestionDays: String?,//刷题天数
    var QuestionScore: String?,//历史刷题分数
    var QuestionScoreRate: String?,//历史刷题正确率
    var QuestionTotalScore: String?,//历史刷题正确做题数
    var ExamCount: String?,//刷题型刷题数
    var QuestionLongAvg: String?,//刷题平均耗时
    var QuestionScoreMax: String?,//刷题型正确率最高分数
    var QuestionScoreMin: String?,//刷题型正确率最低分数
    var QuestionScoreAvg: String?//刷题型平均分数
)
