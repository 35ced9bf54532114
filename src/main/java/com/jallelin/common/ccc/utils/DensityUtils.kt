package com.jallelin.common.ccc.utils

import android.content.res.Resources

/**
 * 尺寸转换
 */
object DensityUtils {

    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
