/*
 * The process's default uncaught-exception handler: it turns the exception into a CrashInfo, hands
 * it to the report callback, then passes the exception on to the handler that was there before.
 */
package com.garnolio.fj.common.utils

import android.content.Context
import java.io.PrintWriter
import java.io.StringWriter

data class CrashInfo(val exceptionName: String, val stackTrace: String, val appInfo: Map<String, String>)

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    companion object {
        private val handler by lazy { CrashHandler() }

        fun getInstance(): CrashHandler = handler
    }

    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    private var callback: ((CrashInfo) -> Unit)? = null

    fun init(ctx: Context) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current !== this) previousHandler = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun setCrashReportCallback(cb: (CrashInfo) -> Unit) {
        callback = cb
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            val appInfo = mapOf("versionCode" to VersionUtil.getVersionCode().toString())
            callback?.invoke(CrashInfo(e.javaClass.name, writer.toString(), appInfo))
        } catch (report: Throwable) {
            LogUtil.e("CrashHandler", "crash report failed: $report")
        }
        previousHandler?.uncaughtException(t, e)
    }
}
