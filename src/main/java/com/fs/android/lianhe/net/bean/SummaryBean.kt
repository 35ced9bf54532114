/*
 * Groups nullable counts and a score; each needs a null check before arithmetic.
 */
package com.fs.android.lianhe.net.bean

data class SummaryBean(
    var correctCount: Int?,
    var CorrectPartCount: Int?,
    var count: Int?,
    var errCount: Int?,
    var FinishCount: Int?,
    var scores: Int?,
    var UnknownCount: Int?,
    var WaitCount: Int?
)
