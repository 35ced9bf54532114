package com.fs.android.lianhe.net.bean

/**
 * Every field is nullable, so callers need a fallback before comparing or ordering.
 */
data class AnswerCardData(
    var answerStatus: Int?,//1 正确 2 错误 其它 为默认值
    var ID: Int?,//QuestionBank
    var QuestionID: Int?,//Question
    var questionTypeStyle: Int?,//1 单选 2 多选 3 判断 4 填空 5 简答 6 附图 7 听力 8 阅读
    var serialNumber: Int?//排序号（题号）
)
