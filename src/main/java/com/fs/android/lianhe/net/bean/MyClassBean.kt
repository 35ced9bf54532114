package com.fs.android.lianhe.net.bean

data class MyClassBean(
    var QuestionCountFinish: String?,
    var QuestionScoreRate: String?,
    var Student: MyClassStudent?,
    var TotalLong: String?
)
