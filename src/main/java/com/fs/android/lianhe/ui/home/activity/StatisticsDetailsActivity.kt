/*
 * Shows a user's study statistics in three modes (objective, subjective, mock), chosen by a top
 * tab that sets `type`. Three network calls fill the screen: `getDetails` loads overall figures
 * with no course, `getClassDetailsData` loads the two figures for the selected course, and
 * `getDoQuestNum` loads a per-item list that `setData` draws as a bar chart. `type`, `courseId`
 * and `barDataType` are shared state that every request and chart redraw reads, so each must be
 * updated before its fetch is started. `courseId` comes from the course list in `getCourse`, so
 * course-specific requests made before that list returns send a null course.
 */
package com.fs.android.lianhe.ui.home.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.DoNumMonth
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.home.adapter.RecycleTabAdapter
import com.fs.android.lianhe.utils.onCallback
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.BigDecimalUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_statistics.*

class StatisticsDetailsActivity : BaseActivity(), OnSingleClickListener {

    // Null until `getCourse` receives a non-empty list; then it holds the first course's ID, or 0
    // when that ID is null. If the list is empty it stays null, and both course-specific requests
    // send null.
    private var courseId: Int? = null

    private val mTopTabEntities = ArrayList<CustomTabEntity>()

    // Tab titles; their order must match the positions 0, 1 and 2 that `onTabSelect` maps to
    // "objective", "subjective" and "mock".
    private val dataType = arrayListOf("客观题", "主观题", "模考")

    // Built on first use by `StatisticsDetailsActivityTabAdapterFactory`; `getCourse` fills it
    // with the course list.
    private val tabAdapter: RecycleTabAdapter by lazy(StatisticsDetailsActivityTabAdapterFactory)
    // Mode string sent to every statistics request; it starts as "objective" to match the
    // initially selected tab at position 0.
    private var type: String = "objective"

    // Chooses which field each bar shows and which unit suffix its label gets: 0 uses
    // `questionCountFinish`, 1 uses `questionCountOkRate`, 2 uses `qrCount`; any other value gives
    // 0 with an empty label.
    private var barDataType = 0

    override fun onLastClick(v: View) {
        super.onLastClick(v)
    }

    override fun initView(savedInstanceState: Bundle?) {
        back.setOnSingleClickListener(this)
        tv_option_right.setOnSingleClickListener(this)
        tv_option_left.setOnSingleClickListener(this)

        initTopTab()
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.transparentStatusBar()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_statistics
    }

    // `getCourse` and `getDetails` run independently, because the overall figures are requested
    // with a null course and do not wait for the course list.
    override fun initData() {
        getCourse()
        getDetails()
    }

    // Appends an entity per title on each call, so a second call would duplicate the tabs.
    private fun initTopTab() {
        for (s in dataType) {
            mTopTabEntities.add(TabEntity(s))
        }
        tab!!.setTabData(mTopTabEntities)
        tab!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Runs before the fetches below because it resets `barDataType`, so the chart
                // request after it uses the new tab's mode.
                changeIcon(position)
                when (position) {
                    0 -> {
                        type = "objective"
                    }
                    1 -> {
                        type = "subjective"
                    }
                    2 -> {
                        type = "mock"
                    }
                }
                // Refreshes the overall figures, the selected course's figures and the chart, all
                // with the new `type`; positions outside 0..2 leave `type` unchanged.
                getDetails()
                getClassDetailsData()
                getDoQuestNum()
            }

            override fun onTabReselect(position: Int) {
            }

        })
    }

    // Tabs 0 and 1 set identical icons, labels and units and differ only in showing or hiding the
    // right chart option, so the rate chart (`barDataType` 1) can be reached only from tab 0. Tab
    // 2 switches to mock-exam icons and labels and sets `barDataType` to 2. Every branch
    // highlights the left option, so the chart always reopens in its default mode.
    private fun changeIcon(position: Int) {
        when (position) {
            0 -> {
                iv_ztts!!.setImageResource(R.mipmap.ic_ztts)
                iv_ztl!!.setImageResource(R.mipmap.ic_ztl)
                iv_dfl!!.setImageResource(R.mipmap.ic_dfl)
                iv_zgdtl!!.setImageResource(R.mipmap.ic_zgdtl)
                tv_fk_left_des!!.text = "总做题数"
                tv_fk_right_des!!.text = "得分率"
                tv_ztts_des!!.text = "days"
                tv_ztl_des!!.text = "道"
                tv_dfl_des!!.text = "%"
                tv_zgdtl_des!!.text = "道"
                tv_fk_left_danwei!!.text = "道"
                tv_fk_right_danwei!!.text = "%"
                tv_fk_left_des!!.text = "总做题数"
                tv_fk_right_des!!.text = "得分率"
                des!!.text = "做题天数"
                des2!!.text = "做题量"
                des3!!.text = "得分率"
                des4!!.text = "最高答题量/天"
                tv_option_left.text = "每月题量"
                tv_option_right.visibility = View.VISIBLE
                barDataType = 0
                tv_option_left.setTextColor(resources.getColor(R.color.base))
                tv_option_right.setTextColor(resources.getColor(R.color.black))

            }
            1 -> {
                iv_ztts!!.setImageResource(R.mipmap.ic_ztts)
                iv_ztl!!.setImageResource(R.mipmap.ic_ztl)
                iv_dfl!!.setImageResource(R.mipmap.ic_dfl)
                iv_zgdtl!!.setImageResource(R.mipmap.ic_zgdtl)
                tv_fk_left_des!!.text = "总做题数"
                tv_fk_right_des!!.text = "得分率"
                tv_ztts_des!!.text = "days"
                tv_ztl_des!!.text = "道"
                tv_dfl_des!!.text = "%"
                tv_zgdtl_des!!.text = "道"
                tv_fk_left_danwei!!.text = "道"
                tv_fk_right_danwei!!.text = "%"
                tv_fk_left_des!!.text = "总做题数"
                tv_fk_right_des!!.text = "得分率"
                des!!.text = "做题天数"
                des2!!.text = "做题量"
                des3!!.text = "得分率"
                des4!!.text = "最高答题量/天"
                tv_option_left.text = "每月题量"
                tv_option_right.visibility = View.GONE
                barDataType = 0
                tv_option_left.setTextColor(resources.getColor(R.color.base))
                tv_option_right.setTextColor(resources.getColor(R.color.black))

            }
            2 -> {
                iv_ztts!!.setImageResource(R.mipmap.ic_sqcs)
                iv_ztl!!.setImageResource(R.mipmap.ic_pjsc)
                iv_dfl!!.setImageResource(R.mipmap.ic_zgf)
                iv_zgdtl!!.setImageResource(R.mipmap.ic_zdf)
                tv_fk_left_des!!.text = "模考次数"
                tv_fk_right_des!!.text = "平均得分"
                tv_ztts_des!!.text = "次"
                tv_ztl_des!!.text = "min"
                tv_dfl_des!!.text = "分"
                tv_zgdtl_des!!.text = "分"
                tv_fk_left_danwei!!.text = "次"
                tv_fk_right_danwei!!.text = "分"
                tv_fk_left_des!!.text = "模考次数"
                tv_fk_right_des!!.text = "平均得分"
                des!!.text = "试卷次数"
                des2!!.text = "平均时长"
                des3!!.text = "最高分"
                des4!!.text = "最低分"

                tv_option_left.text = "模考次数"
                tv_option_right.visibility = View.GONE
                barDataType = 2
                tv_option_left.setTextColor(resources.getColor(R.color.base))
                tv_option_right.setTextColor(resources.getColor(R.color.black))

            }

        }
    }

    // `getDoQuestNum` calls this after `setData` on every response, so these settings are
    // reapplied on each redraw. A left-axis minimum of 0 keeps bars anchored at zero even when
    // every value is 0.
    private fun initBarChart() {
        chart!!.description.isEnabled = false
        chart!!.setExtraOffsets(0f, 0f, 0f, 10f)
        chart!!.isScaleXEnabled = false
        chart!!.isScaleYEnabled = false

        chart!!.axisLeft.axisMinimum = 0f
        chart!!.setPinchZoom(false)
        setAxis()
        setLegend()
    }

    // Each bar's x is its index in the list, not a field of the item, so the x-axis formatter
    // receives 0..n-1. Null fields become 0; for example, `questionCountFinish` values 5, null and
    // 8 give entries (0,5), (1,0) and (2,8). The chart's data is cleared first so that no old bars
    // remain if building the new set fails.
    private fun setData(profitListBeans: List<DoNumMonth>, colorStr: String) {
        chart!!.data = null
        val barEntries: MutableList<BarEntry> = ArrayList()
        val dataSets: MutableList<IBarDataSet> = ArrayList()
        for (i in profitListBeans.indices) {
            val profitListBean = profitListBeans[i]
            val value: Float = when (barDataType) {
                0 -> {
                    profitListBean.questionCountFinish?:0f
                }
                1 -> {
                    profitListBean.questionCountOkRate?:0f
                }
                2 -> {
                    profitListBean.qrCount?:0f
                }
                else -> {
                    0f
                }
            }
            barEntries.add(BarEntry(i.toFloat(), value))
        }
        val set1 = BarDataSet(barEntries, "")
        set1.valueTextColor = Color.LTGRAY
        set1.valueTextSize = 9f
        set1.color = Color.parseColor(colorStr)
        // Reads `barDataType` each time a label is drawn, not when this set is built, so the
        // suffix follows the field's current value.
        set1.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return when (barDataType) {
                    0 -> {
                        BigDecimalUtils().format(value) + " 道"
                    }
                    1 -> {
                        // Only the rate mode rounds, passing the value as a string with a scale of
                        // 1 before formatting.
                        BigDecimalUtils().format(BigDecimalUtils().roundHalfUp(value.toString(),1)) + " %"
                    }
                    2 -> {
                        BigDecimalUtils().format(value) + " 次"
                    }
                    else -> {
                        ""
                    }
                }
            }

        }
        dataSets.add(set1)
        val barData = BarData(dataSets)
        // Bars sit at whole-number x positions, so a width of 0.6 leaves 0.4 of empty space
        // between neighbouring bars.
        barData.barWidth = 0.6f
        chart!!.data = barData
        chart!!.notifyDataSetChanged()
        chart!!.invalidate()
    }

    private fun setLegend() {
        val l = chart!!.legend
        l.isEnabled = false
    }


    private fun setAxis() {
        //获取x轴
        val xAxis = chart!!.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM //设置x轴的显示位置
        xAxis.setDrawGridLines(false) //X轴网格线
        // With `false`, 12 is only a target and the chart may show fewer labels when there are
        // fewer bars.
        xAxis.setLabelCount(12, false) //设置X轴上的刻度数
        xAxis.textSize = 12f
        xAxis.yOffset = 5f //标签上移/下移距离 正数下移
        xAxis.axisLineColor = Color.parseColor("#EBEBEB") //设置轴线颜色
        xAxis.valueFormatter = StatisticsDetailsActivityMonthFormatter()
        // 隐藏左右两侧的Y轴
        chart!!.axisRight.isEnabled = false
        chart!!.axisLeft.isEnabled = false

    }

    // Both options change the chart mode, swap the highlight colour to the chosen option and fetch
    // the chart again; only the chart is refreshed, not the figures above it.
    override fun onSingleClick(v: View) {
        when (v) {
            back -> {
                finish()
            }
            tv_option_left -> {
                barDataType = 0
                tv_option_left.setTextColor(resources.getColor(R.color.base))
                tv_option_right.setTextColor(resources.getColor(R.color.black))
                getDoQuestNum()
            }

            tv_option_right -> {
                barDataType = 1
                tv_option_left.setTextColor(resources.getColor(R.color.black))
                tv_option_right.setTextColor(resources.getColor(R.color.base))
                getDoQuestNum()
            }
        }
    }

    // Marks the first course as selected and loads its figures only when the list is non-empty.
    // The chart is requested in every case, with a null `courseId` if no course was set. Each
    // response replaces the adapter's list and creates a new horizontal layout manager.
    private fun getCourse() {
        apiService().getCourseList().onCallback(this) {
                if ((it.data?.size ?: 0) > 0) {
                    it.data?.get(0)?.isSelect = true
                    courseId = it.data?.get(0)?.ID ?: 0
                    getClassDetailsData()
                }
                getDoQuestNum()
                tabAdapter.setList(it.data)
                tab_course?.adapter = tabAdapter
                val layoutManager = LinearLayoutManager(this@StatisticsDetailsActivity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                tab_course?.layoutManager = layoutManager

                // Clears every other item's selection so exactly one course is selected, then
                // stores its ID (0 when null) and reloads that course's figures and chart before
                // redrawing the list.
                tabAdapter.setOnItemClickListener { adapter, view, position ->
                    for ((index, data) in tabAdapter.data.withIndex()) {
                        data.isSelect = index == position
                    }
                    courseId = tabAdapter.data[position].ID ?: 0
                    getClassDetailsData()
                    getDoQuestNum()
                    tabAdapter.notifyDataSetChanged()
                }
            }
    }


    // Fills only the two top figures for the selected course, showing `loadingDialog` during the
    // request. `type` is read when the response arrives, not when the request is sent. Objective
    // and subjective display the finished-question count and the score rate rounded to one decimal
    // place, while mock displays the exam count and the average score.
    private fun getClassDetailsData() {
        apiService().getStatisticsDetails(type, courseId).onCallback(this, loadingDialog) {
                when (type) {
                    "objective" -> {
                        tv_fk_left.text = it.data?.questionCountFinish
                        tv_fk_right.text =
                            BigDecimalUtils().round(it.data?.questionScoreRate, 1)

                    }
                    "subjective" -> {
                        tv_fk_left.text = it.data?.questionCountFinish
                        tv_fk_right.text =
                            BigDecimalUtils().round(it.data?.questionScoreRate, 1)

                    }
                    "mock" -> {
                        tv_fk_left.text = it.data?.examCount
                        tv_fk_right.text = it.data?.questionScoreAvg
                    }
                }
            }
    }

    // Passing null as the course makes this request return overall figures, which fill the four
    // statistic cells.
    private fun getDetails() {
        apiService().getStatisticsDetails(type, null).onCallback(this, loadingDialog) {
                when (type) {
                    "objective" -> {
                        tv_ztts.text = it.data?.questionDays
                        tv_ztl.text = it.data?.questionCountFinish
                        tv_dfl.text =
                            BigDecimalUtils().round(it.data?.questionScoreRate, 1)
                        tv_zgdtl.text = it.data?.questionCountFinishMax
                    }
                    "subjective" -> {
                        tv_ztts.text = it.data?.questionDays
                        tv_ztl.text = it.data?.questionCountFinish
                        tv_dfl.text =
                            BigDecimalUtils().round(it.data?.questionScoreRate, 1)
                        tv_zgdtl.text = it.data?.questionCountFinishMax
                    }
                    "mock" -> {
                        tv_ztts.text = it.data?.examCount
                        // The mock average duration is divided by 60 to one decimal place,
                        // matching the "min" unit that `changeIcon` sets for this cell.
                        tv_ztl.text = BigDecimalUtils().div(
                            it.data?.questionLongAvg.toString(),
                            "60",
                            1
                        )
                        tv_dfl.text = it.data?.questionScoreMax
                        tv_zgdtl.text = it.data?.questionScoreMin
                    }
                }
            }
    }

    // A null list becomes an empty one, which still clears the chart and redraws it with no bars.
    // Count mode uses the first colour, and both rate and mock modes use the second.
    private fun getDoQuestNum() {
        apiService().getDoQuestNum(courseId, type).onCallback(this) {
                setData(
                    it.data ?: arrayListOf(),
                    if (barDataType == 0) "#A3BFFD" else "#D5C1F3"
                )
                initBarChart()
            }
    }

}
