/* Unified interstitial callbacks; transId is the SDK's request id. */
package com.quatetia.adadapter.listener

import com.quatetia.adadapter.model.AdEcpmInfo

/**
 * The first three callbacks must be implemented; the video callbacks default to empty bodies, so
 * only listeners that care about them override them.
 */
interface InterstitialAdListener {
    fun onAdShow(ecpmInfo: AdEcpmInfo, transId: String?)
    fun onAdClick(ecpmInfo: AdEcpmInfo, transId: String?)
    fun onAdClose(ecpmInfo: AdEcpmInfo, transId: String?)
    fun onVideoComplete(ecpmInfo: AdEcpmInfo, transId: String?) {}
    fun onSkippedVideo(ecpmInfo: AdEcpmInfo, transId: String?) {}
}
