/*
 * Shows two practice modes for one course, each in its own tab: a list of question types, and a
 * checkable list from which a random exercise is started. The course id comes from the fragment
 * arguments. getData fetches both lists with the same request, passing 1 for the type list and 2
 * for the random list. Switching tabs swaps which list, and whether the start button, is visible.
 */
package com.fs.android.lianhe.ui.quest.frgment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SmartQuestListBean
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.ui.quest.adapter.RandomQuestAdapter
import com.fs.android.lianhe.ui.quest.adapter.SmartTypeQuestAdapter
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.jallelin.common.ccc.utils.ToastUtils
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class QuestSmartFragment : BaseFragment() {
    /**
     * Lazy and nullable: this is null when the fragment has no arguments, and the later `!!` uses
     * then throw.
     */
    private val courseId by lazy { arguments?.getInt("courseId") }

    /**
     * A member function, so it needs an existing instance to call it; it returns a new fragment
     * carrying courseId, not the receiver.
     */
    fun getInstance(courseId: Int) = QuestSmartFragment().apply {
        arguments = Bundle().also { it.putInt("courseId", courseId) }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_quest_smart
    private val mTitles = arrayOf("按题型练习", "随机练习")
    private val randomAdapter = RandomQuestAdapter()
    /**
     * Lazy so the adapter reads courseId only on first use, after arguments are set.
     */
    private val questTypeAdapter: SmartTypeQuestAdapter by lazy {
        SmartTypeQuestAdapter(courseId!!)
    }

    override fun initData() {
        super.initData()
        getData()
    }

    override fun initView() {
        view!!.findViewById<SuperButton>(R.id.start).setOnClickListener {
            // Joins the questionTypeStyle of each checked item with commas, so checked styles 1
            // and 3 give "1,3"; an empty result means nothing is checked.
            if (randomAdapter.data.filter { it.isChecked }.joinToString(",") { it.questionTypeStyle.toString() }
                    .isEmpty()) {
                ToastUtils.showCenter("请选择题型")
                return@setOnClickListener
            }
            // The checked list is filtered and joined again here, so it reflects the selection at
            // the moment of the click.
            DoExerciseActivity().startDoExerciseActivity(
                requireContext(),
                courseId!!,
                randomAdapter.data.filter { it.isChecked }
                    .joinToString(",") { it.questionTypeStyle.toString() },
                2,
                0,
                2
            )
        }
        view!!.findViewById<RecyclerView>(R.id.rv_random).layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_random).adapter = randomAdapter
        // Selection lives on the data items themselves; setNewInstance with a fresh list clears
        // it.
        randomAdapter.setOnItemClickListener { adapter, view, position ->
            randomAdapter.data[position].isChecked = !randomAdapter.data[position].isChecked
            randomAdapter.notifyItemChanged(position)
        }
        view!!.findViewById<RecyclerView>(R.id.rv_type).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_type).adapter = questTypeAdapter
        val ms = ArrayList<CustomTabEntity>()
        for (t in mTitles) {
            ms.add(TabEntity(t))
        }
        view!!.findViewById<CommonTabLayout>(R.id.tab).setTabData(ms)
        view!!.findViewById<CommonTabLayout>(R.id.tab).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // mTitles has two entries, so only positions 0 and 1 occur; until a tab is
                // selected, visibility is whatever the layout sets.
                when (position) {
                    0 -> {
                        view!!.findViewById<SuperButton>(R.id.start).visibility = View.GONE
                        view!!.findViewById<RecyclerView>(R.id.rv_type).visibility = View.VISIBLE
                        view!!.findViewById<RecyclerView>(R.id.rv_random).visibility = View.GONE
                    }
                    1 -> {
                        view!!.findViewById<SuperButton>(R.id.start).visibility = View.VISIBLE
                        view!!.findViewById<RecyclerView>(R.id.rv_type).visibility = View.GONE
                        view!!.findViewById<RecyclerView>(R.id.rv_random).visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * The two requests are independent and may finish in either order, because each one fills only
     * its own adapter.
     */
    private fun getData() {
        apiService().getSmartQuestList(
            courseId,
            1
        ).onCallback(context) {
            questTypeAdapter.setNewInstance(it.data)
        }
        apiService().getSmartQuestList(
            courseId,
            2
        ).onCallback(context) {
            randomAdapter.setNewInstance(it.data)
        }
    }
}
