package com.fs.android.lianhe.net.bean

data class StudentScoreBean(
    var ClassID: Int?,
    var Course: StudentScoreCourse?,
    var CourseID: Int?,
    var CreatedAt: String?,
    var ID: Int?,
    var IsPass: Int?,
    var Score: String?,
    var StudentID: Int?,
    var UpdatedAt: String?
)
