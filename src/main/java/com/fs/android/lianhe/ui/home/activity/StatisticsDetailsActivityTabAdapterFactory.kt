/*
 * A singleton function object: each call builds and returns a new RecycleTabAdapter and never
 * reuses an earlier one.
 */
package com.fs.android.lianhe.ui.home.activity

import com.fs.android.lianhe.ui.home.adapter.RecycleTabAdapter

internal object StatisticsDetailsActivityTabAdapterFactory : () -> RecycleTabAdapter {
    override operator fun invoke(): RecycleTabAdapter {
        return RecycleTabAdapter()
    }
}
