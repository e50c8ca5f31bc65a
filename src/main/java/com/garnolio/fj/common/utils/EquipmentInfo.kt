/*
 * Returns the ANDROID_ID, looked up fresh on each call, or an empty string when consent is missing
 * or the lookup throws, in which case the exception is printed.
 */
package com.garnolio.fj.common.utils

import android.provider.Settings

import com.garnolio.fj.App
import com.garnolio.fj.common.SdkConsentManager

object EquipmentInfo {

    /**
     * 获取 Android ID。仅在用户同意 SDK 隐私政策后返回真实值，否则返回空字符串。
     */
    fun getUUID(): String {
        if (!SdkConsentManager.hasAgreed(App.instance)) return ""
        var uuid = ""
        try {
            uuid = Settings.System.getString(App.instance.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uuid
    }
}
