/*
 * Extension helpers that configure RecyclerView, SwipeRefreshLayout, Toolbar, BaseQuickAdapter
 * animation and ViewPager2, plus a keyboard hider. The RecyclerView, Toolbar and ViewPager2
 * helpers return the receiver, so calls can be chained.
 */
package com.fs.android.lianhe.utils

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 初始化 RecyclerView 跟 Adapter
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    // Tells RecyclerView that adapter changes do not alter its own size, so it can skip relaying
    // out itself on updates.
    setHasFixedSize(true)
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    return this
}
fun SwipeRefreshLayout.init(onRefreshListener: () -> Unit) {
    setOnRefreshListener(onRefreshListener)
}
fun Toolbar.init(titleStr: String = ""): Toolbar {
    title = titleStr
    return this
}
/**
 * adapter的动画设置
 * @param mode 0:关闭动画，其他值为动画类型序号+1
 */
fun BaseQuickAdapter<*,*>.setAdapterAnimation(mode: Int){
    if (mode == 0) {
        animationEnable = false
    } else {
        animationEnable = true
        // Mode is shifted down by one into AnimationType, so mode 1 picks the first type. A
        // negative mode, or one past the number of types, throws ArrayIndexOutOfBoundsException.
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.values()[mode - 1])
    }
}

/**
 * 初始化 ViewPager2
 */
fun ViewPager2.init(
    fragment: Fragment,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            // Returns the instance already in the list at that position rather than creating a new
            // one.
            return fragments[position]
        }
    }
    return this
}

/**
 * 隐藏软键盘
 */
fun hideSoftKeyboard(activity: Activity?) {
    // Does nothing when the activity is null or no view has focus. The focused view's window token
    // identifies the window whose keyboard is hidden.
    activity?.currentFocus?.run {
        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
