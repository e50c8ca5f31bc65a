/*
 * Robolectric tests of the App class: device ids read only after consent, open and close reports
 * with the network callback and the interstitial timer, crash reports from any thread, membership
 * flags from expiry dates, stored values with their defaults, and the global floating button. All
 * tests share TestSupport.backend, whose event list only grows, so each test records its size
 * first and reads only the newer events through newEvents. setUp clears static state that would
 * otherwise carry over between tests: the cached device ids, App.hasEnterMain and the
 * started-activity counter. Tests that change other statics, such as insertInterval or goVip, set
 * them back before they end.
 */
package com.garnolio.fj

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import com.garnolio.fj.ad.Config as AdConfig
import com.garnolio.fj.ad.IntersTimer
import com.garnolio.fj.common.constants.BehaviorTrigger
import com.garnolio.fj.common.constants.SpConstants
import com.garnolio.fj.common.utils.IMEIUtils
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.getMainHandler
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppTest {
    private val app get() = App.instance

    @Before
    fun setUp() {
        TestSupport.backend
        resetDeviceCaches()
        // startedActivityCount is a private static AtomicInteger, reached by reflection, so each
        // test starts with no started activities.
        App.hasEnterMain = false
        (App::class.java.getDeclaredField("startedActivityCount").apply { isAccessible = true }
            .get(null) as AtomicInteger).set(0)
    }

    /**
     * For example, with 8 events and from = 5 it returns the last 3.
     */
    private fun newEvents(from: Int) = TestSupport.backend.events().drop(from)

    @Test
    fun onCreateStartsDeviceSdkOnlyWithConsent() {
        // The id is set before consent; until agree runs, neither imei nor the stored BOX_ID picks
        // it up.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a6b7c8d9e0f1a2b")
        assertEquals("", app.imei)
        assertEquals("", SpUtil.getString(app, SpConstants.BOX_ID))

        TestSupport.agree(app)
        // onCreate is called again by hand because Robolectric created the app before the consent
        // was stored.
        app.onCreate()
        assertEquals("5a6b7c8d9e0f1a2b", app.imei)
        assertEquals("5a6b7c8d9e0f1a2b", SpUtil.getString(app, SpConstants.BOX_ID))
    }

    @Test
    fun processForegroundAndBackground() {
        TestSupport.installManifestProviders()
        val cm = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val field = App::class.java.getDeclaredField("networkCallback").apply { isAccessible = true }
        val callback = { field.get(app) as ConnectivityManager.NetworkCallback? }
        val start = TestSupport.backend.events().size

        // Main not yet entered: no open report, but going to the background still reports a close.
        var screen = Robolectric.buildActivity(Activity::class.java).setup()
        // Starting an activity registers the network callback, which is kept here to check later
        // that it was unregistered.
        val registered = callback()!!
        assertTrue(registered in cm.networkCallbacks)
        screen.pause().stop()
        // idleUntil runs the loopers until the condition holds and returns whether it did.
        assertTrue(TestSupport.idleUntil { newEvents(start).any { it.startsWith("close") } })
        // Going to the background clears the field and unregisters the callback; with hasEnterMain
        // false there is no open report.
        assertNull(callback())
        assertFalse(registered in cm.networkCallbacks)
        assertFalse(newEvents(start).any { it.startsWith("open") })

        // Main entered with a token: open report and the interstitial timer, both ended in the background.
        App.hasEnterMain = true
        // A nonzero interval makes the interstitial timer schedule its tick, which is read by
        // reflection to check the main handler.
        AdConfig.insertInterval = 30
        val tick = IntersTimer::class.java.getDeclaredField("tick").apply { isAccessible = true }.get(null) as Runnable
        // A real token from loginToken, since the open report is expected only for a user the
        // backend knows.
        SpUtil.putString(app, SpConstants.KEY_TOKEN, loginToken())
        screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(TestSupport.idleUntil { newEvents(start).any { it.startsWith("open") } })
        assertTrue(callback() in cm.networkCallbacks)
        assertTrue(getMainHandler().hasCallbacks(tick))
        // After destroy, both the network callback and the tick must be gone.
        screen.pause().stop().destroy()
        assertTrue(TestSupport.idleUntil { callback() == null })
        assertFalse(getMainHandler().hasCallbacks(tick))
        // Shared static values are set back so later tests start from their defaults.
        AdConfig.insertInterval = 0
        App.hasEnterMain = false
    }

    /** A token the backend knows, from the app's own identity login. */
    private fun loginToken(): String {
        // Consent comes first; the login then runs through the app's shared LoginViewModel.
        TestSupport.agree(app)
        App.loginViewModel.loginByIdentity("box-fg-test", "0", true)
        var token = ""
        // Waits until loginResult holds a non-empty token; if none arrives, the empty string is
        // returned.
        TestSupport.idleUntil { App.loginViewModel.loginResult.value?.token?.also { token = it }?.isNotEmpty() == true }
        return token
    }

    @Test
    fun uncaughtExceptionIsReportedWithVersion() {
        val start = TestSupport.backend.events().size
        // The exception is thrown on a worker thread, so the crash report must come from the app's
        // uncaught-exception handling rather than the test thread.
        val worker = Thread { throw IllegalStateException("boom in worker") }
        worker.start()
        // A 10-second limit on join keeps a stuck thread from hanging the test.
        worker.join(10_000)
        val crash = newEvents(start).single { it.startsWith("crash") }
        assertTrue(crash, crash.contains("java.lang.IllegalStateException"))
        assertTrue(crash, crash.contains("boom in worker"))
        assertTrue(crash, crash.contains("2702"))
    }

    @Test
    fun membershipFollowsExpiry() {
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // future and past are now plus and minus 86,400,000 ms, one day each way.
        val future = fmt.format(Date(System.currentTimeMillis() + 86_400_000L))
        val past = fmt.format(Date(System.currentTimeMillis() - 86_400_000L))
        // Comic in the future gives isComicVip and isVip; novel in the past and an empty drama
        // expiry give false.
        app.userInfo = UserInfoData(comicModuleExpiry = future, novelModuleExpiry = past, dramaModuleExpiry = "")
        assertTrue(App.isComicVip && App.isVip)
        assertFalse(App.isNovelVip || App.isShortVideoVip)
        // With comic past and novel future, isVip is false even though isNovelVip is true, so in
        // both cases isVip follows the comic expiry; a null drama expiry is also false.
        app.userInfo = UserInfoData(comicModuleExpiry = past, novelModuleExpiry = future, dramaModuleExpiry = null)
        assertFalse(App.isComicVip || App.isVip || App.isShortVideoVip)
        assertTrue(App.isNovelVip)
    }

    @Test
    fun storedValuesAndTheirDefaults() {
        // With nothing stored: not at risk, an empty token, and the channel ids from the string
        // resources.
        assertTrue(App.isNoRisk)
        assertEquals("", App.token)
        assertEquals(app.getString(R.string.channel), App.channel)
        assertEquals(app.getString(R.string.sub_channel_id), App.subChannelId)

        // A stored risk status of "1" turns isNoRisk false.
        SpUtil.putString(app, SpConstants.KEY_RISK_STATUS, "1")
        SpUtil.putString(app, SpConstants.KEY_TOKEN, "tok-1")
        SpUtil.putString(app, SpConstants.KEY_CHANNEL, "ch-9")
        SpUtil.putString(app, SpConstants.KEY_SUB_CHANNEL_ID, "sub-9")
        assertFalse(App.isNoRisk)
        assertEquals("tok-1", App.token)
        assertEquals("ch-9", App.channel)
        assertEquals("sub-9", App.subChannelId)
        // Once loaded, the token is kept even when the stored one changes.
        SpUtil.putString(app, SpConstants.KEY_TOKEN, "tok-2")
        assertEquals("tok-1", App.token)
    }

    @Test
    fun globalButtonOpensMembership() {
        // goVip is static, so it is cleared before the tap and again at the end.
        MainActivity.goVip = false
        val start = TestSupport.backend.events().size
        // Any screen of this class shows the global floating button.
        val screen = Robolectric.buildActivity(FAB_SCREEN).setup().get()
        screen.findViewById<android.view.View>(R.id.global_fab)!!.performClick()

        // The tap starts MainActivity with goVip set and reports a behaviour event carrying the
        // floating-button trigger.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(MainActivity.goVip)
        assertTrue(TestSupport.idleUntil {
            newEvents(start).any { it.startsWith("behavior") && it.contains(BehaviorTrigger.COMIC_CLICK_FLOAT_BTN.value) }
        })
        MainActivity.goVip = false
    }

    companion object {
        /**
         * SettingActivity is used as a screen that carries global_fab.
         */
        val FAB_SCREEN = com.garnolio.fj.ui.activity.mine.SettingActivity::class.java

        /** Kotlin objects outlive a test: forget the device ids read by an earlier one. */
        fun resetDeviceCaches() {
            // uuid is a public field; the Android id cache is private, so it is cleared by
            // reflection.
            IMEIUtils.uuid = null
            com.garnolio.fj.common.utils.DeviceUtil::class.java.getDeclaredField("cachedAndroidId")
                .apply { isAccessible = true }.set(null, null)
        }
    }
}
