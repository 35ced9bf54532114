package com.fs.android.lianhe.ui.study.activity

internal class StudyActivityInitViewClosure4x1(private val activity: StudyActivity) : () -> Unit {

    override fun invoke() {
        activity.initFloatView()
    }
}
