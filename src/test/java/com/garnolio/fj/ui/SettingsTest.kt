/*
 * Drives the settings screen and the screens it opens under Robolectric: the ad banner and cache
 * clearing, phone unbinding, agreement links and account cancellation. Each test builds
 * SettingActivity, clicks views on its binding and then checks three things: the latest dialog,
 * the latest toast and the next intent the application shadow recorded. Asynchronous results are
 * waited for with TestSupport.idleUntil, which takes a condition and, optionally, a timeout in ms.
 * Login state, user info and the pending cancellation live in App and AccountCancelManager, shared
 * across the process, so later steps in a test depend on what earlier steps changed there.
 */
package com.garnolio.fj.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.TestSupport
import com.garnolio.fj.common.utils.AccountCancelManager
import com.garnolio.fj.ui.activity.mine.CancelAccountActivity
import com.garnolio.fj.ui.activity.mine.SettingActivity
import com.garnolio.fj.ui.activity.mine.UnbindPhoneActivity
import com.quatetia.takuad.ADManager
import com.quatetia.takuad.config.SdkConfig
import java.io.File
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
class SettingsTest {
    /**
     * A getter, so each access reads App.instance again rather than keeping the instance from when
     * the test object was built.
     */
    private val app get() = App.instance
    /**
     * nextStartedActivity pops the recorded intent, so each launch is seen by exactly one call;
     * null means nothing was started since the previous call.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity
    /**
     * Idles the main looper first so a toast posted from a callback has been recorded before the
     * latest text is read.
     */
    private fun toast(): String? = shadowOf(Looper.getMainLooper()).idle().let { ShadowToast.getTextOfLatestToast() }
    /**
     * Reads the view with id content from the most recent dialog; the !! fails the test if that
     * dialog has no such view.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.content)!!.text.toString()
    private fun tapDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()
    /**
     * setup() runs create, start, post-create, resume and visible, so views are laid out and
     * listeners bound before the test clicks anything.
     */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Before
    fun setUp() {
        // The getter is read only for its side effect; the value is discarded.
        TestSupport.backend
    }

    @Test
    fun bannerForNonMemberAndClearCache() {
        // Every placement here is non-empty; BaseAd.request reports failure 2001 for a null or
        // empty placement id, so a fill needs one.
        ADManager.sdkConfig = SdkConfig("a", "k", "p_splash", "", "p_reward", "p_insert", "p_feed", "p_banner")
        val screen = settings()
        // Waits up to 5000 ms for the tag that BaseAd.placeholder puts on every shown ad view;
        // showInline adds that view after the load posted to the main looper fills.
        assertTrue(TestSupport.idleUntil(5_000) {
            screen.binding.bannerAdView.findViewWithTag<View>("anythink_placeholder") != null
        })
        // The file sits one folder below cacheDir, so the final check can confirm that both the
        // file and its folder are gone.
        val junk = File(screen.cacheDir, "img/cover.png").apply { parentFile!!.mkdirs(); writeText("x") }
        screen.binding.cleanCache.performClick()
        assertEquals("是否清理缓存", dialogText())
        tapDialog(R.id.sure)
        // Checked right after confirming and before any idling, so the loading dialog is seen
        // while the cleanup is still pending.
        assertTrue(screen.loadingDialog.isShowing)
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "缓存已清理" })
        assertFalse(junk.exists() || junk.parentFile!!.exists())
        assertFalse(screen.loadingDialog.isShowing)
    }

    @Test
    fun unbindPhoneNeedsAPhoneAndReturnsOkOnlyOnSuccess() {
        val screen = settings()
        // With no phone bound, the click only shows a toast and starts nothing.
        screen.binding.unbindPhone.performClick()
        assertEquals("您还未绑定手机", toast())
        assertNull(next())

        // The backend's user with a bound phone.
        TestSupport.agree(app)
        // Login and user info arrive asynchronously, so each one is waited for before the next
        // step relies on it.
        App.loginViewModel.loginByIdentity("box-demo-1", "0", true)
        assertTrue(TestSupport.idleUntil { app.token.isNotEmpty() })
        App.loginViewModel.findUserInfo()
        assertTrue(TestSupport.idleUntil { !app.userInfo.phone.isNullOrEmpty() })
        screen.binding.unbindPhone.performClick()
        // The intent only proves the launch was requested; Robolectric does not start the
        // activity, so the test builds UnbindPhoneActivity itself.
        assertEquals(UnbindPhoneActivity::class.java.name, next()?.component?.className)
        val unbind = Robolectric.buildActivity(UnbindPhoneActivity::class.java).setup().get()
        assertTrue(unbind.binding.phone.text.contains("13800000001"))
        unbind.binding.unbind.performClick()
        // The result code is read through the activity shadow once the screen is finishing.
        assertTrue(TestSupport.idleUntil { unbind.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).resultCode)
        // The backend records each call as a text event; the unbind event must name the phone that
        // the screen displayed.
        assertTrue(TestSupport.backend.events().any { it.startsWith("unbind") && it.contains("13800000001") })

        // Unbinding again fails at the backend: the error is shown and the screen stays.
        val again = Robolectric.buildActivity(UnbindPhoneActivity::class.java).setup().get()
        // A new screen is built because the first one has already finished.
        again.binding.unbind.performClick()
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "未绑定手机" })
        // After a failure the screen must stay open and the loading dialog must be dismissed.
        assertFalse(again.isFinishing || again.loadingDialog.isShowing)
    }

    @Test
    fun agreementLinksOpenTheExternalBrowser() {
        // Robolectric's package manager has no browser by default; registering one activity for
        // https VIEW intents lets the link intents resolve.
        val filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") }
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(ComponentName("browser.app", "browser.app.Main"))
            addIntentFilterForActivity(ComponentName("browser.app", "browser.app.Main"), filter)
        }
        val screen = settings()
        screen.binding.userAgreement.performClick()
        // For the first link only the URL is compared; the second check compares the action and
        // the URL as a pair.
        assertEquals(app.getString(R.string.user_agreement_url), next()?.dataString)
        screen.binding.privacyAgreement.performClick()
        assertEquals(Intent.ACTION_VIEW to app.getString(R.string.privacy_policy_url), next()!!.let { it.action to it.dataString })
    }

    @Test
    fun cancelAccountFlows() {
        val screen = settings()
        // The status label stays hidden until a cancellation is pending.
        assertFalse(screen.binding.cancelAccountStatus.isShown)
        screen.binding.cancelAccount.performClick()
        // Started for a result, so the RESULT_OK fed back later through receiveResult reaches the
        // settings screen.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CancelAccountActivity::class.java.name, request.intent.component?.className)

        val cancel = Robolectric.buildActivity(CancelAccountActivity::class.java).setup().get()
        assertEquals("注销账号", cancel.binding.topView.title.text.toString())
        // The first apply shows prompt11; closing that dialog backs out, leaving nothing pending
        // and the screen open.
        cancel.binding.apply.performClick()
        assertEquals(app.getString(R.string.prompt11), dialogText())
        tapDialog(R.id.close)
        assertFalse(AccountCancelManager.isPending() || cancel.isFinishing)
        // The second apply confirms with sure, which shows prompt12; closing it leaves the request
        // pending and finishes with RESULT_OK.
        cancel.binding.apply.performClick()
        tapDialog(R.id.sure)
        assertEquals(app.getString(R.string.prompt12), dialogText())
        tapDialog(R.id.close)
        assertTrue(AccountCancelManager.isPending() && cancel.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).resultCode)

        // The two activities are built separately, so the result is handed back to the settings
        // screen by hand.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals("注销申请中", screen.binding.cancelAccountStatus.text.toString())
        assertTrue(screen.binding.cancelAccountStatus.isShown)
        // With a request pending, the same entry offers to withdraw it, and the dialog shows the
        // days left (7 here).
        screen.binding.cancelAccount.performClick()
        assertTrue(dialogText().contains("剩余 7 天"))
        tapDialog(R.id.sure)
        assertFalse(AccountCancelManager.isPending() || screen.binding.cancelAccountStatus.isShown)
        assertEquals("已撤销注销申请", toast())

        // With a bound phone, the phone is unbound first.
        app.userInfo.phone = "13800000009"
        // Because the shared user info now holds a phone, apply opens UnbindPhoneActivity for a
        // result instead of showing the prompt.
        val withPhone = Robolectric.buildActivity(CancelAccountActivity::class.java).setup().get()
        withPhone.binding.apply.performClick()
        val unbind = shadowOf(withPhone).nextStartedActivityForResult
        assertEquals(UnbindPhoneActivity::class.java.name, unbind.intent.component?.className)
        // On RESULT_OK from unbinding, the phone is cleared in the shared user info and the first
        // cancellation prompt follows.
        shadowOf(withPhone).receiveResult(unbind.intent, Activity.RESULT_OK, null)
        assertEquals("", app.userInfo.phone)
        assertEquals(app.getString(R.string.prompt11), dialogText())
    }
}
