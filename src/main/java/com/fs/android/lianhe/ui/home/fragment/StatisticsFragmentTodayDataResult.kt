/*
 * Writes one statistics response into the fragment's views, and the type picks which views. Type 1
 * fills the current_* text views and the three circular progress views. Type 2 fills the sum_*
 * views and type 3 the month_* views. Any other type leaves the views unchanged. Each branch shows
 * totalLong divided by 60 to one place, questionCountFinish as text, and questionScoreRate rounded
 * to zero places.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.util.Log
import android.widget.TextView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.StatisticsTargetBean
import com.jallelin.common.ccc.net.BaseBean
import com.jallelin.common.ccc.utils.BigDecimalUtils
import com.xuexiang.xui.widget.progress.CircleProgressView

/**
 * 处理data
 */
internal class StatisticsFragmentTodayDataResult(
    private val type: Int,
    private val fragment: StatisticsFragment
) : (BaseBean<StatisticsTargetBean>) -> Unit {
    /**
     * Views are looked up through fragment.view on every call, so the fragment's view must exist
     * when the response arrives.
     */
    override fun invoke(it: BaseBean<StatisticsTargetBean>) {
        when(type) {
            1 -> {
                // This is the same minute value that tv_time_progress gets below. Only type 1
                // passes it through format.
                fragment.view?.findViewById<TextView>(R.id.current_time)!!.text =
                    BigDecimalUtils().format(BigDecimalUtils().div(it.data?.totalLong.toString(), 
                        "60", 1)).toString()
                fragment.view?.findViewById<TextView>(R.id.current_quest)!!.text = it.data?.questionCountFinish.toString()
                // current_score gets a % suffix, while tv_score_progress receives the bare rounded
                // rate.
                fragment.view?.findViewById<TextView>(R.id.current_score)!!.text =
                    "${BigDecimalUtils().roundHalfUp(it.data?.questionScoreRate, 0)}%"
                fragment.view?.findViewById<TextView>(R.id.tv_time_progress)!!.text =
                    BigDecimalUtils().format(BigDecimalUtils().div(it.data?.totalLong.toString(), 
                        "60", 1)).toString()
                fragment.view?.findViewById<TextView>(R.id.tv_quest_progress)!!.text = "${it.data?.questionCountFinish}"
                fragment.view?.findViewById<TextView>(R.id.tv_score_progress)!!.text = 
                    BigDecimalUtils().roundHalfUp(it.data?.questionScoreRate, 0)

                Log.e("mStudyTime",fragment.mStudyTime)
                // mStudyTime is a string, so both "0" and "0.0" count as zero here. In that case
                // the ring is set to 0 instead of dividing by the target.
                if (fragment.mStudyTime == "0" || fragment.mStudyTime == "0.0") {
                    fragment.view?.findViewById<CircleProgressView>(R.id.time_progress)!!.progress = 0f
                } else {
                    // The ring value is minutes divided by mStudyTime to two places, times 100.
                    // For example, totalLong 90 gives 1.5, and over a target of "3" that gives
                    // 0.5, so the ring shows 50.
                    fragment.view?.findViewById<CircleProgressView>(R.id.time_progress)!!.progress =
                        BigDecimalUtils().mul(BigDecimalUtils().div(
                            BigDecimalUtils().div(it.data?.totalLong.toString(), "60", 1),
                            fragment.mStudyTime, 2), "100")?.toFloat()!!
                }
                // Here and for mRate, only the exact string "0" skips the division. A value such
                // as "0.0" still reaches div.
                if (fragment.mQuestNum == "0") {
                    fragment.view?.findViewById<CircleProgressView>(R.id.quest_progress)!!.progress = 0f
                } else {
                    fragment.view?.findViewById<CircleProgressView>(R.id.quest_progress)!!.progress =
                        BigDecimalUtils().mul(BigDecimalUtils().div(it.data?.questionCountFinish.toString(), 
                            fragment.mQuestNum, 2), "100")?.toFloat()!!
                }
                if (fragment.mRate == "0") {
                    fragment.view?.findViewById<CircleProgressView>(R.id.score_progress)!!.progress = 0f
                } else {
                    fragment.view?.findViewById<CircleProgressView>(R.id.score_progress)!!.progress =
                        BigDecimalUtils().mul(BigDecimalUtils().div(it.data?.questionScoreRate,
                            fragment.mRate, 2), "100")?.toFloat()!!
                }
            }
            2 -> {
                // Types 2 and 3 skip format and set no progress rings.
                fragment.view?.findViewById<TextView>(R.id.sum_time)!!.text =
                    BigDecimalUtils().div(it.data?.totalLong.toString(), "60", 1).toString()
                fragment.view?.findViewById<TextView>(R.id.sum_quest)!!.text = it.data?.questionCountFinish.toString()
                fragment.view?.findViewById<TextView>(R.id.sum_score)!!.text =
                    BigDecimalUtils().roundHalfUp(it.data?.questionScoreRate, 0)
            }
            3 -> {
                fragment.view?.findViewById<TextView>(R.id.month_time)!!.text =
                    BigDecimalUtils().div(it.data?.totalLong.toString(), "60", 1).toString()
                fragment.view?.findViewById<TextView>(R.id.month_quest)!!.text = it.data?.questionCountFinish.toString()
                fragment.view?.findViewById<TextView>(R.id.month_score)!!.text =
                    BigDecimalUtils().roundHalfUp(it.data?.questionScoreRate, 0)
            }
        }

    }
}
