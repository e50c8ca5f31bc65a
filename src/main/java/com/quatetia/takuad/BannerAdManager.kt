/*
 * Loads one banner per show call into a new banner view that replaces what the container held.
 * Load failures, shows and clicks are forwarded.
 */
package com.quatetia.takuad

import android.app.Activity
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.quatetia.takuad.util.LogUtil

/**
 * Keeps no state between calls; each show makes its own banner view.
 */
object BannerAdManager {
    private const val TAG = "BannerAdManager"

    fun show(activity: Activity, container: ViewGroup, listener: AdLoadStatusListener) {
        val bannerView = ATBannerView(activity)
        // The placement id comes from ADManager.sdkConfig, so it is null until the SDK has been
        // set up.
        bannerView.setPlacementId(ADManager.sdkConfig?.bannerId)
        bannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerShow(adInfo: ATAdInfo) = listener.showSuccess(EcpmInfo.convert("banner", adInfo))
            override fun onBannerClicked(adInfo: ATAdInfo) = listener.clickAd(EcpmInfo.convert("banner", adInfo))
            override fun onBannerFailed(adError: AdError?) {
                LogUtil.e(TAG, "onBannerFailed: $adError")
                // A null error gives an empty message.
                listener.loadFail(adError?.desc ?: "")
            }
        })
        // Clearing first means a reused container holds only the newest banner.
        container.removeAllViews()
        container.addView(bannerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The load starts only after the view is in the container and its listener is set.
        bannerView.loadAd()
    }
}
