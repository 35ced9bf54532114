package com.jallelin.common.ccc.base

import android.app.Activity
import android.app.Application
import com.jallelin.common.R
import com.jallelin.common.ccc.net.RetrofitClient
import com.jallelin.common.ccc.net.RetrofitClientConfig
import com.jallelin.common.ccc.net.exception.OnServerExceptionListener
import okhttp3.Interceptor
import java.lang.ref.WeakReference

/**
 * Application 基类：配置网络请求（baseUrl 取字符串资源 base_url）
 */
abstract class BaseApplication : Application() {

    companion object {
        lateinit var INSTANT: BaseApplication
            private set

        // 当前显示的页面
        private var curActivityRef: WeakReference<out Activity>? = null

        /**
         * 记录当前显示的页面（BaseActivity onResume 时设置）
         */
        fun setCurWeakActivity(activity: WeakReference<out Activity>) {
            curActivityRef = activity
        }
    }

    /**
     * 全局请求头
     */
    abstract fun headInterceptor(): Interceptor

    /**
     * token 处理
     */
    abstract fun tokenInterceptor(): Interceptor

    /**
     * 服务器返回错误码时的监听
     */
    abstract fun apiExceptionListener(): OnServerExceptionListener

    /**
     * onCreate 中网络配置完成后调用
     */
    abstract fun onCreateMethod()

    override fun onCreate() {
        super.onCreate()
        INSTANT = this
        initRetrofitClient()
        onCreateMethod()
    }

    private fun initRetrofitClient() {
        val config = RetrofitClientConfig.Builder()
            .url(getString(R.string.base_url))
            .addInterceptor(headInterceptor())
            .addInterceptor(tokenInterceptor())
            .addOnServerExceptionListener(apiExceptionListener())
            .build()
        RetrofitClient.setRetrofitClientConfig(config)
    }
}
