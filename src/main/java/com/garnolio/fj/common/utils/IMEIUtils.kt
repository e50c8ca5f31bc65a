/*
 * Returns the ANDROID_ID and logs it, reading it only while the public uuid field is null or empty
 * and reusing it afterwards. Without consent it returns an empty string and leaves the field
 * untouched.
 */
package com.garnolio.fj.common.utils

import android.provider.Settings

import com.garnolio.fj.App
import com.garnolio.fj.common.SdkConsentManager

object IMEIUtils {
    var uuid: String? = null

    /**
     * 获取 Android ID（作为 IMEI 的替代标识）。仅在用户同意 SDK 隐私政策后返回真实值，否则返回空字符串。
     * @return String
     */
    fun getIMEI(): String {
        if (!SdkConsentManager.hasAgreed(App.instance)) return ""
        if (uuid.isNullOrEmpty()) {
            //读取 android_id
            uuid = Settings.Secure.getString(App.instance.contentResolver,Settings.Secure.ANDROID_ID)
        }
        LogUtil.e("imei", uuid ?: "")
        return uuid ?: ""
    }
}
