/*
 * Keeps one shared rewarded-video ad for the whole app. load builds the SDK ad object once, on the
 * application context, attaches the listeners, and starts a request unless one is already running
 * or an ad is ready. show saves the activity weakly along with the caller's listener. It then
 * plays a ready ad at once, or sets showAdAfterLoad and loads so that the loaded callback plays
 * it. The inner listener turns SDK callbacks into RewardADShowListener calls, preloads the next ad
 * when playback starts, and uses isRewarded to decide whether a close also counts as a skip. All
 * of this state belongs to the singleton, so only the listener from the most recent show receives
 * events.
 */
package com.quatetia.takuad

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.quatetia.takuad.listener.DefaultAdRevenueListener
import com.quatetia.takuad.listener.DefaultAdSourceStatusListener
import com.quatetia.takuad.util.LogUtil

import java.lang.ref.WeakReference

object RewardAdManager {
    private val TAG = "RewardAdManager"

    /**
     * Created the first time load runs, including a load reached through show, and reused after
     * that; nothing here sets it back to null.
     */
    private var atRewardVideoAd: ATRewardVideoAd? = null

    /**
     * Held weakly so the singleton does not keep a finished activity alive; it is read only when a
     * deferred show runs after a load.
     */
    private var mActivity: WeakReference<Activity>? = null

    /**
     * Every show call replaces this, so all later events go to the listener registered last.
     */
    private var rewardADShowListener: RewardADShowListener? = null

    /**
     * Set when show finds no ready ad; onRewardedVideoAdLoaded consumes it and
     * onRewardedVideoAdFailed clears it.
     */
    private var showAdAfterLoad = false

    /**
     * Stops overlapping requests: load and the play-start preload set it, and the loaded and
     * failed callbacks clear it.
     */
    private var isLoading = false

    private val adListener = object : ATRewardVideoExListener {

        // Set by onReward and cleared on close, so each playback starts out unrewarded; a failed
        // preload during playback leaves it alone.
        private var isRewarded = false


        override fun onRewardFailed(adInfo: ATAdInfo?) {
            LogUtil.d(TAG, "onRewardFailed: $adInfo")
        }

        override fun onRewardedVideoAdLoaded() {
            LogUtil.d("onRewardedVideoAdLoaded>>> showAdAfterLoad: $showAdAfterLoad")
            isLoading = false
            // Only a show that found nothing ready starts playback here; a plain preload leaves
            // the ad ready for the next show.
            if (showAdAfterLoad) {
                showAdAfterLoad = false
                val activity = mActivity?.get()
                // A deferred show is dropped when the activity is gone or finishing, and the
                // listener is not told.
                if (activity == null || activity.isFinishing) {
                    LogUtil.e("activity is null or finishing")
                    return
                }
                // No ATShowConfig is passed here, so a showCustomExt given to the show call that
                // deferred is not applied.
                atRewardVideoAd?.show(activity)
            }
        }

        override fun onRewardedVideoAdFailed(adError: AdError?) {
            LogUtil.d("onRewardedVideoAdFailed: $adError")
            // Captured before the flags are cleared, and used only in the log line.
            val wasWaitingShow = showAdAfterLoad
            isLoading = false
            showAdAfterLoad = false

            // The SDK error code arrives as text; a missing or non-numeric code becomes 0, for
            // example "abc" gives 0, and a missing description becomes an empty message.
            val code = adError?.code?.toIntOrNull() ?: 0
            val msg = adError?.desc ?: ""
            LogUtil.e("onRewardedVideoAdFailed: code=$code msg=$msg wasWaitingShow=$wasWaitingShow")

            // This also fires when the preload started at play start fails, so the listener can
            // get a load error while an ad is still playing.
            rewardADShowListener?.onAdLoadError(code, msg)
        }

        override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
            LogUtil.d("onRewardedVideoAdPlayStart: $adInfo")
            // Preload the next ad as soon as the current one starts playing
            if (!isLoading) {
                // Set before loading, so a load call made while this ad plays returns early
                // instead of starting a second request.
                isLoading = true
                atRewardVideoAd?.load()
            }
            // The SDK's showId is passed as transId in every forwarded callback.
            rewardADShowListener?.onAdShow(EcpmInfo.convertRewardAdEcpmInfo(adInfo),adInfo.showId)
        }

        override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo) {
            LogUtil.d("onRewardedVideoAdPlayEnd>>>")
            rewardADShowListener?.onVideoComplete(EcpmInfo.convertRewardAdEcpmInfo(adInfo),adInfo.showId)
        }

        override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo) {
            LogUtil.d("onRewardedVideoAdPlayFailed>>>")
            rewardADShowListener?.onVideoError(EcpmInfo.convertRewardAdEcpmInfo(adInfo),adInfo.showId)
        }

        override fun onRewardedVideoAdClosed(adInfo: ATAdInfo) {
            LogUtil.d("onRewardedVideoAdClosed>>> isRewarded: $isRewarded")
            // If onReward never fired, the listener gets onSkippedVideo followed by onAdClose; a
            // rewarded playback gets only onAdClose.
            if (isRewarded) {
                rewardADShowListener?.onAdClose(EcpmInfo.convertRewardAdEcpmInfo(adInfo),adInfo.showId)
            } else {
                rewardADShowListener?.onSkippedVideo(EcpmInfo.convertRewardAdEcpmInfo(adInfo),adInfo.showId)
                rewardADShowListener?.onAdClose(EcpmInfo.convertRewardAdEcpmInfo(adInfo),adInfo.showId)
            }
            isRewarded = false
        }

        override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) {
            LogUtil.d("onRewardedVideoAdPlayClicked>>>")
            rewardADShowListener?.onAdVideoBarClick(EcpmInfo.convertRewardAdEcpmInfo(adInfo),adInfo.showId)
        }

        override fun onReward(adInfo: ATAdInfo) {
            LogUtil.d("onReward>>>$adInfo")
            isRewarded = true
            // Always reports a valid reward with type 0 and no extra bundle; onRewardVerify is
            // never called from this object.
            rewardADShowListener?.onRewardArrived(EcpmInfo.convertRewardAdEcpmInfo(adInfo),adInfo.showId, true, 0, null)
        }


        // The second-play ("again") reward and playback events, deeplink and download-confirm
        // callbacks are all left empty and never forwarded.
        override fun onAgainReward(adInfo: ATAdInfo?) {

        }

        override fun onAgainRewardFailed(adInfo: ATAdInfo?) {

        }

        override fun onDeeplinkCallback(atAdInfo: ATAdInfo?, isSuccess: Boolean) {

        }

        override fun onDownloadConfirm(
            context: Context?,
            adInfo: ATAdInfo?,
            downloadConfirmInfo: ATNetworkConfirmInfo?
        ) {

        }

        override fun onRewardedVideoAdAgainPlayStart(adInfo: ATAdInfo?) {

        }

        override fun onRewardedVideoAdAgainPlayEnd(adInfo: ATAdInfo?) {

        }

        override fun onRewardedVideoAdAgainPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {

        }

        override fun onRewardedVideoAdAgainPlayClicked(adInfo: ATAdInfo?) {

        }
    }

    fun load(activity: Activity) {
        if (atRewardVideoAd == null) {
            // Uses the application context so the cached ad object does not hold the activity; the
            // unit id is null when ADManager.sdkConfig is unset.
            atRewardVideoAd = ATRewardVideoAd(activity.applicationContext, ADManager.sdkConfig?.rewardId)
            atRewardVideoAd?.setAdRevenueListener(DefaultAdRevenueListener())
            atRewardVideoAd?.setAdSourceStatusListener(DefaultAdSourceStatusListener())
            atRewardVideoAd?.setAdListener(adListener)
        }
        // Checked after creation so the first call still wires up the listeners.
        if (isLoading) {
            LogUtil.e("load>>> skip, a request is already in flight")
            return
        }
        // When an ad is already cached, no request is made; show will play that ad.
        if (atRewardVideoAd?.isAdReady() == true) {
            LogUtil.e("load>>> 存在可展示的广告，无需加载")
            return
        }
        isLoading = true
        atRewardVideoAd?.load()
        LogUtil.e("load>>>")
    }

    /**
     * Plays at once when an ad is ready; otherwise it queues a show that onRewardedVideoAdLoaded
     * performs.
     */
    fun show(activity: Activity, rewardADShowListener: RewardADShowListener, showCustomExt: String? = null) {
        mActivity = WeakReference(activity)
        this@RewardAdManager.rewardADShowListener = rewardADShowListener
        if (atRewardVideoAd == null) {
            LogUtil.e("show: atRewardVideoAd is null")
            showAdAfterLoad = true
            load(activity)
            return
        }
        if (atRewardVideoAd?.isAdReady() == true) {
            showAdAfterLoad = false
            // A blank value counts as absent, so " " shows without a config.
            if (!showCustomExt.isNullOrBlank()) {
                atRewardVideoAd?.show(activity, ATShowConfig.Builder()
                    .showCustomExt(showCustomExt).build())
            } else {
                atRewardVideoAd?.show(activity)
            }
        } else {
            // Even if load returns early because a request is running, the flag stays set, so the
            // pending request's loaded callback will show the ad.
            showAdAfterLoad = true
            load(activity)
        }
    }

    /**
     * transId in these callbacks is the SDK showId; onRewardVerify and the AdStateListener members
     * are not called from RewardAdManager.
     */
    interface RewardADShowListener: AdStateListener {
        /**
         * 广告被加载错误的通知
         */
        fun onAdLoadError(errorCode:Int,errorMsg:String?)

        /**
         * 广告被曝光
         */
        fun onAdShow(ecpmInfo: EcpmInfo,transId:String)



        /**
         * 广告被关闭
         */
        fun onAdClose(ecpmInfo: EcpmInfo,transId:String)

        /**
         * 广告展示出现错误
         */
        fun onVideoError(ecpmInfo: EcpmInfo,transId:String)

        fun onRewardArrived(ecpmInfo: EcpmInfo, transId: String, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)

        fun onRewardVerify(ecpmInfo: EcpmInfo, transId: String, rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String)

        fun onSkippedVideo(ecpmInfo: EcpmInfo,transId:String)

        fun onVideoComplete(ecpmInfo: EcpmInfo,transId:String)

        fun onAdVideoBarClick(ecpmInfo: EcpmInfo,transId:String)


    }
}
