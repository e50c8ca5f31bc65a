/*
 * Keeps one shared interstitial ad object and loads and shows it on demand. load builds the
 * ATInterstitial on first use, attaches the revenue, source-status and shared adListener
 * callbacks, and then requests an ad unless a request is pending. show stores the Activity weakly
 * and the caller's listener. It shows at once if an ad is ready; otherwise it sets showAdAfterLoad
 * and loads, so the loaded callback shows the ad. Callbacks clear isLoading, forward events to the
 * latest listener, and preload the next ad after each show.
 */
package com.quatetia.takuad

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener
import com.quatetia.takuad.listener.DefaultAdRevenueListener
import com.quatetia.takuad.listener.DefaultAdSourceStatusListener
import com.quatetia.takuad.util.LogUtil
import java.lang.ref.WeakReference

object IntersAdManager {
    private const val TAG = "IntersAdManager"
    private var mInterstitialAd: ATInterstitial? = null
    /**
     * Replaced on every show call, so callbacks reach the listener of the most recent caller.
     */
    private var mInterstitialAdListener: InterstitialAdListener? = null
    /**
     * Held weakly so a pending auto-show does not keep a destroyed Activity alive; only the
     * Activity from the latest show call is kept.
     */
    private var mActivity: WeakReference<Activity>? = null
    // load() 已发起但还没有结果回来：避免重复发起请求
    private var isLoading = false
    // 是否处于“待展示”状态：广告还没加载好时被调用 show，先 load 并置为 true，
    // 等 onInterstitialAdLoaded 回来且为 true 就自动展示。
    private var showAdAfterLoad = false

    private val adListener = object : ATInterstitialExListener {
        override fun onInterstitialAdLoaded() {
            LogUtil.d(TAG, "onInterstitialAdLoaded>>> showAdAfterLoad: $showAdAfterLoad")
            isLoading = false
            // A true flag means show was called while no ad was ready; clearing it first keeps one
            // load result from being shown twice.
            if (showAdAfterLoad) {
                showAdAfterLoad = false
                // 展示前再取一次 Activity 做安全校验：加载是异步的，完成时页面可能已经销毁，此时跳过展示。
                val atActivity = mActivity?.get()
                if (atActivity == null || atActivity.isFinishing) {
                    LogUtil.e(TAG, "onInterstitialAdLoaded: activity is null or finishing, skip show")
                    return
                }
                mInterstitialAd?.show(atActivity)
            }
        }

        override fun onInterstitialAdLoadFail(adError: AdError?) {
            isLoading = false
            val msg: String = adError?.desc ?: ""
            // A missing or non-numeric code is reported as 0 (for example, code "abc" gives 0),
            // and a null desc gives an empty message.
            val code: Int = adError?.code?.toIntOrNull() ?: 0
            val wasWaitingShow = showAdAfterLoad
            // 加载失败：复位 showAdAfterLoad
            showAdAfterLoad = false
            LogUtil.e(TAG, "onInterstitialAdLoadFail: code=$code msg=$msg wasWaitingShow=$wasWaitingShow")
            // 把失败码透传给外部
            mInterstitialAdListener?.onAdLoadError(code, msg)
        }

        // Deeplink and download-confirm events are ignored.
        override fun onDeeplinkCallback(atAdInfo: ATAdInfo?, isSuccess: Boolean) {}

        override fun onDownloadConfirm(
                context: Context?,
                adInfo: ATAdInfo?,
                downloadConfirmInfo: ATNetworkConfirmInfo?
        ) {
        }

        override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
            mInterstitialAdListener?.let {
                // Clicks are reported through onAdVideoBarClick, with the request id used as the
                // transaction id.
                it.onAdVideoBarClick(
                    EcpmInfo.convertIntersAdEcpmInfo(adInfo),
                    adInfo.requestId
                )
            }
        }

        override fun onInterstitialAdShow(adInfo: ATAdInfo) {
            mInterstitialAdListener?.let {
                it.onAdShow(EcpmInfo.convertIntersAdEcpmInfo(adInfo), adInfo.requestId)
            }
            // 展示后预加载下一条，用 isLoading 防止重复请求
            if (!isLoading) {
                // Set before load, so a second show callback or a load call made before the result
                // returns does not start another request.
                isLoading = true
                mInterstitialAd?.load()
            }
        }

        override fun onInterstitialAdClose(adInfo: ATAdInfo) {
            mInterstitialAdListener?.let {
                it.onAdClose(EcpmInfo.convertIntersAdEcpmInfo(adInfo), adInfo.requestId)
            }
        }

        // Video start and reward have no outward callback.
        override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {}

        override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {
            mInterstitialAdListener?.let {
                it.onVideoComplete(EcpmInfo.convertIntersAdEcpmInfo(adInfo), adInfo.requestId)
            }
        }

        override fun onInterstitialAdReward(adInfo: ATAdInfo?) {}

        override fun onInterstitialAdVideoError(adError: AdError) {
            // A video error cancels any pending auto-show but leaves isLoading unchanged.
            showAdAfterLoad = false
            LogUtil.e(TAG, "onInterstitialAdVideoError: $adError")
        }
    }

    /** 加载插屏 */
    fun load(activity: Activity) {
        // The ad object is built once with the application context, so later calls reuse it and
        // the Activity passed in matters only on the first call.
        if (mInterstitialAd == null) {
            // 创建 ATInterstitial 对象
            mInterstitialAd = ATInterstitial(
                activity.applicationContext,
                ADManager.sdkConfig?.insertId
            )
            // 设置收益回调、来源状态监听
            mInterstitialAd!!.setAdRevenueListener(DefaultAdRevenueListener())
            mInterstitialAd?.setAdSourceStatusListener(DefaultAdSourceStatusListener())
            // 设置广告交互监听
            mInterstitialAd?.setAdListener(adListener)
        }
        // 防止“上一次 load 还没回调就再次发起”的场景：有请求在飞行中就直接忽略，避免重复请求。
        if (isLoading) {
            LogUtil.e(TAG, "load>>> skip, a request is already in flight")
            return
        }
        // Cleared by the loaded or load-fail callback; for example, two load calls before any
        // result produce only one SDK request.
        isLoading = true
        mInterstitialAd?.load()
    }

    /** 插屏广告的展示 */
    fun show(activity: Activity, interstitialAdListener: InterstitialAdListener) {
        mActivity = WeakReference<Activity>(activity)
        mInterstitialAdListener = interstitialAdListener
        if (mInterstitialAd == null) {
            // 广告对象都还没建，先记住“等会儿要展示”，然后去加载
            showAdAfterLoad = true
            // If a request is already pending, load returns early, but the flag set above still
            // makes that request's success show the ad.
            load(activity)
        } else {
            // 以真实的 isAdReady 为准判断是否有现成的广告可展示
            if (mInterstitialAd!!.isAdReady) {
                // 确实有广告在手里，直接展示（不置 showAdAfterLoad=true，防止加载成功回调里再展示一次）
                showAdAfterLoad = false
                mInterstitialAd!!.show(activity)
            } else {
                // 缓存为空：加载完成后由 onInterstitialAdLoaded 回调自动展示
                showAdAfterLoad = true
                load(activity)
            }
        }
    }

    /** 插屏广告回调 */
    interface InterstitialAdListener : AdStateListener {
        fun onAdVideoBarClick(ecpmInfo: EcpmInfo, transId: String?)
        fun onVideoComplete(ecpmInfo: EcpmInfo, transId: String?)
        fun onSkippedVideo(ecpmInfo: EcpmInfo, transId: String?)
        fun onAdShow(ecpmInfo: EcpmInfo, transId: String?)
        fun onAdClose(ecpmInfo: EcpmInfo, transId: String?)
        /**
         * 广告加载失败回调，默认空实现。
         */
        fun onAdLoadError(errorCode: Int, errorMsg: String) {}
    }
}
