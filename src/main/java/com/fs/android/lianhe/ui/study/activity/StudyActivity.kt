/*
 * Plays a course section's video or audio in a GSY player, shows the course directory, teacher
 * introduction and handouts in tabs, and reports study progress to the server. Intent extras, and
 * later onNewIntent, set courseId, unitId, unitPosition, sectionBean and isAudition. initData then
 * requests the unit list (or audition info) and the goods details, and hands each result to a
 * helper object built with this activity, which reads its internal fields. LiveEventBus events
 * switch the playing section, rename the unit or finish the activity on logout. When canBackPlay
 * is set, an EasyFloat window mirrors playback, and for non-audition sessions a 15-second record
 * timer and a one-second learning timer run until onDestroy.
 */
package com.fs.android.lianhe.ui.study.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.listener.CustomTabEntity
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.HandoutBean
import com.fs.android.lianhe.net.bean.SectionBean
import com.fs.android.lianhe.net.bean.TabEntity
import com.fs.android.lianhe.ui.study.adapter.HandOutAdapter
import com.fs.android.lianhe.ui.study.adapter.UnitAdapter
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.NoScrollWebView
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_study.*
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class StudyActivity : BaseVideoActivity() {
    /**
     * Background-play switch: it decides keepPlayingWhenPaused, whether the float window is shown
     * or hidden on start, stop, resume and rotation, and what the back key does.
     */
    internal var canBackPlay = false
    /**
     * Record timer, separate from learnTimer; postRecord replaces it on every prepared playback
     * and onDestroy cancels it.
     */
    private var timer: Timer? = null
    /**
     * True while videoUrl is loaded and false while audioUrl is loaded; changePlayType flips it.
     */
    private var isVideo = true
    private var playPosition: Long = 0

    /**
     * The float-window views are assigned only inside initFloatView's layout callback and stay
     * null until then, so every use goes through ?. calls.
     */
    private var floatName: TextView? = null
    private var floatPlayType: TextView? = null
    private var floatClose: ImageView? = null
    internal var floatIcon: ImageView? = null
    private var floatChangeType: TextView? = null

    internal var isInitFloat = false

    /**
     * Reset to 0 when a new section arrives over the event bus and when stopTimer runs.
     */
    internal var learnLong: Long = 0
    private var learnTimerTask: TimerTask? = null
    private var learnTimer: Timer? = null


    override fun getLayoutRes(): Int {
        return R.layout.activity_study
    }

    override fun initView(savedInstanceState: Bundle?) {
        LiveEventBus
            .get<Any>("login_out")
            .observe(this) {
                finish()
            }
        // Missing int extras fall back to -1, and a missing sectionBean casts to null.
        intent.let {
            courseId = it.getIntExtra("id", -1)
            unitId = it.getIntExtra("unitId", -1)
            unitPosition = it.getIntExtra("unitPosition", -1)
            sectionBean = it.getSerializableExtra("sectionBean") as SectionBean?
            isAudition = it.getBooleanExtra("isAudition", false)

        }

        // Lets the teacher-description web view zoom out to fit its content to the screen width.
        findViewById<NoScrollWebView>(R.id.tv_teacher_des).settings.loadWithOverviewMode = true

        initVideoBuilderMode()

        detail_player.backButton.setOnSingleClickListener {
            StudyActivityBackClick(this@StudyActivity).invoke(it)
        }
        detail_player.fullscreenButton.setOnClickListener {
            orientationUtils.resolveByClick()
        }

        // When getIsLand() returns 1 the background-play toggle is hidden. Otherwise it is shown,
        // labelled "turn off" if canBackPlay is set and "turn on" if not.
        if (orientationUtils.getIsLand() ==1){
            detail_player.backgroundPlay.visibility = View.GONE


        }else{
            detail_player.backgroundPlay.visibility = View.VISIBLE
            if (canBackPlay){
                detail_player.backgroundPlay.text = "关闭后台播放"
            }else{
                detail_player.backgroundPlay.text = "开启后台播放"
            }
        }

        detail_player.startPlayLogic()

        detail_player.setChangePlayTypeListener {
            changePlayType(it)
        }
        detail_player.backgroundPlay.setOnSingleClickListener {
            StudyActivityBackgroundPlayClick(this@StudyActivity).invoke(it)
        }
        // Posted so the spacer's layout params exist; its height is then set to the status-bar
        // height.
        findViewById<LinearLayout>(R.id.lyStatusBar).post {
            val params =
                findViewById<LinearLayout>(R.id.lyStatusBar).layoutParams as LinearLayout.LayoutParams
            params.height = ImmersionBar.getStatusBarHeight(this@StudyActivity)
            findViewById<LinearLayout>(R.id.lyStatusBar).layoutParams = params
        }


        findViewById<RecyclerView>(R.id.rv_directory).run {
            layoutManager = LinearLayoutManager(this@StudyActivity)
            adapter = unitAdapter
        }

        findViewById<RecyclerView>(R.id.rv_handout).run {
            layoutManager = LinearLayoutManager(this@StudyActivity)
            adapter = handoutAdapter
        }
        // A new section replaces sectionBean, always reloads its videoUrl and restarts playback.
        // learnLong goes back to 0 so counting starts over for that section.
        LiveEventBus
            .get("studying_section_id", SectionBean::class.java)
            .observe(this@StudyActivity) {
                sectionBean = it
                floatName?.text = it?.title
                detail_player.setUp(sectionBean?.videoUrl, true, "")
                detail_player.startPlayLogic()
                Log.e("LiveEventBusCan",canBackPlay.toString())
                if (canBackPlay){
                    detail_player.backgroundPlay.text = "关闭后台播放"
                }else{
                    detail_player.backgroundPlay.text = "开启后台播放"
                }
                learnLong = 0
            }
        LiveEventBus
            .get("unit_name", String::class.java)
            .observe(this@StudyActivity) {
                findViewById<TextView>(R.id.name).text = it
            }


        // Audition sessions never start the learning timer.
        if (!isAudition) {
            startTimer()
        }


    }

    override fun initData() {

        getUnitList()
        getTeacher()
    }

    override fun onResume() {

        super.onResume()

    }

    override fun onNewIntent(intent: Intent?) {
        // An isBack extra of true keeps the current course and section. Any other intent reloads
        // the extras and both requests.
        val isBack = intent?.getBooleanExtra("isBack",false) == true
        if (!isBack){
            // getIntExtra already returns -1 for a missing key, so the ?: fallback to the old
            // value only applies when the intent itself is null.
            courseId = intent?.getIntExtra("id", -1) ?: courseId
            unitPosition = intent?.getIntExtra("unitPosition", -1) ?: unitPosition
            unitId = intent?.getIntExtra("unitId", -1) ?: unitId
            sectionBean = intent?.getSerializableExtra("sectionBean") as SectionBean


            isAudition = intent.getBooleanExtra("isAudition", false)


            getUnitList()
            getTeacher()

        }


        super.onNewIntent(intent)
    }

    /**
     * Built on first access by the initializer object, which receives this activity.
     */
    internal val unitAdapter: UnitAdapter by lazy(StudyActivityUnitAdapterInitializer(this))

    internal val handoutAdapter = HandOutAdapter()

    private fun getTeacher() {
        apiService().getGoodsDetails(courseId).onCallback(this, success = StudyActivityTeacherResult(this))
    }


    private fun getUnitList() {
        // A fresh list on every call, passed to whichever result handler the session type picks.
        val nodeList = arrayListOf<HandoutBean>()

        if (!isAudition) {
            apiService().getUnitList(courseId).onCallback(this, success = StudyActivityUnitListResult(this, nodeList))
        } else {
            apiService().getAuditionInfo(courseId).onCallback(this, success = StudyActivityAuditionInfoResult(this, nodeList))
        }


    }

    internal var isAudition = false

    /**
     * Tab titles: course directory, teacher introduction and course handouts.
     */
    internal var dataType = arrayListOf("课程目录", "教师简介", "课程讲义")
    private val mEntities: ArrayList<CustomTabEntity> = ArrayList()


    /**
     * The entities are cleared first so that calling this again does not add duplicate tabs.
     */
    internal fun initTab() {
        mEntities.clear()
        dataType.forEachIndexed { _, s ->
            mEntities.add(TabEntity(s))
        }
        tab.setTabData(mEntities)

        tab.setOnTabSelectListener(StudyActivityTabSelectListener(this))

    }

    private fun postRecord() {
        // keep a single record timer running
        timer?.cancel()
        timer = Timer()
        // The first run is immediate and then repeats every 15 000 ms on the Timer's own
        // background thread.
        timer?.schedule(StudyActivityPostRecordTask(this), 0, (15 * 1000).toLong())
    }

    /**
     * Switches between video and audio while keeping the place. Example: at 90 000 ms into the
     * video, isVideo becomes false, audioUrl is loaded, and playback seeks to 90 000 before it
     * starts.
     */
    internal fun changePlayType(textView: TextView) {
        isVideo = !isVideo
        playPosition = GSYVideoManager.instance().currentPosition

        detail_player.setUp(if (isVideo) sectionBean?.videoUrl else sectionBean?.audioUrl, true, "")
        detail_player.setSeekOnStart(playPosition)
        detail_player.startPlayLogic()

        // The passed button names the mode it would switch to, while the float label names the
        // mode that is playing.
        if (isVideo) {
            floatPlayType?.text = "正在视频播放:"

            textView.text = "音频播放"
        } else {
            floatPlayType?.text = "正在音频播放:"

            textView.text = "视频播放"

        }
    }

    internal var sectionBean: SectionBean? = null

    internal var unitPosition = -1
    internal var unitId = -1
    internal var courseId = -1


    /**
     * Shows a full-width float at the bottom, 20 px up, only while the app is in the foreground.
     * Its labels and play or pause icon are set from the current mode and player state.
     */
    internal fun initFloatView() {

        EasyFloat
            .with(this)
            .setGravity(Gravity.BOTTOM, 0, -20)
            .setMatchParent(heightMatch = false, widthMatch = true)
            .setShowPattern(ShowPattern.FOREGROUND)
            .setLayout(R.layout.layout_float) {
                floatName = it.findViewById(R.id.play_name)
                floatPlayType = it.findViewById(R.id.play_type)
                floatClose = it.findViewById(R.id.play_close)
                floatIcon = it.findViewById(R.id.play_pause)
                floatChangeType = it.findViewById(R.id.change_play)

                if (isVideo) {
                    floatPlayType?.text = "正在视频播放:"
                } else {
                    floatPlayType?.text = "正在音频播放:"
                }

                if (!GSYVideoManager.instance().isPlaying) {
                    floatIcon?.setImageResource(R.mipmap.ic_play)
                } else {
                    floatIcon?.setImageResource(R.mipmap.ic_pause)

                }

                floatName?.text = sectionBean?.title
                floatClose?.setOnSingleClickListener { view ->
                    StudyActivityFloatCloseClick(this@StudyActivity).invoke(view)
                }
                floatChangeType?.setOnSingleClickListener { view ->
                    StudyActivityFloatChangePlayClick(this@StudyActivity).invoke(view)
                }
                floatIcon?.setOnSingleClickListener { view ->
                    StudyActivityFloatPlayPauseClick(this@StudyActivity).invoke(view)
                }
                val view = it.findViewById<View>(R.id.view_float)
                view.setOnSingleClickListener { clicked ->
                    StudyActivityFloatReturnClick(this@StudyActivity).invoke(clicked)
                }


            }
            .registerCallback(StudyActivityFloatCreateCallback(this))
            .show()


    }


    /**
     * Each time playback is prepared, the toggle's visibility is refreshed, the float icon shows
     * pause, and in non-audition sessions the record timer restarts.
     */
    override fun onStartPrepared(url: String?, vararg objects: Any?) {
        super.onStartPrepared(url, *objects)
        Log.e("onStartPrepared", "onStartPrepared")
        if (orientationUtils.getIsLand() ==1){
            detail_player.backgroundPlay.visibility = View.GONE
        }else{
            detail_player.backgroundPlay.visibility = View.VISIBLE
        }
        floatIcon?.setImageResource(R.mipmap.ic_pause)
        if (!isAudition)
            postRecord()
    }

    /**
     * Shows the float again only when background play is enabled.
     */
    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
        Log.e("onClickStartIcon", "onClickStartIcon")
        if (canBackPlay) {
            EasyFloat.show()
        }
        floatIcon?.setImageResource(R.mipmap.ic_pause)
        super.onClickStartIcon(url, *objects)
    }

    override fun clickForFullScreen() {
    }

    override fun keepPlayingWhenPaused(): Boolean = canBackPlay

    /**
     * Reports the stop position in whole seconds, for example 125 400 ms gives 125. The section ID
     * is sent as 0 when no section is set.
     */
    override fun onClickStop(url: String?, vararg objects: Any?) {
        if (canBackPlay)
            EasyFloat.hide()
        if (!isAudition) {
            apiService().postRecord(
                courseId,
                sectionBean?.ID ?: 0,
                GSYVideoManager.instance().currentPosition / 1000,
                0
            ).onCallback(
                this@StudyActivity,
                success = StudyActivityStoppedRecordResult(this)
            )
        }
        super.onClickStop(url, *objects)
    }

    override fun onClickResume(url: String?, vararg objects: Any?) {
        floatIcon?.setImageResource(R.mipmap.ic_pause)
        if (canBackPlay)
            EasyFloat.show()
        super.onClickResume(url, *objects)
    }

    /**
     * On completion it reports the full duration in seconds (600 000 ms gives 600) and resets the
     * float icon to play.
     */
    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        detail_player.backgroundPlay.visibility = View.GONE
        floatIcon?.setImageResource(R.mipmap.ic_play)

        if (!isAudition) {
            apiService().postRecord(
                courseId,
                sectionBean?.ID ?: 0,
                GSYVideoManager.instance().duration / 1000,
                0
            ).onCallback(this@StudyActivity, success = StudyActivityCompletedRecordResult(this))
        }
        super.onAutoComplete(url, *objects)
    }

    override fun getGSYVideoPlayer(): StandardGSYVideoPlayer {
        return detail_player
    }

    /**
     * Starts from the current section's videoUrl, caches while playing, and turns off automatic
     * rotation and the full-screen animation.
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        return GSYVideoOptionBuilder()
            .setUrl(sectionBean?.videoUrl)
            .setCacheWithPlay(true)
            .setVideoTitle(" ")
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1f)
    }

    /**
     * Back is always consumed. With background play on and the player running, the task moves to
     * the background and the activity stays alive. Otherwise the float is dismissed when
     * background play is on, and the normal back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBackPlay) {
                if (GSYVideoManager.instance().isPlaying) {
                    moveTaskToBack(true)
                } else {
                    EasyFloat.dismiss(null,false)
                    onBackPressed()
                }
            } else {
                onBackPressed()
            }
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun getDetailOrientationRotateAuto(): Boolean {
        return true
    }

    /**
     * Portrait shows the content panel and the toggle, and landscape hides both. The float follows
     * only when background play is enabled and the player is running.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
            detail_player.backgroundPlay.visibility = View.VISIBLE

            if (GSYVideoManager.instance().isPlaying && canBackPlay){
                EasyFloat.show()
            }
        } else {
            this.findViewById<LinearLayout>(R.id.content).visibility =
                View.GONE
            detail_player.backgroundPlay.visibility = View.GONE
            if (GSYVideoManager.instance().isPlaying && canBackPlay){
                EasyFloat.hide()
            }
        }
    }

    /**
     * Reuses an existing timer and task if there are any. The task first runs after one second and
     * then every 1000 ms.
     */
    private fun startTimer() {
        if (learnTimer == null) {
            learnTimer = Timer()
        }
        if (learnTimerTask == null) {
            learnTimerTask = StudyActivityLearnTimerTask(this)
        }
        if (learnTimer == null || learnTimerTask == null) {
            return
        }
        learnTimer?.schedule(learnTimerTask!!, 1000, 1000)

    }

    /**
     * Cancels and clears both objects so a later startTimer builds new ones, then sets learnLong
     * back to 0.
     */
    private fun stopTimer() {
        if (learnTimer != null) {
            learnTimer!!.cancel()
            learnTimer = null
        }
        if (learnTimerTask != null) {
            learnTimerTask!!.cancel()
            learnTimerTask = null
        }
        learnLong = 0

    }

    /**
     * Dismisses the float and cancels both timers, so no timer task keeps running after the
     * activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EasyFloat.dismiss(null,false)
        timer?.cancel()
        stopTimer()
    }
}
