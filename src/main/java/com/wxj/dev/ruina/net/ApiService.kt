package com.wxj.dev.ruina.net

import com.fs.android.lianhe.net.AppApiService
import com.jallelin.common.ccc.net.RetrofitClient

/**
 * App 的接口，第一次使用时由 RetrofitClient 创建（Application 配置好之后）
 */
val apiService: AppApiService by lazy {
    RetrofitClient.getInstance().retrofit.create(AppApiService::class.java)
}

fun apiService(): AppApiService = apiService
