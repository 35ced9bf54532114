/*
 * Holds a course unit's media URLs, question totals and nested child sections; only isOpen is
 * non-null, and it defaults to false.
 */
package com.fs.android.lianhe.net.bean

import java.io.Serializable

/**
 * Java serialization also needs CourseSectionStudy and each SectionBean to be Serializable.
 */
data class UnitBean(
    var audioUrl: String?,
    var courseID: Int?,
    var courseSectionStudy: CourseSectionStudy?,
    var coursewareUrl: String?,
    var createdAt: String?,
    var ID: Int?,
    var PID: Int?,
    var questionCount: Int?,
    var questionScore: Int?,
    var Sort: Int?,
    var status: Int?,
    var title: String?,
    var UpdatedAt: String?,
    var videoLong: Int?,
    var videoUrl: String?,
    var VideoUrlPc: String?,
    var isOpen: Boolean=false,
    var courseSectionChildren: List<SectionBean>?
) : Serializable
