package com.fs.android.lianhe.ui.quest.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ExerciseBean
import com.fs.android.lianhe.ui.quest.adapter.FillBlankAdapter
import com.fs.android.lianhe.ui.quest.adapter.QuestAnswerAdapter
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lqr.audio.AudioRecordManager
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import java.io.File
import java.util.Timer
import java.util.TimerTask

class DoExerciseActivity : BaseActivity(), OnSingleClickListener {


    private val fromCollection: Boolean by lazy {
        intent.getBooleanExtra("fromCollection", false)
    }

    private val continueType: Int by lazy {
        intent.getIntExtra("continueType", -1)
    }

    private var cardType = 0

    private var courseSectionId = 0
    private var courseId = 0
    private var examId = 0
    private var questionTypeStyle = ""
    private var modTypeSelectOffset = 0
    private var mod = 0
    private var typeSelectOffset = ""
    private var isContinue = false
    private var questImgUrl: String? = null

    private var showAnalysis = false
    private var questionId = ""
    private var recordId = -1
    private var questionRecordsItemId = 0
    private var childrenId = 1
    private var parentQuestType = 0
    private var parentQuestionRecordsItemId = 0
    private var questStyleType = 0
    var dataBean: ExerciseBean? = null
    private var slidingDataBean: ExerciseBean? = null
    var optionAdapter = QuestAnswerAdapter()
    var slidingOptionAdapter = QuestAnswerAdapter()
    private var fillAdapter = FillBlankAdapter()
    private var slidingFillAdapter = FillBlankAdapter()
    private var childrenPosition = 1
    private var isPause = false
    private var isResume = false
    private var isNoteBig = false
    private var collectId = ""
    private var noteId = ""
    private var timer: Timer? = null
    private var countDownTimer: CountDownTimer? = null
    private var multiParentId = 0
    private val REQUEST_CAMERA_PARENT = 101
    private val REQUEST_CAMERA_CHILDREN = 102

    //要申请的权限
    private val permissionsREADAndCamera: Array<String> by lazy {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    private val permissionList: Array<String> by lazy {
        arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }
    var audioRecordUrl: String? = null
    private var mAudioDir: File? = null
    var remark = ""
    private val fromRecord: Boolean by lazy { intent.getBooleanExtra("fromRecord", false) }
    private val isStudy: Boolean by lazy { intent.getBooleanExtra("isStudy", false) }
    private var learnTimer: Timer? = null
    private var learnTimerTask: TimerTask? = null
    private var learnLong: Long = 0
    var isFinish: Boolean = false

    override fun onLastClick(v: View?) {
        super.onLastClick(v)
    }

    override fun initView(savedInstanceState: Bundle?) {
        LiveEventBus.get<String>("login_out").observe(this) {
            finish()
        }
        LiveEventBus.get<String>("FinishQuest").observe(this) {
            findViewById<TextView>(R.id.time).visibility = View.GONE
            countDownTimer?.let {
                it.cancel()
                countDownTimer = null

            }
        }
        setFontSize()
        initTitle()
        initSliding()
        findViewById<CardView>(R.id.note_layout_details).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.GONE
        findViewById<RecyclerView>(R.id.option).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.sliding_option).layoutManager = LinearLayoutManager(this)
        mod = intent.getIntExtra("mod", 0)
        cardType = intent.getIntExtra("cardType", 0)
        courseSectionId = intent.getIntExtra("courseSectionId", 0)
        courseId = intent.getIntExtra("courseId", 0)
        examId = intent.getIntExtra("examId", 0)
        questionTypeStyle = "${intent.getStringExtra("questionTypeStyle")}"
        modTypeSelectOffset = intent.getIntExtra("modTypeSelectOffset", 0)
        typeSelectOffset = "${intent.getStringExtra("typeSelectOffset")}"
        isContinue = intent.getBooleanExtra("isContinue", false)
        showAnalysis = intent.getBooleanExtra("fromRecord", false)
        recordId = intent.getIntExtra("questionRecordsId", -1)
        questionId = "${intent.getStringExtra("questionId")}"
        questionRecordsItemId =
            intent.getIntExtra("questionRecordsItemId", -1)
        parentQuestionRecordsItemId =
            intent.getIntExtra("questionRecordsItemId", -1)
        if (fromRecord) {
            findViewById<LinearLayout>(R.id.ll_bt).visibility = View.VISIBLE
            optionAdapter.showRight(true)
            slidingOptionAdapter.showRight(true)
            findViewById<ImageView>(R.id.answer_card).visibility = View.GONE
            findViewById<ImageView>(R.id.answer_card).isClickable = false
            if (fromCollection) {
                findViewById<LinearLayout>(R.id.ll_bt).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_bt).visibility = View.VISIBLE
            }
        } else {
            optionAdapter.showRight(false)
            slidingOptionAdapter.showRight(false)
            findViewById<LinearLayout>(R.id.ll_bt).visibility = View.VISIBLE
            startTimer()
            findViewById<ImageView>(R.id.answer_card).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.answer_card).isClickable = true
        }

        mAudioDir = File(Environment.getExternalStorageDirectory(), "GZZK_AUDIO")
        if (mAudioDir != null && !mAudioDir!!.exists()) {
            mAudioDir!!.mkdirs()
        }
        AudioRecordManager.getInstance(this)
            .setAudioSavePath(mAudioDir?.absolutePath)
        initRecordListener()
        findViewById<ImageView>(R.id.micro).setOnSingleClickListener(this)
        findViewById<SuperTextView>(R.id.add_note).setOnSingleClickListener(this)
        findViewById<SuperTextView>(R.id.sliding_add_note).setOnSingleClickListener(this)
        findViewById<RelativeLayout>(R.id.hide).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.show).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.answer_card).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.collect).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.next).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.up).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.iv_title).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.sliding_up).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.sliding_next).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.selec_pic).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.sliding_selec_pic).setOnSingleClickListener(this)
        findViewById<RelativeLayout>(R.id.answer_audio).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.save).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.delete).setOnSingleClickListener(this)
    }

    override fun initData() {
        if (fromRecord) {
            getQuest(0)
        } else {
            Log.e("IsContinue--data", "$isContinue")
            if (isContinue) {
                getQuest(0)
            } else {
                createCard()
            }
        }
    }

    fun startDoExerciseActivity(
        context: Context,
        courseId: Int,
        questionTypeStyle: String,
        mod: Int,
        modTypeSelectOffset: Int,
        cardType: Int
    ) {
        context.startActivity(
            Intent(context, DoExerciseActivity::class.java).putExtra("courseId", courseId)
                .putExtra("questionTypeStyle", questionTypeStyle).putExtra("mod", mod)
                .putExtra("modTypeSelectOffset", modTypeSelectOffset).putExtra("cardType", cardType)
        )
    }

    fun startDoExerciseActivity(context: Context?, courseId: Int, examId: Int, cardType: Int) {
        context?.let {
            it.startActivity(
                Intent(context, DoExerciseActivity::class.java).putExtra("courseId", courseId)
                    .putExtra("examId", examId).putExtra("cardType", cardType)

            )
        }
    }

    fun startDoExerciseActivity(
        context: Context?,
        courseId: Int,
        courseSectionId: Int,
        cardType: Int,
        chapter: Boolean = true,
        isStudy: Boolean = false
    ) {
        context?.let {
            it.startActivity(
                Intent(context, DoExerciseActivity::class.java).putExtra("courseId", courseId)
                    .putExtra("courseSectionId", courseSectionId)
                    .putExtra("cardType", cardType)
                    .putExtra("isStudy", isStudy)
            )
        }
    }

    fun startDoExerciseActivity(
        context: Context?,
        QuestionRecordsItemId: String,
        questionRecordsId: Int,
        fromRecord: Boolean,
        fromCollection: Boolean
    ) {
        context?.let {
            it.startActivity(
                Intent(context, DoExerciseActivity::class.java)
                    .putExtra("questionRecordsItemId", QuestionRecordsItemId)
                    .putExtra("fromRecord", fromRecord)
                    .putExtra("questionRecordsId", questionRecordsId)
                    .putExtra("fromCollection", fromCollection)
            )
        }
    }

    fun startDoExerciseActivity(
        context: Context?, questionRecordsId: Int, questionRecordsItemId: Int,
        isContinue: Boolean, fromRecord: Boolean, continueType: Int
    ) {
        context?.let {
            it.startActivity(
                Intent(context, DoExerciseActivity::class.java)
                    .putExtra("questionRecordsId", questionRecordsId)
                    .putExtra("isContinue", isContinue)
                    .putExtra("questionRecordsItemId", questionRecordsItemId)
                    .putExtra("fromRecord", fromRecord)
                    .putExtra("continueType", continueType)
            )
        }
    }

    fun startDoExerciseActivity(
        context: Context?,
        courseId: Int,
        questionTypeStyle: String,
        typeSelectOffset: String,
        cardType: Int
    ) {
        context?.let {
            it.startActivity(
                Intent(context, DoExerciseActivity::class.java).putExtra("courseId", courseId)
                    .putExtra("questionTypeStyle", questionTypeStyle)
                    .putExtra("typeSelectOffset", typeSelectOffset)
                    .putExtra("cardType", cardType)
            )
        }
    }

}
