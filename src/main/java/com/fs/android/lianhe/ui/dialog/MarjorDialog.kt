/*
 * Shows the user's classes in a part-shadow popup and lets them switch the current class. The
 * popup fetches the list from the API when it opens and fills a flow-layout list. A tap sends a
 * change request. When it succeeds, the popup updates the current flags, shows a toast, posts the
 * title on the "change_class_success" bus event and saves the id and name in SPUtils.
 */
package com.fs.android.lianhe.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.home.adapter.MajorChangeAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.utils.DensityUtils
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.utils.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.library.flowlayout.FlowLayoutManager
import com.library.flowlayout.SpaceItemDecoration
import com.lxj.xpopup.impl.PartShadowPopupView
import com.wxj.dev.ruina.net.apiService

class MarjorDialog(context: Context?):
    PartShadowPopupView(context!!) {
    override fun onCreate() {
        super.onCreate()
        val adapter = MajorChangeAdapter()
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = FlowLayoutManager()
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(
                    10F
                )
            )
        )
        // The item click listener is set only inside this success callback, so items cannot be
        // tapped before the list has loaded.
        apiService().getClassList().onCallback(context){
            adapter.setNewInstance(it.data)
            adapter.setOnItemClickListener { adapter, view, position ->
                // 切换成功后再标记当前班级
                changeClass(it.data?.get(position)?.ID?:-1,it.data?.get(position)?.title?:"") {
                    it.data?.forEach {
                        it.current = false
                    }
                    it.data?.get(position)?.current = true
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The request goes out through apiService().changeClass(id). onChanged runs first inside the
     * success callback, before the toast, the event post and the SPUtils writes.
     */
    fun changeClass(id:Int,title:String,onChanged: () -> Unit){
        apiService().changeClass(id).onCallback(context){
            onChanged()
            ToastUtils.showCenter("班级切换成功")
            LiveEventBus.get<Any>("change_class_success").post(title)
            // The id and name are saved together, so other screens can read the selected class
            // from SPUtils.
            SPUtils.put("student_class_id",id)
            SPUtils.put("student_class_name",title)

        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_change_major
    }
}
