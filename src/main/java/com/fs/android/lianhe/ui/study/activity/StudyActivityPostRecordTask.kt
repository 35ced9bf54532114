/*
 * On each tick while playing, posts the course, section, position and a learnLong snapshot, then
 * subtracts that snapshot in the callback.
 */
package com.fs.android.lianhe.ui.study.activity

import android.util.Log
import com.fs.android.lianhe.utils.onCallback
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.wxj.dev.ruina.net.apiService
import java.util.TimerTask

// Reports the playback position and accumulated study time while the video is playing.
class StudyActivityPostRecordTask(val activity: StudyActivity) : TimerTask() {


    override fun run() {
        if (GSYVideoManager.instance().isPlaying) {
            // If learnLong was reset to 0 before the callback, 0 minus the snapshot clamps to 0.
            val learnLong = activity.learnLong
            // With no sectionBean, section 0 is sent, and a position of 65400 is sent as 65.
            apiService().postRecord(
                activity.courseId,
                activity.sectionBean?.ID ?: 0,
                (GSYVideoManager.instance().currentPosition / 1000).toLong(),
                learnLong
            ).onCallback(activity) {
                // 只减去已上报的秒数，请求期间计的时长留到下次
                activity.learnLong = (activity.learnLong - learnLong).coerceAtLeast(0)
                Log.e(
                    "postRecord",
                    activity.learnLong.toString()
                )

            }
        }
    }
}
