/*
 * Four font size levels, each carrying a scale factor from 0.8 to 1.2, with MIDDLE at 1.0.
 */
package com.fs.android.lianhe.net.bean

public enum class FontScal(public val scal: Float) {
    SMALL(0.8f),
    MIDDLE(1.0f),
    BIG(1.1f),
    LARGE(1.2f)
}
