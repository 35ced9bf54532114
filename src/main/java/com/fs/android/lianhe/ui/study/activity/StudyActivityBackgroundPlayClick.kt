/*
 * Handles clicks on the player's background-play button, keeping activity.canBackPlay and the
 * button label in step. Turning off hides the float at once, while turning on depends on the
 * overlay permission and on float setup.
 */
package com.fs.android.lianhe.ui.study.activity

import android.view.View
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.dialog.FloatPermissionDialog
import com.fs.android.lianhe.view.EmptyControlVideo
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.permission.PermissionUtils

// Toggles background playback via the floating window, asking for the overlay permission first if needed.
class StudyActivityBackgroundPlayClick(val activity: StudyActivity) : (View) -> Unit {


    override fun invoke(it: View) {
        if (activity.canBackPlay) {
            activity.canBackPlay = false
            EasyFloat.hide()
            activity.findViewById<EmptyControlVideo>(R.id.detail_player).backgroundPlay.text = "开启后台播放"
        } else {

            if (PermissionUtils.checkPermission(activity)) {
                // If the float is not initialized yet, only initFloatView runs, so canBackPlay and
                // the label stay unchanged on this click.
                if (activity.isInitFloat) {
                    EasyFloat.show()
                    activity.canBackPlay = true
                    activity.findViewById<EmptyControlVideo>(R.id.detail_player).backgroundPlay.text = "关闭后台播放"


                } else {
                    activity.initFloatView()
                }


            } else {
                // Without permission, a dialog is shown whose confirm goes to
                // StudyActivityFloatPermissionConfirm, and background play stays off.
                FloatPermissionDialog(
                    activity,
                    StudyActivityFloatPermissionConfirm(activity)
                ).show()
            }


        }


    }
}
