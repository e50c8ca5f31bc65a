/*
 * The ad layer's entry point for the app: sets up the chosen platform's SDK (only TAKU is
 * supported) and hands the app's show and load calls to the takuad managers, turning their
 * callbacks into the unified listeners.
 */
package com.quatetia.adadapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdPlatformType
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.quatetia.adadapter.listener.AdShowListener
import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.adadapter.provider.AdShowListenerAdapter
import com.quatetia.adadapter.provider.InterstitialAdListenerAdapter
import com.quatetia.takuad.ADManager
import com.quatetia.takuad.BannerAdManager
import com.quatetia.takuad.IntersAdManager
import com.quatetia.takuad.NativeAdManager
import com.quatetia.takuad.RewardAdManager
import com.quatetia.takuad.SplashAdManager
import com.quatetia.takuad.config.SdkConfig

/**
 * Holds no state of its own: each show method builds a fresh adapter around the given listener and
 * passes it to a takuad manager.
 */
object AdManager {

    fun init(context: Context, platform: AdPlatformType, config: AdConfig, callback: AdSdkInitCallback) {
        // Any other platform, such as CSJ, fails at once through onFail with the platform's name,
        // and nothing is set up.
        if (platform != AdPlatformType.TAKU) {
            callback.onFail("unsupported platform: $platform")
            return
        }
        val id = config.placementId
        // The arguments are positional, and SdkConfig's order (splash, csjSplash, reward, insert,
        // feed, banner) differs from PlacementID's, so reordering them would mix up the placement
        // ids.
        ADManager.initAdSdk(
            context,
            SdkConfig(id.appId, id.appKey, id.splashAd, id.csjSplashAd, id.rewardAd, id.insertAd, id.feedAd, id.bannerAd)
        )
        // onSuccess is called as soon as initAdSdk returns.
        callback.onSuccess()
    }

    /** 开屏广告：加载后立即展示在 container 中 */
    fun showSplashAd(activity: Activity, container: ViewGroup, listener: AdShowListener) {
        // A new SplashAdManager is made for each call and given the screen height in pixels.
        SplashAdManager(activity.resources.displayMetrics.heightPixels)
            .show(activity, container, AdShowListenerAdapter(listener))
    }

    fun showInterstitialAd(activity: Activity, listener: InterstitialAdListener) {
        IntersAdManager.show(activity, InterstitialAdListenerAdapter(listener))
    }

    /** 预加载激励视频 */
    fun preloadRewardAd(activity: Activity) {
        // Only loads and takes no listener, so the load result is not reported here.
        RewardAdManager.load(activity)
    }

    fun showNativeAd(activity: Activity, container: ViewGroup, listener: AdShowListener) {
        NativeAdManager.show(activity, container, AdShowListenerAdapter(listener))
    }

    fun showBannerAd(activity: Activity, container: ViewGroup, listener: AdShowListener) {
        BannerAdManager.show(activity, container, AdShowListenerAdapter(listener))
    }
}
