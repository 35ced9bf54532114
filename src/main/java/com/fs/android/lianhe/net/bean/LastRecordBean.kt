/*
 * Holds one student learning record: class, course and section IDs and titles, video and learned
 * lengths, a rate and several time strings.
 */
package com.fs.android.lianhe.net.bean

/**
 * Every property is a nullable var, so readers must handle null, and the data class compares
 * instances by all these values.
 */
data class LastRecordBean(
    var classID: Int?,//班级ID
    var courseID: Int?,//课程ID
    var courseSectionID: Int?,//学习章节ID
    var courseSectionParentTitle: String?,//父章节标题
    var courseSectionTitle: String?,//章节标题
    var courseSectionVideoLong: Int?,//章节视频时长
    var courseTitle: String?,//课程标题
    var createdAt: String?,//数据创建时间
    var et: String?,
    var ID: Int?,
    var learnLong: Int?,
    var learnRate: Int?,
    var learnVideoLong: Int?,
    var st: String?,
    var StartDate: String?,//起始学习时间
    var StudentID: Int?,
    var UpdatedAt: String?
)
