/*
 * Play/pause toggle for the floating window. It reads the global GSYVideoManager playing state,
 * flips detail_player between pause and resume, and swaps floatIcon to the opposite action.
 */
package com.fs.android.lianhe.ui.study.activity

import android.view.View
import com.fs.android.lianhe.R
import com.fs.android.lianhe.view.EmptyControlVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager

internal class StudyActivityFloatPlayPauseClick(private val activity: StudyActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        if (GSYVideoManager.instance().isPlaying) {
            activity.findViewById<EmptyControlVideo>(R.id.detail_player).onVideoPause()
            // floatIcon may be null. In that case the player still toggles and only the icon
            // update is skipped.
            activity.floatIcon?.setImageResource(R.mipmap.ic_play)
        } else {
            activity.findViewById<EmptyControlVideo>(R.id.detail_player).onVideoResume()
            activity.floatIcon?.setImageResource(R.mipmap.ic_pause)
        }
    }
}
