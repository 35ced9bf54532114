/*
 * Holds one question with its text, optional images, audio, score, type and answer options, so one
 * object can carry a whole question.
 */
package com.fs.android.lianhe.net.bean

/**
 * Every property is a nullable var, so readers must handle null and may change fields or the
 * options list in place.
 */
data class Question(
    var answerAnalysis: String?, // 代做答案
    var answerAnalysisImg: String?,
    var audio: String?,
    var ID: String?,
    var knowledgeSource: String?, // 代做
    var PID: Int?,
    var questionAnswers: MutableList<QuestionAnswer>?,
    var questionTypeName: String?, // 单选题  代做
    var questionTypeStyle: Int?,
    var scores: Double?,
    var title: String?, // 在输液过程中，如该空腹患者有紧张、热、冷、疼痛、恶心等不适及症状时，应及时关闭输液通道，换液，处理残留药液，查明不适的可能原因，在原途径重新建立新的输液通道
    var titleImg: String?
)
