/*
 * Extension helpers on Context for launching screens with extras, opening a link in whatever app
 * handles it, and reading colors and the screen, status-bar and navigation-bar sizes in pixels.
 * The two reified launchers copy each key/value pair into the Intent by its runtime type and then
 * start it on the receiving Context.
 */
package com.garnolio.fj.common.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.content.ContextCompat

import java.io.Serializable

fun Context.getColorCompat(colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

//启动Activity扩展函数
inline fun <reified T : Any> Context.startActivity(vararg params: Pair<String, Any>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        // Order matters here: a boxed Int, Long or Boolean is also Serializable, so these branches
        // must come first or the value would be stored as a Serializable extra that getIntExtra
        // and similar getters would not find. Values of any other type are skipped without error.
        when (value) {
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
        }
    }
    startActivity(intent)

}

/**
 * 以系统外部浏览器打开 URL（不走 App 内部 WebView/加载页）。
 *
 * - 使用 Intent.ACTION_VIEW，交给系统选择默认浏览器或可解析该 URL 的应用；
 * - 若当前无任何应用可处理（如未安装浏览器），不崩溃，仅不跳转；
 *
 * @param url 要打开的链接；可为 null 或空，此时不执行任何操作。
 */
fun Context.openExternalBrowser(url: String?) {
    if (url.isNullOrBlank()) return
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // 从 ApplicationContext 调用时无 Activity 栈，需 NEW_TASK
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // When no installed app resolves the intent, nothing is started, and any exception thrown
        // along the way is only printed.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 带flag跳转
 */
inline fun <reified T : Any> Context.startActivityWithFlag(flags: Int, vararg params: Pair<String, Any>) {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    // Only the listed types are copied, and a value of any other type is dropped silently.
    for ((key, value) in params) {
        when (value) {
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
        }
    }
    startActivity(intent)
}
fun Context.getScreenWidth() = resources.displayMetrics.widthPixels
fun Context.getScreenHeight() = resources.displayMetrics.heightPixels

fun Context.getStatusBarHeight(): Int {
    // getIdentifier yields 0 when the platform has no such dimension, so the height falls back to
    // 0.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Context.getNavigationBarHeight(): Int {
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
