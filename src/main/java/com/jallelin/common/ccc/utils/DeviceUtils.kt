package com.jallelin.common.ccc.utils

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.Settings
import com.jallelin.common.ccc.base.BaseApplication
import java.util.UUID

/**
 * 设备信息
 */
object DeviceUtils {

    private const val SP_UNIQUE_DEVICE_ID = "sp_unique_device_id"

    // 部分设备返回的同一个 ANDROID_ID
    private const val INVALID_ANDROID_ID = "9774d56d682e549c"

    /**
     * 当前应用的版本信息
     */
    fun getAppVersion(): PackageInfo? {
        val context = BaseApplication.INSTANT
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * 设备唯一标识：由 ANDROID_ID 生成（取不到时随机生成），首次生成后保存，之后不变
     */
    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(): String {
        SPUtils.getString(SP_UNIQUE_DEVICE_ID)?.takeIf { it.isNotEmpty() }?.let { return it }
        val androidId = try {
            Settings.Secure.getString(BaseApplication.INSTANT.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
        val deviceId = if (androidId.isNullOrEmpty() || androidId == INVALID_ANDROID_ID) {
            UUID.randomUUID().toString()
        } else {
            UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
        }
        SPUtils.put(SP_UNIQUE_DEVICE_ID, deviceId)
        return deviceId
    }
}
