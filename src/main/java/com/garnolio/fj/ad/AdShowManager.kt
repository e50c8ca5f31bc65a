/*
 * The screens' way to ads. A member sees none: the splash (which is given no flag) checks
 * App.isVip and reports a load failure so the splash screen moves on; the other calls load nothing.
 */
package com.garnolio.fj.ad

import android.app.Activity
import android.view.ViewGroup
import com.garnolio.fj.App
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.ad.adaction.SplashAdStateDelegate
import com.quatetia.adadapter.AdManager

object AdShowManager {

    fun showSplashAd(activity: Activity, container: ViewGroup, delegate: SplashAdStateDelegate) {
        if (App.isVip) {
            delegate.onLoadFail("vip user, no ad")
            return
        }
        AdManager.showSplashAd(activity, container, delegate)
    }

    /** 预加载激励视频 */
    fun preRewardAd(activity: Activity) {
        if (App.isVip) return
        AdManager.preloadRewardAd(activity)
    }

    fun showNativeAd(activity: Activity, container: ViewGroup, delegate: NativeAdStateDelegate, isVip: Boolean) {
        if (isVip) return
        AdManager.showNativeAd(activity, container, delegate)
    }

    fun showBannerAd(activity: Activity, container: ViewGroup, delegate: BannerAdStateDelegate, isVip: Boolean) {
        if (isVip) return
        AdManager.showBannerAd(activity, container, delegate)
    }
}
