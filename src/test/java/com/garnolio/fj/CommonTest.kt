/*
 * Checks, under Robolectric, how request headers, device identifiers and the account-cancellation
 * countdown follow consent, login and foreground state. Each test starts with device caches
 * cleared, no product source and a zeroed started-activity counter. The header test points
 * api.base.url at its own loopback server, and tearDown points it back at TestSupport.backend. The
 * header checks run in three phases on one activity: before consent, after a token, consent and
 * source are set, and after the activity stops.
 */
package com.garnolio.fj

import android.app.Activity
import android.provider.Settings
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.constants.SpConstants
import com.garnolio.fj.common.utils.AccountCancelManager
import com.garnolio.fj.common.utils.DeviceUtil
import com.garnolio.fj.common.utils.EquipmentInfo
import com.garnolio.fj.common.utils.IMEIUtils
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.ProductSourceInfo
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.http.GET
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommonTest {
    private val app get() = App.instance

    interface Probe {
        @GET("probe")
        fun probe(): Call<ResponseBody>
    }

    /**
     * Zeroes App's static started-activity counter by reflection, because the header test expects
     * device headers to go once its one activity stops.
     */
    @Before
    fun setUp() {
        AppTest.resetDeviceCaches()
        AppDataManager.setProductSourceInfo(null)
        (App::class.java.getDeclaredField("startedActivityCount").apply { isAccessible = true }
            .get(null) as AtomicInteger).set(0)
    }

    @After
    fun tearDown() {
        AppDataManager.setProductSourceInfo(null)
        // The header test aims api.base.url at its own server, and this puts it back; reading
        // TestSupport.backend also starts that server lazily if no test has started it yet.
        System.setProperty("api.base.url", TestSupport.backend.baseUrl())
    }

    @Test
    fun requestHeadersFollowTokenConsentForegroundAndSource() {
        val seen = ArrayList<Headers>()
        // Port 0 lets the OS choose a free port, which is read back from server.address; the
        // handler runs on the server's threads, so seen is touched only under its lock.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            synchronized(seen) { seen += ex.requestHeaders }
            ex.sendResponseHeaders(200, 2)
            ex.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        System.setProperty("api.base.url", "http://127.0.0.1:${server.address.port}/api/comic/")
        // Sends one synchronous request through the app's Retrofit setup and returns the headers
        // of the latest request the server saw.
        fun send(): Headers {
            RetrofitConfig.createService(Probe::class.java).probe().execute().body()?.close()
            return synchronized(seen) { seen.last() }
        }
        val device = listOf("imei", "oaid", "umid", "boxid", "deviceId", "deviceBrand", "deviceModel")
        val source = listOf("sourceType", "currentType", "sourceChannelId", "sourceSubChannelId", "productCommission")
        try {
            val screen = Robolectric.buildActivity(Activity::class.java).setup()
            // Phase one: the activity is started, but there is no token, no consent and no product
            // source, so neither the token header nor any device or source header may be sent.
            var h = send()
            assertFalse(h.containsKey("satoken"))
            assertTrue((device + source).none { h.containsKey(it) })
            assertEquals("2702", h.getFirst("versionCode"))

            // Phase two: once a token, consent and a source exist, every device and source header
            // must be present, and the fourth ProductSourceInfo argument comes back as
            // sourceSubChannelId.
            SpUtil.putString(app, SpConstants.KEY_TOKEN, "secret-token-77")
            TestSupport.agree(app)
            AppDataManager.setProductSourceInfo(ProductSourceInfo("ad", "cur", "sc1", "ssc1", "9"))
            h = send()
            assertEquals("secret-token-77", h.getFirst("satoken"))
            assertTrue((device + source).all { h.containsKey(it) })
            assertEquals("ssc1", h.getFirst("sourceSubChannelId"))
            // The curl line logged under tag RequestCurl must show the token header masked and
            // must never show the stored token.
            val curl = ShadowLog.getLogsForTag("RequestCurl").last().msg
            assertTrue(curl, curl.contains("satoken: ██"))
            assertFalse(curl.contains("secret-token-77"))

            // Phase three: with the only activity stopped, device headers are dropped while the
            // token header stays; source headers are not checked here.
            screen.pause().stop()
            h = send()
            assertTrue(device.none { h.containsKey(it) })
            assertTrue(h.containsKey("satoken"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun deviceIdsOnlyWithConsent() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f8e7d6c5b4a3210")
        // A device answers Settings.System's android_id from the secure table; Robolectric does not.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f8e7d6c5b4a3210")
        // Before consent every lookup gives an empty string and the box id is null, even though an
        // ANDROID_ID is set.
        assertEquals("", DeviceUtil.getDeviceId(app))
        assertEquals("", EquipmentInfo.getUUID())
        assertEquals("", IMEIUtils.getIMEI())
        assertNull(DeviceIDManager.getBoxId())

        TestSupport.agree(app)
        assertEquals("9f8e7d6c5b4a3210", DeviceUtil.getDeviceId(app))
        assertEquals("9f8e7d6c5b4a3210", EquipmentInfo.getUUID())
        assertEquals("9f8e7d6c5b4a3210", IMEIUtils.getIMEI())
        assertEquals("9f8e7d6c5b4a3210", DeviceIDManager.getBoxId())
        // No vendor OAID service here: the failure path, and nothing cached.
        var oaidError: String? = null
        DeviceIDManager.getOaidAsync(object : DeviceIDManager.OaidListener {
            override fun onSuccess(oaid: String) = Unit
            override fun onError(errorMsg: String?) { oaidError = errorMsg ?: "" }
        })
        // This is asserted straight after the call with no looper idling, so onError must have run
        // before getOaidAsync returns.
        assertTrue(oaidError != null)
        assertNull(DeviceIDManager.getOaid())
    }

    @Test
    fun missingDeviceIdGivesAKeptGeneratedBoxId() {
        // This test writes no ANDROID_ID, so collection falls back to a generated box id; it is
        // stored under BOX_ID, passes isValidIdentity, and getBoxId returns it while app.imei
        // stays empty.
        TestSupport.agree(app)
        DeviceIDManager.startCollectDeviceId()
        val boxId = SpUtil.getString(app, SpConstants.BOX_ID)
        assertTrue(DeviceUtil.isValidIdentity(boxId))
        assertEquals("", app.imei)
        assertEquals(boxId, DeviceIDManager.getBoxId())
    }

    @Test
    fun cancelAccountRemainingDays() {
        assertEquals(7, AccountCancelManager.getRemainDays())
        AccountCancelManager.submit()
        assertEquals(7, AccountCancelManager.getRemainDays())
        // One day is 86,400,000 ms, and day * 5 / 2 dates the request 2.5 days back; 5 remaining
        // fits 7 minus 2.5 rounded up, which also matches 7 at zero elapsed.
        val day = 24 * 60 * 60 * 1000L
        SpUtil.putLong(app, SpConstants.KEY_CANCEL_ACCOUNT_TIME, System.currentTimeMillis() - day * 5 / 2)
        assertEquals(5, AccountCancelManager.getRemainDays())
        // Eight days back would leave minus one, but the count floors at 1; revoking then restores
        // the full 7.
        SpUtil.putLong(app, SpConstants.KEY_CANCEL_ACCOUNT_TIME, System.currentTimeMillis() - day * 8)
        assertEquals(1, AccountCancelManager.getRemainDays())
        AccountCancelManager.revoke()
        assertEquals(7, AccountCancelManager.getRemainDays())
    }
}
