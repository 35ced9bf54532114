/*
 * Holds nullable string values nested in ExamListBean through its examPaperStudy field.
 */
package com.fs.android.lianhe.net.bean

data class ExamPaperStudy(
    var questionScoreMax: String?,
    var questionCountFinish: String?,
    var questionScoreOk: String?
)
