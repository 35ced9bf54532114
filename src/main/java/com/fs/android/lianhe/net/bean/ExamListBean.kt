/*
 * Plain data holder for one exam entry; all fields are nullable, scores and timestamps are kept as
 * strings, and examPaperStudy nests further values.
 */
package com.fs.android.lianhe.net.bean

data class ExamListBean(
    var courseID: Int?,
    var createdAt: String?,
    var ID: Int?,
    var long: Int?,
    var PassScores: String?,
    var examPaperStudy: ExamPaperStudy?,
    var title: String?,
    var totalScores: String?,
    var type: Int?,
    var UpdatedAt: String?
)
