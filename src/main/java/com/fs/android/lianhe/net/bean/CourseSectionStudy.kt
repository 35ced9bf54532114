/*
 * Holds study progress for one course section, with every field nullable.
 */
package com.fs.android.lianhe.net.bean

import java.io.Serializable

/**
 * Implements Serializable, so an instance can be passed whole through an Intent extra or Bundle.
 */
data class CourseSectionStudy(var createdAt:String?,
                              var learnRate:Int?,
                              var learnVideoLong:Int?,
                              var questionCountFinish:Int?,
                              var questionScoreMax:Int?,
                              var questionScoreOk:Int?,
                              var UpdatedAt:String?):Serializable{


}
