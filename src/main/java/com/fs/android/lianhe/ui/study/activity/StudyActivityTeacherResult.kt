/*
 * Handles the goods-details response by rebuilding activity.dataType as the list of tab titles. It
 * fills the teacher header only when a teacher description exists, then calls initTab.
 */
package com.fs.android.lianhe.ui.study.activity

import android.widget.TextView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.GoodsDetailsBean
import com.fs.android.lianhe.view.NoScrollWebView
import com.jallelin.common.ccc.net.BaseBean
import com.jallelin.common.ccc.utils.GlideUtils
import com.xuexiang.xui.widget.imageview.RadiusImageView

internal class StudyActivityTeacherResult(private val activity: StudyActivity) :
    (BaseBean<GoodsDetailsBean>) -> Unit {

    override fun invoke(it: BaseBean<GoodsDetailsBean>) {
        // Clearing first keeps titles from piling up if this response arrives more than once.
        activity.dataType.clear()
        // The teacher tab is only shown when a teacher with a description is present
        if (it.data?.teacher == null || it.data?.teacher?.desc.isNullOrEmpty()) {
            activity.dataType.add("课程目录")
            activity.dataType.add("课程讲义")
        } else {
            // The teacher entry goes second, matching position 1 in the three-tab branch of the
            // tab listener.
            activity.dataType.add("课程目录")
            activity.dataType.add("教师简介")
            activity.dataType.add("课程讲义")
            GlideUtils.load(it.data?.teacher?.thumb, activity.findViewById<RadiusImageView>(R.id.iv_teacher))
            activity.findViewById<TextView>(R.id.tv_teacher_name).text =
                it.data?.teacher?.realName
            // desc is loaded as HTML with no base URL. It is non-empty here because of the branch
            // check above.
            activity.findViewById<NoScrollWebView>(R.id.tv_teacher_des)
                .loadDataWithBaseURL(
                    null, (it.data?.teacher?.desc).toString(),
                    "text/html", "UTF-8", null
                )
        }
        // initTab runs last so that it sees the finished dataType.
        activity.initTab()
    }
}
