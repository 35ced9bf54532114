package com.fs.android.lianhe.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView

/**
 * A header that scrolls away above a navigation bar that then sticks to the top, with the pages below
 * filling the rest of the screen.
 *
 * Its one child is a vertical layout holding, in this order: the header, the navigation bar, the pages
 * (e.g. a ViewPager whose pages scroll by nested scrolling, such as RecyclerViews). The header's
 * `android:minHeight` is the part of it that stays on screen. Scrolling up first hides the header; scrolling
 * down shows it again once the page is at its top.
 */
class StickyNavigationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    private var onScrollChange: ((Float) -> Unit)? = null

    private val content: ViewGroup?
        get() = (getChildAt(0) as? ViewGroup)?.takeIf { it.childCount >= 3 }

    /** How far the header scrolls */
    private val headerRange: Int
        get() = content?.getChildAt(0)?.let { it.measuredHeight - it.minimumHeight } ?: 0

    /** [listener] gets how far the header has scrolled away, from 0 (shown) to 1 (hidden). */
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
