/*
 * Holds the settings RetrofitClient reads: base URL, extra interceptors, the crypto switch and a
 * server error listener. They are filled through a fluent Builder whose setters return the builder
 * itself via apply, so calls can be chained. build passes the builder to the private constructor,
 * which copies the four values across. Anything left unset stays null or false, which
 * RetrofitClient treats as the GitHub URL, no extra interceptors, crypto off and no listener.
 */
package com.jallelin.common.ccc.net

import com.jallelin.common.ccc.net.exception.OnServerExceptionListener

import okhttp3.Interceptor

/**
 * Description: retrofit配置类
 */
class RetrofitClientConfig private constructor(retrofitClientConfig: Builder) {

    internal var baseUrl: String? = null
    internal var interceptors: ArrayList<Interceptor>? = null
    internal var cryptoEnable = false //默认是否加解密状态
    internal var serverExcListener: OnServerExceptionListener? = null

    /**
     * Values are taken at build time; the builder can still be reused afterwards.
     */
    init {
        baseUrl = retrofitClientConfig.baseUrl
        interceptors = retrofitClientConfig.interceptors
        cryptoEnable = retrofitClientConfig.cryptoEnable
        serverExcListener = retrofitClientConfig.serverExcListener
    }

    class Builder {

        internal var baseUrl: String? = null
        internal var interceptors: ArrayList<Interceptor>? = null
        internal var cryptoEnable = false //默认是否加解密状态
        internal var serverExcListener: OnServerExceptionListener? = null

        /**
         * Repeated calls overwrite; the last URL wins.
         */
        fun url(baseUrl: String) = apply {
            this.baseUrl = baseUrl
        }

        fun setCryptoEnable(cryptoEnable: Boolean) = apply {
            this.cryptoEnable = cryptoEnable
        }

        /**
         * The list is created on the first add, so a config with no interceptors keeps null, which
         * RetrofitClient's safe calls skip.
         */
        fun addInterceptor(interceptor: Interceptor)= apply {
            if (interceptors == null) {
                interceptors = ArrayList<Interceptor>()
            }
            interceptors?.add(interceptor)
        }

        /**
         * Only one listener is kept; a second call replaces the first.
         */
        fun addOnServerExceptionListener(serverExcListener: OnServerExceptionListener) = apply {
            this.serverExcListener = serverExcListener
        }

        fun build(): RetrofitClientConfig {
            return RetrofitClientConfig(this)
        }
    }
}
