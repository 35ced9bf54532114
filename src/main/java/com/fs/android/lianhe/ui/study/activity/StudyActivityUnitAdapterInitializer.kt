/*
 * Builds a fresh UnitAdapter on each call, passing true for both boolean arguments.
 */
package com.fs.android.lianhe.ui.study.activity

import com.fs.android.lianhe.ui.study.adapter.UnitAdapter

class StudyActivityUnitAdapterInitializer(val activity: StudyActivity) : () -> UnitAdapter {



    override fun invoke(): UnitAdapter {
        return UnitAdapter(true, activity, true)
    }
}
