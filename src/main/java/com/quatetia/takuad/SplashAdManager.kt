/*
 * Runs one splash-ad load per show call and displays the ad as soon as it loads. show saves the
 * activity weakly, along with the container and listener, then builds a new SDK splash object with
 * width and height extras and starts the load. When the SDK reports a load, the listener checks
 * the ad is ready and shows it in the saved container on the activity's UI thread. Timeouts,
 * no-fill and not-ready loads all go through dispatchLoadFail, which reports at most once per show
 * call. Later show, click and dismiss events are converted to EcpmInfo and forwarded.
 */
package com.quatetia.takuad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import com.quatetia.takuad.listener.DefaultAdRevenueListener
import com.quatetia.takuad.listener.DefaultAdSourceStatusListener
import com.quatetia.takuad.util.LogUtil

import java.lang.ref.WeakReference

/**
 * splashHeight is passed unchanged as the key_height extra on every load.
 */
class SplashAdManager(val splashHeight: Int) {

    private val TAG = "SplashAdManager"

    private  var atSplashAd:ATSplashAd?=null

    private var mSplashADLoadStatusListener: SplashADLoadStatusListener?=null

    private var mActivity: WeakReference<Activity>?=null

    private  var mContainer: ViewGroup?=null

    /**
     * Reset by each show, so one load attempt reports failure at most once; for example, a timeout
     * followed by no-fill produces a single loadFail.
     */
    private var hasDispatchLoadFail = false

    /** 单次加载流程的失败回调入口，只会回调一次。 */
    private fun dispatchLoadFail(reason: String) {
        if (hasDispatchLoadFail) return
        hasDispatchLoadFail = true
        LogUtil.e(TAG, "loadFail: $reason")
        mSplashADLoadStatusListener?.loadFail(reason)
    }

    private val splashAdListener = object : ATSplashExListener{
        override fun onAdLoaded(isTimeout: Boolean) {
            //开屏广告加载成功，回调

            val splash = atSplashAd
            // A load that reports success but has no ready ad is treated as a failure, whether or
            // not isTimeout is set.
            if (splash == null || !splash.isAdReady) {
                dispatchLoadFail("splash ad not ready, isTimeout: $isTimeout")
                return
            }
            val hostActivity = mActivity?.get()
            // If the activity has been collected, nothing is shown and the listener is not
            // notified.
            if (hostActivity == null) return
            // The show is posted to the activity's UI thread, so it runs there whichever thread
            // delivered this callback.
            hostActivity.runOnUiThread {
                atSplashAd?.show(hostActivity, mContainer)
            }
        }
        override fun onAdLoadTimeout() {
            dispatchLoadFail("splash ad load timeout")
        }
        override fun onNoAdError(adError: AdError?) {
            //开屏广告加载失败回调
            dispatchLoadFail("splash ad no fill: ${adError?.desc ?: "unknown"}")
        }

        override fun onAdShow(entity: ATAdInfo?) {
            //开屏广告展示回调
            mSplashADLoadStatusListener?.showSuccess(EcpmInfo.convertSplashAdEcpmInfo(entity))
        }

        override fun onAdClick(adInfo: ATAdInfo?) {
            //开屏广告点击回调
            LogUtil.d("onAdClick>>>>adInfo:$adInfo")
            mSplashADLoadStatusListener?.clickAd(EcpmInfo.convertSplashAdEcpmInfo(adInfo))
        }

        override fun onAdDismiss(adInfo: ATAdInfo?, dismissType:ATSplashAdExtraInfo?) {
            //开屏广告关闭回调
            LogUtil.d("onAdDismiss>>>>adInfo:$adInfo")
            // The close type is always 0; the SDK's dismissType is not passed on.
            mSplashADLoadStatusListener?.adClose(0,EcpmInfo.convertSplashAdEcpmInfo(adInfo))
        }

        override fun onSplashAdReward(adInfo: ATAdInfo?) {

        }

        override fun onDeeplinkCallback(atAdInfo: ATAdInfo?, isSuccess: Boolean) {

        }

        override fun onDownloadConfirm(
            context: Context?,
            adInfo: ATAdInfo?,
            downloadConfirmInfo: ATNetworkConfirmInfo?
        ) {

        }
    }

    fun show(
        activity: Activity,
        container: ViewGroup,
        splashADLoadStatusListener: SplashADLoadStatusListener
    ) {
        mActivity = WeakReference(activity)
        mContainer = container
        mSplashADLoadStatusListener = splashADLoadStatusListener
        // Cleared before the new load so this attempt can report its own failure.
        hasDispatchLoadFail = false
        val displayMetrics = activity.application.resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        // A fresh splash object is created on every call, with 5000 passed as the load timeout and
        // the unit id null when sdkConfig is unset.
        val splashAd = ATSplashAd(activity.application, ADManager.sdkConfig?.splashId, splashAdListener, 5000)
        val localExtra = hashMapOf<String, Any>()
        // The width is the full display width in pixels, for example 1080 on a 1080-pixel-wide
        // screen, paired with splashHeight.
        localExtra["key_width"]=widthPixels
        localExtra["key_height"] = splashHeight
        splashAd.setLocalExtra(localExtra)
        splashAd.setAdSourceStatusListener(DefaultAdSourceStatusListener())
        splashAd.setAdRevenueListener(DefaultAdRevenueListener())
        splashAd.loadAd()
        // Stored so onAdLoaded can check readiness and show this ad; it replaces any earlier
        // splash object.
        atSplashAd = splashAd
    }


    /**
     * loadSuccess and showFail are never called by SplashAdManager; adClose always receives
     * closeType 0.
     */
    interface SplashADLoadStatusListener {
        fun loadSuccess(adsInfo: EcpmInfo)
        fun loadFail(errMsg: String)
        fun showSuccess(adsInfo: EcpmInfo)
        fun showFail(errMsg: String)
        fun clickAd(adsInfo: EcpmInfo)
        fun adClose(closeType: Int,adsInfo: EcpmInfo)
    }
}
