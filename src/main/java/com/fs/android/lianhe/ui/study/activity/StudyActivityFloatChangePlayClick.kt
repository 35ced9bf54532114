/*
 * Floating-window button that asks the activity to change play type, passing the tvPlayType view
 * found on the detail_player video view.
 */
package com.fs.android.lianhe.ui.study.activity

import android.view.View
import com.fs.android.lianhe.R
import com.fs.android.lianhe.view.EmptyControlVideo

internal class StudyActivityFloatChangePlayClick(private val activity: StudyActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.changePlayType(activity.findViewById<EmptyControlVideo>(R.id.detail_player)
                .tvPlayType)
    }
}
