/*
 * Ad callbacks that report each event with its trigger to the backend through AdsViewModel.
 * Screens subclass the splash, native and banner delegates to act on the events as well.
 */
package com.garnolio.fj.ad.adaction

import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.quatetia.adadapter.listener.AdShowListener
import com.quatetia.adadapter.model.AdEcpmInfo

open class AdStateDelegate(val adsViewModel: AdsViewModel, val trigger: String) : AdShowListener {
    private fun report(eventType: String, ecpmInfo: AdEcpmInfo? = null, msg: String = "") {
        adsViewModel.reportAdEvent(trigger, eventType, ecpmInfo?.ecpm ?: "", ecpmInfo?.showId ?: "", msg)
    }

    override fun onLoadSuccess(ecpmInfo: AdEcpmInfo?) = report("load_success", ecpmInfo)
    override fun onLoadFail(errMsg: String) = report("load_fail", msg = errMsg)
    override fun onShowSuccess(ecpmInfo: AdEcpmInfo?) = report("show", ecpmInfo)
    override fun onShowFail(errMsg: String) = report("show_fail", msg = errMsg)
    override fun onAdClick(ecpmInfo: AdEcpmInfo?) = report("click", ecpmInfo)
    override fun onAdClose(closeType: Int, ecpmInfo: AdEcpmInfo?) = report("close", ecpmInfo)
}

open class SplashAdStateDelegate(adsViewModel: AdsViewModel, trigger: String) : AdStateDelegate(adsViewModel, trigger)

open class NativeAdStateDelegate(adsViewModel: AdsViewModel, trigger: String) : AdStateDelegate(adsViewModel, trigger)

open class BannerAdStateDelegate(adsViewModel: AdsViewModel, trigger: String) : AdStateDelegate(adsViewModel, trigger)
