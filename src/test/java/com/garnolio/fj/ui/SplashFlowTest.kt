/*
 * Runs the cold-start path through SplashActivity: the consent dialog, identity login, the
 * optional splash ad, and navigation to gender choice, home or the teenager home. It also covers
 * what MainActivity does when it is entered. setUp gives each test a random ANDROID_ID, calls
 * AppTest.resetDeviceCaches, clears the stored launch source, sets an ad config and calls
 * TestSupport.online(). Progress is read from three places: backend events recorded after a start
 * index, the next started intent, and the latest dialog and toast. A test that points api.base.url
 * elsewhere restores it in a finally block, because the system property outlives the test.
 */
package com.garnolio.fj.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.garnolio.fj.App
import com.garnolio.fj.AppTest
import com.garnolio.fj.BuildConfig
import com.garnolio.fj.R
import com.garnolio.fj.TestSupport
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.constants.SpConstants
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.ui.activity.GenderSelectActivity
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SplashActivity
import com.garnolio.fj.ui.activity.TeenagerMainActivity
import com.garnolio.fj.ui.activity.WebActivity
import com.garnolio.fj.ui.activity.comic.OtherComicActivity
import com.garnolio.fj.ui.activity.mine.SettingActivity
import com.garnolio.fj.ui.dialog.AgreementDialog
import com.quatetia.takuad.ADManager
import com.quatetia.takuad.config.SdkConfig
import java.time.Duration
import java.util.UUID
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SplashFlowTest {
    private val app get() = App.instance
    /**
     * Skips the first from events, so a check sees only what the test's own steps sent.
     */
    private fun events(from: Int) = TestSupport.backend.events().drop(from)
    private fun next(): Intent? = shadowOf(app).nextStartedActivity
    /**
     * Passes the intent to the activity as its launch intent and runs setup(), returning the
     * controller so callers can reach the activity or deliver new intents.
     */
    private fun launch(intent: Intent = Intent()) = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    private fun tap(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()

    /** Idles until a screen is started and returns its class name. */
    private fun awaitNext(): String? {
        // The lambda stores the intent it pops, because next() consumes it and a later call would
        // return the following launch or null.
        var started: Intent? = null
        TestSupport.idleUntil { next()?.also { started = it } != null }
        // Null when idleUntil gives up before any screen is started.
        return started?.component?.className
    }

    @Before
    fun setUp() {
        TestSupport.backend
        AppTest.resetDeviceCaches()
        // takeLast(16) keeps the last 16 characters of a fresh UUID, so each test presents a new
        // 16-character device identity.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().takeLast(16))
        // Clears any launch source left by an earlier test, so only this test's extras can set it.
        AppDataManager.setProductSourceInfo(null)
        // Ads initialise once per process: whichever config came first must carry a splash placement.
        ADManager.sdkConfig = SdkConfig("a", "k", "p_splash", "", "p_reward", "p_insert", "p_feed", "p_banner")
        TestSupport.online()
    }

    @Test
    fun firstStartAsksConsentThenLogsInShowsAdAndOpensGenderChoice() {
        // The event count before launch; events(start) later returns only what this start
        // produced.
        val start = TestSupport.backend.events().size
        val splash = launch(Intent().putExtra("sourceType", "st1").putExtra("currentType", "ct1")).get()
        // On a first start, the agreement dialog is the latest dialog as soon as setup returns.
        assertTrue(ShadowDialog.getLatestDialog() is AgreementDialog)
        // Idles 500 ms with a condition that never holds; the checks below then show that, while
        // consent is pending, no config was loaded and no BOX_ID was stored.
        TestSupport.idleUntil(500) { false }
        assertNull(splash.viewModel.allConfigResult.value)
        assertEquals("", SpUtil.getString(app, SpConstants.BOX_ID))
        // The launch extras are recorded even before consent is given.
        assertEquals("st1", AppDataManager.getProductSourceInfo()?.getSourceType())

        tap(R.id.sure)
        // Consent was stored before sure() ran, so the device ids were collected.
        assertTrue(SdkConsentManager.hasAgreed(app) && !app.imei.isNullOrEmpty())
        assertEquals(GenderSelectActivity::class.java.name, awaitNext())
        assertTrue(splash.isFinishing)
        // The login from this start must carry new=true.
        assertTrue(events(start).any { it.startsWith("login") && it.contains("new=true") })
        // The splash ad's show event is waited for separately, since it may still be in flight
        // after navigation.
        assertTrue(TestSupport.idleUntil { events(start).any { it.startsWith("ad") && it.contains("\"show\"") } })
        // The launch source went to the backend as headers and came back as this user's source.
        assertTrue(TestSupport.idleUntil { splash.viewModel.productSourceInfoResult.value?.getCurrentType() == "ct1" })
        // Umeng's common SDK found its asms package, so it showed no error toast of its own.
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"))

        val gender = Robolectric.buildActivity(GenderSelectActivity::class.java).setup().get()
        // Picking a gender stores KEY_COUPON_SHOW as true, opens the home screen and finishes this
        // one.
        gender.binding.girl.performClick()
        assertTrue(SpUtil.getBoolean(app, SpConstants.KEY_COUPON_SHOW))
        assertEquals(MainActivity::class.java.name, next()?.component?.className)
        assertTrue(gender.isFinishing)
    }

    @Test
    fun riskyUserSkipsTheSplashAd() {
        // Consent is stored first so the launch runs without the agreement dialog; the fixed
        // ANDROID_ID replaces the random one from setUp.
        TestSupport.agree(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "box-demo-risk")
        val start = TestSupport.backend.events().size
        launch()
        assertEquals(GenderSelectActivity::class.java.name, awaitNext())
        // The user ends up flagged risky, and this start sends no ad event of any kind.
        assertFalse(App.isNoRisk)
        assertFalse(events(start).any { it.startsWith("ad") })
    }

    @Test
    fun refusingTwiceEndsButRefusingOnceCanStillAgree() {
        val first = launch().get()
        // The first refusal still leaves a dialog with visible content; the second refusal
        // finishes the splash without storing consent.
        tap(R.id.close)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.content)!!.isShown)
        tap(R.id.close)
        assertTrue(first.isFinishing)
        assertFalse(SdkConsentManager.hasAgreed(app))

        // A new launch starts over: one refusal followed by agreement stores consent and lets the
        // config load.
        val again = launch().get()
        tap(R.id.close)
        tap(R.id.sure)
        assertTrue(SdkConsentManager.hasAgreed(app))
        assertTrue(TestSupport.idleUntil { again.viewModel.allConfigResult.value != null })
    }

    @Test
    fun laterStartChecksStoredTokenAndOpensHome() {
        TestSupport.agree(app)
        // A token is stored before launch, so the splash checks it instead of logging in again.
        App.loginViewModel.loginByIdentity("box-later-start", "0", true)
        assertTrue(TestSupport.idleUntil { app.token.isNotEmpty() })
        // Stored as it would be after a gender choice, so this start goes straight to home.
        SpUtil.putBoolean(app, SpConstants.KEY_COUPON_SHOW, true)
        val start = TestSupport.backend.events().size
        launch()
        assertEquals(MainActivity::class.java.name, awaitNext())
        assertFalse(events(start).any { it.startsWith("login") })

        // Teenager mode is on, the in-memory token is empty and a stale token is stored, so this
        // start falls back to logging in and opens the teenager home.
        SpUtil.putBoolean(app, SpConstants.TEENAGER, true)
        app.token = ""
        SpUtil.putString(app, SpConstants.KEY_TOKEN, "stale-token")
        launch()
        assertEquals(TeenagerMainActivity::class.java.name, awaitNext())
        // start was taken before the first launch, which sent no login, so any login found here
        // came from the second launch.
        assertTrue(events(start).any { it.startsWith("login") })
    }

    @Test
    fun withoutAnswerTheSevenSecondCapNavigatesOnceOnline() {
        TestSupport.agree(app)
        // Port 1 on localhost refuses connections, so no request gets an answer.
        System.setProperty("api.base.url", "http://127.0.0.1:1/api/comic/")
        try {
            val online = launch().get()
            // Eight simulated seconds pass the seven-second cap, after which the splash navigates
            // without an answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
            assertEquals(GenderSelectActivity::class.java.name, next()?.component?.className)
            assertTrue(online.isFinishing)

            // With the default network inactive, the cap finds no connection: a toast shows and
            // the splash stays open.
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
            val offline = launch().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
            assertEquals("网络未连接", ShadowToast.getTextOfLatestToast())
            assertNull(next())
            assertFalse(offline.isFinishing)
            // Back online, the next try goes on.
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
            // Three more seconds are enough for the next try once the network is active again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertEquals(GenderSelectActivity::class.java.name, next()?.component?.className)
            assertTrue(offline.isFinishing)
        } finally {
            // Restores the backend's base URL even when an assertion above failed.
            System.setProperty("api.base.url", TestSupport.backend.baseUrl())
        }
    }

    @Test
    fun homeMarksEntryOpensEntriesAndMembershipPage() {
        // The static flags are set before MainActivity is created: entry sets hasEnterMain, and
        // goVip is consumed to open WebActivity with the H5 URL.
        App.hasEnterMain = false
        MainActivity.goVip = true
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertTrue(App.hasEnterMain)
        assertFalse(MainActivity.goVip)
        val web = next()!!
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals(BuildConfig.H5_ONLINE_URL, web.getStringExtra("url"))
        main.binding.otherComic.performClick()
        assertEquals(OtherComicActivity::class.java.name, next()?.component?.className)
        main.binding.setting.performClick()
        assertEquals(SettingActivity::class.java.name, next()?.component?.className)

        // The floating button's intent is delivered to the same MainActivity through newIntent,
        // which in turn starts WebActivity.
        main.findViewById<View>(R.id.global_fab)!!.performClick()
        controller.newIntent(next()!!)
        assertEquals(WebActivity::class.java.name, next()?.component?.className)
        // Resets the static flag, which outlives this test in the process.
        App.hasEnterMain = false
    }
}
