package com.wxj.dev.ruina.net

import com.fs.android.lianhe.net.AppApiService
import com.jallelin.common.ccc.net.RetrofitClient

/**
 * The app's API, created once by RetrofitClient on first use (after the application has configured it).
 */
val apiService: AppApiService by lazy {
    RetrofitClient.getInstance().retrofit.create(AppApiService::class.java)
}

fun apiService(): AppApiService = apiService
