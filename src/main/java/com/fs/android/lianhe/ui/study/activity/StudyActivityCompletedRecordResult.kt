/*
 * Handles a record response by zeroing the activity's learnLong, discarding every counted second,
 * then logging it. The response body is ignored.
 */
package com.fs.android.lianhe.ui.study.activity

import android.util.Log
import com.jallelin.common.ccc.net.BaseBean

class StudyActivityCompletedRecordResult(val activity: StudyActivity) : (BaseBean<Any>) -> Unit {



    override fun invoke(it: BaseBean<Any>) {
        activity.learnLong = 0
        Log.e(
            "postRecord",
            activity.learnLong.toString()
        )
    }
}
