/*
 * Groups a list of AnswerCardData under one questionTypeStyle value; either may be null.
 */
package com.fs.android.lianhe.net.bean

data class QuestionRecordsItem(
    var data: List<AnswerCardData>?,
    var questionTypeStyle: Int?
)
