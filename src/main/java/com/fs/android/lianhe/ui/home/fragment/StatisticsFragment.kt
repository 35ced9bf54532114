/*
 * A Kotlin fragment that shows study statistics: a month calendar marked with punch dates, eight
 * digit views showing a chosen date, three circular progress views, and the user's study targets.
 * initView wires clicks, the calendar and the date picker, while initData and isResume fetch
 * targets, punch dates and statistics. getTarget stores the target values in mStudyTime, mQuestNum
 * and mRate, then requests type 1 data. Every statistics request goes through getTodayData, whose
 * type tells StatisticsFragmentTodayDataResult which case it is handling. Month changes reload
 * punch dates, picking a calendar day requests type 3, and choosing a date in the picker requests
 * type 2.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.dialog.TargetDialog
import com.fs.android.lianhe.ui.home.activity.HomeActivity
import com.fs.android.lianhe.ui.home.activity.MyClassActivity
import com.fs.android.lianhe.ui.home.activity.StatisticsDetailsActivity
import com.fs.android.lianhe.utils.onCallback
import com.haibin.calendarview.CalendarView
import com.jallelin.common.ccc.base.BaseFragment
import com.jallelin.common.ccc.utils.BigDecimalUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.picker.widget.TimePickerView
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import com.xuexiang.xui.widget.progress.CircleProgressView
import com.xuexiang.xutil.data.DateUtils
import kotlinx.android.synthetic.main.fragment_statistics.*
import java.text.SimpleDateFormat
import java.util.Calendar

class StatisticsFragment : BaseFragment(), OnSingleClickListener {
    /**
     * Built lazily and used only in getPunch to parse each returned punch string.
     */
    private val sdf: SimpleDateFormat by lazy(StatisticsFragmentDateFormatFactory)
    /**
     * One shared instance, reset for every parsed punch date rather than created anew each time.
     */
    private val cal: Calendar by lazy(StatisticsFragmentCalendarFactory)
    private var mDatePicker: TimePickerView? = null
    /**
     * These three start at "0" until getTarget overwrites them; mStudyTime holds targetLearnLong
     * divided by 60 with no decimals.
     */
    var mStudyTime = "0"
    var mQuestNum = "0"
    var mRate = "0"
    override fun getLayoutRes(): Int = R.layout.fragment_statistics

    override fun initView() {
        forward.setOnSingleClickListener(this)
        next.setOnSingleClickListener(this)
        edit_target.setOnSingleClickListener(this)
        edit_date.setOnSingleClickListener(this)
        wzsj.setOnSingleClickListener(this)
        bjjd.setOnSingleClickListener(this)
        message.setOnSingleClickListener(this)
        val nowTime =
                DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get())
        // Removing the dashes leaves the eight characters that setTime reads by index.
        setTime(nowTime.replace("-", ""))
        initScheme()
        initDatePicker()
        time_progress.progress = 50f
        quest_progress.progress = 40f
        score_progress.progress = 70f


    }

    private fun initScheme() {
        // Sets the title once for the starting month; the listener below keeps it current after
        // each scroll.
        date_time.text = "${calendarView.curYear}年${calendarView.curMonth}月"
        calendarView.setOnMonthChangeListener { year, month ->
            date_time.text = "${year}年${month}月"
            // A month change reloads punch marks using a "year-MM" key, so month 3 is sent as
            // "03".
            getPunch("$year-${addZero(month)}")
        }
        calendarView.setOnCalendarSelectListener(object :
                CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
            }

            // A null calendar falls back to 1 for month and day, and the day is sent as type 3
            // with no end date.
            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                getTodayData(
                        type = 3,
                        st = "${calendar?.year}-${addZero(calendar?.month ?: 1)}-${addZero(
                                calendar?.day ?: 1
                        )}"
                )
            }
        })
        // The listeners fire only on change or selection, so the current month and day are loaded
        // here directly.
        getPunch("${calendarView.curYear}-${addZero(calendarView.curMonth)}")
        getTodayData(
                type = 3,
                st = "${calendarView.curYear}-${addZero(calendarView.curMonth)}-${addZero(calendarView.curDay)}"
        )
    }

    override fun initData() {
        super.initData()
        // Start and end are both today's date, so this type 2 request covers a single day.
        getTarget()
        getTodayData(
                type = 2,
                st = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()),
                et = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get())
        )
    }


    private fun initDatePicker() {
        // The picked date fills the digit views, and type 2 is requested for the range from that
        // date to today.
        mDatePicker = TimePickerBuilder(
                context
        ) { date, _ ->
            setTime(DateUtils.date2String(date, DateUtils.yyyyMMdd.get()).replace("-", ""))
            getTodayData(
                    type = 2,
                    st = DateUtils.date2String(date, DateUtils.yyyyMMdd.get()),
                    et = DateUtils.millis2String(
                            System.currentTimeMillis(),
                            DateUtils.yyyyMMdd.get()
                    )
            )

        }
                .setTitleText("")
                .setTitleBgColor(resources.getColor(R.color.white))
                .setCancelColor(resources.getColor(R.color.color_666))
                .build()
    }

    override fun onSingleClick(v: View) {
        if (v == forward) {
            calendarView.scrollToPre(true)
        } else if (v == next) {
            calendarView.scrollToNext(true)
        } else if (v == edit_target) {

            // The dialog's first value is multiplied by 60 before sending, the reverse of
            // getTarget's division by 60, so 30 becomes 1800.
            TargetDialog(context) { long, num, rate ->
                apiService().setTarget(
                        "${BigDecimalUtils().mul(
                                long, "60"
                        )}", num, rate
                ).onCallback(context) {
                    // The response is passed, along with this fragment, to
                    // StatisticsFragmentSetTargetResult.
                    StatisticsFragmentSetTargetResult(this@StatisticsFragment).invoke(it)
                }
            }.show()
        } else if (v == edit_date) {
            mDatePicker?.show()
        } else if (v == wzsj) {
            startActivity(Intent(context, StatisticsDetailsActivity::class.java))
        } else if (v == bjjd) {
            startActivity(Intent(context, MyClassActivity::class.java))
        } else if (v == message) {
            (activity as HomeActivity).selectTab(4)
        }
    }

    // Shows each digit of a yyyyMMdd date in its own view
    private fun setTime(string: String) {
        // The string needs at least eight characters or indexing throws
        // StringIndexOutOfBoundsException, and any characters past the eighth are ignored.
        time_1.text = string[0].toString()
        time_2.text = string[1].toString()
        time_3.text = string[2].toString()
        time_4.text = string[3].toString()
        time_5.text = string[4].toString()
        time_6.text = string[5].toString()
        time_7.text = string[6].toString()
        time_8.text = string[7].toString()
    }

    fun getTarget() {
        apiService().getTarget().onCallback(context) {
            // Divides targetLearnLong by 60 to one decimal place, so 90 shows as 1.5 before
            // formatting.
            total_time.text =
                    "/${BigDecimalUtils().format(
                            BigDecimalUtils().div(
                                    it.data?.targetLearnLong, "60", 1
                            )
                    )}分钟"
            // If data is null, string templates print "null" in these labels and in the stored
            // fields below.
            total_quest.text = "/${it.data?.targetQuestionNum}道题"
            total_score.text = "/${it.data?.targetScoresRate}%"
            mStudyTime = "${BigDecimalUtils().div(it.data?.targetLearnLong,"60",0)}"
            mQuestNum = "${it.data?.targetQuestionNum}"
            mRate = "${it.data?.targetScoresRate}"
            // The type 1 request starts only after the targets have arrived and been stored.
            getTodayData(
                    st = DateUtils.millis2String(
                            System.currentTimeMillis(),
                            DateUtils.yyyyMMdd.get()
                    ),
                    type = 1
            )


        }
    }

    private fun getPunch(st: String) {
        apiService().getPunch(st).onCallback(context) {
            val data = it.data
            if (data != null) {
                // A null list leaves the calendar marks unchanged.
                for (s in data) {
                    var calendar = com.haibin.calendarview.Calendar()
                    val date = sdf.parse(s)
                    cal.time = date
                    calendar.year = cal[Calendar.YEAR]
                    // Calendar.MONTH counts from 0 while the calendar view counts from 1, so a
                    // MONTH value of 2 becomes 3.
                    calendar.month = cal[Calendar.MONTH] + 1
                    calendar.day = cal[Calendar.DAY_OF_MONTH]
                    // Each parsed day is added as a scheme date, which marks it on the calendar
                    // view.
                    calendarView.addSchemeDate(calendar)
                }
            }
        }
    }

    private fun addZero(month: Int): String {
        // Pads single-digit values, so 3 gives "03" and 12 stays "12".
        return if (month >= 10) month.toString() else "0$month"
    }

    /**
     * The type is not sent to the server; it only goes to the result handler.
     */
    private fun getTodayData(type: Int, st: String, et: String? = null, month: String? = null) {
        apiService().getStatisticsTarget(st, et, month).onCallback(context) {
            StatisticsFragmentTodayDataResult(type, this).invoke(it)
        }
    }

    override fun isResume() {
        super.isResume()
        // Each resume refetches targets, the punch marks for the visible month, and today's type 1
        // and type 2 data.
        getTarget()
        getPunch("${calendarView.curYear}-${addZero(calendarView.curMonth)}")
        getTodayData(
                type = 1,
                st = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get())
        )
        getTodayData(
                type = 2,
                st = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()),
                et = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get())
        )
    }


}
