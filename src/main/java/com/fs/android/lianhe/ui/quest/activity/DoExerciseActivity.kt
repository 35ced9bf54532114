/*
 * Runs one practice or exam session. It creates or resumes a server-side answer card, loads
 * questions one at a time by record id and item id, and draws each question according to a numeric
 * question style. Before moving away from a question it sends the user's answer back. The start
 * mode comes from intent extras. Review mode (fromRecord) shows correct answers and analysis,
 * read-only. A continued session loads the stored card. Otherwise createCard picks one of four
 * creation calls by cardType and then calls getQuest(0). Style 6 questions hold child questions
 * shown in a sliding layer and fetched by getQuestChildren, with their own adapters and views that
 * mirror the main ones. submitAnswer reads parentQuestType and, for style 6, questStyleType to
 * find the adapter that holds the answer. While answering, two java.util.Timers run: one counts
 * seconds into learnLong, and the other reports that count every 15 seconds.
 */
package com.fs.android.lianhe.ui.quest.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ExerciseBean
import com.fs.android.lianhe.net.bean.FontScal
import com.fs.android.lianhe.net.bean.SummaryBean
import com.fs.android.lianhe.ui.dialog.FontScalDialog
import com.fs.android.lianhe.ui.dialog.PermissionDialog
import com.fs.android.lianhe.ui.quest.adapter.FillBlankAdapter
import com.fs.android.lianhe.ui.quest.adapter.QuestAnswerAdapter
import com.fs.android.lianhe.ui.study.activity.StudyActivity
import com.fs.android.lianhe.utils.UIUtils
import com.fs.android.lianhe.utils.UpLoadCallBack
import com.fs.android.lianhe.utils.UpLoadPicUtils
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.AudioPlayer
import com.fs.android.lianhe.view.GlideEngine
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.GlideUtils
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lqr.audio.AudioPlayManager
import com.lqr.audio.AudioRecordManager
import com.lqr.audio.IAudioPlayListener
import com.lqr.audio.IAudioRecordListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.lxj.xpopup.XPopup
import com.tbruyelle.rxpermissions3.RxPermissions
import com.wunderlist.slidinglayer.SlidingLayer
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_do_exercise.*

/**
 * @description    考试页面
 */
class DoExerciseActivity : BaseActivity(), OnSingleClickListener {


    // Read lazily from the intent on first access. When true, the title counter is fixed at 1/1,
    // and in review mode the bottom button row is hidden.
    private val fromCollection: Boolean by lazy {
        intent.getBooleanExtra("fromCollection", false)
    }

    // Read only when the answer card returns result 300 while isContinue is set. Values 1 to 5
    // choose which card parameters are rebuilt from the returned extras. The default -1 matches no
    // branch, so createCard then reuses the current cardType and parameters.
    private val continueType: Int by lazy {
        intent.getIntExtra("continueType", -1)
    }

    // Selects the creation call in createCard: 1 calls createSectionCard, 2 smartCreateQuestCard,
    // 3 createExamCard with a countdown, and 4 errorCreateQuestCard. Any other value creates
    // nothing and loads no question. For styles 1 and 2, any value except 3 also makes an option
    // click submit at once.
    private var cardType = 0

    // These card-creation parameters come from the launching intent. They are overwritten from the
    // answer card's extras when a continued session builds its next card (onActivityResult, result
    // 300).
    private var courseSectionId = 0
    private var courseId = 0
    private var examId = 0
    // Built with a string template, so a missing extra becomes the four-letter text null, not a
    // Kotlin null. It is passed unchanged to smartCreateQuestCard and errorCreateQuestCard.
    private var questionTypeStyle = ""
    private var modTypeSelectOffset = 0
    private var mod = 0
    // Read the same way as questionTypeStyle. Only errorCreateQuestCard uses it.
    private var typeSelectOffset = ""
    // When true, initData loads the stored card with getQuest(0) instead of creating one. Result
    // 300 from the answer card then builds a new card; without this flag the activity is recreated
    // instead.
    private var isContinue = false
    // URL of the uploaded answer picture for the current question. submitAnswer sends it as the
    // attachment ahead of audioRecordUrl. After a successful submit it is set to an empty string,
    // and when a question without an answer loads it is set to null.
    private var questImgUrl: String? = null

    // Starts as the fromRecord extra and is replaced by the answer card's result. uiVisibility and
    // mutilTypeUiChange read it to show or hide the analysis and note panels.
    private var showAnalysis = false
    private var questionId = ""
    //记录答题
    var recordId = -1
    // Item id of the question being answered, sent with every submit. For a style-6 question,
    // getQuestChildren overwrites it with the child item's id, so answers from the sliding layer
    // are stored against the child.
    private var questionRecordsItemId = 0
    // Item id sent when paging children with next 1 or -1. It follows the last child received and
    // is reset to 1 whenever a parent question loads or the answer card returns result 200.
    private var childrenId = 1
    // 题目类型
    // 父级题型
    private var parentQuestType = 0
    // Item id of the top-level question. getQuest sends it with a direction, so the server answers
    // relative to it. Collecting and saving a note attach to this id even while a child is on
    // screen.
    private var parentQuestionRecordsItemId = 0
    // 答题卡题型
    private var questStyleType = 0
    // Last top-level response. submitAnswer checks its item.answerStatus, so a child's submit is
    // gated by the parent's status, not by the child's.
    var dataBean: ExerciseBean? = null
    // 滑动栏的更新
    private var slidingDataBean: ExerciseBean? = null
    // The plain adapters fill the top-level list (option) and the sliding ones fill the child list
    // (sliding_option). submitAnswer reads from the pair that matches parentQuestType and, for
    // style 6, questStyleType.
    var optionAdapter = QuestAnswerAdapter()
    var slidingOptionAdapter = QuestAnswerAdapter()
    private var fillAdapter = FillBlankAdapter()
    private var slidingFillAdapter = FillBlankAdapter()
    // 1-based position of the child on screen, shown in sliding_sort. It changes only after a
    // response with a question arrives: next 0 resets it to 1, and next 1 or -1 steps it by one.
    private var childrenPosition = 1
    // While isPause is true, the per-second task does not grow learnLong. isResume stays false
    // until the first onResume, so only later resumes clear the pause.
    private var isPause = false
    private var isResume = false
    // Flips on each tap of the show icon. false grows the note card to full height; true shrinks
    // it back to the note_details_size dimension.
    private var isNoteBig = false
    //收藏id
    private var collectId = ""
    //笔记id
    private var noteId = ""
    // Reporting timer. postQuestLong creates it once, and only onDestroy cancels it, so it keeps
    // running across question changes and analysis mode.
    private var timer: Timer? = null
    // Exam countdown. It is created only for cardType 3 with a positive questionLongLimit, and
    // cancelled by the FinishQuest event or onDestroy.
    private var countDownTimer: CountDownTimer? = null
    // Item id of the current parent question. getQuestChildren(0) sends it to fetch that parent's
    // first child.
    private var multiParentId = 0
    //权限相关
    private val REQUEST_CAMERA_PARENT = 101
    private val REQUEST_CAMERA_CHILDREN = 102

    //要申请的权限
    private val permissionsREADAndCamera: Array<String> by lazy {
        // Checked by lacksPermissions before a picture is picked. If any permission is denied, an
        // explanation dialog comes first and its callback opens the picker.
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    // Requested through RxPermissions on every touch event of the record button, before that event
    // is handled.
    private val permissionList: Array<String> by lazy {
        arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }
    //音频
    //题目录音问答
    var audioRecordUrl: String? = null
    // Folder on the external storage root where AudioRecordManager writes recordings. initView
    // creates it when it is absent.
    private var mAudioDir: File? = null
    // Card description passed to the answer card. Exam cards get a fixed label in front of the
    // server remark, and cards of type 4 leave it empty.
    var remark = ""
    // Review mode. Answers are read-only, correct answers are shown, nothing is submitted on
    // leaving, and the learn timer never starts.
    private val fromRecord: Boolean by lazy { intent.getBooleanExtra("fromRecord", false) }
    private val isStudy: Boolean by lazy { intent.getBooleanExtra("isStudy", false) }
    // learnTimer runs learnTimerTask once a second to grow learnLong. stopTimer cancels both,
    // clears both references and sets learnLong to zero.
    private var learnTimer: Timer? = null
    private var learnTimerTask: TimerTask? = null
    private var learnLong: Long = 0
    // Set from the answer card's result. Once true, the answer-card buttons open the card without
    // submitting first, and every loaded question shows its correct answers.
    var isFinish: Boolean = false

    override fun onLastClick(v: View) {
        super.onLastClick(v)
    }

    // Wires event-bus observers, copies the launch extras into the fields that createCard and
    // getQuest use, and sets review or answering mode. It also prepares recording and registers
    // single-click handling for every interactive view.
    override fun initView(savedInstanceState: Bundle?) {
        // A logout event closes this screen. Observing with the activity as lifecycle owner
        // removes the subscription when the activity is destroyed.
        LiveEventBus.get<String>("login_out").observe(this) {
            finish()
        }
        // When FinishQuest is posted, the countdown view hides and the countdown stops; the timer
        // reference is dropped so onDestroy skips it.
        LiveEventBus.get<String>("FinishQuest").observe(this) {
            findViewById<TextView>(R.id.time).visibility = View.GONE
            countDownTimer?.let {
                it.cancel()
                countDownTimer = null

            }
        }
        // Applies the stored font scale before any question text is set. setFontSize compares it
        // with the FontScal constants and leaves every size unchanged when none matches.
        setFontSize(SPUtils.getFloat("font_scal"))
        initTitle()
        initSliding()
        findViewById<CardView>(R.id.note_layout_details).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.GONE
        // Both option lists scroll vertically. Their adapters are attached only later, when a
        // question of a matching style loads.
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
        // Analysis starts on exactly when the screen opens in review mode. The answer card can
        // switch it on later.
        showAnalysis = intent.getBooleanExtra("fromRecord", false)
        // -1 means no card yet. createCard replaces it with the new card's ID, or with -1 when the
        // response has none.
        recordId = intent.getIntExtra("questionRecordsId", -1)
        questionId = "${intent.getStringExtra("questionId")}"
        // The same extra seeds both the current item id and the parent reference that getQuest
        // sends, so the first getQuest(0) loads that item.
        questionRecordsItemId =
            intent.getIntExtra("questionRecordsItemId", -1)
        parentQuestionRecordsItemId =
            intent.getIntExtra("questionRecordsItemId", -1)
        // Review mode shows correct answers and hides the answer-card icon. It hides the bottom
        // buttons only when opened from the collection. Answering mode hides no answers and starts
        // the per-second learn counter at once.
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

        // mkdirs runs only when the folder does not yet exist. The path is then handed to
        // AudioRecordManager so recordings land there.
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

    // Review and continued sessions already have a card, so they load the current item directly
    // with getQuest(0). A new session creates a card first, and createCard calls getQuest(0) in
    // its success callback once recordId is known.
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

    // Each overload builds the intent for one launch mode, and the extras match the keys initView
    // reads. This one carries courseId, questionTypeStyle, mod and modTypeSelectOffset, the fields
    // smartCreateQuestCard uses.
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

    // Carries courseId and examId, the fields createExamCard uses. Nothing starts when context is
    // null.
    fun startDoExerciseActivity(context: Context?, courseId: Int, examId: Int, cardType: Int) {
        context?.let {
            it.startActivity(
                Intent(context, DoExerciseActivity::class.java).putExtra("courseId", courseId)
                    .putExtra("examId", examId).putExtra("cardType", cardType)

            )
        }
    }

    // Carries courseId and courseSectionId for createSectionCard. isStudy makes both back paths
    // reopen StudyActivity with isBack.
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

    // Review launch. The item id arrives as text and is parsed: 12 becomes 12, and text that is
    // not a whole number becomes -1.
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
                    .putExtra("questionRecordsItemId", QuestionRecordsItemId.toIntOrNull() ?: -1)
                    .putExtra("fromRecord", fromRecord)
                    .putExtra("questionRecordsId", questionRecordsId)
                    .putExtra("fromCollection", fromCollection)
            )
        }
    }

    // Continue launch. isContinue makes initData load the stored card, and continueType tells
    // onActivityResult how to build the next card after result 300.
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

    // Carries questionTypeStyle and typeSelectOffset as text, the fields errorCreateQuestCard
    // uses.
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

    // Sets up a white toolbar with an empty title, then replaces its title text with the counter
    // once getQuest runs. It also adds an options icon that opens an attached popup list.
    private fun initTitle() {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)

        setToolbar(mToolbar, R.color.white)
        setTitle( findViewById<AppCompatTextView>(R.id.toolbar_title),"")

        // Same exit path as onBackPressed. Outside review mode the current answer is submitted
        // first; then the screen either reopens StudyActivity with isBack or just finishes.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener {
            if (!fromRecord){
                submitAnswer()
            }
            if (isStudy){
                finish()
                startActivity(Intent(this@DoExerciseActivity, StudyActivity::class.java).putExtra("isBack", true))
            }else{
                finish()
            }


        })

        findViewById<ImageView>(R.id.toolbar_edit_iv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbar_edit_iv).setImageResource(R.mipmap.ic_ex_option)

        // Position 0 opens PostErrorActivity with the current question's QuestionID. Position 1
        // opens FontScalDialog, whose chosen value goes straight to setFontSize.
        findViewById<ImageView>(R.id.toolbar_edit_iv).setOnSingleClickListener {
            XPopup.Builder(this@DoExerciseActivity)
                .atView(findViewById<ImageView>(R.id.toolbar_edit_iv))
                .asAttachList(arrayOf("纠错反馈","字体设置"), intArrayOf(R.mipmap.ic_ex_jcfk,R.mipmap.ic_ex_ztsz)
                ) { position, _ ->
                    if (position == 0) {
                        startActivity(Intent(this@DoExerciseActivity, PostErrorActivity::class.java).putExtra("questId",dataBean?.item?.QuestionID))
                    } else if (position == 1) {
                       XPopup.Builder(this@DoExerciseActivity).asCustom(FontScalDialog(this@DoExerciseActivity) { setFontSize(it) }).show()
                    }

                }.show()

        }


    }
    // Outside review mode the answer is submitted before finishing. submitAnswer reads the
    // adapters synchronously, so the answer is captured before the screen goes away.
    override fun onBackPressed() {
        if (!fromRecord) {
            submitAnswer()
        }
        if (isStudy){
            finish()
            startActivity(Intent(this@DoExerciseActivity, StudyActivity::class.java).putExtra("isBack", true))
        }else{
            finish()
        }
        super.onBackPressed()
    }
    // Pushes the toolbar below the status bar and colours both the status and navigation bars
    // white.
    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }
    // Dispatches each registered view by comparing it with findViewById results. Navigation
    // buttons stop any playing audio, call submitAnswer, and then request the neighbouring
    // question. The answer text is therefore built from the current adapter data before the next
    // response replaces it.
    override fun onSingleClick(v: View) {

        // Once finished, the card opens directly. Otherwise submitAnswer(true) opens it after a
        // successful save, or at once when there is nothing to send or the item is not answerable.
        if (v== findViewById<ImageView>(R.id.answer_card)){
            if (isFinish){
                startActivityForResult(Intent(this@DoExerciseActivity, AnswerCardActivity::class.java).putExtra("recordId",recordId).putExtra("isFinish",isFinish).putExtra("remark",remark), 100)
            }else{
                submitAnswer(true)
            }

        }else if (v== findViewById<ImageView>(R.id.collect)){
            collect()
        }else if (v== findViewById<ImageView>(R.id.micro)){}
        else if (v== findViewById<SuperTextView>(R.id.add_note)){
            findViewById<CardView>(R.id.note_layout_details).visibility = View.VISIBLE
        }else if (v== findViewById<SuperTextView>(R.id.sliding_add_note)){
            findViewById<CardView>(R.id.note_layout_details).visibility = View.VISIBLE
        }else if (v== findViewById<RelativeLayout>(R.id.hide)){
            findViewById<CardView>(R.id.note_layout_details).visibility = View.GONE
        }else if (v== findViewById<ImageView>(R.id.show)){

            // With isNoteBig false, the card grows to MATCH_PARENT; with it true, the card shrinks
            // to note_details_size. The flag flips after the layout params are applied.
            val layoutParams = findViewById<CardView>(R.id.note_layout_details).layoutParams
            if (isNoteBig){
                layoutParams.height =resources.getDimensionPixelSize(R.dimen.note_details_size)
                findViewById<CardView>(R.id.note_layout_details).layoutParams = layoutParams
            }else{
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<CardView>(R.id.note_layout_details).layoutParams = layoutParams
            }
            isNoteBig  = !isNoteBig
        }else{
            when (v) {
                 findViewById<SuperButton>(R.id.next) -> {
                     // getQuest sets this label. On the last item outside review mode it holds the
                     // submit label, so this branch goes to the answer card instead of paging
                     // forward.
                     if (  findViewById<SuperButton>(R.id.next).text=="下一题"){
                         findViewById<AudioPlayer>(R.id.audio_player).stop()
                         AudioPlayManager.getInstance().stopPlay()
                         submitAnswer()
                         getQuest(1)
                     }else{
                         if (isFinish){
                             startActivityForResult(Intent(this@DoExerciseActivity, AnswerCardActivity::class.java).putExtra("recordId",recordId).putExtra("isFinish",isFinish).putExtra("remark",remark), 100)
                         }else{
                             submitAnswer(true)
                         }

                     }

                }
                 // Steps back one question after saving the current answer. getQuest(-1) is
                 // relative to parentQuestionRecordsItemId.
                 findViewById<SuperButton>(R.id.up) -> {
                     findViewById<AudioPlayer>(R.id.audio_player).stop()
                     AudioPlayManager.getInstance().stopPlay()
                     submitAnswer()
                     getQuest(-1)
                }

                // Child paging. questionRecordsItemId holds the child's id, so the child's answer
                // is saved before getQuestChildren moves by one from childrenId.
                findViewById<SuperButton>(R.id.sliding_next) -> {
                    findViewById<AudioPlayer>(R.id.audio_player).stop()
                    AudioPlayManager.getInstance().stopPlay()
                    submitAnswer()
                    getQuestChildren(1)
                }
                 findViewById<SuperButton>(R.id.sliding_up) -> {
                    findViewById<AudioPlayer>(R.id.audio_player).stop()
                    AudioPlayManager.getInstance().stopPlay()
                    submitAnswer()
                    getQuestChildren(-1)
                }
                // Opens the title image full screen, using a shared-element transition named photo
                // on iv_title.
                findViewById<ImageView>(R.id.iv_title) -> {
                    val createSceneTransitionAnimation =
                        ActivityOptions.makeSceneTransitionAnimation(
                            this@DoExerciseActivity,
                            findViewById<ImageView>(R.id.iv_title),
                            "photo"
                        );
                    startActivity(Intent(this@DoExerciseActivity,BigPhotoActivity::class.java).putExtra("img",dataBean?.item?.question?.titleImg),createSceneTransitionAnimation.toBundle())

                }
                // Picking is allowed only outside review mode and while the top-level item's
                // answerStatus is 1; a missing status counts as 1. If the camera or storage
                // permission is missing, the explanation dialog runs first and its callback opens
                // the picker.
                findViewById<ImageView>(R.id.selec_pic) -> {
                    if (!fromRecord){
                        val answerStatus = dataBean?.item?.answerStatus?:1
                        if (answerStatus==1){
                            if (lacksPermissions()){
                                PermissionDialog(this@DoExerciseActivity,"        是否允许“慧学考”用于做题页面提交解答题等大题以及更换头像场景中读取和写入相册和文件内容。\n        请点击”允许”以允许访问,若不允许,你将无法使用拍照、相册选择图片上传解答题或大题,以及更换头像。") {
                                    selectPic(REQUEST_CAMERA_PARENT)
                                }.show()
                            } else selectPic(REQUEST_CAMERA_PARENT)
                        }


                    }
                }
                // Same rule for the child picture view. It still reads the parent's answerStatus
                // from dataBean, not the child's.
                findViewById<ImageView>(R.id.sliding_selec_pic) -> {
                    if (!fromRecord){
                        val answerStatus = dataBean?.item?.answerStatus?:1
                        if (answerStatus==1){
                            if (lacksPermissions()){
                                PermissionDialog(this@DoExerciseActivity,"        是否允许“慧学考”用于做题页面提交解答题等大题以及更换头像场景中读取和写入相册和文件内容。\n        请点击”允许”以允许访问,若不允许,你将无法使用拍照、相册选择图片上传解答题或大题,以及更换头像。") {
                                    selectPic(REQUEST_CAMERA_CHILDREN)
                                }.show()
                            } else selectPic(REQUEST_CAMERA_CHILDREN)
                        }

                    }
                }
                 // Plays the recorded answer at audioRecordUrl and drives the frame animation in
                 // ivAudio's background. The animation starts on play, and on stop or completion
                 // it stops and returns to frame 0.
                 findViewById<RelativeLayout>(R.id.answer_audio) -> {

                     AudioPlayManager.getInstance().startPlay(this@DoExerciseActivity,audioRecordUrl, object : IAudioPlayListener {
                        override fun onStart(url: String?) {
                            if (findViewById<ImageView>(R.id.ivAudio) != null && findViewById<ImageView>(R.id.ivAudio).background is AnimationDrawable) {
                                val frameAnim =
                                    findViewById<ImageView>(R.id.ivAudio).background as AnimationDrawable
                                frameAnim.start()
                            }
                        }

                        override fun onStop(url: String?) {
                            if (findViewById<ImageView>(R.id.ivAudio) != null && findViewById<ImageView>(R.id.ivAudio).background is AnimationDrawable) {
                                val frameAnim =
                                    findViewById<ImageView>(R.id.ivAudio).background as AnimationDrawable
                                frameAnim.stop()
                                frameAnim.selectDrawable(0)
                            }
                        }

                        override fun onComplete(url: String?) {
                            if (findViewById<ImageView>(R.id.ivAudio) != null && findViewById<ImageView>(R.id.ivAudio).background is AnimationDrawable) {
                                val frameAnim =
                                    findViewById<ImageView>(R.id.ivAudio).background as AnimationDrawable
                                frameAnim.stop()
                                frameAnim.selectDrawable(0)
                            }
                        }
                    })
                }
                 // Rejects empty text. Otherwise it saves a note (type 2, with the text) against
                 // the parent item and keeps the returned ID so delete can remove it; a missing ID
                 // becomes an empty string.
                 findViewById<SuperButton>(R.id.save) -> {
                    if (findViewById<EditText>(R.id.et_note).text ==              null ||findViewById<EditText>(R.id.et_note).text.isEmpty()){
                        ToastUtils.showCenter("请输入内容")
                        return
                    }
                    apiService().addEditNoteCollect(parentQuestionRecordsItemId,2,findViewById<EditText>(R.id.et_note).text.toString()).onCallback(this@DoExerciseActivity){
                        noteId = it.data?.ID?:""
                        ToastUtils.showCenter("保存成功")
                    }
                }
                 // Deletes by the stored noteId. On success it clears the note text and hides the
                 // note card.
                 findViewById<SuperButton>(R.id.delete) -> {
                    apiService().deleteCollect(noteId).onCallback(this@DoExerciseActivity){
                        findViewById<EditText>(R.id.et_note).setText(null)
                        findViewById<CardView>(R.id.note_layout_details).visibility = View.GONE
                        ToastUtils.showCenter("删除成功")
                    }
                }

            }
        }


    }

    // Opens the gallery for exactly one image, with a camera entry and compression on. The result
    // comes back through onActivityResult under requestCode, which decides which image view shows
    // it.
    private fun selectPic(requestCode: Int) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
            .isUseCustomCamera(false)
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .isAndroidQTransform(true)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .isPreviewImage(true)
            .isCamera(true)
            .isZoomAnim(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .isCompress(true)
            .forResult(requestCode)
    }


    // Removes the shadow and transformer from the sliding layer, sets its offsets from dimensions,
    // and opens it to preview, so the child panel shows at its preview offset whenever the layer
    // is visible.
    private fun initSliding() {
        findViewById<SlidingLayer>(R.id.slidingLayer).setStickTo(-4)
        findViewById<SlidingLayer>(R.id.slidingLayer).setLayerTransformer(null)
        findViewById<SlidingLayer>(R.id.slidingLayer).setShadowSize(0)
        findViewById<SlidingLayer>(R.id.slidingLayer).setShadowDrawable(null)
        findViewById<SlidingLayer>(R.id.slidingLayer).setOffsetDistance(
            resources.getDimensionPixelOffset(R.dimen.offset_distance)
        )
        findViewById<SlidingLayer>(R.id.slidingLayer).setPreviewOffsetDistance(
            resources.getDimensionPixelOffset(R.dimen.preview_offset_distance)
        )
        findViewById<SlidingLayer>(R.id.slidingLayer).openPreview(true)
    }

    // Each branch asks the server for a new card, stores its ID in recordId (-1 if missing) and
    // loads an item with getQuest(0). getQuest uses whatever parentQuestionRecordsItemId holds,
    // which is why the continue path sets it to 0 before calling here.
    private fun createCard() {
        when (cardType) {
            1 -> {
                apiService().createSectionCard(courseId, courseSectionId)
                    .onCallback(this) {
                        remark = it.data?.remark ?: ""
                        recordId = it.data?.ID ?: -1
                        getQuest(0)
                    }
            }
            2 -> {
                apiService().smartCreateQuestCard(
                    courseId,
                    questionTypeStyle.toString(),
                    mod,
                    modTypeSelectOffset
                ).onCallback(this) {
                    remark = it.data?.remark ?: ""
                    recordId = it.data?.ID ?: -1
                    getQuest(0)
                }
            }
            3 -> {
                apiService().createExamCard(courseId, examId)
                    .onCallback(this) {
                        // The limit is multiplied by 1000 before it reaches
                        // CreateCardCountDownTimer, e.g. 1800 becomes 1,800,000. Zero or a missing
                        // value hides the time view and starts no countdown.
                        if ((it.data?.questionLongLimit ?: 0) > 0) {
                            findViewById<TextView>(R.id.time).visibility = View.VISIBLE
                            countDownTimer = CreateCardCountDownTimer(
                                this,
                                (it.data?.questionLongLimit ?: 0) * 1000
                            )
                            countDownTimer?.start()
                        } else {
                            findViewById<TextView>(R.id.time).visibility = View.GONE
                        }

                        remark = "试卷说明：" + (it.data?.remark ?: "")
                        recordId = it.data?.ID ?: -1
                        getQuest(0)
                    }
            }
            4 -> {
                apiService().errorCreateQuestCard(
                    courseId,
                    questionTypeStyle.toString(),
                    typeSelectOffset.toString()
                ).onCallback(this) {
                    recordId = it.data?.ID ?: -1
                    getQuest(0)
                }
            }
        }
    }

    /**
     * 设置 UI 上各控件的显示隐藏
     */
    private fun uiVisibility(questStyle: Int?) {
        // Analysis and note panels follow showAnalysis. For style 6 the top-level analysis stays
        // hidden, because the child panel in the sliding layer shows the child's analysis.
        when {
            showAnalysis -> {
                if ((questStyle ?: 0) != 6) {
                    findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.sliding_ll_analysis).visibility = View.VISIBLE
                findViewById<CardView>(R.id.note_layout).visibility = View.VISIBLE
                findViewById<CardView>(R.id.sliding_note_layout).visibility = View.VISIBLE
            }
            else -> {
                findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.GONE
                findViewById<LinearLayout>(R.id.sliding_ll_analysis).visibility = View.GONE
                findViewById<CardView>(R.id.note_layout).visibility = View.GONE
                findViewById<CardView>(R.id.sliding_note_layout).visibility = View.GONE
            }
        }
        // Each style shows one answer area: 1 to 4 the option list, 5 the text block, 6 the
        // sliding layer on a white background, and 7 the record button. A style outside 1 to 7, or
        // null, leaves the previous visibility in place.
        when (questStyle) {
            1 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            2 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            3 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            4 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            5 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            6 -> {
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(Color.WHITE)
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.VISIBLE
                findViewById<SlidingLayer>(R.id.slidingLayer).openPreview(true)
                findViewById<RecyclerView>(R.id.option).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
            }

            7 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.GONE
                findViewById<ImageView>(R.id.micro).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }
        }
    }

    /**
     * 多类型题目展示样式切换
     */
    private fun mutilTypeUiChange(questionTypeStyle: Int?) {
        // Counterpart of uiVisibility for the child views. In analysis mode only the sliding
        // analysis and note panels show, while the top-level ones stay hidden.
        when (showAnalysis) {
            true -> {
                findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.GONE
                findViewById<LinearLayout>(R.id.sliding_ll_analysis).visibility = View.VISIBLE
                findViewById<CardView>(R.id.note_layout).visibility = View.GONE
                findViewById<CardView>(R.id.sliding_note_layout).visibility = View.VISIBLE
            }
            else -> {
                findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.GONE
                findViewById<LinearLayout>(R.id.sliding_ll_analysis).visibility = View.GONE
                findViewById<CardView>(R.id.note_layout).visibility = View.GONE
                findViewById<CardView>(R.id.sliding_note_layout).visibility = View.GONE
            }
        }
        // Child styles 1 to 4 use the sliding option list and style 5 the sliding text block. Any
        // other value leaves both as they were.
        when (questionTypeStyle) {
            1 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.GONE
            }

            2 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.GONE
            }

            3 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.GONE
            }

            4 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.GONE
            }

            5 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.GONE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置正确错误次数
     */
    private fun setSummary(summaryBean: SummaryBean?, child: Boolean) {
        // child chooses between the sliding counters and the main counters. Each shows the
        // correct, wrong and total counts from the summary.
        when (child) {
            true -> {
                findViewById<TextView>(R.id.sliding_right_times).text = "${summaryBean?.correctCount}次"
                findViewById<TextView>(R.id.sliding_wrong_times).text = "${summaryBean?.errCount}次"
                findViewById<TextView>(R.id.sliding_all_times).text = "累计：${summaryBean?.count}次"
            }

            false -> {
                findViewById<TextView>(R.id.right_times).text = "${summaryBean?.correctCount}次"
                findViewById<TextView>(R.id.wrong_times).text = "${summaryBean?.errCount}次"
                findViewById<TextView>(R.id.all_times).text = "累计：${summaryBean?.count}次"
            }
        }
    }

    //  下一个子题目
    private fun getQuestChildren(next: Int) {
        // next 0 asks for the first child relative to multiParentId; next 1 or -1 steps relative
        // to the current childrenId.
        apiService().getQuest(
            recordId,
            if (next == 0) multiParentId else childrenId,
            next,
            true,
            true
        ).onCallback(this) {
            // A response without a question changes nothing: position, ids and views keep their
            // values.
            if (it.data?.item?.question == null) return@onCallback

            // Correct answers show in review mode or once the card is finished, for both adapters,
            // because a style-6 parent keeps the main adapter configured too.
            if (fromRecord || isFinish) {
                optionAdapter.showRight(true)
                slidingOptionAdapter.showRight(true)
            } else {
                optionAdapter.showRight(false)
                slidingOptionAdapter.showRight(false)
            }

            // For example, from position 2, next 1 gives 3 and next -1 gives 1. Only a successful
            // response moves the counter.
            when (next) {
                1 -> childrenPosition++
                -1 -> childrenPosition--
                0 -> childrenPosition = 1
            }
            findViewById<TextView>(R.id.sliding_sort).text = "$childrenPosition"
            findViewById<EditText>(R.id.sliding_et_sort).setText(null)
            findViewById<EditText>(R.id.sliding_et_sort).clearFocus()
            // From here questStyleType and questionRecordsItemId describe the child, while
            // parentQuestType stays 6. submitAnswer therefore reads the sliding adapters and posts
            // to the child's item id.
            slidingDataBean = it.data
            questStyleType = it.data?.item?.question?.questionTypeStyle ?: 0
            questionRecordsItemId = it.data?.item?.ID ?: 0
            childrenId = it.data?.item?.ID ?: 1
            /****************答案解析/知识点/标题图片 */
            findViewById<TextView>(R.id.sliding_tv_dajx).text = it.data?.item?.question?.answerAnalysis
            GlideUtils.load(it.data?.item?.question?.answerAnalysisImg, findViewById<ImageView>(R.id.iv_analysis_img))
            findViewById<TextView>(R.id.sliding_tv_zsd).text = it.data?.item?.question?.knowledgeSource
            // 标题里的图片要联网下载，不能在主线程
            val title = it.data?.item?.question?.title
            // Html.fromHtml calls the ImageGetter for each image source. Each image is fetched
            // with URL.content and bounded to its intrinsic size, and any exception gives null for
            // that image only. The finished text is posted back to the UI thread.
            Thread {
                val html = Html.fromHtml(title, Html.ImageGetter {
                    return@ImageGetter try {
                        (URL(it).content as InputStream).use { inputStream ->
                            Drawable.createFromStream(inputStream, "src").also { drawable ->
                                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                            }
                        }
                    } catch (e: Exception) {
                        null
                    }
                }, null)
                runOnUiThread {
                    // 已翻到别的小题时不再覆盖
                    if (slidingDataBean?.item?.question?.title == title) findViewById<TextView>(R.id.sliding_quest_title).text = html
                }
            }.start()
            GlideUtils.load(it.data?.item?.question?.titleImg, findViewById<ImageView>(R.id.sliding_iv_title))
            mutilTypeUiChange(it.data?.item?.question?.questionTypeStyle)
            setSummary(it.data?.summary, true)

            //答案
            if (!it.data?.item?.answerContent.isNullOrEmpty()) {

                when (questStyleType) {
                    1, 2, 3 -> {
                        // 按已作答内容标记选中项
                        for (index in 0 until (it.data?.item?.question?.questionAnswers?.size ?: 0)) {
                            for (contentIndex in 0 until (it.data?.item?.answerContent?.size ?: 0)) {
                                if (it.data?.item?.question?.questionAnswers?.get(index)?.isSelect == false) {
                                    it.data?.item?.question?.questionAnswers?.get(index)?.isSelect =
                                        it.data?.item?.question?.questionAnswers?.get(index)?.ID ==
                                                it.data?.item?.answerContent?.get(contentIndex)?.ID
                                }
                            }
                        }
                        // Option indices are collected in answer order. Answer IDs [9, 7] over
                        // options [7, 8, 9] give indices [2, 0], passed to UIUtils.numberToLetter
                        // as 3 and 1.
                        val userChoose = arrayListOf<Int>()
                        it.data?.item?.answerContent?.forEach { content ->
                            it.data?.item?.question?.questionAnswers?.forEachIndexed { index, questionAnswer ->
                                if (content?.ID == questionAnswer.ID) userChoose.add(index)
                            }
                        }
                        findViewById<TextView>(R.id.sliding_user_answer).text =
                            userChoose.joinToString(",") { answer -> UIUtils.numberToLetter(answer + 1).toString() }
                    }
                    4 -> {
                        if (it.data?.item?.answerContent == null) {
                            findViewById<TextView>(R.id.sliding_user_answer).text = ""
                        } else {
                            // Answer i is written into option i's submitAnswer, so the fill
                            // adapter shows the stored blanks and a later submit sends them again.
                            it.data?.item?.answerContent?.forEachIndexed { index, questionAnswer ->
                                // 答案放入
                                it.data?.item?.question?.questionAnswers?.get(index)?.submitAnswer =
                                    questionAnswer?.content
                            }
                            findViewById<TextView>(R.id.sliding_user_answer).text =
                                it.data?.item?.answerContent?.joinToString(",") { it?.content.toString() }
                        }
                    }
                    5 -> {
                        it.data?.item?.answerContent?.let {
                            // 填空重置
                            findViewById<EditText>(R.id.sliding_et_sort).setText(it[0]?.content.toString())
                            findViewById<EditText>(R.id.sliding_et_sort).clearFocus()
                            findViewById<TextView>(R.id.sliding_user_answer).text =
                                it.joinToString(",") { it?.content.toString() }
                            // The child's picture comes from the first answer entry's attachment.
                            // A missing one resets the view to the default icon and clears
                            // questImgUrl.
                            val netImge = it[0]?.attachment
                            if (!netImge.isNullOrEmpty()) {

                                if (!it.isNullOrEmpty()) {
                                    GlideUtils.load(netImge, findViewById<ImageView>(R.id.sliding_selec_pic), R.mipmap.ic_select_pic)
                                } else {
                                    findViewById<ImageView>(R.id.sliding_selec_pic).setImageResource(R.mipmap.ic_select_pic)
                                    questImgUrl = null
                                }
                            } else {
                                findViewById<ImageView>(R.id.sliding_selec_pic).setImageResource(R.mipmap.ic_select_pic)
                                questImgUrl = null
                            }
                        }

                    }
                }
            } else {
                // With no stored answer, both attachments are cleared, so a later submit for this
                // child sends only what the user enters now.
                questImgUrl = null
                audioRecordUrl = null
                findViewById<TextView>(R.id.sliding_user_answer).text = ""
                findViewById<ImageView>(R.id.sliding_selec_pic).setImageResource(R.mipmap.ic_select_pic)
            }

            // 正确答案
            if (questStyleType == 4 || questStyleType == 5) {
                findViewById<TextView>(R.id.sliding_right_answer).text =
                    it.data?.item?.question?.questionAnswers?.joinToString(",") {
                        it.answers.toString()
                    }

            } else if (questStyleType == 1 || questStyleType == 2 || questStyleType == 3) {
                val rightChoose = arrayListOf<Int>()
                it.data?.item?.question?.questionAnswers?.forEachIndexed { index, questionAnswer ->
                    if (questionAnswer.type == 1) rightChoose.add(index)
                }
                findViewById<TextView>(R.id.sliding_right_answer).text =
                    rightChoose.joinToString(",") { answer -> UIUtils.numberToLetter(answer + 1).toString() }
            }

            //列表
            when (it.data?.item?.question?.questionTypeStyle) {
                1 -> {
                    findViewById<RecyclerView>(R.id.sliding_option).adapter = slidingOptionAdapter
                    slidingOptionAdapter.setNewInstance(it.data?.item?.question?.questionAnswers)
                    // Styles 1 and 2 keep exactly one selection: the clicked index becomes true
                    // and every other index false.
                    if (!fromRecord && (it.data?.item?.answerStatus ?: 1) == 1)
                        slidingOptionAdapter.setOnItemClickListener { _, _, position ->
                            slidingOptionAdapter.data.forEachIndexed { index, itemBean ->
                                itemBean.isSelect = index == position
                            }
                            slidingOptionAdapter.notifyDataSetChanged()
                        }
                    else
                        slidingOptionAdapter.setOnItemClickListener { _, _, _ ->}
                }
                2 -> {
                    findViewById<RecyclerView>(R.id.sliding_option).adapter = slidingOptionAdapter
                    slidingOptionAdapter.setNewInstance(it.data?.item?.question?.questionAnswers)
                    if (!fromRecord && (it.data?.item?.answerStatus ?: 1) == 1)
                        slidingOptionAdapter.setOnItemClickListener { _, _, position ->
                            slidingOptionAdapter.data.forEachIndexed { index, itemBean ->
                                itemBean.isSelect = index == position
                            }
                            slidingOptionAdapter.notifyDataSetChanged()
                        }
                    else
                        slidingOptionAdapter.setOnItemClickListener { _, _, _ ->}
                }

                // Style 3 toggles only the clicked option, so any number can be selected.
                // submitAnswer joins all selected options.
                3 -> {
                    findViewById<RecyclerView>(R.id.sliding_option).adapter = slidingOptionAdapter
                    slidingOptionAdapter.setNewInstance(it.data?.item?.question?.questionAnswers)
                    if (!fromRecord && (it.data?.item?.answerStatus ?: 1) == 1)
                        slidingOptionAdapter.setOnItemClickListener { _, _, position ->
                            val bean = slidingOptionAdapter.data[position]
                            bean.isSelect = !bean.isSelect
                            slidingOptionAdapter.notifyDataSetChanged()
                        }
                    else
                        slidingOptionAdapter.setOnItemClickListener { _, _, _ -> }
                }
                // setEditable is called before setNewInstance, so the rows are drawn with the
                // right editability from the start.
                4 -> {
                    findViewById<RecyclerView>(R.id.sliding_option).adapter = slidingFillAdapter
                    slidingFillAdapter.setEditable(!fromRecord && (it.data?.item?.answerStatus ?: 1) == 1)
                    slidingFillAdapter.setNewInstance(it.data?.item?.question?.questionAnswers)
                }
                5 -> {
                    findViewById<EditText>(R.id.sliding_et_sort).isEnabled =
                        !fromRecord && (it.data?.item?.answerStatus ?: 1) == 1
                }
            }

            // 音频
            if (!it.data?.item?.question?.audio.isNullOrEmpty()) {
                findViewById<AudioPlayer>(R.id.sliding_audio_player).visibility = View.VISIBLE
                findViewById<AudioPlayer>(R.id.sliding_audio_player).setUp(this@DoExerciseActivity, it.data?.item?.question?.audio)
            } else {
                findViewById<AudioPlayer>(R.id.sliding_audio_player).visibility = View.GONE
            }

        }
    }

    // Asks for the item at offset mNext (-1, 0 or 1) from parentQuestionRecordsItemId within
    // recordId. From the response it rebuilds the whole main page: counter, button label, answer
    // marks, correct answer, title, collect and note state, and the answer widget for the style.
    // For style 6 it then calls getQuestChildren(0).
    private fun getQuest(mNext: Int) {
        apiService().getQuest(recordId, parentQuestionRecordsItemId, mNext, false, true).onCallback(
            this
        ) {
            val item = it.data?.item
            val question = item?.question
            // A response without a question ends the record with finishQuest and closes the screen
            // once that succeeds.
            if (question == null){
                ToastUtils.showCenter("题库已更新，将重新创建题目")
                apiService().finishQuest(recordId).onCallback(
                    this,
                    loadingDialog,
                    success = { finish() }
                )
                return@onCallback
            }
            // postQuestLong creates its timer only while timer is null, so calling it on every
            // load starts at most one reporting timer.
            if (!fromRecord){
                postQuestLong()
            }

            if (!fromRecord && !isFinish) {
                optionAdapter.showRight(false)
                slidingOptionAdapter.showRight(false)
            } else {
                optionAdapter.showRight(true)
                slidingOptionAdapter.showRight(true)
            }
            // Child paging restarts at the parent. getQuestChildren(0) uses multiParentId, which
            // is set further down in this callback.
            childrenId = 1
            uiVisibility(question.questionTypeStyle)
            setSummary(it.data?.summary, false)
            // et_sort and the other bare view names come from the kotlinx synthetic import for
            // activity_do_exercise.
            et_sort.setText(null)
            et_sort.clearFocus()
            // The counter reads serialNumber over totalCount, e.g. 3 and 10 give 3/10.
            val serialNumber = it.data?.item?.serialNumber
            if (fromCollection){
                toolbar_title.text = "1/1"
            }else{
                toolbar_title.text = "$serialNumber/${it.data?.totalCount}"
            }
            // On the last item outside review mode the label switches to submit. In review mode it
            // keeps whatever it held before.
            if (serialNumber == it.data?.totalCount) {
                if (!fromRecord) {
                    next.text = "提交"
                }
            } else {
                next.text = "下一题"
            }
            dataBean = it.data
            // Both style fields start equal. Only getQuestChildren changes questStyleType, when a
            // style-6 parent loads a child.
            parentQuestType= question.questionTypeStyle ?: 0
            questStyleType=parentQuestType
            item?.answerContent.run {
                // With no stored answer, both attachments are cleared, the user answer is emptied,
                // the play row is hidden and the picture icon is reset.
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
                            // Same mapping as for children: the index of each option whose ID
                            // matches an answer entry, in answer order, converted through
                            // numberToLetter with index + 1.
                            for (j in content!!.indices) {
                                for (it in question.questionAnswers?.withIndex() ?: emptyList()) {
                                    if (content[j]?.ID == it.value.ID) {
                                        listIndex.add(it.index)
                                    }
                                }
                            }
                            user_answer.text= listIndex.joinToString(",") { UIUtils.numberToLetter(it + 1).toString()}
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
                        // Style 5 restores the first entry's text into et_sort. The first entry's
                        // attachment, when present, becomes questImgUrl and loads into selec_pic,
                        // so a resubmit keeps the picture.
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
                        // For style 7, the first answer entry's attachment holds the recording.
                        // When present it becomes audioRecordUrl and the play row appears.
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
                // Positions of options with type 1 become the correct-answer text, e.g. types [1,
                // 0, 0, 1] give positions 1 and 4.
                1, 2, 3 -> {
                    //数组
                    val listIndex= mutableListOf<Int>()
                    question.questionAnswers?.withIndex()?.forEach {
                        if(it.value.type==1){
                            listIndex.add(it.index)
                        }
                    }
                    right_answer.text=listIndex.joinToString(",") { UIUtils.numberToLetter(it + 1).toString() }
                }
                4,5->{
                    right_answer.text=question.questionAnswers?.joinToString(",") {it.answers.toString()}
                }
            }
            // The returned item id becomes both the current id and the parent reference, so the
            // next getQuest step is relative to this item. multiParentId keeps it for the child
            // fetch.
            questionRecordsItemId = it.data?.item?.ID ?: 0
            parentQuestionRecordsItemId = questionRecordsItemId
            multiParentId=questionRecordsItemId //当前父题号

            tv_style.text = question.questionTypeName
            // Style 6 titles go into a WebView with a null base URL. Other styles use the
            // one-argument Html.fromHtml, which has no image getter, so images inside the title
            // are not fetched here.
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
                noteId=""
                et_note.setText("")
            }
            tv_dajx.text = question.answerAnalysis//解析
            GlideUtils.load(question.answerAnalysisImg, iv_analysis_img)
            tv_zsd.text = question.knowledgeSource//知识点
            // A missing status counts as 1, the only value that makes widgets editable.
            val answerStatus = item?.answerStatus ?: 1
            when (question.questionTypeStyle) {
                1 -> {
                    //单选
                    option.adapter = optionAdapter
                    optionAdapter.setNewInstance(question.questionAnswers)
                    if (!fromRecord && answerStatus == 1) {
                        // Exclusive selection. For any cardType except 3, the chosen option's
                        // submitAnswer is also sent to the server at once. With cardType 3 the
                        // choice is sent only by the submit that runs on navigation.
                        optionAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                            (0 until optionAdapter.data.size).forEach {
                                optionAdapter.data[it].isSelect = false
                            }
                            optionAdapter.data[position].isSelect = true
                            optionAdapter.notifyDataSetChanged()
                            if (cardType != 3) {
                                var submitAnswer = ""
                                optionAdapter.data.withIndex().forEach {
                                    if (it.value.isSelect) {
                                        submitAnswer = it.value.submitAnswer.toString()
                                        user_answer.text = UIUtils.numberToLetter(it.index + 1)
                                    }
                                }
                                apiService().submitAnswer(
                                    recordId, questionRecordsItemId, submitAnswer, null
                                ).onCallback(
                                    this,
                                    success = { }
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
                    if (!fromRecord && answerStatus == 1) {
                        optionAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                            (0 until optionAdapter.data.size).forEach {
                                optionAdapter.data[it].isSelect = false
                            }
                            optionAdapter.data[position].isSelect = true
                            optionAdapter.notifyDataSetChanged()
                            if (cardType != 3) {
                                var submitAnswer = ""
                                optionAdapter.data.withIndex().forEach {
                                    if (it.value.isSelect) {
                                        submitAnswer = it.value.submitAnswer.toString()
                                        user_answer.text = UIUtils.numberToLetter(it.index + 1)
                                    }
                                }
                                apiService().submitAnswer(
                                    recordId, questionRecordsItemId, submitAnswer, null
                                ).onCallback(
                                    this,
                                    success = { }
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
                    if (!fromRecord && answerStatus == 1) {
                        // Toggling sends nothing. The joined selection goes out with the next
                        // submitAnswer call.
                        optionAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                            optionAdapter.data[position].isSelect = !optionAdapter.data[position].isSelect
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
                    fillAdapter.setEditable(!fromRecord && answerStatus == 1)
                    fillAdapter.setNewInstance(question.questionAnswers)
                }
                // Style 5 also sets the visibility here, and enables the text box only when the
                // item is answerable.
                5->{
                    //问答题
                    slidingLayer.visibility = View.GONE
                    option.visibility = View.GONE
                    ll_sortquest.visibility = View.VISIBLE
                    et_sort.isEnabled = !fromRecord && answerStatus == 1
                }
                // Style 6 shows the sliding layer and loads its first child straight away with
                // getQuestChildren(0).
                6 -> {
                    //综合
                    slidingLayer.visibility = View.VISIBLE
                    option.visibility = View.GONE
                    ll_sortquest.visibility = View.GONE
                    getQuestChildren(0)
                }
            }

            // The main audio player appears only when the question has an audio source.
            // onSingleClick stops it before every page change.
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

    // Builds the answer text from the adapter or text box that matches the question style. If
    // there is something to send and the parent item's answerStatus is 1, it posts the answer.
    // isJumpToCard opens the answer card with request code 100 on every path: after a successful
    // post, or at once when nothing is sent.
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
            // Selected options are joined with commas in list order, e.g. two selected options
            // with submitAnswer values p and q give p,q.
            3 -> {
                submitAnswer = optionAdapter.data.filter { it.isSelect }.joinToString(",") { it.submitAnswer.toString() }
            }
            4 -> {
                // Every blank's submitAnswer is joined in order, so blank count and position are
                // preserved in the sent text.
                submitAnswer = fillAdapter.data.joinToString(",") { it.submitAnswer.toString() }
                Log.e("submitAnswer", submitAnswer)
            }
            5 -> {
                val etSort = findViewById<EditText>(R.id.et_sort)
                submitAnswer = etSort.text.toString()
            }
            // For a style-6 parent, the child's style picks the sliding adapter or the sliding
            // text box. A child of style 7 or 6 matches no branch and leaves the text empty.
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
                        submitAnswer = etSort.text.toString()
                    }
                }
            }
        }
        // Nothing is posted when text, picture and recording are all empty, but the answer card
        // can still open.
        if (submitAnswer.isNullOrEmpty() && questImgUrl.isNullOrEmpty() && audioRecordUrl.isNullOrEmpty()) {
            if (isJumpToCard) startActivityForResult(Intent(this, AnswerCardActivity::class.java).putExtra("recordId", recordId).putExtra("isFinish", isFinish).putExtra("remark", remark), 100)
            return
        }
        // An uploaded picture takes priority over a recording. With both empty the attachment is
        // null.
        val picUrl = if (!questImgUrl.isNullOrEmpty()) questImgUrl else if (!audioRecordUrl.isNullOrEmpty()) audioRecordUrl else null
        // Only items with answerStatus 1 accept a submit. On success both attachments become empty
        // strings, so they are not resent with the next answer.
        if (dataBean?.item?.answerStatus==1) {
            apiService().submitAnswer(recordId, questionRecordsItemId, submitAnswer, picUrl).onCallback(
                    this,
                    success = {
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
        // An empty collectId adds a collection (type 1) against the parent item and stores the
        // returned ID. A non-empty one deletes by that ID and clears it.
        if (collectId.isNullOrEmpty()) {
            apiService().addEditNoteCollect(parentQuestionRecordsItemId, 1).onCallback(this, success = {
                collectId = it.data?.ID.toString()
                findViewById<ImageView>(R.id.collect).setImageResource(R.mipmap.ic_ex_collected)
            })
        }//收藏
        else {
            apiService().deleteCollect(collectId).onCallback(this, success = {
                findViewById<ImageView>(R.id.collect).setImageResource(R.mipmap.ic_ex_collect)
                collectId = ""
            })
        }
    }   //取消收藏

    // 定时上报答题时长
    private fun postQuestLong() {
        // The first report runs 15 seconds after the first load, then every 15 seconds on the
        // Timer's own thread.
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    updateQuestLong()
                }
            }, 15000, 15000)
        }
    }//15秒调用接口
    // Example: 15 seconds are sent, and 2 more are counted before the reply, so learnLong is 17
    // and becomes 2. If stopTimer zeroed it in between, 0 - 15 is clamped to 0.
    private fun updateQuestLong() {
        val learnLong = learnLong
        apiService().updateQuestLong(recordId, learnLong).onCallback(this, success = {
            // 只减去已上报的秒数，请求期间计的时长留到下次
            this.learnLong = (this.learnLong - learnLong).coerceAtLeast(0)
        })
    }//定时接口调用


    // Request 100 comes back from the answer card and the two picker codes from the picture
    // picker. Any other combination is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 200 switches to finished or analysis mode and reloads the current item with
        // correct answers shown. The learn counter stops and is zeroed, while the reporting timer
        // keeps running.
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
                // 1 rebuilds a section card. 2 and 3 rebuild a smart card with mod 1 or 2. 4 and 5
                // rebuild an exam card whose examId comes from RelationId.
                when (continueType) {
                    1 -> {
                        cardType = 1
                        courseSectionId = data?.getIntExtra("RelationId", 0) ?: 0//RelationId 课程节ID
                        courseId = data?.getIntExtra("CourseId", 0) ?: 0

                    }
                    2 -> {
                        cardType = 2
                        mod = 1
                        courseId = data?.getIntExtra("CourseId", 0) ?: 0
                        // The style arrives as an int and is stored as text, e.g. 3 becomes "3". A
                        // missing intent makes it the text null.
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
                    this@DoExerciseActivity.runOnUiThread { ToastUtils.showShort("图片上传失败") }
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
                    this@DoExerciseActivity.runOnUiThread { ToastUtils.showShort("图片上传失败") }
                }
            })
        }
    }

    // Reuses an existing timer and task. A TimerTask can be scheduled only once, which is why
    // stopTimer drops both references before any later start.
    private fun startTimer() {
        if (learnTimer == null) {
            learnTimer = Timer()
        }
        if (learnTimerTask == null) {
            learnTimerTask = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer thread once a second. While the activity is paused,
                    // seconds are not counted.
                    if (!isPause) learnLong++
                }
            }
        }
        learnTimerTask?.let { learnTimer?.schedule(it, 1000, 1000) }
    }

    // Zeroing learnLong means a report sent afterwards starts from zero. updateQuestLong clamps
    // its subtraction for this case.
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

    // The first resume only sets isResume; every later resume clears isPause so counting
    // continues.
    override fun onResume() {
        super.onResume()
        if (isResume) isPause = false
        isResume = true
    }

    // Pausing stops the learn count through the flag; the Timer itself keeps ticking.
    override fun onPause() {
        super.onPause()
        isPause = true
    }

    // Cancels both timers and the countdown, stops and releases playback, and detaches the record
    // listener so AudioRecordManager no longer calls back into this activity.
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        AudioPlayManager.getInstance().stopPlay()
        findViewById<AudioPlayer>(R.id.audio_player)?.release()
        findViewById<AudioPlayer>(R.id.sliding_audio_player)?.release()
        AudioRecordManager.getInstance(this).setAudioRecordListener(null)
        stopTimer()
        countDownTimer?.let { it.cancel();countDownTimer = null }
    }

    /**
     * 初始化录音功能
     */
    private fun initRecordListener() {
        // Each touch event requests the permissions again and handles the event inside the
        // subscription. Down starts recording, up stops and destroys it, and move switches between
        // cancel-pending and continue using isCancelled. Returning false leaves the event for the
        // view's own touch handling.
        findViewById<ImageView>(R.id.micro).setOnTouchListener { v, event ->
            RxPermissions(this).request(*permissionList).subscribe { hasPermission ->
                if (hasPermission) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            AudioRecordManager.getInstance(this).startRecord()
                        }
                        MotionEvent.ACTION_UP -> {
                            AudioRecordManager.getInstance(this).stopRecord()
                            AudioRecordManager.getInstance(this).destroyRecord()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (isCancelled(v, event)) {
                                AudioRecordManager.getInstance(this).willCancelRecord()
                            } else {
                                AudioRecordManager.getInstance(this).continueRecord()
                            }
                        }
                    }
                } else {
                    ToastUtils.showCenter(
                        "请前往设置打开麦克风录音权限，打开后即可使用录音功能"
                    )
                }
            }
            false
        }

        // The listener keeps its popup and views as its own state. initTipView creates them, the
        // tip setters do nothing while the popup is null, and destroyTipView clears them all.
        AudioRecordManager.getInstance(this)
            .setAudioRecordListener(object : IAudioRecordListener {
                private var mRecordWindow: PopupWindow? = null
                private var mStateIV: ImageView? = null
                private var mStateTV: TextView? = null
                private var mTimerTV: TextView? = null

                // Inflates the recording popup at full screen over main_layout. It is set
                // untouchable so touches keep reaching the record button.
                override fun initTipView() {
                    val view: View =
                        View.inflate(this@DoExerciseActivity, R.layout.popup_audio_wi_vo, null)
                    mStateIV = view.findViewById<View>(R.id.rc_audio_state_image) as ImageView
                    mStateTV = view.findViewById<View>(R.id.rc_audio_state_text) as TextView
                    mTimerTV = view.findViewById<View>(R.id.rc_audio_timer) as TextView
                    mRecordWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    mRecordWindow!!.showAtLocation(
                        findViewById<RelativeLayout>(R.id.main_layout),
                        Gravity.CENTER,
                        0,
                        0
                    )
                    mRecordWindow!!.setFocusable(true)
                    mRecordWindow!!.setOutsideTouchable(false)
                    mRecordWindow!!.setTouchable(false)
                }

                // Shows counter as plain text in mTimerTV in place of the volume image.
                override fun setTimeoutTipView(counter: Int) {
                    if (mRecordWindow != null) {
                        mStateIV?.setVisibility(View.GONE)
                        mStateTV?.setVisibility(View.VISIBLE)
                        mStateTV?.setText(R.string.voice_rec)
                        mStateTV?.setBackgroundResource(R.drawable.bg_voice_popup)
                        if (mTimerTV != null) {
                            mTimerTV!!.text = String.format("%s", counter)
                        }
                        mTimerTV?.setVisibility(View.VISIBLE)
                    }
                }

                override fun setRecordingTipView() {
                    if (mRecordWindow != null) {
                        mStateIV?.visibility = View.VISIBLE
                        mStateIV?.setImageResource(R.mipmap.ic_volume_1)
                        mStateTV?.visibility = View.VISIBLE
                        mStateTV?.setText(R.string.voice_rec)
                        mStateTV?.setBackgroundResource(R.drawable.bg_voice_popup)
                        mTimerTV?.setVisibility(View.GONE)
                    }
                }

                // Keeps the popup open and swaps only the image and text to the short-recording
                // warning.
                override fun setAudioShortTipView() {
                    if (mRecordWindow != null) {
                        mStateIV?.setImageResource(R.mipmap.ic_volume_wraning)
                        mStateTV?.setText(R.string.voice_short)
                    }
                }

                // Shown while the finger is outside the area checked by isCancelled: the timer is
                // hidden and the cancel image and text appear.
                override fun setCancelTipView() {
                    if (mRecordWindow != null) {
                        mTimerTV?.setVisibility(View.GONE)
                        mStateIV?.setVisibility(View.VISIBLE)
                        mStateIV?.setImageResource(R.mipmap.ic_volume_cancel)
                        mStateTV?.setVisibility(View.VISIBLE)
                        mStateTV?.setText(R.string.voice_cancel)
                        mStateTV?.setBackgroundResource(R.drawable.corner_voice_style)
                    }
                }

                override fun destroyTipView() {
                    if (mRecordWindow != null) {
                        mRecordWindow!!.dismiss()
                        mRecordWindow = null
                        mStateIV = null
                        mStateTV = null
                        mTimerTV = null
                    }
                }

                override fun onStartRecord() {
                }

                // Only an existing file is uploaded. On success audioRecordUrl is set without a
                // UI-thread hop, and the next submitAnswer sends it as the attachment when no
                // picture URL is set.
                override fun onFinish(audioPath: Uri, duration: Int) {
                    val file = File(audioPath.path)
                    if (file.exists()) {
                        Toast.makeText(applicationContext, "录制成功", Toast.LENGTH_SHORT).show()

                        //上传录音文件
                        UpLoadPicUtils.uploadRecord(
                            this@DoExerciseActivity,
                            file,
                            object : UpLoadCallBack {
                                override fun onSuccess(url: String?) {
                                    audioRecordUrl = url
                                }

                                override fun onFail() {
                                    this@DoExerciseActivity.runOnUiThread { ToastUtils.showShort("录音上传失败") }
                                }
                            }
                        )
                    }
                }

                // The level is db divided by 5, with the remainder dropped: db 0 to 4 gives
                // volume_1, 12 gives 2 and volume_3, and 35 or more falls to the else branch and
                // volume_8.
                override fun onAudioDBChanged(db: Int) {
                    when (db / 5) {
                        0 -> mStateIV?.setImageResource(R.mipmap.ic_volume_1)
                        1 -> mStateIV?.setImageResource(R.mipmap.ic_volume_2)
                        2 -> mStateIV?.setImageResource(R.mipmap.ic_volume_3)
                        3 -> mStateIV?.setImageResource(R.mipmap.ic_volume_4)
                        4 -> mStateIV?.setImageResource(R.mipmap.ic_volume_5)
                        5 -> mStateIV?.setImageResource(R.mipmap.ic_volume_6)
                        6 -> mStateIV?.setImageResource(R.mipmap.ic_volume_7)
                        else -> mStateIV?.setImageResource(R.mipmap.ic_volume_8)
                    }
                }
            })
    }

    /**
     * 判断当前的位置是否是取消发送语音
     *@param v 按下view对象
     *@param event 按下坐标点对象
     *@return 是否取消发送
     */
    private fun isCancelled(v: View, event: MotionEvent): Boolean {
        // Example with the view at screen position (100, 800) and width 200: rawX 50 or 350
        // cancels, and rawX 150 with rawY 770 does not (770 is not below 760), while rawY 750
        // cancels.
        val location = intArrayOf(0, 0)
        v.getLocationOnScreen(location)
        return if (event.rawX < location[0] || event.rawX > location[0] + v.width
            || event.rawY < location[1] - 40
        ) {
            true
        } else false
    }

    // A null scale falls back to the stored value. Each preset step adds 2 sp to most texts and 1
    // sp to tv_style: quest_title goes 11, 13, 15, 17 and tv_style 10, 11, 12, 13. An unmatched
    // value changes nothing.
    internal fun setFontSize(scale: Float?) {
        var fontScale = scale ?: SPUtils.getFloat("font_scal")
        when (fontScale) {
            FontScal.SMALL.scal -> {
                tv_style.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                tv_dajx_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                tv_zsd_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)

                sliding_quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                sliding_et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                sliding_right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                sliding_tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            FontScal.MIDDLE.scal -> {
                tv_style.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                tv_dajx_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                tv_zsd_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)


                sliding_quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                sliding_et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                sliding_right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                sliding_tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

            }
            FontScal.BIG.scal -> {
                tv_style.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tv_dajx_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tv_zsd_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

                sliding_quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                sliding_et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                sliding_right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                sliding_tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
            FontScal.LARGE.scal -> {
                tv_style.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tv_dajx_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tv_zsd_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)

                sliding_quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                sliding_et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                sliding_right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                sliding_tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            }
        }
    }


    // 判断是否缺少权限
    fun lacksPermissions(): Boolean {
        // Returns true as soon as the camera or storage-read permission is denied, and false only
        // when both are granted.
        for (permission in permissionsREADAndCamera) {
            if (lacksPermission(permission)) {
                return true
            }
        }
        return false
    }


    // 判断是否缺少权限
    private fun lacksPermission(permission: String): Boolean {
        // Compares with PERMISSION_DENIED, so any result other than denied counts as present.
        return ContextCompat.checkSelfPermission(
            this@DoExerciseActivity,
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    // BaseActivity inflates this layout, and the synthetic view names used above resolve against
    // it.
    override fun getLayoutRes(): Int {
        return R.layout.activity_do_exercise
    }

}
