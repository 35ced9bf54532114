/*
 * Callbacks that refresh a tab's custom view when it is selected or unselected. Both the tab and
 * the view may be null.
 */
package com.jallelin.common.ccc.weight.view

import android.view.View
import com.google.android.material.tabs.TabLayout

interface OnTabViewPagerSelectListener {

    /**
     * 选择状态刷新tab UI
     */
    fun onSelected(tab: TabLayout.Tab?, customView: View?)

    /**
     * 未选择状态刷新tab
     */
    fun onUnselected(tab: TabLayout.Tab?, customView: View?)
}
