/* The ad SDK's app credentials and placement ids, kept by ADManager. */
package com.quatetia.takuad.config

data class SdkConfig(
    val appId: String,
    val appKey: String,
    val splashId: String = "",
    val csjSplashId: String = "",
    val rewardId: String = "",
    val insertId: String = "",
    val feedId: String = "",
    val bannerId: String = ""
)
