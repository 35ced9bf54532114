package com.fs.android.lianhe.net.bean

//答题记录目录
data class MakeRecordBean(
    var courseID: Int?,
    var createdAt: String?,
    var finishTime: String?,
    var ID: Int?,
    var lastItemId: Int?,
    var questionCount: Int?,
    var questionCountErr: Int?,
    var questionCountFinish: Int?,
    var questionCountOK: Int?,
    var scores: String?,
    var StartDate: String?,
    var startTime: String?,
    var StudentId: Int?,
    var title: String?,
    var titleSub: String?,
    var totalScores: String?,
    var type: Int?,
    var UpdatedAt: String?,
    var isSelect: Boolean = false
)
