/* Which ad platform the app uses, with its app credentials and placement ids. */
package com.quatetia.adadapter.config

enum class AdPlatformType { TAKU, CSJ }

data class PlacementID(
    val appId: String,
    val appKey: String,
    val rewardAd: String,
    val insertAd: String,
    val feedAd: String,
    val bannerAd: String,
    val splashAd: String,
    val csjSplashAd: String
)

data class AdConfig(val platform: AdPlatformType, val placementId: PlacementID)
