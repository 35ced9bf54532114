package com.fs.android.lianhe.ui.quest.activity

import android.text.Html
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.AnswerCardDetailsBean
import com.fs.android.lianhe.net.bean.ExerciseBean
import com.fs.android.lianhe.net.bean.QuestionAnswer
import com.fs.android.lianhe.ui.quest.adapter.FillBlankAdapter
import com.fs.android.lianhe.ui.quest.adapter.QuestAnswerAdapter
import com.fs.android.lianhe.utils.UIUtils
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.net.BaseBean
import com.jallelin.common.ccc.utils.GlideUtils
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_do_exercise.*

class DoExerciseActivity : BaseActivity(), OnSingleClickListener {

    var recordId = 0
    private var questionRecordsItemId = 0
    private var parentQuestionRecordsItemId = 0

    var dataBean: ExerciseBean? = null
    private var cardType = 0
    var isFinish = false
    private var childrenId = 0
    private var questImgUrl: String? = null
    var audioRecordUrl: String? = null
    lateinit var optionAdapter: QuestAnswerAdapter
    lateinit var slidingOptionAdapter: QuestAnswerAdapter
    private lateinit var fillAdapter: FillBlankAdapter

    private var collectId: String?=null//收藏id
    private var noteId: String?=null//笔记id
    private var parentQuestType=0// 父级题型
    private var questStyleType=0 // 答题卡题型
    private var multiParentId = 0

    private var questionTypeStyle: String?=null


    private fun getQuest(mNext: Int) {
        var observable: Observable<BaseBean<ExerciseBean>> = apiService().getQuest(recordId, parentQuestionRecordsItemId, mNext, false, true)
        observable.onCallback(
            this
        ) {
            val item = it.data?.item
            val question = item?.question
            if (question == null){
                ToastUtils.showCenter("题库已更新，将重新创建题目")
                val observable: Observable<BaseBean<AnswerCardDetailsBean>> = apiService().finishQuest(recordId)
                observable.onCallback(
                    this,
                    loadingDialog,
                    callBack = { finish() }
                )
                return@onCallback
            }
            if (!getFromRecord()){
                postQuestLong()
            }

            if (!getFromRecord() && !isFinish) {
                optionAdapter.showRight(false)
                slidingOptionAdapter.showRight(false)
            } else {
                optionAdapter.showRight(true)
                slidingOptionAdapter.showRight(true)
            }
            childrenId = 1
            uiVisibility(question.questionTypeStyle)
            setSummary(it.data?.summary, false)
            et_sort.setText(null)
            et_sort.clearFocus()
            val serialNumber = it.data?.item?.serialNumber
            if (getFromCollection()){
                toolbar_title.text = "1/1"
            }else{
                toolbar_title.text = "$serialNumber/${it.data?.totalCount}"
            }
            if (serialNumber == it.data?.totalCount) {
                if (!getFromRecord()) {
                    next.text = "提交"
                }
            } else {
                next.text = "下一题"
            }
            dataBean = it.data
            parentQuestType= question.questionTypeStyle ?: 0
            questStyleType=parentQuestType
            item?.answerContent.run {
                if(isNullOrEmpty()){
                    questImgUrl=null
                    audioRecordUrl=null
                    user_answer.text=""
                    answer_audio.visibility=View.GONE
                    selec_pic.setImageResource(R.mipmap.ic_select_pic)
                }else{
                    when(questStyleType){
                        1,2,3->{
                            //数组
                            val content=this
                            //勾选已回答的选项
                            for (i in 0 until (question.questionAnswers?.size ?: 0)){
                                for (j in content!!.indices){
                                    val questionAnswer = question.questionAnswers?.get(i)
                                    if(questionAnswer != null && !questionAnswer.isSelect) {
                                        questionAnswer.isSelect = questionAnswer.ID == content[j]?.ID
                                    }
                                }
                            }
                            //展示用户选项
                            val listIndex= mutableListOf<Int>()
                            for (j in content!!.indices) {
                                for (it in question.questionAnswers?.withIndex() ?: emptyList()) {
                                    if (content[j]?.ID == it.value.ID) {
                                        listIndex.add(it.index)
                                    }
                                }
                            }
                            user_answer.text= listIndex.joinToString(",") { UIUtils.numberToLetter(it)}
                        }
                        4->{
                            //多空填空
                            val content=this
                            if (content == null) {
                                user_answer.text = ""
                            } else {
                                for (j in content.indices){
                                    question.questionAnswers?.get(j)?.submitAnswer=content[j]?.content
                                }
                                user_answer.text=content.joinToString(",") { it?.content.toString() }
                            }
                        }
                        5->{
                            //问答题
                            val content=this
                            et_sort.setText(content?.get(0)?.content.toString())
                            et_sort.clearFocus()
                            user_answer.text=content?.joinToString (","){it?.content.toString()}
                            item?.answerContent?.get(0)?.attachment.run {
                                if(isNullOrEmpty()){
                                    questImgUrl=null
                                    selec_pic.setImageResource(R.mipmap.ic_select_pic)
                                }else{
                                    if (!item?.answerContent.isNullOrEmpty()) {
                                        GlideUtils.load(this,selec_pic,R.mipmap.ic_select_pic)
                                        questImgUrl=this
                                    } else {
                                        selec_pic.setImageResource(R.mipmap.ic_select_pic)
                                        questImgUrl=null
                                    }
                                }
                            }
                        }
                        7->{
                            item?.answerContent.run {
                                if (this?.get(0)?.attachment.isNullOrEmpty()){
                                    audioRecordUrl = null
                                    answer_audio.visibility=View.GONE
                                }else {
                                    audioRecordUrl = this?.get(0)?.attachment
                                    answer_audio.visibility=View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
            //展示正确答案
            when(questStyleType) {
                1, 2, 3 -> {
                    //数组
                    val listIndex= mutableListOf<Int>()
                    question.questionAnswers?.withIndex()?.forEach {
                        if(it.value.type==1){
                            listIndex.add(it.index)
                        }
                    }
                    right_answer.text=listIndex.joinToString(",") { UIUtils.numberToLetter(it) }
                }
                4,5->{
                    right_answer.text=question.questionAnswers?.joinToString(",") {it.answer.toString()}
                }
            }
            questionRecordsItemId = it.data?.item?.ID ?: 0
            parentQuestionRecordsItemId = questionRecordsItemId
            multiParentId=questionRecordsItemId //当前父题号

            tv_style.text = question.questionTypeName
            if (questStyleType == 6) {
                quest_title.visibility = View.GONE
                web_title.visibility = View.VISIBLE
                web_title.webViewClient = MyWebViewClient()
                web_title.loadDataWithBaseURL(null,question.title.toString(), "text/html", "utf-8", null)
            }else{
                quest_title.visibility = View.VISIBLE
                web_title.visibility = View.GONE
                quest_title.text = Html.fromHtml(question.title)
            }
            //题目图
            question.titleImg.run {
                if (isNullOrEmpty()){
                    iv_title.visibility = View.GONE
                }else{
                    iv_title.visibility = View.VISIBLE
                    GlideUtils.load(this, iv_title)
                }
            }
            //收藏
            if (item?.questionCollect != null){
                collect.setImageResource(R.mipmap.ic_ex_collected)
                collectId=item.questionCollect?.ID.toString()
            }else{
                collectId=""
                collect.setImageResource(R.mipmap.ic_ex_collect)
            }
            //笔记
            if (item?.questionNote != null){
                noteId=item.questionNote?.ID.toString()
                et_note.setText(item.questionNote?.note)
            }else{
                et_note.setText("")
            }
            tv_dajx.text = question.answerAnalysis//解析
            GlideUtils.load(question.answerAnalysisImg, iv_analysis_img)
            tv_zsd.text = question.knowledgeSource//知识点
            val answerStatus = item?.answerStatus ?: 1
            when (question.questionTypeStyle) {
                1 -> {
                    //单选
                    option.adapter = optionAdapter
                    optionAdapter.setNewInstance(question.questionAnswers)
                    if (!getFromRecord() && answerStatus == 1) {
                        optionAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                            (0 until optionAdapter.data.size).forEach {
                                (optionAdapter.data[it] as QuestionAnswer).isSelect = false
                            }
                            (optionAdapter.data[position] as QuestionAnswer).isSelect = true
                            optionAdapter.notifyDataSetChanged()
                            if (cardType != 3) {
                                var submitAnswer = ""
                                optionAdapter.data.withIndex().forEach {
                                    if ((it.value as QuestionAnswer).isSelect) {
                                        submitAnswer = (it.value as QuestionAnswer).submitAnswer.toString()
                                        user_answer.text = UIUtils.numberToLetter(it.index + 1)
                                    }
                                }
                                apiService().submitAnswer(
                                    recordId, questionRecordsItemId, submitAnswer, null
                                ).onCallback(
                                    this,
                                    callBack = { }
                                )
                            }
                        })
                    } else {
                        optionAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->

                        })
                    }
                }
                2 -> {
                    option.adapter = optionAdapter
                    optionAdapter.setNewInstance(question.questionAnswers)
                    if (!getFromRecord() && answerStatus == 1) {
                        optionAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                            (0 until optionAdapter.data.size).forEach {
                                (optionAdapter.data[it] as QuestionAnswer).isSelect = false
                            }
                            (optionAdapter.data[position] as QuestionAnswer).isSelect = true
                            optionAdapter.notifyDataSetChanged()
                            if (cardType != 3) {
                                var submitAnswer = ""
                                optionAdapter.data.withIndex().forEach {
                                    if ((it.value as QuestionAnswer).isSelect) {
                                        submitAnswer = (it.value as QuestionAnswer).submitAnswer.toString()
                                        user_answer.text = UIUtils.numberToLetter(it.index + 1)
                                    }
                                }
                                apiService().submitAnswer(
                                    recordId, questionRecordsItemId, submitAnswer, null
                                ).onCallback(
                                    this,
                                    callBack = { }
                                )
                            }
                        })
                    } else {
                        optionAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->

                        })
                    }
                }
                3 -> {
                    option.adapter = optionAdapter
                    optionAdapter.setNewInstance(question.questionAnswers)
                    if (!getFromRecord() && answerStatus == 1) {
                        optionAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                            (optionAdapter.data[position] as QuestionAnswer).isSelect = !(optionAdapter.data[position] as QuestionAnswer).isSelect
                            optionAdapter.notifyDataSetChanged()
                        })
                    } else {
                        optionAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->

                        })
                    }
                }
                4 -> {
                    //填空
                    option.adapter = fillAdapter
                    fillAdapter.setEditable(!getFromRecord() && answerStatus == 1)
                    fillAdapter.setNewInstance(question.questionAnswers)
                }
                5->{
                    //问答题
                    slidingLayer.visibility = View.GONE
                    option.visibility = View.GONE
                    ll_sortquest.visibility = View.VISIBLE
                    et_sort.isEnabled = !getFromRecord() && answerStatus == 1
                }
                6 -> {
                    //综合
                    slidingLayer.visibility = View.VISIBLE
                    option.visibility = View.GONE
                    ll_sortquest.visibility = View.GONE
                    getQuestChildren(0)
                }
            }

            question.audio.run {
                if(!isNullOrEmpty()){
                    audio_player?.visibility=View.VISIBLE
                    audio_player?.setUp(this@DoExerciseActivity,this)
                }else{
                    audio_player?.visibility=View.GONE
                }
            }
        }
    }
}
