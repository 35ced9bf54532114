package com.fs.android.lianhe.net.bean

data class DoNumMonth(

        var QuestionCountErr: Int?,
        var QuestionCountFinish:Float?,
        var QuestionCountOk:Int?,
        var QuestionCountOkRate:Float?,
        var QuestionScore:Float?,
        var QuestionScoreRate:Float?,
        var QuestionTotalScore:Float?,
        var StartYm:String?,
        var QrCount:Float?
)
