/* Whether the user has agreed to the user agreement and privacy policy, kept in SpUtil storage. */
package com.garnolio.fj.common

import android.content.Context
import com.garnolio.fj.common.utils.SpUtil

object SdkConsentManager {
    private const val KEY_SDK_AGREED = "KEY_SDK_AGREED"

    fun hasAgreed(ctx: Context): Boolean = SpUtil.getBoolean(ctx, KEY_SDK_AGREED, false)

    fun setAgreed(ctx: Context, agreed: Boolean) {
        SpUtil.putBoolean(ctx, KEY_SDK_AGREED, agreed)
    }
}
