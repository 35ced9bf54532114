package com.fs.android.lianhe.ui.home.activity

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels chart values as months by adding one and truncating, so 0 becomes "1月" and 11 becomes
 * "12月".
 */
class StatisticsDetailsActivityMonthFormatter : ValueFormatter() {
    override  fun getFormattedValue(value: Float): String {
        return (value + 1).toInt().toString() + "月"
    }
}
