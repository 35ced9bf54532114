/*
 * No-argument callback whose only action is to call activity.initFloatView.
 */
package com.fs.android.lianhe.ui.study.activity

internal class StudyActivityFloatPermissionConfirm(private val activity: StudyActivity) : () -> Unit {

    override fun invoke() {
        activity.initFloatView()
    }
}
