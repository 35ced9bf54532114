package com.fs.android.lianhe.net.bean

import java.io.Serializable

data class CourseSectionStudy(var CreatedAt:String?,
                              var LearnRate:Int?,
                              var LearnVideoLong:Int?,
                              var QuestionCountFinish:Int?,
                              var QuestionScoreMax:Int?,
                              var QuestionScoreOk:Int?,
                              var UpdatedAt:String?):Serializable{


}
