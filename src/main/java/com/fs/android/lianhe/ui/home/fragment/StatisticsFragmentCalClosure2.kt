package com.fs.android.lianhe.ui.home.fragment

import java.util.Calendar

internal object StatisticsFragmentCalClosure2 : () -> Calendar {
    override fun invoke(): Calendar {
        return Calendar.getInstance()
    }
}
