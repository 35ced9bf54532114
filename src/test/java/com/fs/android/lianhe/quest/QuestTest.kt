package com.fs.android.lianhe.quest

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.android.lianhe.AppTest
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.dialog.PermissionDialog
import com.fs.android.lianhe.ui.mine.activity.MakeRecordActivity
import com.fs.android.lianhe.ui.mine.activity.MyCollectionActivity
import com.fs.android.lianhe.ui.mine.activity.MyErrorActivity
import com.fs.android.lianhe.ui.mine.activity.MyNoteActivity
import com.fs.android.lianhe.ui.quest.activity.AnswerCardActivity
import com.fs.android.lianhe.ui.quest.activity.DoExerciseActivity
import com.fs.android.lianhe.ui.quest.activity.ExamTestActivity
import com.fs.android.lianhe.ui.quest.activity.PostErrorActivity
import com.fs.android.lianhe.ui.quest.activity.QuestActivity
import com.fs.android.lianhe.ui.quest.frgment.QuestChapterFragment
import com.fs.android.lianhe.ui.quest.frgment.QuestItemFragment
import com.fs.android.lianhe.ui.quest.frgment.QuestRealFragment
import com.fs.android.lianhe.ui.quest.frgment.QuestSmartFragment
import com.jallelin.common.ccc.utils.SPUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/** The question bank: chapter / smart / exam cards, answering, the answer card, collections, notes, records, wrong answers. */
class QuestTest : AppTest() {
    private val http = OkHttpClient()
    override val clockMoves = true

    /** Calls the server as the logged-in student (a GET, or a form POST when [form] is given) and returns its data. */
    private fun api(path: String, vararg form: Pair<String, Any>): Any? {
        val rq = Request.Builder().url(server.url + path).header("X-Token", SPUtils.getString("sp_login_data_token")!!)
        if (form.isNotEmpty()) rq.post(FormBody.Builder().apply { form.forEach { add(it.first, it.second.toString()) } }.build())
        val body = JSON.parseObject(http.newCall(rq.build()).execute().body!!.string())
        assertEquals(body.getString("Msg"), 0, body.getIntValue("Code"))
        return body["data"]
    }

    private fun records() = (api("questionRecords/list?Page=1") as JSONObject).getJSONArray("list")
    private fun items(rec: Int) = (api("questionRecords/item?ID=$rec") as JSONObject).getJSONArray("QuestionRecordsItems_Origin")
    private fun status(rec: Int, n: Int) = items(rec).getJSONObject(n).getIntValue("AnswerStatus")
    private fun answerOf(rec: Int, n: Int, children: Boolean = false) =
        (api("questionRecords/question?ID=$rec&QrItemID=${items(rec).getJSONObject(n).getIntValue("ID")}&Children=$children") as JSONObject).getJSONObject("Item")
    private fun collects(type: Int) = (api("questionCollection/list?Page=1&Type=$type") as JSONObject).getJSONArray("list")
    private fun card(section: Int) = (api("question/section", "CourseID" to 1, "CourseSectionID" to section) as JSONObject).getIntValue("ID")
    private fun answer(rec: Int, n: Int, what: String) = api("questionRecords/question", "ID" to rec, "QrItemID" to items(rec).getJSONObject(n).getIntValue("ID"), "SubmitAnswer" to what)


    private fun RecyclerView.count() = (adapter as BaseQuickAdapter<*, *>).data.size
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.at(header: String) = waitUntil { text(R.id.toolbar_title) == header }
    private fun lastRec() = records().getJSONObject(0).getIntValue("ID")

    /** [screen] was started for a result by [ex] and has finished: [ex] gets its result. */
    private fun returnTo(ex: Activity, screen: Activity) {
        shadowOf(ex).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent); settle()
    }

    private fun exercise(section: Int, course: Int = 1): DoExerciseActivity {
        val i = Intent(app, DoExerciseActivity::class.java).putExtra("cardType", 1).putExtra("courseId", course).putExtra("courseSectionId", section)
        return launch<DoExerciseActivity>(i).also { waitUntil { it.text(R.id.toolbar_title).contains("/") } }
    }

    private fun questActivity(): QuestActivity = launch(Intent(app, QuestActivity::class.java).putExtra("courseId", 1))

    /** The page of course [course] under QuestActivity's tab [type], once the tabs have loaded. */
    private inline fun <reified F : Fragment> QuestActivity.page(type: Int, course: Int = 1): View {
        var found: View? = null
        waitUntil {
            layout(window.decorView)
            found = supportFragmentManager.fragments.firstOrNull { it is QuestItemFragment && it.arguments?.getInt("type") == type }
                ?.childFragmentManager?.fragments?.filterIsInstance<F>()?.firstOrNull { it.arguments?.getInt("courseId") == course }?.view
            found != null
        }
        return found!!
    }

    @Test
    fun chapterPracticeMakesACardOfTheSectionsQuestions() {
        login()
        val quest = questActivity()
        val units = quest.page<QuestChapterFragment>(0).findViewById<RecyclerView>(R.id.rv)
        waitUntil { units.count() == 2 }
        units.row(0).findViewById<View>(R.id.unit_layout).click()
        lateinit var sections: RecyclerView
        waitUntil { sections = units.row(0).findViewById(R.id.recyclerView); sections.count() == 2 }
        sections.row(1).findViewById<View>(R.id.section_layout).click()
        assertEquals("章节暂无练习题", lastToast())
        sections.row(0).findViewById<View>(R.id.section_layout).click()
        val ex = started(quest) as DoExerciseActivity
        ex.at("1/5")
        assertEquals("单项选择", ex.text(R.id.tv_style))
        val rec = records().getJSONObject(0)
        assertEquals(111, rec.getIntValue("RelationID"))

        // the bank changes under the open card: its questions are gone
        val store = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        val all = store.javaClass.getMethod("getRecords").invoke(store) as Map<Int, JSONObject>
        (all[rec.getIntValue("ID")]!!["_items"] as MutableList<*>).clear()
        ex.v<View>(R.id.next).click()
        waitUntil { ex.isFinishing }
        assertEquals("题库已更新，将重新创建题目", lastToast())
    }

    @Test
    fun smartBankByTypeAndRandomWithChosenTypes() {
        login()
        val quest = questActivity()
        val smart = quest.page<QuestSmartFragment>(1)
        val random = smart.findViewById<RecyclerView>(R.id.rv_random)
        waitUntil { random.count() == 6 }
        smart.findViewById<View>(R.id.start).click()
        assertEquals("请选择题型", lastToast())
        random.row(1).click()
        smart.findViewById<View>(R.id.start).click()
        val ex = started(quest) as DoExerciseActivity
        ex.at("1/2")
        assertEquals("判断题", ex.text(R.id.tv_style))

        val types = smart.findViewById<RecyclerView>(R.id.rv_type)
        types.row(0).click()
        lateinit var groups: RecyclerView
        waitUntil { groups = types.row(0).findViewById(R.id.recyclerView); groups.count() == 1 }
        assertEquals("1-4题", groups.row(0).text(R.id.title))
        groups.row(0).findViewById<View>(R.id.item_title).click()
        val byType = started(quest) as DoExerciseActivity
        byType.at("1/4")
        assertEquals("单项选择", byType.text(R.id.tv_style))
    }

    @Test
    fun timedExamCountsDownAndHandsInByItself() {
        login()
        val mock = launch<ExamTestActivity>()
        val mocks = mock.v<RecyclerView>(R.id.rv)
        waitUntil { mocks.count() == 1 }
        mocks.row(0).click()
        assertEquals(2, shadowOf(mock).nextStartedActivity.getIntExtra("examId", 0))

        val quest = questActivity()
        val papers = quest.page<QuestRealFragment>(2).findViewById<RecyclerView>(R.id.rv)
        waitUntil { papers.count() == 1 }
        assertEquals("考试时长：150分钟", papers.row(0).text(R.id.time))
        papers.row(0).click()
        val ex = started(quest) as DoExerciseActivity
        ex.at("1/8")
        assertEquals(View.VISIBLE, ex.v<View>(R.id.time).visibility)
        val rec = lastRec()
        ex.v<RecyclerView>(R.id.option).row(0).click()
        settle(500)
        assertEquals(1, status(rec, 0)) // in an exam a tap is not sent
        ex.v<View>(R.id.next).click()
        waitUntil { status(rec, 0) == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(151))
        val card = started(ex) as AnswerCardActivity
        waitUntil { card.v<View>(R.id.analysis_layout).visibility == View.VISIBLE }
        assertEquals("对：1道", card.text(R.id.right_num))
        assertNotNull(records().getJSONObject(0).getString("FinishTime"))
    }

    @Test
    fun answersEachKindOfQuestionAndSendsThem() {
        login()
        val ex = exercise(111)
        val rec = lastRec()
        val option = ex.v<RecyclerView>(R.id.option)
        option.row(0).click() // single choice, sent on tap
        waitUntil { status(rec, 0) == 2 }
        ex.v<View>(R.id.next).click(); ex.at("2/5")
        option.row(1).click() // true/false: 错误
        waitUntil { status(rec, 1) == 3 }
        ex.v<View>(R.id.up).click(); ex.at("1/5")
        assertEquals("A", ex.text(R.id.user_answer))
        ex.v<View>(R.id.next).click(); ex.at("2/5")
        ex.v<View>(R.id.next).click(); ex.at("3/5")
        for (i in 0..2) option.row(i).click() // multiple choice, sent on leaving
        assertEquals(1, status(rec, 2))
        ex.v<View>(R.id.next).click(); ex.at("4/5")
        waitUntil { status(rec, 2) == 2 }
        option.row(0).findViewById<EditText>(R.id.et_answer).setText("马克思")
        option.row(1).findViewById<EditText>(R.id.et_answer).setText("恩格斯")
        ex.v<View>(R.id.next).click(); ex.at("5/5")
        waitUntil { status(rec, 3) == 2 }
        assertEquals("提交", ex.text(R.id.next))

        ex.v<EditText>(R.id.et_sort).setText("科学性、人民性、实践性、发展性")
        ex.v<View>(R.id.selec_pic).click() // no permission yet: asked first
        assertTrue(ShadowDialog.getLatestDialog() is PermissionDialog)
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        ex.v<View>(R.id.selec_pic).click()
        val picker = shadowOf(ex).nextStartedActivity
        assertNotNull(picker)
        val photo = File(app.cacheDir, "answer.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(ex).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { compressPath = photo.path })))
        var url: String? = null
        waitUntil { url = answerOf(rec, 4).getJSONArray("AnswerContent")?.getJSONObject(0)?.getString("Attachment"); url != null }
        assertEquals("科学性、人民性、实践性、发展性", answerOf(rec, 4).getJSONArray("AnswerContent").getJSONObject(0).getString("Content"))
        assertEquals(2048, http.newCall(Request.Builder().url(url!!).build()).execute().body!!.bytes().size)

        // time on task goes to the server on the screen's 15 s timer
        waitUntil(60_000) { (api("questionRecords/item?ID=$rec") as JSONObject).getLongValue("QuestionLong") > 0 }
    }

    @Test
    fun voiceAnswerIsUploadedAndSentAndMultiPartPartByPart() {
        login()
        val ex = exercise(211, 2)
        val rec = lastRec()
        ex.v<View>(R.id.next).click(); ex.at("2/4")
        ex.v<View>(R.id.next).click(); ex.at("3/4")
        val mic = ex.v<View>(R.id.micro)
        assertEquals(View.VISIBLE, mic.visibility)
        fun touch(action: Int) { mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0)); settle(100) }
        touch(MotionEvent.ACTION_DOWN)
        assertEquals("请前往设置打开麦克风录音权限，打开后即可使用录音功能", lastToast())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        touch(MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        touch(MotionEvent.ACTION_UP)
        assertEquals("录制成功", lastToast())
        waitUntil { ex.audioRecordUrl != null }
        ex.v<View>(R.id.next).click(); ex.at("4/4")
        waitUntil { status(rec, 2) == 5 }
        assertTrue(answerOf(rec, 2).getJSONArray("AnswerContent").getJSONObject(0).getString("Attachment").endsWith(".mp3"))

        val parts = ex.v<RecyclerView>(R.id.sliding_option)
        waitUntil { parts.count() == 4 }
        parts.row(1).click() // At six
        ex.v<View>(R.id.sliding_next).click()
        waitUntil { ex.text(R.id.sliding_sort) == "2" }
        assertEquals(2, answerOf(rec, 3, children = true).getIntValue("AnswerStatus"))
        parts.row(1).click() // 错误
        ex.v<View>(R.id.sliding_next).click()
        waitUntil { status(rec, 3) == 2 }
    }

    @Test
    fun anEssayPartOfAMultiPartQuestionSendsItsText() {
        login()
        val ex = exercise(121)
        val rec = lastRec()
        ex.v<View>(R.id.next).click(); ex.at("2/3")
        ex.v<View>(R.id.next).click(); ex.at("3/3")
        val first = answerOf(rec, 2, children = true).getIntValue("ID")
        for (n in listOf("2", "3")) { ex.v<View>(R.id.sliding_next).click(); waitUntil { ex.text(R.id.sliding_sort) == n } }
        ex.v<EditText>(R.id.sliding_et_sort).setText("物质是运动的承担者")
        ex.v<View>(R.id.sliding_next).click()
        val essay = { (api("questionRecords/question?ID=$rec&QrItemID=$first&Children=true&Next=2") as JSONObject).getJSONObject("Item") }
        waitUntil { essay().getIntValue("AnswerStatus") != 1 }
        assertEquals("物质是运动的承担者", essay().getJSONArray("AnswerContent").getJSONObject(0).getString("Content"))
    }

    @Test
    fun answerCardAsksJumpsHandsInShowsAnalysisAndRedoes() {
        login()
        val ex = exercise(122)
        val rec = lastRec()
        ex.v<RecyclerView>(R.id.option).row(1).click()
        waitUntil { status(rec, 0) == 3 }
        ex.v<View>(R.id.answer_card).click()
        var card = started(ex) as AnswerCardActivity
        waitUntil { card.v<RecyclerView>(R.id.card_rv).count() == 2 }
        assertEquals("结束练习", card.text(R.id.submit))
        card.v<View>(R.id.submit).click()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("您还有试题尚未完成，是否直接结束练习？", shadowOf(ask).message.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick() // 继续答题
        card.v<RecyclerView>(R.id.card_rv).row(1).click()
        returnTo(ex, card)
        ex.at("2/2")

        ex.v<View>(R.id.next).click() // 提交
        card = started(ex) as AnswerCardActivity
        waitUntil { card.v<RecyclerView>(R.id.card_rv).count() == 2 }
        card.v<View>(R.id.submit).click()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // 结束练习
        waitUntil { card.v<View>(R.id.analysis_layout).visibility == View.VISIBLE }
        assertEquals("对：0道", card.text(R.id.right_num))
        assertEquals("错：1道", card.text(R.id.wrong_num))
        card.v<View>(R.id.analysis).click()
        returnTo(ex, card)
        waitUntil { ex.v<View>(R.id.ll_analysis).visibility == View.VISIBLE }
        assertEquals("A", ex.text(R.id.right_answer))

        ex.v<View>(R.id.answer_card).click()
        card = started(ex) as AnswerCardActivity
        card.v<View>(R.id.redo).click()
        returnTo(ex, card)
        waitUntil { records().size == 2 }
        assertEquals(null, records().getJSONObject(0).getString("FinishTime"))
    }

    @Test
    fun collectNoteReportAnErrorAndFontSize() {
        login()
        val ex = exercise(111)
        ex.v<View>(R.id.collect).click(); waitUntil { collects(1).size == 1 }
        ex.v<View>(R.id.collect).click(); waitUntil { collects(1).isEmpty() }
        ex.v<View>(R.id.add_note).click()
        assertEquals(View.VISIBLE, ex.v<View>(R.id.note_layout_details).visibility)
        ex.v<View>(R.id.save).click()
        assertEquals("请输入内容", lastToast())
        ex.v<EditText>(R.id.et_note).setText("两个主义")
        ex.v<View>(R.id.save).click(); waitUntil { lastToast() == "保存成功" }
        assertEquals("两个主义", collects(2).getJSONObject(0).getString("Note"))
        ex.v<View>(R.id.next).click(); ex.at("2/5") // a question without a note: its delete leaves the first one's
        ex.v<View>(R.id.add_note).click()
        ex.v<View>(R.id.delete).click()
        assertEquals(1, collects(2).size)
        ex.v<View>(R.id.up).click(); ex.at("1/5")
        ex.v<View>(R.id.delete).click(); waitUntil { lastToast() == "删除成功" }
        assertTrue(collects(2).isEmpty())

        ex.v<View>(R.id.toolbar_edit_iv).click()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) // 纠错反馈
        settle()
        val post = started(ex) as PostErrorActivity
        post.v<RecyclerView>(R.id.rv).row(1).click() // 答案不准确
        post.v<EditText>(R.id.et).setText("选项有误")
        assertEquals("4/150", post.text(R.id.count))
        post.v<View>(R.id.bt).click(); waitUntil { lastToast() == "提交成功" }
        assertTrue(post.isFinishing)

        ex.v<View>(R.id.toolbar_edit_iv).click()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1) // 字体设置
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.big).performClick()
        assertEquals(1.1f, SPUtils.getFloat("font_scal"), 0f)
        val big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, app.resources.displayMetrics)
        assertEquals(big, exercise(111).v<TextView>(R.id.quest_title).textSize, 0.01f)
    }

    @Test
    fun practiceHistoryContinuesReviewsAndDeletes() {
        login()
        val open = card(111)
        answer(open, 0, "A")
        val done = card(122)
        answer(done, 0, "A")
        api("questionRecords/finish", "ID" to done)
        val page = launch<MakeRecordActivity>()
        val rv = page.v<RecyclerView>(R.id.rv)
        waitUntil { rv.count() == 2 }
        assertEquals("查看解析", rv.row(0).text(R.id.action))
        assertEquals("继续练习", rv.row(1).text(R.id.action))
        rv.row(1).findViewById<View>(R.id.do_note).click()
        val goOn = started(page) as DoExerciseActivity
        goOn.at("1/5")
        assertEquals("A", goOn.text(R.id.user_answer))
        rv.row(0).findViewById<View>(R.id.do_note).click()
        val review = started(page) as DoExerciseActivity
        review.at("1/2")
        assertEquals(View.VISIBLE, review.v<View>(R.id.ll_analysis).visibility)

        page.v<View>(R.id.toolbar_edit).click()
        rv.row(0).click()
        page.v<View>(R.id.delete).click()
        waitUntil { rv.count() == 1 }
        assertEquals(open, records().getJSONObject(0).getIntValue("ID"))
    }

    @Test
    fun aFinishedPracticeReviewedFromTheHistoryIsRedone() {
        login()
        val done = card(122)
        answer(done, 0, "A")
        api("questionRecords/finish", "ID" to done)
        val page = launch<MakeRecordActivity>()
        page.v<RecyclerView>(R.id.rv).row(0).findViewById<View>(R.id.do_note).click()
        val review = started(page) as DoExerciseActivity
        review.at("1/2")
        review.v<View>(R.id.answer_card).click()
        var card = started(review) as AnswerCardActivity
        waitUntil { card.v<RecyclerView>(R.id.card_rv).count() == 2 }
        card.v<View>(R.id.submit).click()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // 结束练习
        waitUntil { card.v<View>(R.id.analysis_layout).visibility == View.VISIBLE }
        card.v<View>(R.id.analysis).click()
        returnTo(review, card)
        review.v<View>(R.id.answer_card).click() // the card of a finished record, opened anew
        card = started(review) as AnswerCardActivity
        waitUntil { card.v<View>(R.id.analysis_layout).visibility == View.VISIBLE }
        card.v<View>(R.id.redo).click()
        returnTo(review, card)
        waitUntil { records().size == 2 }
        assertEquals(122, records().getJSONObject(0).getIntValue("RelationID"))
    }

    @Test
    fun collectionsAndNotesByKeywordOpenAndDelete() {
        login()
        val rec = card(111)
        val first = items(rec).getJSONObject(0).getIntValue("ID")
        val second = items(rec).getJSONObject(1).getIntValue("ID")
        api("questionCollection/collect", "QrItemID" to first, "Type" to 1)
        api("questionCollection/collect", "QrItemID" to second, "Type" to 2, "Note" to "宣言发表")
        api("questionRecords/question?ID=$rec&QrItemID=$second") // the card has moved on to the second question

        val mine = launch<MyCollectionActivity>()
        val rv = mine.v<RecyclerView>(R.id.rv)
        waitUntil { rv.count() == 1 }
        mine.v<EditText>(R.id.et_search).setText("唯物")
        mine.v<View>(R.id.iv_search).click(); waitUntil { rv.count() == 0 }
        mine.v<EditText>(R.id.et_search).setText("世界观")
        mine.v<View>(R.id.iv_search).click(); waitUntil { rv.count() == 1 }
        rv.row(0).findViewById<View>(R.id.check).click()
        val view = started(mine) as DoExerciseActivity
        waitUntil { view.text(R.id.toolbar_title) == "1/1" && view.text(R.id.quest_title).isNotEmpty() }
        assertTrue(view.text(R.id.quest_title), view.text(R.id.quest_title).contains("世界观"))
        rv.row(0).findViewById<View>(R.id.btnDelete).click()
        var ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否决定删除收藏", shadowOf(ask).message.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { rv.count() == 0 }
        assertTrue(collects(1).isEmpty())

        val notes = launch<MyNoteActivity>()
        val noteRv = notes.v<RecyclerView>(R.id.rv)
        waitUntil { noteRv.count() == 1 }
        noteRv.row(0).findViewById<View>(R.id.imageView27).click()
        ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否决定删除笔记", shadowOf(ask).message.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { noteRv.count() == 0 }
        assertTrue(collects(2).isEmpty())
    }

    @Test
    fun wrongAnswerBankByTypePractisedAgain() {
        login()
        val rec = card(111)
        answer(rec, 0, "B")
        answer(rec, 1, "B")
        answer(rec, 2, "A,B,C")
        val bank = launch<MyErrorActivity>()
        val rv = bank.v<RecyclerView>(R.id.rv)
        waitUntil { rv.count() == 2 }
        assertEquals("单项选择", rv.row(0).text(R.id.tvTitle))
        rv.row(0).click()
        lateinit var groups: RecyclerView
        waitUntil { groups = rv.row(0).findViewById(R.id.rv); groups.count() == 1 }
        groups.row(0).findViewById<View>(R.id.action).click()
        val ex = started(bank) as DoExerciseActivity
        ex.at("1/1")
        assertEquals("单项选择", ex.text(R.id.tv_style))
        ex.v<RecyclerView>(R.id.option).row(0).click()
        waitUntil { (api("question/err?CourseID=1") as JSONArray).size == 1 }
    }
}
