/*
 * Holds nullable question counts, score and rate figures, plus a StartYm string and qrCount.
 */
package com.fs.android.lianhe.net.bean

data class DoNumMonth(

        var questionCountErr: Int?,
        var questionCountFinish:Float?,
        var QuestionCountOk:Int?,
        var questionCountOkRate:Float?,
        var questionScore:Float?,
        var questionScoreRate:Float?,
        var QuestionTotalScore:Float?,
        var StartYm:String?,
        var qrCount:Float?
)
