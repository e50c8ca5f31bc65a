/* Date text helpers. */
package com.garnolio.fj.common.utils

import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtil {
    /** "yyyy-MM-dd HH:mm:ss" to epoch millis; blank or unparsable text gives 0. */
    fun getDate(expiry: String?): Long {
        if (expiry.isNullOrBlank()) return 0L
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(expiry.trim())?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }
}
