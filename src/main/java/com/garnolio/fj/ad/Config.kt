/* The ad placements and interstitial interval from the backend's ad config, read by App.initADSDK and IntersTimer. */
package com.garnolio.fj.ad

import com.garnolio.fj.data.model.remote.AdConfigData

object Config {
    var appId = ""
    var appKey = ""
    var rewardPlacementID = ""
    var insertAdId = ""
    var feedPlacementID = ""
    var bannerAdId = ""
    var splashAdId = ""
    var csjSplashAdId = ""

    /** 定时插屏间隔（秒），0 表示不开启 */
    var insertInterval = 0

    fun setAdConfig(ad: AdConfigData) {
        appId = ad.appId ?: ""
        appKey = ad.appKey ?: ""
        rewardPlacementID = ad.rewardId ?: ""
        insertAdId = ad.insertId ?: ""
        feedPlacementID = ad.feedId ?: ""
        bannerAdId = ad.bannerId ?: ""
        splashAdId = ad.splashId ?: ""
        csjSplashAdId = ad.csjSplashId ?: ""
        insertInterval = ad.insertInterval
    }
}
