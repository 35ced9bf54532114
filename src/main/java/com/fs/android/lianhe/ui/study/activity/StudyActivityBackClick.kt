/*
 * Back-button handler. In landscape it only rotates back. Otherwise, with background play on and a
 * video playing, it sends the task to the back. Without playback it dismisses the float and goes
 * back.
 */
package com.fs.android.lianhe.ui.study.activity

import android.view.View
import com.lzf.easyfloat.EasyFloat
import com.shuyu.gsyvideoplayer.GSYVideoManager

internal class StudyActivityBackClick(private val activity: StudyActivity) :
    (View) -> Unit {

    override fun invoke(it: View) {
        // In the isLand == 1 state, back only resolves orientation and the activity stays open.
        if (activity.orientationUtils.isLand == 1) {
            activity.orientationUtils.resolveByClick()
        } else {
            if (activity.canBackPlay) {
                if (GSYVideoManager.instance().isPlaying) {
                    // moveTaskToBack(true) keeps the activity and its player alive, so playback
                    // continues.
                    activity.moveTaskToBack(true)
                } else {
                    EasyFloat.dismiss()
                    activity.onBackPressed()
                }
            } else {
                activity.onBackPressed()
            }
        }
    }
}
