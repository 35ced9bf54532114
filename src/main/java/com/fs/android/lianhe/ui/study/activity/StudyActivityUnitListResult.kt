/*
 * Handles the unit-list response the same way the audition handler treats course sections. It
 * opens the selected unit, shows its title, loads the units into unitAdapter, and appends each
 * unit with a courseware URL to the shared handout list.
 */
package com.fs.android.lianhe.ui.study.activity

import android.widget.TextView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.HandoutBean
import com.fs.android.lianhe.net.bean.UnitBean
import com.jallelin.common.ccc.net.BaseBean

internal class StudyActivityUnitListResult(private val activity: StudyActivity,
                                private val handoutList: ArrayList<HandoutBean>
) : (BaseBean<MutableList<UnitBean>>) -> Unit {

    override fun invoke(it: BaseBean<MutableList<UnitBean>>) {
        // A set unitPosition is used directly, and an out-of-range index opens nothing.
        if (activity.unitPosition != -1) {
            it.data?.getOrNull(activity.unitPosition)?.isOpen = true
        } else {
            // Otherwise units are matched by ID against unitId, and the last match sets
            // unitPosition. With no match it stays -1, and the title below becomes null.
            it.data?.forEachIndexed { index, unitBean ->
                if (unitBean.ID != null && unitBean.ID == activity.unitId) {
                    unitBean.isOpen = true
                    activity.unitPosition = index
                }
            }
        }
        activity.findViewById<TextView>(R.id.name).text =
            it.data?.getOrNull(activity.unitPosition)?.title

        activity.unitAdapter.setNewInstance(it.data)
        activity.unitAdapter.setIsAudition(activity.isAudition)
        // Units with a null or empty coursewareUrl get no handout entry. Entries already in
        // handoutList are kept.
        it.data?.forEach { unit ->
            if (!unit.coursewareUrl.isNullOrEmpty())
                handoutList.add(
                    HandoutBean(
                        unit.coursewareUrl.toString(),
                        unit.title.toString()
                    )
                )
        }
        activity.handoutAdapter.setNewInstance(handoutList)
    }
}
