/* The app's version code and name, read from its package info. */
package com.garnolio.fj.common.utils

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat
import com.garnolio.fj.App

object VersionUtil {
    private val packageInfo: PackageInfo by lazy {
        App.instance.packageManager.getPackageInfo(App.instance.packageName, 0)
    }

    fun getVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageInfo)

    fun getVersionName(): String = packageInfo.versionName ?: ""
}
