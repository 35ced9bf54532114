/*
 * Shows a course's units as expandable rows, each with a nested SectionAdapter list rebuilt on
 * every bind. Section taps save and broadcast the chosen section, then refresh the highlight in
 * details mode or open StudyActivity; practice taps open DoExerciseActivity. Opening one unit
 * closes the others.
 */
package com.fs.android.lianhe.ui.study.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.UnitBean
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.ui.study.activity.StudyActivity
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wxj.dev.ruina.net.apiService

class UnitAdapter(
    private val isDetails: Boolean,
    private val activity: Activity,
    private val isStudy: Boolean = false
) :
    BaseQuickAdapter<UnitBean, BaseViewHolder>(R.layout.item_unit) {

    /**
     * Passed on to every nested SectionAdapter, where it also hides the practice area; it starts
     * false here, unlike SectionAdapter's own default.
     */
    private var isAudition = false

    fun setIsAudition(bol: Boolean) {
        isAudition = bol
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: UnitBean) {

        if (isDetails) {
            holder.setGone(R.id.iv, true)
        } else {
            holder.setGone(R.id.iv, false)
        }
        holder.setText(R.id.unit_name, item.title)

        // A fresh adapter on each bind, so click handling and data never carry over from the unit
        // a recycled holder showed before.
        val sectionAdapter = SectionAdapter(isDetails)
        sectionAdapter.setIsAudition(isAudition)

        val sectionRecycler = holder.getView<RecyclerView>(R.id.section_recycler)
        sectionAdapter.addChildClickViewIds(R.id.section_layout, R.id.practice_layout)
        sectionAdapter.setOnItemChildClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            when (view.id) {
                R.id.section_layout -> {
                    // Sections without a videoUrl cannot be played, so a toast is shown and
                    // nothing is saved or posted.
                    if (sectionAdapter.data[i].videoUrl.isNullOrEmpty()) {
                        ToastUtils.showCenter("暂不能试听该节课程")
                        return@setOnItemChildClickListener
                    }
                    // The stored id is what SectionAdapter compares against in details mode to
                    // pick the highlighted icon; a null ID is saved as -1.
                    SPUtils.put(
                        "studying_section_id",
                        sectionAdapter.data[i].ID ?: -1
                    )
                    LiveEventBus.get<Any>("studying_section_id").post(sectionAdapter.data[i])
                    LiveEventBus.get<Any>("unit_name").post(item.title)

                    // In details mode the current screen only redraws the icons from the saved id;
                    // otherwise StudyActivity opens with the course id, this unit's row position
                    // and the section bean.
                    if (isDetails) {
                        sectionAdapter.notifyDataSetChanged()
                    } else {
                        activity.startActivity(
                            Intent(
                                activity,
                                StudyActivity::class.java
                            )
                                .putExtra("id", sectionAdapter.data[i].courseID)
                                .putExtra("unitPosition", holder.layoutPosition)
                                .putExtra("sectionBean", sectionAdapter.data[i])
                        )
                    }
                }
                R.id.practice_layout -> {
                    // A null questionCount counts as 0, so only sections with at least one
                    // question open practice.
                    if ((sectionAdapter.data[i].questionCount ?: 0) <= 0) {
                        ToastUtils.showCenter("章节暂无练习题")
                        return@setOnItemChildClickListener
                    }
                    DoExerciseActivity().startDoExerciseActivity(activity, item.courseID ?: 0,
                        sectionAdapter.data[i].ID ?: 0, 1, true, isStudy
                    )
                }
            }
        }

        sectionRecycler.layoutManager = LinearLayoutManager(context)
        sectionRecycler.adapter = sectionAdapter
        if (!item.isOpen) {
            sectionRecycler.visibility = View.GONE
            holder.setImageResource(R.id.icon, R.mipmap.ic_gray_down_arrow)
        } else {
            sectionRecycler.visibility = View.VISIBLE
            holder.setImageResource(R.id.icon, R.mipmap.ic_gray_up_arrow)
            // Audition mode uses the sections already on the unit bean; otherwise they are fetched
            // by course and unit id, with -1 and 0 in place of nulls, and fill the list when the
            // callback runs.
            if (isAudition) {
                sectionAdapter.setList(item.courseSectionChildren)
            } else {
                apiService().getSectionList(item.courseID ?: -1, item.ID ?: 0)
                    .onCallback(context) {
                        sectionAdapter.setList(it.data)
                    }
            }
        }
        // Expanding one unit collapses all the others
        holder.getView<View>(R.id.unit_layout).setOnSingleClickListener {
            if(item.isOpen){
                item.isOpen = false
                notifyItemChanged(holder.layoutPosition)
            }else{
                // Marks only the tapped position open and rebinds every row: tapping row 2 of four
                // leaves rows 0, 1 and 3 closed, and each rebind rebuilds that row's section list.
                data.forEachIndexed { index, unitBean ->
                    unitBean.isOpen = index == holder.layoutPosition
                    notifyItemChanged(index)
                }
            }

        }
    }
}
