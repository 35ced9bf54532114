package com.jallelin.common.ccc.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Description: BaseUrl 拦截器
 * 接口都在同一个 baseUrl 下（没有请求带 [RetrofitClient.BASE_URL_NAME] 头），请求原样放行
 */
class BaseUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
