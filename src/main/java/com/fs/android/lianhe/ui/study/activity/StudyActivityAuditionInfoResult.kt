/*
 * Handles an audition-info response. It marks the current course section as expanded, shows that
 * section's title, loads the sections into unitAdapter, and appends each section that has a
 * courseware URL to the shared handout list. Section selection relies on activity.unitPosition
 * being either a known index or -1. When it is -1, the index is found by matching unitId.
 */
package com.fs.android.lianhe.ui.study.activity

import android.widget.TextView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.AuditionInfoBean
import com.fs.android.lianhe.net.bean.HandoutBean
import com.jallelin.common.ccc.net.BaseBean

internal class StudyActivityAuditionInfoResult(private val activity: StudyActivity,
                                        private val handoutList: ArrayList<HandoutBean>
) : (BaseBean<AuditionInfoBean>) -> Unit {

    override fun invoke(it: BaseBean<AuditionInfoBean>) {
        // A set position is used directly. If it is past the end, getOrNull opens nothing: for
        // example, position 5 with 3 sections.
        if (activity.unitPosition != -1) {
            it.data?.course?.courseSection?.getOrNull(activity.unitPosition)?.isOpen = true
        } else {
            // Every section whose ID equals unitId is opened. If several match, unitPosition ends
            // on the last one. If none match, it stays -1.
            it.data?.course?.courseSection?.forEachIndexed { index, unitBean ->
                if (unitBean.ID != null && unitBean.ID == activity.unitId) {
                    unitBean.isOpen = true
                    activity.unitPosition = index
                }
            }
        }
        // While unitPosition is still -1, getOrNull yields null, so the title text is cleared.
        activity.findViewById<TextView>(R.id.name).text =
            it.data?.course?.courseSection?.getOrNull(activity.unitPosition)?.title
        activity.unitAdapter.setNewInstance(it.data?.course?.courseSection)
        activity.unitAdapter.setIsAudition(activity.isAudition)
        // handoutList is only appended to here, so entries from earlier calls remain in it.
        it.data?.course?.courseSection?.forEach { audition ->
            if (!audition.coursewareUrl.isNullOrEmpty())
                handoutList.add(
                    HandoutBean(
                        audition.coursewareUrl.toString(),
                        audition.title.toString()
                    )
                )
        }
        activity.handoutAdapter.setNewInstance(handoutList)
    }
}
