/* Thin wrapper over android.util.Log with a default tag. */
package com.garnolio.fj.common.utils

import android.util.Log

object LogUtil {
    private const val TAG = "ComicApp"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
