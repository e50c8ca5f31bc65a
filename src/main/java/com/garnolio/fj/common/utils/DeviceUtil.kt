/*
 * Reads the device's ANDROID_ID once and keeps it in memory, but returns an empty string whenever
 * SdkConsentManager.hasAgreed is false, even if a value is already cached. A volatile field,
 * checked again inside the lock, means concurrent callers read it at most once per process.
 */
package com.garnolio.fj.common.utils

import android.content.Context
import android.provider.Settings

import com.garnolio.fj.common.SdkConsentManager

/**
 * 设备标识唯一来源
 * android_id（ANDROID_ID）— 通过 Settings.Secure 读取
 */
object DeviceUtil {
    @Volatile
    private var cachedAndroidId: String? = null

    /**
     * 获取设备ID（ANDROID_ID）
     * - 仅在用户同意 SDK 隐私政策后返回真实值，否则返回空字符串
     * - 通过 Settings.Secure 读取 android_id，读取结果会被缓存
     */
    fun getDeviceId(context: Context): String {
        if (!SdkConsentManager.hasAgreed(context)) {
            return ""
        }
        // 优先使用缓存
        cachedAndroidId?.let { return it }

        synchronized(this) {
            // 双重检查锁定
            cachedAndroidId?.let { return it }

            // 通过 Settings.Secure 读取 android_id
            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""

            // A missing id is cached as an empty string, and later calls return it without reading
            // again.
            cachedAndroidId = androidId

            return androidId
        }
    }

    /**
     * 判断设备标识是否有效
     * 判断设备标识是否为有效非零值（etc. 全0、空、"0"、null 均判无效）
     */
    fun isValidIdentity(value: String?): Boolean {
        val trimmed = value?.trim() ?: ""
        if (trimmed.isEmpty()) return false
        if (trimmed == "0") return false
        // An id made only of zeros, such as "000", is rejected; surrounding spaces are trimmed
        // first.
        return trimmed.any { it != '0' }
    }
}
