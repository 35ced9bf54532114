package com.fs.android.lianhe

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.ui.home.activity.HomeActivity
import com.fs.android.lianhe.ui.home.adapter.MyJumpAdapter
import com.fs.android.lianhe.ui.login.activity.PassWordLoginActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.jallelin.common.ccc.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun firstStartCachesTheAreasThenOpensTheLogin() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), StartPageActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        val page = Robolectric.buildActivity(StartPageActivity::class.java, intent).setup().get()
        waitUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(PassWordLoginActivity::class.java.name, nextStarted(page)!!.component!!.className)
        assertFalse(SPUtils.getString("sp_login_city_data").isNullOrEmpty())
        assertTrue(LoginUtils.mProvinceListData.isNotEmpty())
    }

    @Test
    fun loginLandsOnHomeWhereEveryTabAndShortcutOpens() {
        val intent = nextStarted(loginOnScreen())!!
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        assertTrue(SPUtils.contains("sp_login_data_token"))

        val home = open(intent) as HomeActivity
        for (tab in 0 until 6) {
            home.selectTab(tab)
            settle(100)
        }
        val jumps = (home.findViewById<RecyclerView>(R.id.rv_jump).adapter as MyJumpAdapter).data
        assertEquals(20, jumps.size)
        for (jump in jumps) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(jump.clazz as Class<Activity>, Intent(home, jump.clazz)).setup().get()
            settle(100)
            screen.finish()
        }
    }
}
