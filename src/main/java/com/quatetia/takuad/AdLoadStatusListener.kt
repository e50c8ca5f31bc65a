/* Callbacks of the inline ads (NativeAdManager, BannerAdManager). */
package com.quatetia.takuad

interface AdLoadStatusListener : AdStateListener {
    fun loadFail(errMsg: String)
    fun showSuccess(adsInfo: EcpmInfo)
    fun clickAd(adsInfo: EcpmInfo)
}
