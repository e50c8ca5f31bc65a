/* Forwards the splash, native and banner managers' callbacks to an AdShowListener, as AdEcpmInfo. */
package com.quatetia.adadapter.provider

import com.quatetia.adadapter.listener.AdShowListener
import com.quatetia.takuad.AdLoadStatusListener
import com.quatetia.takuad.EcpmInfo
import com.quatetia.takuad.SplashAdManager

/**
 * Implements both manager listener types, so one adapter class serves the splash manager and the
 * inline ones; each EcpmInfo is turned into an AdEcpmInfo through toUnified.
 */
internal class AdShowListenerAdapter(
    private val listener: AdShowListener
) : SplashAdManager.SplashADLoadStatusListener, AdLoadStatusListener {
    /**
     * loadSuccess and adClose come only from the splash listener, since AdLoadStatusListener
     * doesn't declare them; the native and banner managers never call them, so their listeners
     * never get onLoadSuccess or onAdClose.
     */
    override fun loadSuccess(adsInfo: EcpmInfo) = listener.onLoadSuccess(adsInfo.toUnified())
    override fun loadFail(errMsg: String) = listener.onLoadFail(errMsg)
    override fun showSuccess(adsInfo: EcpmInfo) = listener.onShowSuccess(adsInfo.toUnified())
    override fun showFail(errMsg: String) = listener.onShowFail(errMsg)
    override fun clickAd(adsInfo: EcpmInfo) = listener.onAdClick(adsInfo.toUnified())
    override fun adClose(closeType: Int, adsInfo: EcpmInfo) = listener.onAdClose(closeType, adsInfo.toUnified())
}
