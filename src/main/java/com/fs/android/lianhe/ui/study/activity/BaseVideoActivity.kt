/*
 * Base activity for video screens built on GSYBaseActivityDetail. onCreate inflates the subclass
 * layout and configures ImmersionBar with a white navigation bar, dark status font and
 * pan-on-keyboard, letting the immersionBar hook adjust it. It then calls initView and initData in
 * that order; a layout id of 0 skips setup and both calls. Every resume records the activity in
 * BaseApplication. Touches outside the focused EditText hide the soft keyboard, and helpers cover
 * the toolbar, status bar and starting other activities.
 */
package com.fs.android.lianhe.ui.study.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fs.android.lianhe.R
import com.fs.android.lianhe.view.GSYBaseActivityDetail
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseApplication
import com.jallelin.common.ccc.utils.StatusBarUtil
import com.jallelin.common.ccc.weight.LoadingDialog
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.lang.ref.WeakReference

abstract class BaseVideoActivity : GSYBaseActivityDetail<StandardGSYVideoPlayer>() {

    abstract fun getLayoutRes(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    /**
     * Assigned outside this class; only dismissed here, in onDestroy.
     */
    var loginWarnDialog: Dialog? = null

    // 获取状态栏颜色
    protected open fun getStatusBarColor(color: Int): Int {
        return color
    }

    // 是否沉浸式状态栏模式  默认 false
    protected open val isUseFullScreenMode: Boolean
        get() = false

    // 状态栏字体是否黑色，默认黑色
    protected open val isUseBlackFontWithStatusBar: Boolean
        get() = true

    /**
     * Runs on the builder after the defaults and before init(), so a subclass setting made here
     * replaces the matching default.
     */
    protected open fun immersionBar(bar: ImmersionBar) {
    }

    protected val loadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout id 0 means no content view, bar setup, initView or initData.
        if (getLayoutRes() != 0) {
            setContentView(getLayoutRes())
            with(ImmersionBar.with(this)) {
                navigationBarColor(R.color.color_white)
                statusBarDarkFont(true)
                keyboardEnable(true)
                keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                immersionBar(this)
                init()
            }
            initView(savedInstanceState)
            initData()
        }
    }

    fun setToolbar(toolbar: Toolbar, toolbarColor: Int) {
        toolbar.subtitle = ""
        toolbar.title = ""
        setSupportActionBar(toolbar)
        // The !! holds because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.title = ""
        supportActionBar!!.subtitle = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_back_black)
        // -1 keeps the toolbar's current background; any other value is used as a background
        // resource id.
        if (toolbarColor != -1) {
            toolbar.setBackgroundResource(toolbarColor)
        }
    }

    fun setTitle(toolbarTitle: TextView, title: CharSequence?) {
        toolbarTitle.text = title
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onResume() {
        super.onResume()
        setCurActivity()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog so it is not left attached to a window that is going away.
        loginWarnDialog?.dismiss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        finish()
    }

    private fun setCurActivity() {
        // The WeakReference lets BaseApplication point at the resumed activity without keeping a
        // destroyed one alive.
        BaseApplication.setCurWeakActivity(WeakReference(this))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The check runs only on ACTION_DOWN. The event always goes on to super, so hiding the
        // keyboard never swallows the touch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here because isShouldHideKeyboard returns true only for a non-null
                // EditText.
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 根据输入框获得焦点并且不是点击EditText获取view来判断是否隐藏键盘
     * @param v          EditText
     * @param event  MotionEvent
     * @return Boolean
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            // Example: an EditText at (40, 300) sized 200x60 spans x 40–240, y 300–360. A touch at
            // (100, 330) keeps the keyboard and (100, 400) hides it. The inequalities are strict,
            // so a touch exactly on an edge counts as outside.
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 调整状态栏
     */
    protected fun changeStatusBar(dark: Boolean, isUseFullScreenMode: Boolean, color: Int) {
        // Below API 23 this method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode) {
                StatusBarUtil().transparencyBar(this)
            } else {
                // Shadows the parameter; the getStatusBarColor hook may replace the requested
                // color.
                val color = getStatusBarColor(color)
                StatusBarUtil().setStatusBarColor(this, color)
            }
            // The font change is gated by the property, while the dark argument picks the font
            // shade.
            if (isUseBlackFontWithStatusBar) {
                StatusBarUtil().setLightStatusBar(this, dark, isUseFullScreenMode)
            }
        }
    }

    open fun jumpActivity(c: Class<*>?){
        val intent = Intent(this, c)
        startActivity(intent)

    }

}
