package com.fs.android.lianhe.net.bean

data class Question(
    var AnswerAnalysis: String?, // 代做答案
    var AnswerAnalysisImg: String?,
    var Audio: String?,
    var ID: String?,
    var KnowledgeSource: String?, // 代做
    var PID: Int?,
    var QuestionAnswers: List<QuestionAnswer>?,
    var QuestionTypeName: String?, // 单选题  代做
    var QuestionTypeStyle: Int?,
    var Scores: Double?,
    var Title: String?, // 在输液过程中，如该空腹患者有紧张、热、冷、疼痛、恶心等不适及症状时，应及时关闭输液通道，换液，处理残留药液，查明不适的可能原因，在原途径重新建立新的输液通道
    var TitleImg: String?
)
