/*
 * Reopens StudyActivity from the floating window, carrying the current course id, unit id, section
 * bean, unit position and audition flag, then applies a fade transition.
 */
package com.fs.android.lianhe.ui.study.activity

import android.content.Intent
import android.view.View
import com.fs.android.lianhe.R

internal class StudyActivityFloatReturnClick(private val activity: StudyActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.startActivity(
            Intent(activity, StudyActivity::class.java)
                .putExtra("id", activity.courseId)
                .putExtra("unitId", activity.unitId)
                .putExtra("sectionBean", activity.sectionBean)
                .putExtra("unitPosition", activity.unitPosition)
                .putExtra("isAudition", activity.isAudition)
        )
        // This must follow startActivity so that the fade animations apply to this launch.
        activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
    }
}
