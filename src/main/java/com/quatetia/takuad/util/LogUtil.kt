/* Logging for the ad layer, over android.util.Log. */
package com.quatetia.takuad.util

import android.util.Log

/**
 * The one-argument overloads log under the tag "TakuAd"; the two-argument ones use the tag they
 * are given.
 */
object LogUtil {
    private const val TAG = "TakuAd"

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
