package com.fs.android.lianhe.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView

/**
 * 吸顶导航：上滑先把头部滑走，导航栏停在顶部，下面的页面占满其余屏幕；页面回到顶部后下滑再显示头部。
 *
 * 唯一的子 View 是竖直布局，依次为：头部、导航栏、页面（如页面为 RecyclerView 等嵌套滚动的 ViewPager）。
 * 头部的 `android:minHeight` 为始终留在屏幕上的部分。
 */
class StickyNavigationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    private var onScrollChange: ((Float) -> Unit)? = null

    private val content: ViewGroup?
        get() = (getChildAt(0) as? ViewGroup)?.takeIf { it.childCount >= 3 }

    /** 头部可滑动的距离 */
    private val headerRange: Int
        get() = content?.getChildAt(0)?.let { it.measuredHeight - it.minimumHeight } ?: 0

    /** [listener] 收到头部滑走的比例，0（显示）到 1（隐藏） */
    fun setOnScrollChangeListener(listener: (Float) -> Unit) {
        onScrollChange = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val content = content ?: return
        val pages = content.getChildAt(2)
        val pagesHeight = measuredHeight - content.getChildAt(1).measuredHeight - content.getChildAt(0).minimumHeight
        if (pages.layoutParams.height != pagesHeight) {
            pages.layoutParams.height = pagesHeight
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val hide = if (dy > 0) minOf(dy, headerRange - scrollY) else 0
        if (hide > 0) {
            scrollBy(0, hide)
            consumed[1] = hide
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val range = headerRange
        onScrollChange?.invoke(if (range > 0) (t.toFloat() / range).coerceIn(0f, 1f) else 0f)
    }
}
