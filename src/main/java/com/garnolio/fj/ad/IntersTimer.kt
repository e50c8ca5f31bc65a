/*
 * Shows an interstitial on the current activity every Config.insertInterval seconds while the app
 * is in the foreground and the user is no member; an interval of 0 or less starts nothing.
 */
package com.garnolio.fj.ad

import com.garnolio.fj.App
import com.garnolio.fj.ad.adaction.AdStateDelegate
import com.garnolio.fj.common.utils.getMainHandler
import com.quatetia.adadapter.AdManager
import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.adadapter.model.AdEcpmInfo

object IntersTimer {

    /** Reports the interstitial's events under INTERS_TIMER. */
    private val listener = object : InterstitialAdListener {
        private val delegate get() = AdStateDelegate(App.adsViewModel, AdTrigger.INTERS_TIMER.value)
        override fun onAdShow(ecpmInfo: AdEcpmInfo, transId: String?) = delegate.onShowSuccess(ecpmInfo)
        override fun onAdClick(ecpmInfo: AdEcpmInfo, transId: String?) = delegate.onAdClick(ecpmInfo)
        override fun onAdClose(ecpmInfo: AdEcpmInfo, transId: String?) = delegate.onAdClose(0, ecpmInfo)
    }

    private val tick = object : Runnable {
        override fun run() {
            val activity = App.currentActivity
            if (App.isForeground && !App.isVip && activity != null) {
                AdManager.showInterstitialAd(activity, listener)
            }
            getMainHandler().postDelayed(this, Config.insertInterval * 1000L)
        }
    }

    fun start() {
        cancel()
        if (Config.insertInterval <= 0) return
        getMainHandler().postDelayed(tick, Config.insertInterval * 1000L)
    }

    fun cancel() {
        getMainHandler().removeCallbacks(tick)
    }
}
