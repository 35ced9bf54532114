/*
 * Reports the screen width and height in dp rather than pixels.
 */
package com.jallelin.common.ccc.utils

import android.content.Context

class UIUtils {
    //获得屏幕宽度
    fun getScreenWidth(context: Context): Int {
        // Pixels divided by density, truncated: 1080 px at density 2.75 gives 392.
        return context.resources.displayMetrics.run {
            (widthPixels / density).toInt()
        }
    }

    //获得屏幕高度
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.run {
            (heightPixels / density).toInt()
        }
    }
}
