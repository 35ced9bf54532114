package com.fs.android.lianhe.net.bean

data class StudentExtInfo(
    var CurrentClassID: Int?,
    var LastLearnTime: String?,
    var TargetLearnLong: Int?,
    var TargetQuestionNum: Int?,
    var TargetScoresRate: Int?
)
