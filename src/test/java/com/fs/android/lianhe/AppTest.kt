package com.fs.android.lianhe

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.fs.android.lianhe.utils.LoginUtils
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** Each test runs the app against a fresh server stand-in on the port of the app's base_url. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        // a new process: no session left in memory by an earlier test
        LoginUtils.isLogin = false
        LoginUtils.userBean = null
        server = StubServer().start(18080)
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    /** Runs the main looper until [done] holds: the app's requests answer on RxJava's io threads. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** Starts [T] as Android would and lets its first requests finish. */
    inline fun <reified T : Activity> launch(intent: Intent? = null): T {
        val i = intent ?: Intent(org.robolectric.RuntimeEnvironment.getApplication(), T::class.java)
        val activity = Robolectric.buildActivity(T::class.java, i).setup().get()
        settle()
        return activity
    }

    /** Lets the requests in flight answer (the stand-in is on this machine, answers come fast). */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The activity that [from] started last. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity
}
