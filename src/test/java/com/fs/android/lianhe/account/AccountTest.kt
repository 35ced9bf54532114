package com.fs.android.lianhe.account

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.fs.android.lianhe.AppTest
import com.fs.android.lianhe.R
import com.fs.android.lianhe.StartPageActivity
import com.fs.android.lianhe.ui.dialog.PrivacyDialog
import com.fs.android.lianhe.ui.home.activity.HomeActivity
import com.fs.android.lianhe.ui.login.activity.BindPhoneActivity
import com.fs.android.lianhe.ui.login.activity.OneKeyLoginActivity
import com.fs.android.lianhe.ui.login.activity.PassWordLoginActivity
import com.fs.android.lianhe.ui.login.activity.RegisterActivity
import com.fs.android.lianhe.ui.login.activity.ResetPwdActivity
import com.fs.android.lianhe.ui.login.activity.SendVerifyActivity
import com.fs.android.lianhe.ui.login.activity.VerifyLoginActivity
import com.fs.android.lianhe.ui.mine.activity.AccountSettingActivity
import com.fs.android.lianhe.ui.mine.activity.EditPhoneActivity
import com.fs.android.lianhe.ui.mine.activity.EditPwdActivity
import com.fs.android.lianhe.ui.mine.activity.LogOffActivity
import com.fs.android.lianhe.ui.mine.activity.SettingActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.jallelin.common.ccc.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

private const val PHONE = "13800000001"
private const val PWD = "123456"
private const val NEW = "13900000009"
private const val TOKEN = "sp_login_data_token"
private const val SENT = "验证码已发送成功，请注意查收"
private const val AGREE = "请阅读同意《用户协议》"
private val LOGIN = PassWordLoginActivity::class.java.name

class AccountTest : AppTest() {
    /** Taps [id] and returns the toast it brings (a check's message or a request's answer). */
    private fun tap(a: Activity, id: Int): String? {
        ShadowToast.reset()
        a.click(id)
        waitUntil { lastToast() != null }
        return lastToast()
    }

    /** Taps [id] and returns the class of the screen it opened at once (null: none). */
    private fun opens(a: Activity, id: Int): String? {
        a.click(id)
        return opened()
    }

    /** The screen started last (startActivity calls of all screens land in one list), taken off the list. */
    private fun opened(): String? = shadowOf(app).nextStartedActivity?.component?.className

    private fun webUrl(a: Activity, id: Int): String? = a.click(id).let { shadowOf(app).nextStartedActivity?.getStringExtra("url") }

    private fun fill(a: Activity, vararg f: Pair<Int, String>) = f.forEach { a.findViewById<EditText>(it.first).setText(it.second) }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun code(phone: String) = server.lastSmsCode(phone)!!

    /** Logs in through the password screen; true when it lands on HomeActivity. */
    private fun logsIn(phone: String, pwd: String): Boolean = loginOnScreen(phone, pwd).let { opened() == HomeActivity::class.java.name }

    private fun startPage(): Activity {
        val intent = Intent(Intent.ACTION_MAIN).setClass(app, StartPageActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val page = Robolectric.buildActivity(StartPageActivity::class.java, intent).setup().get()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return page
    }

    @Test
    fun startWithASavedSessionOpensHomeFirstAndSecondTime() {
        login()
        startPage()
        assertEquals(HomeActivity::class.java.name, opened())
        LoginUtils.isLogin = false // a new process: the session comes back from the saved data
        LoginUtils.userBean = null
        startPage()
        assertEquals(HomeActivity::class.java.name, opened())
        assertTrue(LoginUtils.isLogin)
        assertEquals(PHONE, LoginUtils.userBean?.phone)
        val noFlags = Intent(app, StartPageActivity::class.java)
        assertTrue(Robolectric.buildActivity(StartPageActivity::class.java, noFlags).setup().get().isFinishing)
    }

    @Test
    fun privacyDialogAndAgreementBoxGuardTheLoginScreens() {
        val login = launch<PassWordLoginActivity>()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyDialog && dialog.isShowing)
        val title = dialog.findViewById<TextView>(R.id.tv_title)
        val links = (title.text as Spanned).getSpans(0, title.text.length, ClickableSpan::class.java)
        assertEquals(listOf("user", "privacy"), links.map {
            it.onClick(title)
            shadowOf(app).nextStartedActivity!!.getStringExtra("url")!!.substringAfter("agreement/").substringBefore("?")
        })
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertTrue(SPUtils.getBoolean("have_agree_privacy"))
        assertFalse(dialog.isShowing)

        fill(login, R.id.et_username to PHONE, R.id.et_password to PWD)
        assertEquals(AGREE, tap(login, R.id.bt_login))
        assertTrue(webUrl(login, R.id.tv_protocol)!!.contains("agreement/user"))
        assertTrue(webUrl(login, R.id.tv_privacy)!!.contains("agreement/privacy"))

        val verify = launch<VerifyLoginActivity>()
        fill(verify, R.id.et to PHONE)
        assertEquals(AGREE, tap(verify, R.id.bt_login))
        assertTrue(webUrl(verify, R.id.tv_protocol)!!.contains("agreement/user"))
        assertTrue(webUrl(verify, R.id.tv_privacy)!!.contains("agreement/privacy"))
        assertNull(server.lastSmsCode(PHONE))
        assertFalse(SPUtils.contains(TOKEN))

        SPUtils.put("have_agree_privacy", false)
        val again = launch<PassWordLoginActivity>()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_back).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun passwordLoginChecksFieldsAndShowsTheServersRefusal() {
        SPUtils.put("have_agree_privacy", true)
        val login = launch<PassWordLoginActivity>()
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        assertEquals("请填写手机号", tap(login, R.id.bt_login))
        fill(login, R.id.et_username to PHONE)
        assertEquals("请填写密码", tap(login, R.id.bt_login))
        assertFalse(logsIn(PHONE, "654321"))
        assertEquals("手机号或密码错误", lastToast())
        assertFalse(SPUtils.contains(TOKEN))
    }

    @Test
    fun smsLoginWithAResentCode() {
        val verify = launch<VerifyLoginActivity>()
        verify.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        assertEquals("请输入手机号", tap(verify, R.id.bt_login))
        fill(verify, R.id.et to PHONE)
        assertEquals(SENT, tap(verify, R.id.bt_login))
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals(SendVerifyActivity::class.java.name, intent.component!!.className)
        val send = open(intent)
        assertEquals("验证码已发送至$PHONE", text(send, R.id.subtitlt))
        val first = code(PHONE)
        send.click(R.id.resend) // asks for a new code
        waitUntil { code(PHONE) != first }
        send.findViewById<EditText>(R.id.et).setText(code(PHONE))
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, opened())
        assertTrue(SPUtils.contains(TOKEN))
    }

    @Test
    fun registerWithAnSmsCodeThenLogInWithThePassword() {
        val reg = launch<RegisterActivity>()
        assertEquals("请填写手机号", tap(reg, R.id.send_verify))
        assertEquals("请填写手机号", tap(reg, R.id.bt_register))
        fill(reg, R.id.et_phone to NEW)
        assertEquals("请填写验证码", tap(reg, R.id.bt_register))
        assertEquals(SENT, tap(reg, R.id.send_verify))
        fill(reg, R.id.et_verify to code(NEW))
        assertEquals("请填写密码", tap(reg, R.id.bt_register))
        fill(reg, R.id.et_password to "abc123")
        assertEquals("注册成功", tap(reg, R.id.bt_register))
        assertTrue(reg.isFinishing)
        assertTrue(logsIn(NEW, "abc123"))
    }

    @Test
    fun forgotPasswordReplacesTheOldOne() {
        val reset = launch<ResetPwdActivity>()
        assertEquals("请填写手机号", tap(reset, R.id.send_verify))
        fill(reset, R.id.et_phone to PHONE, R.id.et_password to "654321", R.id.et_password2 to "654320")
        assertEquals("两次密码输入不一致", tap(reset, R.id.bt_reset))
        assertEquals(SENT, tap(reset, R.id.send_verify))
        fill(reset, R.id.et_verify to code(PHONE), R.id.et_password2 to "654321")
        assertEquals("修改成功", tap(reset, R.id.bt_reset))
        assertTrue(reset.isFinishing)
        assertFalse(logsIn(PHONE, PWD))
        assertTrue(logsIn(PHONE, "654321"))
    }

    @Test
    fun changePhoneThenPasswordAndLogInWithBoth() {
        login()
        val phone = launch<EditPhoneActivity>()
        waitUntil { text(phone, R.id.old_phone) == "原手机号：$PHONE" }
        fill(phone, R.id.et_phone to NEW, R.id.et_pwd to PWD)
        assertEquals(SENT, tap(phone, R.id.send_verify))
        fill(phone, R.id.et_verify to code(NEW))
        assertEquals("修改成功", tap(phone, R.id.bt_reset))

        val pwd = launch<EditPwdActivity>()
        waitUntil { text(pwd, R.id.et_phone) == NEW }
        assertEquals(SENT, tap(pwd, R.id.send_verify))
        fill(pwd, R.id.et_verify to code(NEW), R.id.et_password to "abcdef")
        assertEquals("修改成功", tap(pwd, R.id.bt_reset))
        assertTrue(logsIn(NEW, "abcdef"))
        assertFalse(logsIn(PHONE, PWD))
    }

    @Test
    fun logoutClearsTheSessionAndTheOldTokenIsRefused() {
        login()
        val home = launch<HomeActivity>()
        val token = SPUtils.getString(TOKEN)
        assertEquals(LOGIN, opens(launch<AccountSettingActivity>(), R.id.card_logout))
        assertFalse(LoginUtils.isLogin || SPUtils.contains(TOKEN))
        assertTrue(home.isFinishing)
        settle(1000) // the logout request answers

        SPUtils.put(TOKEN, token) // a request with the old token: MyApp's interceptor logs out
        ShadowToast.reset()
        launch<EditPwdActivity>()
        waitUntil { lastToast() != null && shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("登录已失效，请重新登录", lastToast())
        assertEquals(LOGIN, opened())
        assertFalse(SPUtils.contains(TOKEN))

        login()
        assertEquals(LOGIN, opens(launch<SettingActivity>(), R.id.logout))
        assertFalse(LoginUtils.isLogin || SPUtils.contains(TOKEN))
    }

    @Test
    fun logOffRemovesTheAccount() {
        login()
        val intent = Intent(app, LogOffActivity::class.java)
        assertEquals(intent.component!!.className, opens(launch<AccountSettingActivity>(), R.id.card_withdraw))
        val off = launch<LogOffActivity>(intent)
        assertEquals("请填写手机号", tap(off, R.id.send_verify))
        assertEquals("请填写手机号", tap(off, R.id.bt_register))
        fill(off, R.id.et_phone to PHONE)
        assertEquals("请填写验证码", tap(off, R.id.bt_register))
        assertEquals(SENT, tap(off, R.id.send_verify))
        fill(off, R.id.et_verify to code(PHONE))
        assertEquals("注销成功", tap(off, R.id.bt_register))
        assertEquals(LOGIN, opened())
        assertFalse(SPUtils.contains(TOKEN))
        assertFalse(logsIn(PHONE, PWD))
    }

    @Test
    fun oneKeyAndWechatLoginOnlyNavigate() {
        SPUtils.put("have_agree_privacy", true)
        val login = launch<PassWordLoginActivity>()
        assertEquals(OneKeyLoginActivity::class.java.name, opens(login, R.id.onekey))
        assertEquals(BindPhoneActivity::class.java.name, opens(login, R.id.wechat))
        val onekey = launch<OneKeyLoginActivity>()
        assertNull(opens(onekey, R.id.bt_login))
        assertNull(opens(onekey, R.id.tv_protocol))
        assertEquals(RegisterActivity::class.java.name, opens(onekey, R.id.tv_register))
        assertEquals(LOGIN, opens(onekey, R.id.password))
        assertEquals(VerifyLoginActivity::class.java.name, opens(onekey, R.id.sms_code))
        assertEquals(BindPhoneActivity::class.java.name, opens(onekey, R.id.wechat))

        val bind = launch<BindPhoneActivity>()
        assertNull(opens(bind, R.id.bt_bind))
        ShadowToast.reset()
        bind.click(R.id.send_verify)
        settle(50)
        assertTrue(text(bind, R.id.send_verify).startsWith("重新发送("))
        assertFalse(bind.findViewById<View>(R.id.send_verify).isClickable)
        assertNull(lastToast())
        assertFalse(LoginUtils.isLogin || SPUtils.contains(TOKEN))
    }
}
