/*
 * Forwards each interstitial callback from IntersAdManager's listener interface to an outside
 * InterstitialAdListener, converting EcpmInfo with toUnified and passing the transaction id
 * through unchanged; onAdLoadError is not overridden, so its empty default applies.
 */
package com.quatetia.adadapter.provider

import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.takuad.EcpmInfo
import com.quatetia.takuad.IntersAdManager

/** 把 SDK 实现层的监听器适配成对外统一的监听器. */
internal class InterstitialAdListenerAdapter(
        private val listener: InterstitialAdListener
) : IntersAdManager.InterstitialAdListener {
    override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) = listener.onAdShow(ecpmInfo.toUnified(), transId)
    /**
     * The bar-click callback is reported outward as a plain ad click.
     */
    override fun onAdVideoBarClick(ecpmInfo: EcpmInfo, transId: String?) = listener.onAdClick(ecpmInfo.toUnified(), transId)
    override fun onAdClose(ecpmInfo: EcpmInfo, transId: String?) = listener.onAdClose(ecpmInfo.toUnified(), transId)
    override fun onVideoComplete(ecpmInfo: EcpmInfo, transId: String?) = listener.onVideoComplete(ecpmInfo.toUnified(), transId)
    override fun onSkippedVideo(ecpmInfo: EcpmInfo, transId: String?) = listener.onSkippedVideo(ecpmInfo.toUnified(), transId)
}
