/*
 * Builds a new yyyy-MM-dd SimpleDateFormat in the default locale on each call, so callers never
 * share one instance.
 */
package com.fs.android.lianhe.ui.home.fragment

import java.text.SimpleDateFormat

internal object StatisticsFragmentDateFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd")
    }
}
