/*
 * Lazily builds one shared OkHttpClient and Retrofit pair. getInstance creates the instance with
 * double-checked locking, and its init builds the HTTP client first and Retrofit second. Both read
 * the static RetrofitClientConfig, so setRetrofitClientConfig must be called before the first
 * getInstance. Later config changes do not rebuild the client, but getCryptoEnable and
 * getOnServerExceptionListener read the config on each call.
 */
package com.jallelin.common.ccc.net

import com.jallelin.common.ccc.base.BaseApplication
import com.jallelin.common.ccc.net.exception.OnServerExceptionListener
import com.jallelin.common.ccc.net.fastjson.FastJsonConverterFactory
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor

import java.net.Proxy
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * retrofit实例client
 */
class RetrofitClient private constructor() {

    /**
     * Used to create service interfaces; assigned once in initRetrofit and read-only from outside.
     */
    lateinit var retrofit: Retrofit
        private set
    private lateinit var httpClient: OkHttpClient


    /**
     * Order matters: initRetrofit reads the lateinit httpClient, which would throw
     * UninitializedPropertyAccessException if it were not set first.
     */
    init {
        initHttpClient()
        initRetrofit()
    }

    /**
     * 初始化httpclient
     */
    private fun initHttpClient() {

        // All three timeouts are 15 seconds, the system proxy is bypassed and responses are cached
        // in the app cache dir. BaseUrlInterceptor and the logging interceptor are added before
        // any configured ones, so they run first; with no config or no interceptors, only these
        // two apply.
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .proxy(Proxy.NO_PROXY)
            .cache(Cache(BaseApplication.INSTANT.cacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE))
            //2.1 配置全局的header,url_name
            .addInterceptor(BaseUrlInterceptor())
            //2.2 配置日志拦截器
            .addInterceptor(
                LoggingInterceptor.Builder()
                    .setLevel(Level.BASIC)
                    .log(2)
                    .build()
            )
        //添加全局拦截器
        retrofitClientConfig?.let {config->
            config.interceptors?.forEach{ interceptor ->
                builder.addInterceptor(interceptor)
            }
        }
        httpClient = builder.build()
    }

    /**
     * 初始化retrofit对象
     */
    private fun initRetrofit() {
        // Retrofit asks converter factories in order, so scalars handle String and primitive
        // bodies and FastJson handles the rest. Without a configured baseUrl, the GitHub API root
        // is used.
        retrofit = Retrofit.Builder()
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(FastJsonConverterFactory.create())
            .baseUrl(retrofitClientConfig?.baseUrl?:"https://api.github.com/")
            .build()
    }

    companion object {
        /**
         * IGNORE_CRYPTS is the full header line built from IGNORE_CRYPTS_KEY with the value y.
         */
        const val BASE_URL_NAME = "BaseUrl-Name" //用于解析BaseUrl的key（需要手动添加到url中）
        const val IGNORE_CRYPTS_KEY = "Ignore-Crypts" //不需要加解密（全局开启加解密时）
        const val IGNORE_CRYPTS = "$IGNORE_CRYPTS_KEY: y" //同上
        const val IGNORE_ENCRYPT_KEY = "Ignore-Encrypt"
        const val IGNORE_DECRYPT_KEY = "Ignore-Decrypt"

        private const val TIME_OUT = 15L
        /**
         * Read when the instance is first built and by the two getters below.
         */
        private var retrofitClientConfig: RetrofitClientConfig? = null
        @Volatile
        private var instance: RetrofitClient? = null

        @JvmStatic
        fun getInstance(): RetrofitClient {
            // The volatile field makes a published instance visible to other threads. The second
            // check inside synchronized stops two threads from both constructing one.
            return instance ?: synchronized(this) {
                instance ?: RetrofitClient().also {
                    instance = it
                }
            }
        }

        //设置配置单例
        fun setRetrofitClientConfig(retrofitClientConfig: RetrofitClientConfig) {
            // Takes effect for the HTTP client only if called before the first getInstance.
            this.retrofitClientConfig = retrofitClientConfig
        }

        //是否加解密开关
        fun getCryptoEnable(): Boolean = retrofitClientConfig?.cryptoEnable == true

        //获取服务器错误监听
        fun getOnServerExceptionListener(): OnServerExceptionListener? = retrofitClientConfig?.serverExcListener

        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes; the L suffix makes the product a Long.
         */
        private const val HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 100 * 1024 * 1024L

    }



}
