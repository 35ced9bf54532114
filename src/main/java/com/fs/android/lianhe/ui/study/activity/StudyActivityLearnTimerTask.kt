package com.fs.android.lianhe.ui.study.activity

import com.shuyu.gsyvideoplayer.GSYVideoManager
import java.util.TimerTask

// Counts study seconds while the video is playing.
class StudyActivityLearnTimerTask(val activity: StudyActivity) : TimerTask(){

    override fun run() {


        if (GSYVideoManager.instance().isPlaying) {
            activity.learnLong++

        }

    }
}
