package com.jallelin.common.ccc.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.weight.LoadingDialog

/**
 * Fragment 基类
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutRes(): Int
    abstract fun initView()

    open fun initData() {
    }

    private var isFirstResume = true

    private val loadingDialogLazy = lazy { LoadingDialog(requireContext()) }

    val loadingDialog: LoadingDialog
        get() = loadingDialogLazy.value

    /**
     * 状态栏设置（与 BaseActivity 相同的默认值），页面显示时生效
     */
    protected open fun immersionBar(bar: ImmersionBar) {
    }

    /**
     * 页面再次显示时调用（首次显示不调用）
     */
    protected open fun isResume() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutRes = getLayoutRes()
        if (layoutRes == 0) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isShownToUser()) {
            initImmersionBar()
        }
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
        } else {
            isResume()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && view != null) {
            initImmersionBar()
            isResume()
        }
    }

    override fun onDestroy() {
        if (loadingDialogLazy.isInitialized()) {
            loadingDialogLazy.value.dismiss()
        }
        super.onDestroy()
    }

    private fun initImmersionBar() {
        with(ImmersionBar.with(this)) {
            navigationBarColor(android.R.color.white)
            statusBarDarkFont(true)
            keyboardEnable(true)
            keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            immersionBar(this)
            init()
        }
    }

    /**
     * 未被隐藏（包括父 Fragment）
     */
    private fun isShownToUser(): Boolean {
        var fragment: Fragment? = this
        while (fragment != null) {
            if (fragment.isHidden) {
                return false
            }
            fragment = fragment.parentFragment
        }
        return true
    }
}
