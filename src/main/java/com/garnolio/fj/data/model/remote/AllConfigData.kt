/* The combined start-up configuration: system settings (ad placements, customer service) and the open-screen ad. */
package com.garnolio.fj.data.model.remote

data class AllConfigData(val sys: SystemInfoData? = null, val advertisement: AdData? = null)

data class SystemInfoData(val ad: AdConfigData? = null, val complaintConfig: ComplaintConfig? = null)

data class AdConfigData(
    val id: String? = null,
    val appId: String? = null,
    val appKey: String? = null,
    val splashId: String? = null,
    val csjSplashId: String? = null,
    val rewardId: String? = null,
    val insertId: String? = null,
    val feedId: String? = null,
    val bannerId: String? = null,
    /** Seconds between timed interstitials; 0 = no timer. */
    val insertInterval: Int = 0
)

data class ComplaintConfig(val serviceUrl: String? = null, val jumpType: Int = 0)

data class AdData(val openScreenImage: String? = null)
