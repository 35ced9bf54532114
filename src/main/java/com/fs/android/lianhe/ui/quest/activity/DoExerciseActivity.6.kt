package com.fs.android.lianhe.ui.quest.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ExerciseBean
import com.fs.android.lianhe.ui.quest.adapter.FillBlankAdapter
import com.fs.android.lianhe.ui.quest.adapter.QuestAnswerAdapter
import com.fs.android.lianhe.utils.UpLoadCallBack
import com.fs.android.lianhe.utils.UpLoadPicUtils
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.AudioPlayer
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.lqr.audio.AudioPlayManager
import com.luck.picture.lib.PictureSelector
import com.wxj.dev.ruina.net.apiService
import okio.ByteString.Companion.encodeUtf8
import java.util.Timer
import java.util.TimerTask

class DoExerciseActivity : BaseActivity(),OnSingleClickListener{

    internal lateinit var optionAdapter: QuestAnswerAdapter
    internal lateinit var slidingOptionAdapter: QuestAnswerAdapter
    internal var dataBean: ExerciseBean? = null
    private var collectId: String? = ""
    //题目录音问答
    internal var audioRecordUrl = ""
    private var questImgUrl = ""
    private var learnTimer: Timer? = null
    private var learnTimerTask: TimerTask? = null
    private var learnLong = 0L
    internal var isFinish = false
    private var isPause = false
    private var isResume = false
    private var timer: Timer? = null
    private var isContinue = false
    private var cardType = 0
    private var modTypeSelectOffset = 0
    private var courseId = 0
    private var questionTypeStyle = ""
    private var courseSectionId = 0
    private var childrenId = 0
    private var examId = 0
    private var mod = 0
    private var showAnalysis = false
    private var questionRecordsItemId = 0
    private var parentQuestionRecordsItemId = 0
    // 题目类型
    private var parentQuestType = 0
    private var questStyleType = 0
    internal var recordId: Int = 0
    private var countDownTimer: CountDownTimer? = null
    private val REQUEST_CAMERA_PARENT = 1001
    private val REQUEST_CAMERA_CHILDREN = 1002
    private lateinit var fillAdapter: FillBlankAdapter
    private lateinit var slidingFillAdapter: FillBlankAdapter
    internal var remark = "0"
    private fun submitAnswer(isJumpToCard: Boolean = false) {
        var submitAnswer = ""
        when (parentQuestType) {
            1 -> {
                optionAdapter.data.forEach {
                    if (it.isSelect){
                        submitAnswer = it.submitAnswer.toString()
                    }
                }
            }
            2 -> {
                optionAdapter.data.forEach {
                    if (it.isSelect){
                        submitAnswer = it.submitAnswer.toString()
                    }
                }
            }
            3 -> {
                submitAnswer = optionAdapter.data.filter { it.isSelect }.joinToString(",") { it.submitAnswer.toString() }
            }
            4 -> {
                submitAnswer = fillAdapter.data.joinToString(",") { it.submitAnswer.toString() }
                Log.e("submitAnswer", submitAnswer)
            }
            5 -> {
                val etSort = findViewById<EditText>(R.id.et_sort)
                submitAnswer = etSort.text.toString()
            }
            6 -> {
                when (questStyleType) {
                    1, 2 -> {
                        slidingOptionAdapter.data.forEach {
                            if (it.isSelect){
                                submitAnswer = it.submitAnswer.toString()
                            }
                        }
                    }
                    3 -> {
                        submitAnswer = slidingOptionAdapter.data.filter { it.isSelect }.joinToString(",") { it.submitAnswer.toString() }
                    }
                    4 -> {
                        submitAnswer = slidingFillAdapter.data.joinToString(",") { it.submitAnswer.toString() }
                        Log.e("submitAnswer", submitAnswer)
                    }
                    5->{
                        val etSort = findViewById<EditText>(R.id.sliding_et_sort)
                        submitAnswer = etSort.text.toString().encodeUtf8().toString()
                    }
                }
            }
        }
        if (submitAnswer.isNullOrEmpty() && questImgUrl.isNullOrEmpty() && audioRecordUrl.isNullOrEmpty()) {
            if (isJumpToCard) startActivityForResult(Intent(this, AnswerCardActivity::class.java).putExtra("recordId", recordId).putExtra("isFinish", isFinish).putExtra("remark", remark), 100)
            return
        }
        val picUrl = if (!questImgUrl.isNullOrEmpty()) questImgUrl else if (!audioRecordUrl.isNullOrEmpty()) audioRecordUrl else null
        if (dataBean?.item?.answerStatus==1) {
            apiService().submitAnswer(recordId, questionRecordsItemId, submitAnswer, picUrl).onCallback(
                    this,
                    successCall = {
                        questImgUrl = ""
                        audioRecordUrl = ""
                        if (isJumpToCard) {
                            startActivityForResult(Intent(this, AnswerCardActivity::class.java).putExtra("recordId", recordId).putExtra("showAnalysis", showAnalysis).putExtra("isFinish", isFinish).putExtra("remark", remark), 100)
                        }
                    })
        } else {
            if (isJumpToCard) startActivityForResult(Intent(this, AnswerCardActivity::class.java).putExtra("recordId", recordId).putExtra("isFinish", isFinish).putExtra("remark", remark), 100)
        }
    }

    // 收藏
    private fun collect() {
        if (collectId.isNullOrEmpty()) {
            apiService().addEditNoteCollect(parentQuestionRecordsItemId, 1).onCallback(this, successCall = {
                collectId = it.data?.ID.toString()
                findViewById<ImageView>(R.id.collect).setImageResource(R.mipmap.ic_ex_collected)
            })
        }//收藏
        else {
            apiService().deleteCollect(collectId).onCallback(this, successCall = {
                findViewById<ImageView>(R.id.collect).setImageResource(R.mipmap.ic_ex_collect)
                collectId = ""
            })
        }
    }   //取消收藏

    // 定时上报答题时长
    private fun postQuestLong() {
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    updateQuestLong()
                }
            }, 15000, 15000)
        }
    }//15秒调用接口
    private fun updateQuestLong() {
        apiService().updateQuestLong(recordId, learnLong).onCallback(this, successCall = {
            learnLong = 0
        })
    }//定时接口调用


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == 200) {
            showAnalysis = data?.getBooleanExtra("showAnalysis", false) ?: false //显示解析
            isFinish = data?.getBooleanExtra("isFinish", false) ?: false
            questionRecordsItemId = 0
            childrenId = 1
            getQuest(0)
            optionAdapter.showRight(true)
            slidingOptionAdapter.showRight(true)
            stopTimer()
        } else if (requestCode == 100 && resultCode == 300) {
            if (isContinue) {
                parentQuestionRecordsItemId = 0
                when (getContinueType()) {
                    1 -> {
                        cardType = 1
                        courseSectionId = data?.getIntExtra("RelationId", 0) ?: 0//RelationId 课程节ID
                        courseId = data?.getIntExtra("CourseId", 0) ?: 0

                    }
                    2 -> {
                        cardType = 2
                        mod = 1
                        courseId = data?.getIntExtra("CourseId", 0) ?: 0
                        questionTypeStyle = data?.getIntExtra("QuestionTypeStyle", 0).toString()
                        modTypeSelectOffset = data?.getIntExtra("RelationId", 0) ?: 0
                    }
                    3 -> {
                        cardType = 2
                        mod = 2
                        courseId = data?.getIntExtra("CourseId", 0) ?: 0
                        questionTypeStyle = data?.getStringExtra("MutilQuestTypeStyle").toString()
                        modTypeSelectOffset = data?.getIntExtra("RelationId", 0) ?: 0

                    }
                    4, 5 -> {
                        cardType = 3
                        courseId = data?.getIntExtra("CourseId", 0) ?: 0
                        examId = data?.getIntExtra("RelationId", 0) ?: 0

                    }
                }
                createCard()
            } else recreate()
        } else if (requestCode == 100 && resultCode == 400) {
            parentQuestionRecordsItemId = data?.getIntExtra("QuestionRecordsItemId", 0) ?: 0
            getQuest(0)
        } else if (requestCode == REQUEST_CAMERA_PARENT && resultCode == Activity.RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            UpLoadPicUtils.uploadPic(this, selectList[0]?.compressPath.toString(), object : UpLoadCallBack {
                override fun onSuccess(accessUrl: String?) {
                    questImgUrl = accessUrl.toString()
                    this@DoExerciseActivity.runOnUiThread {
                        Glide.with(this@DoExerciseActivity).load(questImgUrl).into(findViewById<ImageView>(R.id.selec_pic))
                        submitAnswer()
                    }
                }

                override fun onFail() {
                }
            })
        } else if(requestCode == REQUEST_CAMERA_CHILDREN && resultCode == Activity.RESULT_OK){
            val selectList = PictureSelector.obtainMultipleResult(data)
            UpLoadPicUtils.uploadPic(this, selectList[0]?.compressPath.toString(), object : UpLoadCallBack {
                override fun onSuccess(accessUrl: String?) {
                    questImgUrl = accessUrl.toString()
                    this@DoExerciseActivity.runOnUiThread {
                        Glide.with(this@DoExerciseActivity).load(questImgUrl).into(findViewById<ImageView>(R.id.sliding_selec_pic))
                        submitAnswer()
                    }
                }

                override fun onFail() {
                }
            })
        }
    }

    private fun startTimer() {
        if (learnTimer == null) {
            learnTimer = Timer()
        }
        if (learnTimerTask == null) {
            learnTimerTask = object : TimerTask() {
                override fun run() {
                    if (!isPause) learnLong++
                }
            }
        }
        learnTimerTask?.let { learnTimer?.schedule(it, 1000, 1000) }
    }

    private fun stopTimer() {
        learnTimer?.let {
            it.cancel()
            learnTimer = null
        }
        learnTimerTask?.let {
            it.cancel()
            learnTimerTask = null
        }
        learnLong = 0
    }

    override fun onResume() {
        super.onResume()
        if (isResume) isPause = false
        isResume = true
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        AudioPlayManager.getInstance().stopPlay()
        findViewById<AudioPlayer>(R.id.audio_player)?.release()
        stopTimer()
        countDownTimer?.let { it.cancel();countDownTimer = null }
    }

}
