/*
 * A ViewPager whose swiping can be switched off, whose height wraps its tallest page, and whose
 * one-argument page change jumps without animation.
 */
package com.fs.android.lianhe.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    // 为 true 时拦截并忽略触摸事件，禁止滑动
    private var isCanScroll = true


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    fun setScanScroll(isCanScroll: Boolean) {
        this.isCanScroll = isCanScroll
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With the flag true the pager neither intercepts nor consumes touches, so swipe paging
        // stops; false restores ViewPager's handling.
        return if (isCanScroll) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Each child is re-measured with no height limit and the largest height is applied
        // exactly: pages of 120 and 300 px give 300, no children give 0.
        var height = 0

        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            // 未调用measure方法前调用 child.getMeasuredHeight() 总是=0
            child.measure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            val h = child.getMeasuredHeight()
            if (h > height) { //取最大的子view的高度
                height = h
            }
        }

        // 设置宽高
        super.onMeasure(
            widthMeasureSpec, View.MeasureSpec
                .makeMeasureSpec(
                    height,
                    View.MeasureSpec.EXACTLY
                )
        )
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isCanScroll) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

    override fun setCurrentItem(item: Int) {
        // The two-argument overload keeps ViewPager's own behaviour.
        super.setCurrentItem(item, false)
    }


}
