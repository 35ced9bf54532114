/*
 * Shows the answer sheet for one record, either as a five-column grid of question items or, once
 * the quest is finished, as a score summary with a per-item list. initView reads the intent flags
 * and wires the views. initData then either ends the quest at once when isCountDownTime is set, or
 * loads details through getData. finishQuest also runs from the submit confirmation and from any
 * "isCountDownTime" bus event. It fills the summary, posts "FinishQuest" and sets isFinish. Each
 * button hands control back to the caller with a result code (400 item jump, 300 redo, 200
 * analysis) and then closes the activity.
 */
package com.fs.android.lianhe.ui.quest.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.AnswerCardDetailsBean
import com.fs.android.lianhe.ui.quest.adapter.AnswerCardAdapter
import com.fs.android.lianhe.ui.quest.adapter.AnswerCardParentAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.BigDecimalUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_answercard.*
import java.io.Serializable

/**
 * 答题卡
 */
class AnswerCardActivity : BaseActivity(), OnSingleClickListener {
    /**
     * Grid adapter whose items are also checked by the submit handler for unanswered questions.
     */
    private val adapter = AnswerCardAdapter()
    private val scoreAdapter by lazy { AnswerCardParentAdapter(this) }
    /**
     * Falls back to -1 when the extra is missing, and that value is still sent with every request.
     */
    private val recordId by lazy { intent.getIntExtra("recordId", -1) }
    private var remark: String = ""
    /**
     * Only set by the finished branch of getData or by finishQuest. Until one of those succeeds,
     * the redo extras are all null.
     */
    private var answerDetailsBean:AnswerCardDetailsBean?=null

    /**
     * Picks which branch getData takes, and is forwarded to the caller in the analysis result.
     */
    private var isFinish: Boolean = false
    private var isCountDownTime:Boolean=false
    override fun initView(savedInstanceState: Bundle?) {
        isFinish = intent.getBooleanExtra("isFinish",false)
        remark = intent.getStringExtra("remark")?:""
        isCountDownTime=intent.getBooleanExtra("isCountDownTime",false)
        submit.setOnSingleClickListener(this)
        analysis.setOnSingleClickListener(this)
        redo.setOnSingleClickListener(this)
        card_rv.layoutManager = GridLayoutManager(this, 5)
        card_rv.adapter = adapter
        score_rv.layoutManager = LinearLayoutManager(this)
        score_rv.adapter = scoreAdapter
        //隐藏解析
        answer_card_layout.visibility = View.VISIBLE
        analysis_layout.visibility = View.GONE
        initTitle()
        // Returns result 400 with the tapped item's ID so the caller can jump to that question.
        adapter.setOnItemClickListener { _, view, position ->
            setResult(400,
                Intent().putExtra("QuestionRecordsItemId",
                    adapter.data[position].ID as Serializable?)
            )
            finish()
        }
        tv_remark.text = remark
        tv_remark_details.text=remark
        // Observed with this activity as lifecycle owner, so any post under this key while the
        // activity is active ends the quest.
        LiveEventBus.get<Any>("isCountDownTime").observe(this) {
            finishQuest()
        }

    }

    override fun initData() {
        if(isCountDownTime){
            finishQuest()
        }else{
            getData()
        }
    }


    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        setTitle(findViewById(R.id.toolbar_title), "答题卡")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(toolbar)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
    }

    /**
     * Sends the same details request up to twice. The first call only sets the submit label ("交卷"
     * for type 4 or 5, otherwise "结束练习"). The second fills either the grid or the summary.
     */
    private fun getData() {
        onCallback(apiService().getAnswerCardDetails(recordId), this, success = {
            if(it?.data?.type==4 || it?.data?.type==5){
                submit.text="交卷"
            }else{
                submit.text="结束练习"
            }
        })
       if(!isFinish){
           onCallback(apiService().getAnswerCardDetails(recordId), this, success = {
               adapter.setList(it?.data?.questionRecordsItems_Origin)
           })
        }else{
            onCallback(apiService().getAnswerCardDetails(recordId), this, success = {
                // 重做要用到课程、关联和题型
                answerDetailsBean = it?.data?.run { AnswerCardDetailsBean(courseID, createdAt, finishTime, ID, LastItemID,
                    questionRecordsItems, questionCount, questionCountErr, questionCountFinish, questionCountOK, scores,
                    startTime, StudentID, title, totalScores, type, UpdatedAt, relationID ?: 0, questionTypeStyle ?: "") }
                answer_card_layout.visibility = View.GONE
                analysis_layout.visibility = View.VISIBLE
                submit_time.text = it?.data?.finishTime
                big_score.text = it?.data?.scores
                small_score.text = "${it?.data?.totalScores}分"
                right_num.text = "对：${it?.data?.questionCountOK}道"
                wrong_num.text = "错：${it?.data?.questionCountErr}道"
                score_progress.progress = BigDecimalUtils().run {
                    // Percentage is scores divided by totalScores at scale 1, times 100. For
                    // example, 50 of 100 gives 0.5 and then 50. If the result is null, progress is
                    // set to 1.
                    mul(div(it?.data?.scores, it?.data?.totalScores, 1),"100")?.toFloat()
                        ?:1f
                }
                scoreAdapter.setList(it?.data?.questionRecordsItems)
          })
        }

    }
    /**
     * Asks the server to end the quest behind the loading dialog, then renders the same summary as
     * getData. It also marks the score adapter finished. For type 6, redo is greyed and made
     * unclickable.
     */
    private fun finishQuest(){
        onCallback(apiService().finishQuest(recordId), this,loadingDialog, success = {
            answerDetailsBean=it?.data
            LiveEventBus.get<Any>("FinishQuest").post("FinishQuest")
            answer_card_layout.visibility = View.GONE
            analysis_layout.visibility = View.VISIBLE
            submit_time.text = it?.data?.finishTime
            big_score.text = it?.data?.scores
            small_score.text = "${it?.data?.totalScores}分"
            right_num.text = "对：${it?.data?.questionCountOK}道"
            wrong_num.text = "错：${it?.data?.questionCountErr}道"
            score_progress.progress = BigDecimalUtils().run {
                mul(div(it?.data?.scores, it?.data?.totalScores, 1),"100")?.toFloat()
                    ?:1f
            }
            scoreAdapter.setList(it?.data?.questionRecordsItems)
            isFinish = true
            scoreAdapter.setIsFinish(isFinish)
            if(it?.data?.type==6){
                redo.setShapeSolidColor(resources.getColor(R.color.unclick)).setUseShape()
            }else{
                redo.setShapeSolidColor(resources.getColor(R.color.base)).setUseShape()
            }
            redo.isClickable=it?.data?.type!=6
        })

    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_answercard
    }

    override fun onSingleClick(v: View) {
        //交卷
        if (v == submit) {
            // Items with answerStatus 1 are the ones the prompt treats as not yet completed.
            val noFinishList= adapter.data.filter { it.answerStatus==1 }
            if(noFinishList.isNotEmpty()){
                // The button labelled with the submit text runs finishQuest through the dialog's
                // cancel callback. "继续答题" only dismisses.
                XPopup.Builder(this)
                    .isDarkTheme(false)
                    .asConfirm("", "您还有试题尚未完成，是否直接${submit.text}？", submit.text, "继续答题", {}, {finishQuest()}, false)
                    .show()
            }else{
                finishQuest()
            }
        }
        //重做
        else if (v == redo) {
            // Result 300 carries course and relation ids, the first record item's type style and
            // the multi-type style for the caller to start a redo.
            setResult(300,
                Intent().putExtra("CourseId", answerDetailsBean?.courseID as Serializable?)
                    .putExtra("RelationId", answerDetailsBean?.relationID as Serializable?)
                    .putExtra("QuestionTypeStyle", answerDetailsBean?.questionRecordsItems?.get(0)?.questionTypeStyle as Serializable?)
                    .putExtra("MutilQuestTypeStyle", answerDetailsBean?.questionTypeStyle)
            )
            finish()
        }
        //查看解析
        else if (v == analysis) {
            // Result 200 tells the caller to show the analysis, passing whether the quest is
            // finished.
            setResult(200,
            Intent().putExtra("showAnalysis",true)
            .putExtra("isFinish",isFinish)
            )
            finish()
        }
    }


    /**
     * Only delegates to the base implementation.
     */
    override fun onLastClick(v: View) {
        super.onLastClick(v)
    }

}
