package com.fs.android.lianhe.mine

import android.Manifest
import android.app.Activity
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.CommonTabLayout
import com.fs.android.lianhe.AppTest
import com.fs.android.lianhe.R
import com.fs.android.lianhe.WebActivity
import com.fs.android.lianhe.net.bean.MyClassBean
import com.fs.android.lianhe.ui.home.activity.*
import com.fs.android.lianhe.ui.home.adapter.BaoDianAdapter
import com.fs.android.lianhe.ui.home.fragment.*
import com.fs.android.lianhe.ui.mine.activity.*
import com.fs.android.lianhe.ui.mine.adapter.MessageAdapter
import com.fs.android.lianhe.ui.quest.activity.QuestActivity
import com.fs.android.lianhe.ui.quest.frgment.QuestItemFragment
import com.fs.android.lianhe.ui.study.activity.StudyListActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.jallelin.common.ccc.utils.SPUtils
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.progress.CircleProgressView
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The area cache StartPageActivity fills for the city pickers. */
internal fun cacheAreas() {
    SPUtils.put("sp_login_city_data", JSON.toJSONString(apiService().getCityData().blockingFirst().data))
    LoginUtils.initCityData()
}

internal inline fun <reified T : Fragment> HomeActivity.tab(i: Int): View {
    selectTab(i)
    return supportFragmentManager.fragments.filterIsInstance<T>().first().requireView()
}

internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
internal fun Activity.text(id: Int) = window.decorView.text(id)
internal fun CommonTabLayout.pick(i: Int) = (getChildAt(0) as ViewGroup).getChildAt(i).performClick()
internal fun <T : View> View.first(c: Class<T>): T? = if (c.isInstance(this)) c.cast(this) else
    (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).first(c) } }
internal fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

/** Retries [check] while the screen's requests are still answering. */
internal fun AppTest.eventually(check: () -> Unit) {
    val end = System.currentTimeMillis() + 10_000
    while (true) try {
        return check()
    } catch (e: Throwable) {
        if (System.currentTimeMillis() > end) throw e
        settle(50)
    }
}

class MineTest : AppTest() {
    private fun alert() = ShadowAlertDialog.getLatestAlertDialog()
    private fun rightString(a: Activity, id: Int) = a.findViewById<SuperTextView>(id).rightString

    @Test
    fun profileNameSexAndRegionAreSavedAndShownAfterReload() {
        login(); cacheAreas()
        var mine = launch<HomeActivity>().tab<MineFragment>(5)
        eventually { assertEquals("张三", mine.text(R.id.tv_name)) }
        mine.click(R.id.tv_name)
        val input = alert().window!!.decorView.first(EditText::class.java)!!
        input.setText("")
        assertFalse(alert().getButton(BUTTON_POSITIVE).isEnabled)
        input.setText("张小三")
        alert().getButton(BUTTON_POSITIVE).performClick(); settle()
        mine.click(R.id.tv_sex)
        alert().listView.performItemClick(null, 1, 1)
        alert().getButton(BUTTON_POSITIVE).performClick(); settle()
        mine.click(R.id.tv_city)
        alert().getButton(BUTTON_POSITIVE).performClick(); settle()
        val city = LoginUtils.mProvinceListData[0].list[0]
        mine = launch<HomeActivity>().tab<MineFragment>(5)
        eventually { assertEquals(listOf("张小三", "女", city.name, city.list[0].name), listOf(R.id.tv_name, R.id.tv_sex, R.id.tv_city, R.id.tv_district).map { mine.text(it) }) }
        assertEquals(LoginUtils.mProvinceListData[0].name, mine.text(R.id.tv_province))

        // a picked avatar that fails to upload: the loading dialog goes and the student is told
        val home = launch<HomeActivity>()
        val gone = LocalMedia().apply { compressPath = File(app.cacheDir, "gone.jpg").path }
        home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
            .onActivityResult(909, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(gone)))
        waitUntil { lastToast() == "头像上传失败" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun basicInfoSavesAndTypeTwoCannotRenameOnceNamedAndSexNeedsAChoice() {
        login(); cacheAreas()
        SPUtils.put("sp_login_data_student_type", 2)
        val settings = launch<SettingActivity>()
        settings.click(R.id.basic)
        var basic = started(settings) as BasicActivity
        eventually { assertEquals("张三", rightString(basic, R.id.nickname)) }
        basic.click(R.id.nickname)
        assertNull(alert())
        SPUtils.put("sp_login_data_student_type", 1)
        basic.click(R.id.nickname)
        alert().window!!.decorView.first(EditText::class.java)!!.setText("小张")
        alert().getButton(BUTTON_POSITIVE).performClick(); settle()
        basic.click(R.id.city)
        alert().getButton(BUTTON_POSITIVE).performClick(); settle()
        basic.click(R.id.toolbar_edit)
        waitUntil { lastToast() == "修改成功" }
        basic = launch<BasicActivity>()
        val p = LoginUtils.mProvinceListData[0]
        eventually { assertEquals("小张", rightString(basic, R.id.nickname)) }
        assertEquals("${p.name}-${p.list[0].name}-${p.list[0].list[0].name}", rightString(basic, R.id.city))

        SPUtils.put("sp_login_user_data_sex", 0)
        val sex = launch<SexActivity>()
        sex.click(R.id.toolbar_edit)
        assertEquals("请选择性别", lastToast())
        sex.click(R.id.ll_woman); sex.click(R.id.toolbar_edit)
        assertEquals(Activity.RESULT_OK, shadowOf(sex).resultCode)
        assertEquals("2", shadowOf(sex).resultIntent.getStringExtra("sex"))
    }

    private fun courseTabs(a: Activity) = a.findViewById<ViewPager>(R.id.pager).adapter!!.let { ad -> (0 until ad.count).map { ad.getPageTitle(it).toString() } }

    @Test
    fun switchingClassChangesTheCurrentClassAndItsCourses() {
        login()
        val page = launch<HomeActivity>().tab<HomeFragment>(0)
        eventually { assertEquals("2024级自考本科全程班", page.text(R.id.class_name)) }
        page.click(R.id.class_name); settle()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv).row(1).performClick()
        waitUntil { lastToast() == "班级切换成功" }
        settle()
        assertEquals("英语（二）单科督学班", page.text(R.id.class_name))
        val study = launch<StudyListActivity>()
        eventually { assertEquals(listOf("英语（二）", "计算机应用基础"), courseTabs(study)) }

        val my = launch<MyCourseActivity>()
        my.findViewById<RecyclerView>(R.id.rv_course).row(0).performClick(); settle()
        assertEquals(1, SPUtils.getInt("student_class_id"))
        val study2 = started(my)
        eventually { assertEquals(listOf("马克思主义基本原理概论", "英语（二）"), courseTabs(study2)) }
        assertEquals("2024级自考本科全程班", page.text(R.id.class_name))
    }

    @Test
    fun myClassRankingAndClassmateShowWhatTheStudentsRecorded() {
        login()
        val cls = launch<MyClassActivity>()
        eventually {
            assertEquals(listOf("李四", "王五", "王五", "今日学习：40.0分钟", "李四", "今日学习：30.0分钟"),
                listOf(R.id.tv_bz, R.id.tv_xxyw, R.id.first_name, R.id.first_time, R.id.second_name, R.id.second_time).map { cls.text(it) })
        }
        assertEquals(3, cls.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)

        cls.click(R.id.tv_rank)
        val rank = started(cls)
        val rows = { (rank.findViewById<RecyclerView>(R.id.rv).adapter as BaseQuickAdapter<*, *>).data.map { it as MyClassBean } }
        eventually { assertEquals(listOf("李四", "王五", "张三"), rows().map { it.student?.realName }) }
        assertEquals("5400", rows()[0].totalLong)
        rank.findViewById<CommonTabLayout>(R.id.tab).pick(1); settle()
        eventually { assertEquals(listOf("50", "18", "6"), rows().map { it.questionCountFinish }) }
        rank.findViewById<CommonTabLayout>(R.id.tab).pick(2); settle()
        val rates = rows().map { it.questionScoreRate!!.toDouble() }
        assertEquals(rates.sortedDescending(), rates)

        cls.click(R.id.ll_bz)
        val mate = started(cls)
        eventually { assertEquals(listOf("李四", "班长", "30.0", "x1", "/60分钟"), listOf(R.id.name, R.id.banzhang, R.id.current_time, R.id.jp, R.id.total_time).map { mate.text(it) }) }
        // today 30 of 60 minutes and 20 of 50 questions, in percent
        eventually { assertEquals(listOf(50f, 40f), listOf(R.id.time_progress, R.id.quest_progress).map { mate.findViewById<CircleProgressView>(it).progress }) }
    }

    @Test
    fun courseScreensOpenEmptyWhenTheServerSendsNoCourseList() {
        login()
        serveNoData()
        for (screen in listOf(ListenRecordActivity::class.java, MyCollectionActivity::class.java, CourseExtraActivity::class.java,
                MakeRecordActivity::class.java, MyErrorActivity::class.java, MyNoteActivity::class.java))
            assertEquals(0, open(Intent(app, screen)).findViewById<RecyclerView>(R.id.tab).adapter!!.itemCount)
        val quest = launch<QuestActivity>(Intent(app, QuestActivity::class.java).putExtra("courseId", 1))
        eventually { assertEquals(View.VISIBLE, quest.supportFragmentManager.fragments.first { it is QuestItemFragment }.requireView().findViewById<View>(R.id.empty_view).visibility) }
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun gradesShowPassOrFailOfEachScore() {
        login()
        val rv = launch<GradesActivity>().findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("72 及格", "55 不及格"), (0..1).map { rv.row(it).let { v -> v.text(R.id.score) + " " + v.text(R.id.pass_or_not) } })
    }

    @Test
    fun anEventsNoticeAppearsIsMarkedReadWhenOpenedAndCanBeDeleted() {
        login()
        apiService().createOrder("""{"Goods":[{"Id":1,"Num":1}]}""".toRequestBody("application/json".toMediaType())).blockingFirst()
        assertTrue(server.markPaid(server.store.orders.last().getIntValue("Id")))
        val home = launch<HomeActivity>()
        val msg = home.tab<MessageFragment>(4); settle()
        val rv = msg.findViewById<RecyclerView>(R.id.rv)
        val data = { (rv.adapter as MessageAdapter).data }
        eventually { assertEquals(listOf("订单支付成功", "2024年4月自考报名开始", "欢迎使用慧学考"), data().map { it.title }) }
        assertEquals(0, data()[0].status)
        rv.row(0).performClick(); settle()
        val details = started(home)
        eventually { assertEquals("订单支付成功", details.text(R.id.tv_title)) }
        assertTrue(details.text(R.id.content).contains("已支付成功"))
        eventually { assertEquals(1, data()[0].status) }

        msg.click(R.id.toolbar_edit)
        rv.row(0).performClick()
        msg.click(R.id.delete); settle()
        eventually { assertEquals(listOf("2024年4月自考报名开始", "欢迎使用慧学考"), data().map { it.title }) }
    }

    @Test
    fun helpListDetailsAndCallDialTheServicePhone() {
        login()
        val help = launch<HelpActivity>()
        val rv = help.findViewById<RecyclerView>(R.id.rv)
        eventually { assertEquals(3, rv.adapter!!.itemCount) }
        rv.row(0).performClick()
        val details = started(help)
        eventually { assertEquals("如何切换班级？", details.text(R.id.toolbar_title)) }
        assertEquals("在首页点击班级名称，选择要切换的班级即可。", details.text(R.id.content))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        help.click(R.id.call)
        val call = nextStarted(help)!!
        assertEquals(Intent.ACTION_CALL to "tel:400-800-1234", call.action to call.data.toString())
    }

    @Test
    fun complaintWithPictureIsSubmittedAndReadBackWithItsReply() {
        login()
        val help = launch<HelpActivity>()
        help.click(R.id.feedback)
        val fb = started(help)
        fb.click(R.id.submit)
        assertEquals("请填写投诉内容", lastToast())
        fb.findViewById<EditText>(R.id.input).setText("视频播放卡顿")
        fb.click(R.id.submit)
        assertEquals("请填写联系方式", lastToast())
        fb.findViewById<EditText>(R.id.phone).setText("13800000001")
        fb.findViewById<RecyclerView>(R.id.rv).row(0).click(R.id.iv_add_image)
        val pick = shadowOf(fb).nextStartedActivityForResult
        val pic = File.createTempFile("shot", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val media = LocalMedia().apply { path = pic.path; compressPath = pic.path; isCompressed = true }
        shadowOf(fb).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        waitUntil { fb.field("picUrl") != null }
        fb.click(R.id.submit)
        waitUntil { lastToast() == "提交成功" }
        val c = server.store.complaints.single()
        assertEquals("视频播放卡顿|13800000001", c.getString("Content") + "|" + c.getString("ContactWay"))
        val (key, bytes) = server.store.uploads.entries.single()
        assertTrue(c.getString("Attachment")!!.endsWith(key))
        assertArrayEquals(byteArrayOf(1, 2, 3), bytes)

        assertTrue(server.replyComplaint(c.getIntValue("Id"), "已为您优化线路"))
        val read = launch<FeedBackActivity>(Intent(fb, FeedBackActivity::class.java).putExtra("isMessage", true).putExtra("ownerId", c.getIntValue("Id")))
        eventually { assertEquals("视频播放卡顿|13800000001", read.text(R.id.input) + "|" + read.text(R.id.phone)) }
        assertEquals(View.VISIBLE, read.findViewById<View>(R.id.iv_details).visibility)
        val msg = launch<HomeActivity>().tab<MessageFragment>(4); settle()
        msg.findViewById<CommonTabLayout>(R.id.tab).pick(1)
        eventually {
            val replies = (msg.findViewById<RecyclerView>(R.id.rv).adapter as MessageAdapter).data.map { it.title + ":" + it.content }
            assertTrue(replies.toString(), "投诉意见已回复:已为您优化线路" in replies)
        }
    }

    @Test
    fun guidesListEachCategoryAndDetailsCountTheRead() {
        login()
        val home = launch<HomeActivity>()
        val bd = home.tab<BaoDianFragment>(2); settle()
        val rv = bd.findViewById<RecyclerView>(R.id.rv)
        val titles = { (rv.adapter as BaoDianAdapter).data.map { it.title } }
        eventually { assertEquals(listOf("新生首次报考需要准备什么？", "2024年4月自学考试报名指南"), titles()) }
        bd.findViewById<CommonTabLayout>(R.id.tab2).pick(1)
        eventually { assertEquals(listOf("英语（二）阅读理解答题技巧", "自考公共课高效学习法"), titles()) }
        bd.findViewById<CommonTabLayout>(R.id.tab2).pick(2)
        eventually { assertEquals(listOf("自考本科毕业申请流程"), titles()) }
        rv.row(0).performClick()
        val d = started(home)
        eventually { assertEquals("自考本科毕业申请流程", d.text(R.id.content_title)) }
        waitUntil { server.store.articles.first { it.getIntValue("Id") == 5 }.getIntValue("ReadNum") == 76 }
        eventually { assertTrue(d.text(R.id.read_num), d.text(R.id.read_num) in setOf("浏览：75人次", "浏览：76人次")) }
    }

    @Test
    fun aboutCompanyInfoAndFilingLinkOpenTheirPages() {
        val about = launch<AboutActivity>()
        assertEquals("当前版本1.0.0", rightString(about, R.id.version))
        about.click(R.id.privacy)
        assertTrue(nextStarted(about)!!.getStringExtra("url")!!.contains("agreement/privacy"))
        about.click(R.id.userprocotol)
        val user = nextStarted(about)!!
        assertEquals(WebActivity::class.java.name, user.component!!.className)
        assertTrue(user.getStringExtra("url")!!.contains("agreement/user"))
        val page = open(user).findViewById<WebView>(R.id.webview)
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        assertFalse(page.settings.blockNetworkImage) // the page's images load once it has
        about.click(R.id.companyinfo)
        val company = started(about)
        eventually { assertEquals("关于我们", company.text(R.id.toolbar_title)) }

        login()
        val home = launch<HomeActivity>()
        home.tab<MineFragment>(5).click(R.id.tv_beian)
        assertEquals("https://beian.miit.gov.cn/#/Integrated/index", nextStarted(home)!!.getStringExtra("url"))
    }

    @Test
    fun aNewerServerVersionShowsTheUpdateDialogTheSameVersionNothing() {
        login()
        launch<HomeActivity>()
        eventually { assertNotNull(alert()) }
        val dialog = alert()
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).title.toString())
        server.store.version["VersionNumber"] = 1
        launch<HomeActivity>(); settle(1000)
        assertSame(dialog, alert())
    }
}
