/*
 * Pairs two nullable strings, ExamDuration and SiteVideo, in one data value.
 */
package com.fs.android.lianhe.net.bean

data class DurationExamBean(
        var ExamDuration:String?,
        var SiteVideo:String?
)
