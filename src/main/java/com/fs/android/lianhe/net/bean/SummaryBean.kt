package com.fs.android.lianhe.net.bean

data class SummaryBean(
    var CorrectCount: Int?,
    var CorrectPartCount: Int?,
    var Count: Int?,
    var ErrCount: Int?,
    var FinishCount: Int?,
    var Scores: Int?,
    var UnknownCount: Int?,
    var WaitCount: Int?
)
