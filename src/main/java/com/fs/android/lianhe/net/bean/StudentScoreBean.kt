/*
 * Holds one student's result for one course, with the score kept as a String and pass status as a
 * separate Int.
 */
package com.fs.android.lianhe.net.bean

data class StudentScoreBean(
    var classID: Int?,
    var course: StudentScoreCourse?,
    var courseID: Int?,
    var createdAt: String?,
    var ID: Int?,
    var isPass: Int?,
    var score: String?,
    var StudentID: Int?,
    var UpdatedAt: String?
)
