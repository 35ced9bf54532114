/*
 * Copies text to the system clipboard as plain text, using the application context.
 */
package com.jallelin.common.ccc.utils

import android.content.ClipData
import android.content.ClipboardManager
import com.jallelin.common.ccc.base.BaseApplication

/**
 * 剪切板
 */
object WindowManagerUtils {

    fun clipboard(text: String?) {
        // Null or empty text leaves the clipboard unchanged.
        if (text.isNullOrEmpty()) {
            return
        }
        (BaseApplication.INSTANT.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.apply {
            // The fixed label only describes the clip; the text is what gets copied.
            val mClipData = ClipData.newPlainText("Label", text)
            setPrimaryClip(mClipData)
        }
    }
}
