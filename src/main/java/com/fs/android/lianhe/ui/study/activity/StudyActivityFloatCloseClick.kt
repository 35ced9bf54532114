/*
 * Close button of the floating window. It turns background play off, resets the player's
 * background-play label, pauses the video and hides the float.
 */
package com.fs.android.lianhe.ui.study.activity

import android.view.View
import com.fs.android.lianhe.R
import com.fs.android.lianhe.view.EmptyControlVideo
import com.lzf.easyfloat.EasyFloat

internal class StudyActivityFloatCloseClick(private val activity: StudyActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        // Clearing canBackPlay makes the back handler leave normally instead of moving the task to
        // the back.
        activity.canBackPlay = false
        activity.findViewById<EmptyControlVideo>(R.id.detail_player).backgroundPlay.text =
            "开启后台播放"

        activity.findViewById<EmptyControlVideo>(R.id.detail_player).onVideoPause()
        EasyFloat.hide()
    }
}
