/* Key/value storage in the app's SharedPreferences file "app_sp". */
package com.garnolio.fj.common.utils

import android.content.Context
import android.content.SharedPreferences

object SpUtil {
    private const val SP_NAME = "app_sp"

    /**
     * Each call looks up the same file by name, so all helpers share one set of keys.
     */
    private fun sp(ctx: Context): SharedPreferences =
        ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * A missing key with a null default, or a stored null, still comes back as "", so callers
     * never get null.
     */
    fun getString(ctx: Context, key: String, defValue: String? = ""): String =
        sp(ctx).getString(key, defValue) ?: ""

    fun putString(ctx: Context, key: String, value: String) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this sees the new value. The other put methods and remove work the same way.
        sp(ctx).edit().putString(key, value).apply()
    }

    fun getBoolean(ctx: Context, key: String, def: Boolean = false): Boolean =
        sp(ctx).getBoolean(key, def)

    fun putBoolean(ctx: Context, key: String, value: Boolean) {
        sp(ctx).edit().putBoolean(key, value).apply()
    }

    fun getLong(ctx: Context, key: String, def: Long = 0L): Long = sp(ctx).getLong(key, def)

    fun putLong(ctx: Context, key: String, value: Long) {
        sp(ctx).edit().putLong(key, value).apply()
    }

    fun putInt(ctx: Context, key: String, value: Int) {
        sp(ctx).edit().putInt(key, value).apply()
    }

    fun remove(ctx: Context, key: String) {
        sp(ctx).edit().remove(key).apply()
    }
}
