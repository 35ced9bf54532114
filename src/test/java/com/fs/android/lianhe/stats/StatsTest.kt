package com.fs.android.lianhe.stats

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.fs.android.lianhe.AppTest
import com.fs.android.lianhe.R
import com.fs.android.lianhe.mine.*
import com.fs.android.lianhe.ui.home.activity.HomeActivity
import com.fs.android.lianhe.ui.home.activity.MyClassActivity
import com.fs.android.lianhe.ui.home.activity.StatisticsDetailsActivity
import com.fs.android.lianhe.ui.home.fragment.StatisticsFragment
import com.github.mikephil.charting.charts.BarChart
import com.haibin.calendarview.CalendarView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.YearMonth

/** The student 王五 (id 3) learnt and answered today and two days ago (seed). */
class StatsTest : AppTest() {
    private fun dashboard(): Pair<HomeActivity, View> {
        login("13800000003")
        val home = launch<HomeActivity>()
        return home to home.tab<StatisticsFragment>(3).also { settle() }
    }

    private fun marked(v: View) = (v.findViewById<CalendarView>(R.id.calendarView).field("schemeDates") as Set<*>)
        .map { it as com.haibin.calendarview.Calendar; "%d-%02d-%02d".format(it.year, it.month, it.day) }.distinct().sorted()

    @Test
    fun dashboardShowsTodayAgainstTargetsAndMarksThePunchDaysOfTheMonth() {
        val (_, v) = dashboard()
        val rate = server.store.targetVal(3, server.store.day()).getString("QuestionScoreRate")
        val percent = BigDecimal(rate).setScale(0, RoundingMode.HALF_UP).toPlainString()
        eventually {
            assertEquals(listOf("40", "10", "$percent%", "/60分钟", "/50道题", "/80%", percent),
                listOf(R.id.current_time, R.id.current_quest, R.id.current_score, R.id.total_time, R.id.total_quest, R.id.total_score, R.id.sum_score).map { v.text(it) })
        }
        val days = server.store.punchDays(3).sorted()
        eventually { assertEquals(days.filter { it.startsWith(YearMonth.now().toString()) }, marked(v)) }
        v.click(R.id.forward)
        val prev = YearMonth.now().minusMonths(1)
        assertEquals("${prev.year}年${prev.monthValue}月", v.text(R.id.date_time))
        eventually { assertEquals(days.filter { it >= prev.toString() }, marked(v)) }
    }

    @Test
    fun aDayTappedOnTheCalendarShowsItsFigures() {
        val (_, v) = dashboard()
        val day = LocalDate.now().minusDays(2)
        if (YearMonth.from(day) != YearMonth.now()) v.click(R.id.forward)
        val cal = v.findViewById<CalendarView>(R.id.calendarView)
        // weeks start on Sunday: the cell of the day in the month's 7 x 6 grid
        val cell = day.withDayOfMonth(1).dayOfWeek.value % 7 + day.dayOfMonth - 1
        val x = (cell % 7 + 0.5f) * cal.width / 7
        val y = (cell / 7 + 0.5f) * cal.height / 6
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { cal.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        val rate = server.store.targetVal(3, server.store.day(day)).getString("QuestionScoreRate")
        eventually {
            assertEquals(listOf("20.0", "8", BigDecimal(rate).setScale(0, RoundingMode.HALF_UP).toPlainString()),
                listOf(R.id.month_time, R.id.month_quest, R.id.month_score).map { v.text(it) })
        }
    }

    @Test
    fun targetsAreCheckedSavedAndShownAgain() {
        val (_, v) = dashboard()
        v.click(R.id.edit_target)
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<View>(R.id.confirm).performClick()
        assertEquals("请填写目标", lastToast())
        val fields = listOf(R.id.et_time, R.id.et_quest, R.id.et_score).map { d.findViewById<EditText>(it) }
        val refused = listOf("1441", "10001", "101").mapIndexed { i, s -> fields[i].setText(s); lastToast() + fields[i].text }
        assertEquals(listOf("每日学习时长不超过1440分钟", "每日做题量不超过10000道", "每日得分率不超过100%"), refused)
        listOf("90", "100", "85").forEachIndexed { i, s -> fields[i].setText(s) }
        d.findViewById<View>(R.id.confirm).performClick()
        waitUntil { v.text(R.id.total_time) == "/90分钟" }
        assertEquals(5400, server.store.target(server.store.student(3)!!).getIntValue("TargetLearnLong"))
        val again = launch<HomeActivity>().tab<StatisticsFragment>(3)
        eventually { assertEquals(listOf("/90分钟", "/100道题", "/85%"), listOf(R.id.total_time, R.id.total_quest, R.id.total_score).map { again.text(it) }) }
    }

    private fun bars(a: Activity) = ((a.findViewById<BarChart>(R.id.chart).data.field("dataSets") as List<*>)[0]!!.field("entries") as List<*>)
        .map { it!!.field("y") as Float }

    @Test
    fun detailsShowObjectiveSubjectiveAndMockFiguresPerCourse() {
        login("13800000003")
        val d = launch<StatisticsDetailsActivity>()
        eventually {
            assertEquals(listOf("2", "18", "10", "10"), listOf(R.id.tv_ztts, R.id.tv_ztl, R.id.tv_zgdtl, R.id.tv_fk_left).map { d.text(it) })
            assertEquals(10f, bars(d).sum())
        }
        d.findViewById<RecyclerView>(R.id.tab_course).row(1).performClick()
        eventually { assertEquals("8" to 8f, d.text(R.id.tv_fk_left) to bars(d).sum()) }
        val tab = d.findViewById<CommonTabLayout>(R.id.tab)
        tab.pick(1)
        eventually { assertEquals(listOf("0", "0"), listOf(R.id.tv_ztl, R.id.tv_fk_left).map { d.text(it) }) }
        tab.pick(2)
        eventually { assertEquals(listOf("试卷次数", "0", "0"), listOf(R.id.des, R.id.tv_ztts, R.id.tv_fk_left).map { d.text(it) }) }
    }

    @Test
    fun shortcutsOpenDetailsMyClassAndTheMessages() {
        val (home, v) = dashboard()
        v.click(R.id.wzsj)
        assertEquals(StatisticsDetailsActivity::class.java.name, nextStarted(home)!!.component!!.className)
        v.click(R.id.bjjd)
        assertEquals(MyClassActivity::class.java.name, nextStarted(home)!!.component!!.className)
        v.click(R.id.message)
        assertEquals(4, home.findViewById<ViewPager>(R.id.home_pager).currentItem)
    }
}
