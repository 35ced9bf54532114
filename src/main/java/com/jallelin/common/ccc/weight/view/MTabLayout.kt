/*
 * TabLayout subclass that lowers the private scrollableTabMinWidth field through reflection, so
 * scrollable tabs can be narrow. It can also set a fixed width on every tab view. Every reflection
 * error is caught and ignored, so if a field is missing the layout keeps its default behaviour.
 */
package com.jallelin.common.ccc.weight.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.jallelin.common.ccc.utils.DensityUtils

class MTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    init {
       tabMinWidth()
    }

    fun setTabIndicatorWidth(width: Float) {
        // Posted so it runs after layout, when the tab views exist. The first child of the
        // TabLayout is taken to be the strip that holds them.
        post {
            try {
                val mTabStrip = this.getChildAt(0) as LinearLayout
                for (i in 0 until mTabStrip.childCount) {
                    val tabView = mTabStrip.getChildAt(i)
                    //这里是反射TabView中的textView(TextView)
                    val mTextViewField = tabView.javaClass.getDeclaredField("textView")
                    mTextViewField.isAccessible = true
                    //这里修改tab宽度
                    val mWidth = DensityUtils.dp2px(width)
                    // The width is given in dp and converted to px by DensityUtils. For example,
                    // 60 sets each tab to the pixel size of 60 dp.
                    tabView.layoutParams.width = mWidth
                }
                val tabLayout = TabLayout::class.java
                val f = tabLayout.getDeclaredField("scrollableTabMinWidth")
                f.isAccessible = true
                // Writes the same minimum as tabMinWidth again after the tabs are resized.
                f[this] = 10

            } catch (e: Exception) {
            }
        }
    }

    private fun tabMinWidth() {
        // 利用反射修改TabLayout.scrollableTabMinWidth，减小最小宽度
        try {
            val tabLayout = TabLayout::class.java
            val f = tabLayout.getDeclaredField("scrollableTabMinWidth")
            f.isAccessible = true
            f[this] = 10
        } catch (e: Exception) {
        }
    }
}
