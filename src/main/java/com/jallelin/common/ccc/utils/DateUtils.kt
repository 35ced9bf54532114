package com.jallelin.common.ccc.utils

import java.util.Locale

/**
 * 时间
 */
object DateUtils {

    /**
     * 秒数转时长：不足 1 小时为 mm:ss，否则为 HH:mm:ss
     */
    fun second2Time(second: Long): String {
        val total = if (second < 0) 0 else second
        val hour = total / 3600
        val minute = total % 3600 / 60
        val sec = total % 60
        return if (hour > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, sec)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minute, sec)
        }
    }
}
