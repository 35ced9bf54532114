/*
 * Supplies a fresh Calendar, using the default time zone and locale, on each call.
 */
package com.fs.android.lianhe.ui.home.fragment

import java.util.Calendar

internal object StatisticsFragmentCalendarFactory : () -> Calendar {
    override fun invoke(): Calendar {
        return Calendar.getInstance()
    }
}
