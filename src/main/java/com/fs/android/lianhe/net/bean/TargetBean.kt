package com.fs.android.lianhe.net.bean

data class TargetBean(
    var TargetLearnLong: String?,
    var TargetQuestionNum: String?,
    var TargetScoresRate: String?
)
