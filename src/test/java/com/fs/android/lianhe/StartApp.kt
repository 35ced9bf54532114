package com.fs.android.lianhe

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * The README's start command: runs the app as Android would, under Robolectric. Starts the server
 * stand-in, lets Robolectric create MyApp, launches the launcher StartPageActivity and follows the app
 * to the screen it lands on, printing what that screen shows. It asserts nothing: it is not a test.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = StubServer().start(18080)
        try {
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartPageActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            var screen: Activity = Robolectric.buildActivity(StartPageActivity::class.java, intent).setup().get()
            println("started ${screen.javaClass.simpleName}")
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(screen).nextStartedActivity
                if (next != null) {
                    @Suppress("UNCHECKED_CAST")
                    val type = Class.forName(next.component!!.className) as Class<Activity>
                    screen = Robolectric.buildActivity(type, next).setup().get()
                    println("-> ${screen.javaClass.simpleName}")
                }
                if (screen !is StartPageActivity) break
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()
            println("landed on ${screen.javaClass.simpleName}; it shows:")
            show(screen.window.decorView)
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing) {
                println("and over it a dialog that shows:")
                show(dialog.window!!.decorView)
            }
        } finally {
            server.shutdown()
        }
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val id = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")
            println("  ${view.javaClass.simpleName} $id: ${view.text.ifBlank { view.hint ?: "" }}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
