package com.fs.android.lianhe.net.bean

import java.io.Serializable

data class SectionBean(
        var AudioUrl: String?,
        var CourseID: Int?,
        var CourseSectionStudy: CourseSectionStudy?,
        var CoursewareUrl: String?,
        var CreatedAt: String?,
        var ID: Int?,
        var PID: Int?,
        var QuestionCount: Int?,
        var QuestionScore: Int?,
        var Sort: Int?,
        var Status: Int?,
        var Title: String?,
        var UpdatedAt: String?,
        var VideoLong: Int?,
        var VideoUrl: String?,
        var VideoUrlPc: String?
) : Serializable
