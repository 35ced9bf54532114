package com.jallelin.common.ccc.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.R
import com.jallelin.common.ccc.weight.LoadingDialog
import java.lang.ref.WeakReference

/**
 * Activity 基类
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutRes(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    private var isFirstResume = true

    private val loadingDialogLazy = lazy { LoadingDialog(this) }

    val loadingDialog: LoadingDialog
        @JvmName("loadingDialog")
        get() = loadingDialogLazy.value

    fun getLoadingDialog(): LoadingDialog = loadingDialogLazy.value

    /**
     * 状态栏设置，默认白色导航栏、黑色状态栏字体
     */
    protected open fun immersionBar(bar: ImmersionBar) {
    }

    /**
     * 页面再次显示时调用（首次显示不调用）
     */
    protected open fun isResume() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutRes = getLayoutRes()
        if (layoutRes != 0) {
            setContentView(layoutRes)
            with(ImmersionBar.with(this)) {
                navigationBarColor(android.R.color.white)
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
        supportActionBar?.apply {
            title = ""
            subtitle = ""
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationIcon(R.mipmap.ic_back_black)
        if (toolbarColor != -1) {
            toolbar.setBackgroundResource(toolbarColor)
        }
    }

    fun <T : TextView> setTitle(toolbarTitle: T, title: CharSequence?) {
        toolbarTitle.text = title
    }

    /**
     * 标题及右侧按钮文字
     */
    fun setTitle(toolbarTitle: TextView, title: CharSequence?, rightView: TextView, rightText: CharSequence?) {
        toolbarTitle.text = title
        rightView.text = rightText
        rightView.visibility = View.VISIBLE
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onResume() {
        super.onResume()
        setCurActivity()
        if (isFirstResume) {
            isFirstResume = false
        } else {
            isResume()
        }
    }

    override fun onDestroy() {
        if (loadingDialogLazy.isInitialized()) {
            loadingDialogLazy.value.dismiss()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
    }

    private fun setCurActivity() {
        BaseApplication.setCurWeakActivity(WeakReference(this))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 根据输入框获得焦点并且不是点击EditText获取view来判断是否隐藏键盘
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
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
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    open fun jumpActivity(c: Class<*>?) {
        c ?: return
        startActivity(Intent(this, c))
    }
}
