/*
 * Shows one classmate's profile and study figures inside a collapsing app bar. initView reads the
 * class and student ids from the launching intent. initData then starts four requests through
 * onCallback, and each fills its own views when it returns. The target request stores three goals
 * in the m-fields before it asks for today's figures, so the progress bars divide by loaded goals.
 * The cumulative request fills only the sum views.
 */
package com.fs.android.lianhe.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.onCallback
import com.google.android.material.appbar.AppBarLayout
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.BigDecimalUtils
import com.jallelin.common.ccc.utils.GlideUtils
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xutil.data.DateUtils
import kotlinx.android.synthetic.main.activity_classmate.*
import kotlin.math.abs

class ClassMateActivity : BaseActivity() {

    private var classId = ""
    private var studentId = ""

    /**
     * Goal values as strings, filled by getTarget; while one is "0", getTodayData sets its bar to
     * 0 instead of dividing.
     */
    var mStudyTime = "0"
    var mQuestNum = "0"
    var mRate = "0"

    /**
     * Builds the intent with the two extras that initView reads back under the same keys.
     */
    fun startClassMateActivity(context: Context, classId: String, studentId: String){
        context.startActivity(Intent(context, ClassMateActivity::class.java).putExtra("classId",classId).putExtra("studentId",studentId))
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_classmate
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes the string "null", because toString on a null String? returns
        // it, and that text is then sent as the id.
        classId = intent.getStringExtra("classId").toString()
        studentId = intent.getStringExtra("studentId").toString()

        toolbar.setNavigationOnClickListener {
            finish()
        }

    }

    override fun initData() {
        getTarget()
        getStudentInfo()
        getHonor()
        // Type 2 with no date and week set fills the cumulative sum views; type 1 is requested
        // later from getTarget.
        getTodayData(2,null,true)

        appbar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            // 当toolbar的自身高度或Top值改动时收到通知
            if (abs(i) >= appBarLayout.totalScrollRange) {
                // 完全折叠时切换为深色返回图标和标题
                toolbar.navigationIcon = resources.getDrawable(R.mipmap.ic_left_arrow)
                titlename.setTextColor(Color.BLACK)
            }else {
                toolbar.navigationIcon = resources.getDrawable(R.mipmap.ic_white_arrow)
                titlename.setTextColor(Color.WHITE)
            }
        })

    }

    private fun getStudentInfo(){
        onCallback(apiService().getClassStudentInfo(studentId,classId),this) {
            GlideUtils.load(it.data?.avatar,header,R.mipmap.ic_default_header)
            name.text = it.data?.realName
            // Roles 1 and 2 each show the badge with its own text and icon; any other value, null
            // included, hides it.
            when(it.data?.studentRole){
                1 ->{
                    banzhang.visibility = View.VISIBLE
                    banzhang.text = "班长"
                    banzhang.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bz,0,0,0)
                }
                2 ->{
                    banzhang.visibility = View.VISIBLE
                    banzhang.text = "学习委员"
                    banzhang.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_xxwy,0,0,0)
                }
                else ->banzhang.visibility = View.GONE
            }

            // Only the exact value "reset" shows the resting state; anything else, null included,
            // shows the studying state.
            if (it.data?.learnStatus == "reset"){
                iv_coffee.setImageResource(R.mipmap.ic_dxx)
                tv_reset.text = "休息中"
            }else{
                iv_coffee.setImageResource(R.mipmap.ic_xuexizhong)
                tv_reset.text = "学习中"
            }


        }
    }

    private fun getHonor(){
        onCallback(apiService().getHonor(studentId,classId),this){
            // A null data object or count renders as "xnull", because string templates print null
            // as "null".
            jp.text = "x${it.data?.goldNum}"
            yp.text = "x${it.data?.silverNum}"
            tp.text = "x${it.data?.copperNum}"
        }
    }

    private fun getTarget(){
        onCallback(apiService().getTarget(studentId),this){
            // The target length is divided by 60 to one decimal for display, while mStudyTime
            // keeps a zero-decimal quotient for use as a divisor.
            total_time.text = "/${BigDecimalUtils().format(BigDecimalUtils().div(it.data?.targetLearnLong,"60",1))}分钟"
            total_quest.text = "/${it.data?.targetQuestionNum}道题"
            total_score.text = "/${it.data?.targetScoresRate}%"

            mStudyTime = BigDecimalUtils().div(it.data?.targetLearnLong,"60",0).toString()
            mQuestNum = it.data?.targetQuestionNum.toString()
            mRate = it.data?.targetScoresRate.toString()
            // Called here rather than from initData so the goals are set before the type 1 bars
            // divide by them.
            getTodayData(1, DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()),false)
        }
    }

    /**
     * @param type 1 当前目标  2 累计学习
     */
    private fun getTodayData(type :Int,st : String?,isWeek : Boolean){
        onCallback(apiService().getStatisticsTarget(st, week = isWeek, studentId = studentId, classId = classId),this){
            when(type){
                1 ->{
                    current_time.text = BigDecimalUtils().div(it.data?.totalLong.toString(),"60",1)
                    current_quest.text = it.data?.questionCountFinish.toString()
                    current_score.text = BigDecimalUtils().roundHalfUp(it.data?.questionScoreRate,1)

                    tv_time_progress.text = BigDecimalUtils().div(it.data?.totalLong.toString(),"60",1)
                    tv_quest_progress.text = it.data?.questionCountFinish.toString()
                    tv_score_progress.text = BigDecimalUtils().roundHalfUp(it.data?.questionScoreRate,1)
                    if (mStudyTime != "0")
                        // The bar value is the length over 60, divided by the goal to two
                        // decimals, times 100. A total of 1800 gives 30.0, which against a goal of
                        // 60 gives 0.50 and a bar value of 50.
                        time_progress.setProgress(BigDecimalUtils().mul(BigDecimalUtils().div(BigDecimalUtils().div(it.data?.totalLong.toString(),"60",1),mStudyTime,2),"100")?.toFloat()!!)
                    else
                        time_progress.setProgress(0f)

                    if (mQuestNum != "0")
                        quest_progress.setProgress(BigDecimalUtils().mul(BigDecimalUtils().div(it.data?.questionCountFinish.toString(),mQuestNum,2),"100")?.toFloat()!!)
                    else
                        quest_progress.setProgress(0f)

                    if (mRate != "0")
                        // The score rate is divided directly by the goal rate, so 45 against a
                        // goal of 90 gives 50.
                        score_progress.setProgress(BigDecimalUtils().mul(BigDecimalUtils().div(it.data?.questionScoreRate,mRate,2),"100")?.toFloat()!!)
                    else
                        score_progress.setProgress(0f)
                }
                2 ->{
                    sum_time.text = BigDecimalUtils().div(it.data?.totalLong.toString(),"60",1)
                    sum_quest.text = it.data?.questionCountFinish.toString()
                    sum_score.text = BigDecimalUtils().roundHalfUp(it.data?.questionScoreRate,1)
                }
            }

        }

    }

}
