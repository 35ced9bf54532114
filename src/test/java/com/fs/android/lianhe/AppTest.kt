package com.fs.android.lianhe

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.android.lianhe.ui.login.activity.PassWordLoginActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.jallelin.common.ccc.utils.SPUtils
import com.wxj.dev.ruina.net.apiService
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.net.InetAddress
import java.time.Duration
import java.util.WeakHashMap

/** Each test runs the app against a fresh server stand-in on the port of the app's base_url. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer
    private var noData: MockWebServer? = null

    /** What the app's request callbacks threw: RxJava hands it on, where a device would crash. */
    val crashes = mutableListOf<Throwable>()
    val app: Application get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()
    private val clickedAt = WeakHashMap<View, Long>()

    /** Whether the main looper's clock moves on while a test waits: the exercise screens' frames, animations and timers. */
    protected open val clockMoves = false

    @Before
    fun startServer() {
        // a new process: no session left in memory by an earlier test
        LoginUtils.isLogin = false
        LoginUtils.userBean = null
        server = StubServer().start(18080)
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
    }

    @After
    fun stopServer() {
        // the screens' timers report to the server: close them before it goes
        screens.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
        noData?.shutdown()
        RxJavaPlugins.reset()
    }

    /** Puts in the stand-in's place a server that answers every call with success and no data, as for a student with nothing to list. */
    fun serveNoData() {
        server.shutdown()
        noData = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setHeader("Content-Type", "application/json").setBody("""{"Code":0,"Msg":""}""")
            }
            start(InetAddress.getByName("127.0.0.1"), 18080)
        }
    }

    private fun step() {
        if (clockMoves) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) else shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds: the app's requests answer on RxJava's io threads. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            step()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** Lets the requests in flight answer (the stand-in is on this machine, answers come fast). */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            step()
            Thread.sleep(10)
        }
        step()
    }

    /** Starts [T] as Android would and lets its first requests finish. */
    inline fun <reified T : Activity> launch(intent: Intent? = null): T = open(intent ?: Intent(app, T::class.java)) as T

    /** Starts the activity that [intent] names as Android would and lets its first requests finish. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get().also { settle() }
    }

    /** Opens the screen that [from] starts, once it has started it. */
    fun started(from: Activity): Activity {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return open(nextStarted(from)!!)
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The activity that [from] started last. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /** Logs in with the server's own token, as the login screen does on success. */
    fun login(phone: String = "13800000001") =
        LoginUtils.loginSuccess(apiService().passWordLogin(phone, "123456").blockingFirst().data)

    /** Logs in on the password screen as a student does; returns it once it has opened the next screen or shown a toast. */
    fun loginOnScreen(phone: String = "13800000001", pwd: String = "123456"): PassWordLoginActivity {
        SPUtils.put("have_agree_privacy", true)
        val login = launch<PassWordLoginActivity>()
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        login.findViewById<EditText>(R.id.et_username).setText(phone)
        login.findViewById<EditText>(R.id.et_password).setText(pwd)
        ShadowToast.reset()
        login.click(R.id.bt_login)
        waitUntil { shadowOf(login).peekNextStartedActivity() != null || lastToast() != null }
        return login
    }

    /**
     * Taps the view [id] in this one (this one itself by default) and lets what the tap starts answer.
     * SingleClickListener drops a tap on the same view within 500 ms: a second tap waits that out.
     */
    fun View.click(id: Int = View.NO_ID) {
        val v = if (id == View.NO_ID) this else findViewById<View>(id)
        clickedAt[v]?.let { Thread.sleep((it + 600 - System.currentTimeMillis()).coerceAtLeast(0)) }
        clickedAt[v] = System.currentTimeMillis()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        v.performClick()
        settle()
    }

    fun Activity.click(id: Int) = window.decorView.click(id)

    /** Lays [v] out on a 1080x1920 screen. */
    fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    /** Waits for row [pos] to be loaded, scrolls the list to it, lays the list out and returns the row's view. */
    fun RecyclerView.row(pos: Int): View {
        waitUntil { ((adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: adapter!!.itemCount) > pos }
        itemAnimator = null
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(pos, 0) ?: scrollToPosition(pos)
        layout(this)
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }
}
