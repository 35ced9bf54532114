package com.jallelin.common.ccc.utils

import android.content.Context
import android.content.SharedPreferences
import com.jallelin.common.ccc.base.BaseApplication

/**
 * SharedPreferences
 */
object SPUtils {

    private const val SP_NAME = "sp_data"

    // Android keeps one instance per name: asking each time follows the current application
    private val sp: SharedPreferences
        get() = BaseApplication.INSTANT.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun put(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun put(key: String, value: Float) {
        sp.edit().putFloat(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String): String? = sp.getString(key, null)

    @JvmOverloads
    fun getInt(key: String, defValue: Int = 0): Int = sp.getInt(key, defValue)

    fun getFloat(key: String): Float = sp.getFloat(key, 0f)

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun contains(key: String): Boolean = sp.contains(key)

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
