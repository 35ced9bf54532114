/*
 * Runs an exercise screen with a sliding layer opened in preview and a note panel that can be
 * shown, hidden or resized. initView sends clicks on the four buttons to onSingleClick, then
 * configures the sliding layer. onSingleClick reads and flips isNoteBig, the only state, on each
 * show press.
 */
package com.fs.android.lianhe.ui.quest.frgment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.fs.android.lianhe.R
import com.jallelin.common.ccc.base.BaseFragment
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import kotlinx.android.synthetic.main.fragment_doexercise.*

/**
 * 做试题的页面选择、
 *
 */
class DoExerciseFragment : BaseFragment(), OnSingleClickListener {
    // Returns a new fragment with an empty arguments bundle.
    fun getInstance(): DoExerciseFragment {
        val fragment = DoExerciseFragment()
        val args = Bundle()
        fragment.arguments = args
        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }


    override fun initView() {
        micro.setOnSingleClickListener(this)
        add_note.setOnSingleClickListener(this)
        hide.setOnSingleClickListener(this)
        show.setOnSingleClickListener(this)

        initSliding()
    }

    // False means the panel has its fixed height, so the first show press expands it.
    private var isNoteBig = false//小记
    private fun initSliding() {
        slidingLayer.setStickTo(-4)
        slidingLayer.setLayerTransformer(null)
        slidingLayer.setShadowSize(0)
        slidingLayer.setShadowDrawable(null)
        slidingLayer.setOffsetDistance(resources.getDimensionPixelOffset(R.dimen.offset_distance))
        slidingLayer.setPreviewOffsetDistance(resources.getDimensionPixelOffset(R.dimen.preview_offset_distance))
        slidingLayer.openPreview(true)
    }

    override fun getLayoutRes() = R.layout.fragment_doexercise


    override fun onSingleClick(v: View) {
        when (v) {
            micro -> {
                // 暂无操作
            }
            add_note -> {

                note_layout_details.visibility = View.VISIBLE
            }
            hide -> {

                // GONE frees the panel's space, but its height and isNoteBig are kept for the next
                // time add_note shows it.
                note_layout_details.visibility = View.GONE

            }
            show -> {
                //展开
                val layoutParams = note_layout_details.layoutParams
                // Example: while false, a press sets MATCH_PARENT and flips to true; the next
                // press restores note_details_size.
                if (isNoteBig) {
                    layoutParams.height =
                        resources.getDimensionPixelSize(R.dimen.note_details_size)
                    // Assigning the params back makes the view lay out again; editing the height
                    // field alone would not.
                    note_layout_details.layoutParams = layoutParams
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    note_layout_details.layoutParams = layoutParams
                }
                isNoteBig = !isNoteBig
            }
        }
    }

}
