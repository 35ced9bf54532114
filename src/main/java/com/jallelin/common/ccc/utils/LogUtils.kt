/*
 * Sends error logs to Android Log unless the mutable isOpen switch is off.
 */
package com.jallelin.common.ccc.utils

import android.util.Log

object LogUtils {

    var isOpen = true

    fun e(tag: String?, msg: String) {
        if (isOpen) {
            Log.e(tag, msg)
        }
    }
}
