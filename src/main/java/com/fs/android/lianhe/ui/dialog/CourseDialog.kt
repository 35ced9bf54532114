/*
 * Shows the caller's course list as tappable items in a part-shadow popup, laid out in a flow
 * layout with 10dp gaps. A tap passes the item's position back through clickFun and then closes
 * the popup. The context must not be null, because the constructor asserts it.
 */
package com.fs.android.lianhe.ui.dialog

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.CourseListBean
import com.fs.android.lianhe.ui.study.adapter.CourseDialogAdapter
import com.jallelin.common.ccc.utils.DensityUtils
import com.library.flowlayout.FlowLayoutManager
import com.library.flowlayout.SpaceItemDecoration
import com.lxj.xpopup.impl.PartShadowPopupView

class CourseDialog(context: Context?, var list: MutableList<CourseListBean>,private val clickFun: (position: Int) -> Unit):
    PartShadowPopupView(context!!)  {

    override fun onCreate() {
        super.onCreate()
        val adapter = CourseDialogAdapter()
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // FlowLayoutManager wraps items onto new rows as they fit, and the decoration adds the
        // 10dp gap between them.
        findViewById<RecyclerView>(R.id.rv).layoutManager = FlowLayoutManager()
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(
                    10F
                )
            )
        )
        adapter.setNewInstance(list)
        adapter.setOnItemClickListener { adapter, view, i ->
            Log.e("position",i.toString())
            // The position indexes into list, so the caller can look up the chosen course there.
            // The callback runs before dismiss().
            clickFun.invoke(i)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_course
}
