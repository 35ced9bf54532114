/*
 * Registers a createResult callback on the floating-window builder. canBackPlay then follows
 * whether the float was created, and the player's background-play label is set to match that
 * state.
 */
package com.fs.android.lianhe.ui.study.activity

import com.fs.android.lianhe.R
import com.fs.android.lianhe.view.EmptyControlVideo
import com.lzf.easyfloat.interfaces.FloatCallbacks

internal class StudyActivityFloatCreateCallback(private val activity: StudyActivity) :
    (FloatCallbacks.Builder) -> Unit {

    override fun invoke(registerCallback: FloatCallbacks.Builder) {
        registerCallback.createResult { isCreated, _, _ ->
            activity.canBackPlay = isCreated
            if (isCreated) {
                activity.findViewById<EmptyControlVideo>(R.id.detail_player).backgroundPlay.text =
                    "关闭后台播放"
                // isInitFloat is set only on success, so a failed creation leaves its earlier
                // value unchanged.
                activity.isInitFloat = true
            } else {
                // This is the same label text the close handler sets when background play is
                // turned off.
                activity.findViewById<EmptyControlVideo>(R.id.detail_player).backgroundPlay.text =
                    "开启后台播放"
            }
        }
    }
}
