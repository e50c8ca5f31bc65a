/*
 * Loads one native ad per show call and renders it into the container as soon as it loads,
 * replacing what the container held. Load failures, impressions and clicks are forwarded.
 */
package com.quatetia.takuad

import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.quatetia.takuad.listener.DefaultAdRevenueListener
import com.quatetia.takuad.listener.DefaultAdSourceStatusListener
import com.quatetia.takuad.util.LogUtil

/**
 * Keeps no state between calls; each show makes its own ATNative request.
 */
object NativeAdManager {
    private const val TAG = "NativeAdManager"

    fun show(activity: Activity, container: ViewGroup, listener: AdLoadStatusListener) {
        // Declared as a null var first because the load listener refers to atNative; by the time
        // the listener runs, the variable holds the request.
        var atNative: ATNative? = null
        atNative = ATNative(activity.applicationContext, ADManager.sdkConfig?.feedId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                // If the loaded callback finds no ad, it returns and leaves the container as it
                // was.
                val nativeAd = atNative?.nativeAd ?: return
                nativeAd.setNativeEventListener(object : ATNativeEventListener {
                    override fun onAdImpressed(adInfo: ATAdInfo) = listener.showSuccess(EcpmInfo.convert("native", adInfo))
                    override fun onAdClicked(adInfo: ATAdInfo) = listener.clickAd(EcpmInfo.convert("native", adInfo))
                })
                // The old content is removed only once an ad has loaded, so a failed load leaves
                // the container's views in place.
                container.removeAllViews()
                nativeAd.renderAdContainer(container)
            }

            override fun onNativeAdLoadFail(adError: AdError?) {
                LogUtil.e(TAG, "onNativeAdLoadFail: $adError")
                listener.loadFail(adError?.desc ?: "")
            }
        })
        // These listeners only log, so revenue and per-source status never reach the
        // AdLoadStatusListener.
        atNative.setAdRevenueListener(DefaultAdRevenueListener())
        atNative.setAdSourceStatusListener(DefaultAdSourceStatusListener())
        // The request is made last, after all listeners are set.
        atNative.makeAdRequest()
    }
}
