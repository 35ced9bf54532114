package com.fs.android.lianhe.net.bean

//统计历史页面详情页实体
data class StatisticsDetailsBean(
    var questionCountFinish: String?,//刷题型总共做过的题库数量
    var questionCountFinishMax: String?,//最高历史做过最多频数
    var questionDays: String?,//刷题天数
    var questionScore: String?,//历史刷题分数
    var questionScoreRate: String?,//历史刷题正确率
    var QuestionTotalScore: String?,//历史刷题正确做题数
    var examCount: String?,//刷题型刷题数
    var questionLongAvg: String?,//刷题平均耗时
    var questionScoreMax: String?,//刷题型正确率最高分数
    var questionScoreMin: String?,//刷题型正确率最低分数
    var questionScoreAvg: String?//刷题型平均分数
)
