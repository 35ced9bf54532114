/*
 * Links a TabLayout with an optional ViewPager both ways: a tab selection moves the pager, and a
 * page change selects the matching tab. The listener restyles custom views as selection changes.
 * newTabLayout inflates a layout, adds it as a new tab and returns the view.
 */
package com.jallelin.common.ccc.weight.view

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * TabLayout 关联 ViewPager
 */
fun TabLayout.setupWithViewPagerSelect(
    viewPager: ViewPager?,
    selectListener: OnTabViewPagerSelectListener
) {
    // The first tab is reported as selected right away, so tabs must be added before linking.
    val tabAt = getTabAt(0)
    selectListener.onSelected(tabAt, tabAt?.customView)
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            selectListener.onUnselected(tab, tab?.customView)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.apply {
                // The page change that follows selects the tab that is already selected. That
                // arrives as onTabReselected, which does nothing.
                viewPager?.currentItem = position
            }
            selectListener.onSelected(tab, tab?.customView)
        }
    })
    viewPager?.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {}

        override fun onPageSelected(position: Int) {
            getTabAt(position)?.select()
        }
    })
}


/**
 * 创建TabLayout布局
 */
fun TabLayout.newTabLayout(layoutId: Int): View {
    //1.获取TabLayout自定义布局
    val view = LayoutInflater.from(context).inflate(layoutId, null, false)
    //2.初始化TabLayout并添加控件
    val tab = newTab()
    // The view is inflated without a parent and then becomes the tab's custom view.
    tab.customView = view
    addTab(tab)
    return view
}
