package com.fs.android.lianhe.study

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONObject
import com.flyco.tablayout.CommonTabLayout
import com.fs.android.lianhe.AppTest
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SectionBean
import com.fs.android.lianhe.ui.dialog.FloatPermissionDialog
import com.fs.android.lianhe.ui.home.activity.AgentWebActivity
import com.fs.android.lianhe.ui.home.activity.HomeActivity
import com.fs.android.lianhe.ui.home.fragment.MessageFragment
import com.fs.android.lianhe.ui.mine.activity.*
import com.fs.android.lianhe.ui.mine.adapter.ListenRecordAdapter
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.ui.quest.activity.QuestActivity
import com.fs.android.lianhe.ui.study.activity.AloneCourseActivity
import com.fs.android.lianhe.ui.study.activity.StudyActivity
import com.fs.android.lianhe.ui.study.activity.StudyListActivity
import com.fs.android.lianhe.ui.study.fragment.StudyListFragment
import com.jallelin.common.ccc.utils.SPUtils
import com.lzf.easyfloat.EasyFloat
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.wxj.dev.ruina.net.apiService
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.time.LocalDate

/** Jobs of issue 13: my courses, units and sections, video study, background play, handouts, trials, listening history, live classes. */
class StudyTest : AppTest() {
    private val player get() = GSYVideoManager.instance()

    @After
    fun stopPlaying() {
        GSYVideoManager.releaseAllVideos() // the screens' timers only report while something plays
        EasyFloat.dismiss()
    }

    private fun Any.field(name: String, c: Class<*> = javaClass): Any? = c.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** The player's own buttons take every click (no single-click guard): no clock move. */
    private fun View.press(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun CommonTabLayout.pick(i: Int) = (getChildAt(0) as ViewGroup).getChildAt(i).click()
    private fun CommonTabLayout.titles() = (0 until tabCount).map { getTitleView(it).text.toString() }

    /** Opens a section as the listening history does: the section from the server, its unit by id. */
    private fun study(intent: Intent): ActivityController<StudyActivity> =
        Robolectric.buildActivity(StudyActivity::class.java, intent).setup().also { settle() }

    private fun study(courseId: Int, sectionId: Int): ActivityController<StudyActivity> {
        val bean = apiService().getSectionDetails(courseId, sectionId).blockingFirst().data!!
        return study(Intent(RuntimeEnvironment.getApplication(), StudyActivity::class.java)
            .putExtra("id", courseId).putExtra("unitId", bean.PID).putExtra("sectionBean", bean))
    }

    private fun record(sectionId: Int) = synchronized(server.store) { server.store.listen.firstOrNull { it.getIntValue("CourseSectionID") == sectionId }?.let { JSONObject(HashMap(it)) } }
    private fun learntToday() = synchronized(server.store) { server.store.targetVal(1, server.store.day()).getLongValue("TotalLong") }
    private fun sections(units: RecyclerView, unit: Int) = units.row(unit).findViewById<RecyclerView>(R.id.section_recycler)

    @Test
    fun myCoursesFollowTheClassAndGateTheBoughtCourses() {
        login()
        val year = LocalDate.now().plusYears(1).toString()
        fun grant(course: Int, allow: Int, student: Int = 1) = JSONObject(mapOf("S" to student, "CourseID" to course, "AllowLearn" to allow, "Expired" to year, "CreatedAt" to "2024-01-01 09:00:00"))
        val grants = listOf(grant(1, 1), grant(3, 0))
        server.store.grants.addAll(grants)
        val my = launch<MyCourseActivity>()
        my.findViewById<RecyclerView>(R.id.rv_course).row(1).click()
        val list = started(my) as StudyListActivity
        assertEquals(2, server.store.student(1)!!.getIntValue("_class"))
        assertEquals("英语（二）单科督学班", list.window.decorView.text(R.id.class_name))
        val pages = list.findViewById<ViewPager>(R.id.pager).adapter!!
        assertEquals(listOf("英语（二）", "计算机应用基础", "马克思主义基本原理概论"), (0 until pages.count).map { pages.getPageTitle(it).toString() })

        my.findViewById<CommonTabLayout>(R.id.tab).pick(1)
        val bought = my.findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("马克思主义基本原理概论", "计算机应用基础"), (0..1).map { bought.row(it).text(R.id.tvTitle) })
        assertEquals(2, bought.adapter!!.itemCount) // 英语（二） was never bought
        bought.row(0).click()
        val course = started(my) as AloneCourseActivity
        assertEquals("马克思主义基本原理概论", course.window.decorView.text(R.id.tv_course_name))
        assertEquals(2, course.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        bought.row(1).click()
        val quest = started(my)
        assertEquals(QuestActivity::class.java.name to 3, quest.javaClass.name to quest.intent.getIntExtra("courseId", 0))

        grants[1]["Expired"] = LocalDate.now().minusDays(1).toString()
        my.findViewById<CommonTabLayout>(R.id.tab).pick(0)
        my.findViewById<CommonTabLayout>(R.id.tab).pick(1)
        bought.row(1).click()
        assertNull(shadowOf(my).peekNextStartedActivity())

        server.store.grants.add(grant(1, 0, student = 4)) // 赵六's class has no course 1: bought for its questions, it gives no videos
        login("13800000004")
        assertEquals("", apiService().getSectionList(1, 11).blockingFirst().data!![0].videoUrl)
    }

    @Test
    fun unitsOpenTheirSectionsAndRefuseWhatIsMissing() {
        login()
        SPUtils.put("student_class_name", "2024级自考本科全程班")
        val list = launch<StudyListActivity>()
        val units = list.supportFragmentManager.fragments.filterIsInstance<StudyListFragment>().first().requireView().findViewById<RecyclerView>(R.id.rv)
        assertEquals("第一章 马克思主义是关于无产阶级和人类解放的科学", units.row(0).text(R.id.unit_name))
        units.row(1).click(R.id.unit_layout)
        assertEquals(listOf("第一节 世界的多样性与物质统一性", "第二节 事物的普遍联系和变化发展"), (0..1).map { sections(units, 1).row(it).text(R.id.section_name) })
        sections(units, 1).row(1).click(R.id.section_layout)
        assertEquals("暂不能试听该节课程", lastToast())
        units.row(0).click(R.id.unit_layout)
        assertEquals(View.GONE, sections(units, 1).visibility)
        sections(units, 0).row(1).click(R.id.practice_layout)
        assertEquals("章节暂无练习题", lastToast())
        assertNull(shadowOf(list).peekNextStartedActivity())
        sections(units, 0).row(0).click(R.id.section_layout)
        val play = nextStarted(list)!!
        assertEquals(StudyActivity::class.java.name, play.component!!.className)
        assertEquals(111, (play.getSerializableExtra("sectionBean") as SectionBean).ID)
        sections(units, 0).row(0).click(R.id.practice_layout)
        assertEquals(DoExerciseActivity::class.java.name, nextStarted(list)!!.component!!.className)
    }

    @Test
    fun aPlayingSectionSendsItsLearningTimeOnTimerStopAndCompletion() {
        login()
        val before = learntToday()
        val study = study(1, 111).get()
        val video = study.findViewById<View>(R.id.detail_player)
        assertTrue(player.isPlaying)
        assertEquals(listOf("课程目录", "教师简介", "课程讲义"), study.findViewById<CommonTabLayout>(R.id.tab).titles())
        assertEquals("李明", study.window.decorView.text(R.id.tv_teacher_name))
        assertEquals("北京大学哲学硕士，十年自考辅导经验，擅长用案例讲清抽象概念。", shadowOf(study.findViewById<WebView>(R.id.tv_teacher_des)).lastLoadDataWithBaseURL.data)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(90))
        // the screen's own timer: every 15 s while playing, the position and the seconds counted since
        waitUntil(25_000) { record(111)?.let { it.getIntValue("LearnVideoLong") == 90 && it.getIntValue("LearnLong") > 0 } == true }
        val learnt = record(111)!!.getLongValue("LearnLong")
        assertTrue(learnt <= 16)
        waitUntil { learntToday() - before == learnt } // the statistics count it

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        video.press(R.id.start) // stop
        waitUntil { record(111)!!.getIntValue("LearnVideoLong") == 120 }
        assertFalse(player.isPlaying)
        video.press(R.id.start) // resume
        assertTrue(player.isPlaying)

        video.press(R.id.speed)
        video.press(R.id.x2_0)
        assertEquals("x2.0", video.text(R.id.speed))
        val at = player.currentPosition

        video.press(R.id.play_type)
        assertEquals("视频播放", video.text(R.id.play_type))
        assertEquals("http://127.0.0.1:18080/upload/audio/111.mp3", video.field("mUrl", GSYBaseVideoPlayer::class.java))
        assertTrue(player.isPlaying)
        assertEquals(at / 1000, player.currentPosition / 1000)

        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MINUTES) // to the end
        waitUntil { record(111)!!.getIntValue("LearnVideoLong") == 600 }
        assertEquals(600 * 100 / 1260, record(111)!!.getIntValue("LearnRate"))
    }

    @Test
    fun leavingWhilePlayingKeepsPlayingInTheFloatingWindowOnceAllowed() {
        login()
        val screen = study(1, 111)
        val study = screen.get()
        val video = study.findViewById<View>(R.id.detail_player)
        video.click(R.id.background_play)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask is FloatPermissionDialog)
        ask.findViewById<View>(R.id.bt_open).performClick()
        settle()
        assertEquals("开启后台播放", video.text(R.id.background_play))

        ShadowSettings.setCanDrawOverlays(true)
        video.click(R.id.background_play)
        assertEquals("关闭后台播放", video.text(R.id.background_play))
        val window = (study.field("floatIcon") as View).rootView
        assertEquals("第一节 马克思主义的创立与发展", window.text(R.id.play_name))
        assertEquals("正在视频播放:", window.text(R.id.play_type))

        study.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        screen.pause().stop()
        assertFalse(study.isFinishing)
        assertTrue(player.isPlaying)
        window.click(R.id.play_pause)
        assertFalse(player.isPlaying)
        window.click(R.id.view_float)
        val back = nextStarted(study)!!
        assertEquals(StudyActivity::class.java.name to 111, back.component!!.className to (back.getSerializableExtra("sectionBean") as SectionBean).ID)
    }

    @Test
    fun handoutsOpenInTheOfficeViewer() {
        login()
        val study = study(2, 211).get()
        val tab = study.findViewById<CommonTabLayout>(R.id.tab)
        assertEquals(listOf("课程目录", "课程讲义"), tab.titles()) // 王芳 has no description
        tab.pick(1)
        val handouts = study.findViewById<RecyclerView>(R.id.rv_handout)
        assertEquals(View.VISIBLE, handouts.visibility)
        assertEquals("Unit 1 Learning a Language", handouts.row(0).text(R.id.name))
        handouts.row(0).click(R.id.check)
        val web = launch<AgentWebActivity>(nextStarted(study)!!)
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=http%3A%2F%2F127.0.0.1%3A18080%2Fupload%2Fdoc%2Fc2u1.pdf",
            shadowOf(web.mAgentWeb!!.webCreator.webView as WebView).lastLoadedUrl)

        val extra = launch<CourseExtraActivity>()
        val rv = extra.findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("第一章 马克思主义是关于无产阶级和人类解放的科学"), (0 until rv.adapter!!.itemCount).map { rv.row(it).text(R.id.name) })
        extra.findViewById<RecyclerView>(R.id.tab).row(1).click()
        assertEquals("Unit 1 Learning a Language", rv.row(0).text(R.id.name))
        rv.row(0).click(R.id.check)
        assertEquals("http://127.0.0.1:18080/upload/doc/c2u1.pdf", nextStarted(extra)!!.getStringExtra("url"))
    }

    @Test
    fun aTrialPlaysOnlySectionsWithAVideoWithoutPracticeOrLearningTime() {
        login()
        val trials = launch<AuditionActivity>()
        val rv = trials.findViewById<RecyclerView>(R.id.rv)
        assertEquals("马克思主义基本原理概论", rv.row(0).text(R.id.title))
        rv.row(0).click()
        val study = started(trials) as StudyActivity
        assertEquals(true, study.field("isAudition"))
        assertEquals(111, (study.field("sectionBean") as SectionBean).ID)
        assertTrue(player.isPlaying)
        val units = study.findViewById<RecyclerView>(R.id.rv_directory)
        assertEquals(View.GONE, sections(units, 0).row(0).findViewById<View>(R.id.practice_layout).visibility)
        sections(units, 0).row(1).click(R.id.section_layout)
        assertEquals(112, (study.field("sectionBean") as SectionBean).ID)
        units.row(1).click(R.id.unit_layout)
        sections(units, 1).row(0).click(R.id.section_layout) // past the trial's limit of two
        assertEquals("暂不能试听该节课程", lastToast())
        assertEquals(112, (study.field("sectionBean") as SectionBean).ID)

        val video = study.findViewById<View>(R.id.detail_player)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        video.click(R.id.start)
        video.click(R.id.start)
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MINUTES)
        assertFalse(player.isPlaying)
        settle(500)
        assertTrue(server.store.listen.isEmpty())

        // a trial whose course has no sections yet opens the course without one
        server.store.sections.values.removeIf { it.getIntValue("CourseID") == 3 }
        rv.row(1).click()
        assertNull((started(trials) as StudyActivity).field("sectionBean"))
    }

    @Test
    fun listeningHistoryResumesAndDeletesSections() {
        login()
        listOf(111 to 120L, 112 to 300L).forEach { (s, pos) -> apiService().postRecord(1, s, pos, 30).blockingFirst() }
        val history = launch<ListenRecordActivity>()
        val rv = history.findViewById<RecyclerView>(R.id.rv)
        val rows = (0..1).map { rv.row(it).text(R.id.section) to rv.row(it).text(R.id.lasttime) }
        assertEquals(setOf("第一节 马克思主义的创立与发展" to "上次学习  02:00/21:00", "第二节 马克思主义的鲜明特征" to "上次学习  05:00/16:20"), rows.toSet())
        val first = rows.indexOfFirst { it.first.startsWith("第一节") }
        rv.row(first).click(R.id.go_on)
        waitUntil { shadowOf(history).peekNextStartedActivity() != null }
        val resume = nextStarted(history)!!
        assertEquals(StudyActivity::class.java.name to 111, resume.component!!.className to (resume.getSerializableExtra("sectionBean") as SectionBean).ID)
        // its unit no longer in the course: the section still opens, under no unit's name
        assertEquals("", study(Intent(resume).putExtra("unitId", 999)).get().window.decorView.text(R.id.name))
        assertEquals(listOf<Throwable>(), crashes)

        history.findViewById<View>(R.id.toolbar_edit).click()
        rv.row(1 - first).click()
        history.findViewById<View>(R.id.delete).click()
        waitUntil { (rv.adapter as ListenRecordAdapter).data.map { it.courseSectionID } == listOf(111) }
        history.findViewById<View>(R.id.all).click()
        history.findViewById<View>(R.id.delete).click()
        waitUntil { (rv.adapter as ListenRecordAdapter).data.isEmpty() }
        assertTrue(apiService().getListenRecord(1, 1).blockingFirst().data!!.list.isNullOrEmpty())
    }

    @Test
    fun liveClassesSubscribeCancelAndOpenTheirLinks() {
        login()
        val live = launch<MyLiveActivity>()
        val rv = live.findViewById<RecyclerView>(R.id.rv)
        assertEquals("点击预约", rv.row(0).text(R.id.btn))
        rv.row(0).click(R.id.bt_control)
        assertEquals("取消预约", rv.row(0).text(R.id.btn))
        assertTrue("1|1" in server.store.subs)

        val home = launch<HomeActivity>()
        home.selectTab(4)
        settle()
        val messages = home.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().first()
        val i = messages.adapter.data.indexOfFirst { it.ownerType == "live_subscribe" }
        assertEquals("直播预约成功", messages.adapter.data[i].title)
        messages.requireView().findViewById<RecyclerView>(R.id.rv).row(i).click()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals("https://live.example/room/1001", nextStarted(home)!!.dataString)
        server.store.lives[0].remove("Link") // a live class whose room has no link: the tap opens nothing
        messages.requireView().findViewById<RecyclerView>(R.id.rv).row(i).click()
        assertNull(nextStarted(home))
        assertEquals(listOf<Throwable>(), crashes)

        rv.row(0).click(R.id.bt_control)
        assertEquals("点击预约", rv.row(0).text(R.id.btn))
        assertTrue(server.store.subs.isEmpty())
        live.findViewById<CommonTabLayout>(R.id.tab).pick(1)
        assertEquals("开始观看" to View.VISIBLE, rv.row(0).findViewById<TextView>(R.id.btn).let { it.text.toString() to it.visibility })
        rv.row(0).click(R.id.bt_control)
        assertEquals("https://live.example/room/1002", nextStarted(live)!!.dataString)
        live.findViewById<CommonTabLayout>(R.id.tab).pick(2)
        rv.row(0).click(R.id.bt_control)
        assertEquals("https://live.example/replay/1003", nextStarted(live)!!.dataString)
    }
}
