package com.fs.android.lianhe.net.bean

data class LastRecordBean(
    var ClassID: Int?,//班级ID
    var CourseID: Int?,//课程ID
    var CourseSectionID: Int?,//学习章节ID
    var CourseSectionParentTitle: String?,//父章节标题
    var CourseSectionTitle: String?,//章节标题
    var CourseSectionVideoLong: Int?,//章节视频时长
    var CourseTitle: String?,//课程标题
    var CreatedAt: String?,//数据创建时间
    var Et: String?,
    var ID: Int?,
    var LearnLong: Int?,
    var LearnRate: Int?,
    var LearnVideoLong: Int?,
    var St: String?,
    var StartDate: String?,//起始学习时间
    var StudentID: Int?,
    var UpdatedAt: String?
)
