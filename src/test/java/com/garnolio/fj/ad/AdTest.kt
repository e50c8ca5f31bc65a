/*
 * Drives the ad layer under Robolectric with a paused main looper, moving its clock forward in
 * whole seconds to step through loads, shows and self-closes. Placements are found as views tagged
 * "anythink_placeholder" in a container or in the window's decor view, and delegate callbacks are
 * logged into events so their order can be checked. The shared SDK managers keep their state in
 * static fields, so reset clears them around every test. Backend reports are counted against a
 * count taken at the start of each test.
 */
package com.garnolio.fj.ad

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.garnolio.fj.App
import com.garnolio.fj.TestSupport
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.ad.adaction.SplashAdStateDelegate
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.quatetia.adadapter.AdManager
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdPlatformType
import com.quatetia.adadapter.config.PlacementID
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.takuad.ADManager
import com.quatetia.takuad.EcpmInfo
import com.quatetia.takuad.IntersAdManager
import com.quatetia.takuad.RewardAdManager
import com.quatetia.takuad.config.SdkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import com.garnolio.fj.ad.Config as AdConfigValues

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdTest {
    private lateinit var activity: Activity
    private lateinit var box: FrameLayout
    private val content get() = activity.window.decorView
    private val events = mutableListOf<String>()

    /**
     * idleFor moves the looper's clock ahead and runs every task due by then, so advance(0) runs
     * only what is already posted.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    private fun ad(v: View?): View? = v?.findViewWithTag("anythink_placeholder")
    /**
     * Counts the splash reports the backend received for one event type; tests compare this with a
     * count taken first, so only this test's reports matter.
     */
    private fun records(type: String) = TestSupport.backend.events()
        .count { it.startsWith("ad ") && it.contains("\"adTrigger\":\"load_splash\"") && it.contains("\"eventType\":\"$type\"") }

    /**
     * Each override calls super first, so the delegate's own handling and reporting still run, and
     * then logs a short name.
     */
    private fun splashDelegate() = object : SplashAdStateDelegate(App.adsViewModel, AdTrigger.LOAD_SPLASH.value) {
        override fun onLoadFail(errMsg: String) { super.onLoadFail(errMsg); events += "fail" }
        override fun onShowSuccess(ecpmInfo: AdEcpmInfo?) { super.onShowSuccess(ecpmInfo); events += "show" }
        override fun onAdClose(closeType: Int, ecpmInfo: AdEcpmInfo?) { super.onAdClose(closeType, ecpmInfo); events += "close" }
    }

    /** The ad objects and SDK flag live on across tests: start each test without them. */
    @After
    fun reset() {
        // The null receiver in set reaches the static backing fields of these objects; fields are
        // picked by name, flags are set to false, and held config or ad objects are set to null.
        for (o in listOf(ADManager, IntersAdManager, RewardAdManager)) for (f in o.javaClass.declaredFields) {
            f.isAccessible = true
            when (f.name) {
                "isSdkInit", "isLoading", "showAdAfterLoad" -> f.set(null, false)
                "sdkConfig", "mInterstitialAd", "atRewardVideoAd" -> f.set(null, null)
            }
        }
        IntersTimer.cancel()
        AdConfigValues.insertInterval = 0
    }

    @Before
    fun setUp() {
        // Reading backend starts it and sets api.base.url before any ad code runs; reset also runs
        // here, so the first test, or one after a failure, starts clean.
        TestSupport.backend
        reset()
        ADManager.sdkConfig = SdkConfig("app", "key", "splash", "", "reward", "insert", "feed", "banner")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        box = FrameLayout(activity)
        activity.setContentView(box)
    }

    @Test
    fun sdkInitsOnceKeepingTheFirstConfig() {
        // The second initADSDK keeps the config built by the first call, with splashAdId "first",
        // yet still calls its callback, so done reaches 2 with no looper idling.
        ADManager.sdkConfig = null
        var done = 0
        AdConfigValues.splashAdId = "first"
        App.instance.initADSDK { done++ }
        AdConfigValues.splashAdId = "second"
        App.instance.initADSDK { done++ }
        assertEquals("first", ADManager.sdkConfig?.splashId)
        assertEquals(2, done)

        val id = PlacementID("a", "k", "", "", "", "", "", "")
        // Initialising the adapter layer for this platform fails synchronously, giving exactly one
        // "fail".
        AdManager.init(activity, AdPlatformType.CSJ, AdConfig(AdPlatformType.CSJ, id), object : AdSdkInitCallback {
            override fun onSuccess() { events += "ok" }
            override fun onFail(message: String?) { events += "fail" }
        })
        assertEquals(listOf("fail"), events)
    }

    @Test
    fun splashShowsThenClosesAndReportsToTheBackend() {
        val before = records("close")
        AdShowManager.showSplashAd(activity, box, splashDelegate())
        advance(0)
        assertNotNull(ad(box))
        assertEquals(listOf("show"), events)
        advance(2)
        assertNull(ad(box))
        assertEquals(listOf("show", "close"), events)
        // Backend reports travel over real sockets, so they are awaited in real time: exactly one
        // more close, and at least one show.
        assertTrue(TestSupport.idleUntil { records("close") == before + 1 && records("show") > 0 })
    }

    @Test
    fun splashWithoutPlacementFailsOnceAndReportsOnce() {
        // Only app and key are given, which leaves the placement ids to SdkConfig's defaults.
        ADManager.sdkConfig = SdkConfig("app", "key")
        val before = records("load_fail")
        AdShowManager.showSplashAd(activity, box, splashDelegate())
        advance(6)
        assertEquals(listOf("fail"), events)
        assertNull(ad(box))
        // After the single load_fail report arrives, running 500 ms more shows that no second
        // report follows.
        assertTrue(TestSupport.idleUntil { records("load_fail") == before + 1 })
        TestSupport.idleUntil(500) { false }
        assertEquals(before + 1, records("load_fail"))
    }

    @Test
    fun interstitialDeferredUntilLoadedThenShownAtOnce() {
        var shows = 0
        val listener = object : InterstitialAdListener {
            override fun onAdShow(ecpmInfo: AdEcpmInfo, transId: String?) { shows++ }
            override fun onAdClick(ecpmInfo: AdEcpmInfo, transId: String?) {}
            override fun onAdClose(ecpmInfo: AdEcpmInfo, transId: String?) {}
        }
        // Nothing is loaded yet, so the call only queues the show, which happens once the looper
        // runs the load.
        AdManager.showInterstitialAd(activity, listener)
        assertEquals(0, shows)
        advance(0)
        assertEquals(1, shows)
        assertNotNull(ad(content))
        advance(2)
        assertNull(ad(content))
        assertEquals(1, shows)
        // This time the show is counted before the looper runs at all.
        AdManager.showInterstitialAd(activity, listener)
        assertEquals(2, shows)
    }

    @Test
    fun rewardClosedEarlyIsSkippedAndWatchedIsRewarded() {
        val listener = object : RewardAdManager.RewardADShowListener {
            override fun onAdLoadError(errorCode: Int, errorMsg: String?) {}
            override fun onAdShow(ecpmInfo: EcpmInfo, transId: String) { events += "show" }
            override fun onAdClose(ecpmInfo: EcpmInfo, transId: String) { events += "close" }
            override fun onVideoError(ecpmInfo: EcpmInfo, transId: String) {}
            override fun onRewardArrived(ecpmInfo: EcpmInfo, transId: String, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) { events += "reward" }
            override fun onRewardVerify(ecpmInfo: EcpmInfo, transId: String, rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {}
            override fun onSkippedVideo(ecpmInfo: EcpmInfo, transId: String) { events += "skip" }
            override fun onVideoComplete(ecpmInfo: EcpmInfo, transId: String) {}
            override fun onAdVideoBarClick(ecpmInfo: EcpmInfo, transId: String) {}
        }
        // preRewardAd followed by advance(0) leaves a loaded reward ad for show to use.
        AdShowManager.preRewardAd(activity)
        advance(0)
        RewardAdManager.show(activity, listener)
        // Tapping the placeholder straight away closes the ad before any reward, giving skip, then
        // close, and no reward.
        ad(content)!!.performClick()
        assertEquals(listOf("show", "skip", "close"), events)
        events.clear()
        // After loading again, letting two seconds pass plays the ad to the end, so reward comes
        // before close.
        advance(0)
        RewardAdManager.show(activity, listener)
        advance(2)
        assertEquals(listOf("show", "reward", "close"), events)
    }

    @Test
    fun nativeAndBannerFillTheirContainersAndReportClicks() {
        // The native delegate adds nothing and records no events, and the banner overrides skip
        // super, so events holds only the banner's own show and click.
        AdShowManager.showNativeAd(activity, box, object : NativeAdStateDelegate(App.adsViewModel, AdTrigger.COMIC_OTHER_COMIC_NATIVE.value) {}, false)
        val bannerBox = FrameLayout(activity)
        AdShowManager.showBannerAd(activity, bannerBox, object : BannerAdStateDelegate(App.adsViewModel, AdTrigger.SETTING_BOTTOM.value) {
            override fun onShowSuccess(ecpmInfo: AdEcpmInfo?) { events += "show" }
            override fun onAdClick(ecpmInfo: AdEcpmInfo?) { events += "click" }
        }, false)
        advance(0)
        assertNotNull(ad(box))
        ad(bannerBox)!!.performClick()
        assertEquals(listOf("show", "click"), events)
    }

    @Test
    fun memberSeesNoAd() {
        // An expiry far in the future makes the user a member, and the splash then fails
        // synchronously, before any advance.
        App.instance.userInfo = UserInfoData(comicModuleExpiry = "2099-12-31 00:00:00")
        AdShowManager.showSplashAd(activity, box, splashDelegate())
        assertEquals(listOf("fail"), events)
        AdShowManager.showNativeAd(activity, box, object : NativeAdStateDelegate(App.adsViewModel, "t") {}, true)
        // Even with a 1 s interval started, five seconds bring no interstitial, and the native
        // call leaves box empty.
        AdConfigValues.insertInterval = 1
        IntersTimer.start()
        advance(5)
        assertEquals(0, box.childCount)
        assertNull(ad(content))
    }

    @Test
    fun intersTimerShowsEveryIntervalUntilCancelled() {
        // With insertInterval still 0 from reset, starting the timer shows nothing in 120 s.
        IntersTimer.start()
        advance(120)
        assertNull(ad(content))
        AdConfigValues.insertInterval = 30
        IntersTimer.start()
        advance(29)
        assertNull(ad(content))
        // At 30 s the first interstitial shows and closes itself 2 s later; 28 s after that, at 60
        // s, the next one shows, so the interval runs from one show to the next rather than from
        // the close.
        advance(1)
        assertNotNull(ad(content))
        advance(2)
        assertNull(ad(content))
        advance(28)
        assertNotNull(ad(content))
        // Cancelling stops further shows, and the ad that came up at 60 s has closed itself by the
        // end of the 120 s.
        IntersTimer.cancel()
        advance(120)
        assertNull(ad(content))
    }
}
