/*
 * Calls the view models directly against the test backend, with no screens: config loading,
 * identity login and user info, token checks, behaviour and ad reports, paging, detail and search,
 * phone unbinding and error reporting. values() attaches an observeForever observer that appends
 * every emission to a list. await() idles until that list holds count entries and returns the
 * count-th one, so the results of repeated calls can be checked in order. Results are also
 * compared with what the view models write into shared state in SpUtil, App and AppDataManager.
 */
package com.garnolio.fj.viewmodel

import androidx.lifecycle.LiveData
import com.garnolio.fj.App
import com.garnolio.fj.TestSupport
import com.garnolio.fj.common.constants.BehaviorTrigger
import com.garnolio.fj.common.constants.SpConstants
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.comic.OtherComicViewModel
import com.garnolio.fj.viewmodel.login.LoginViewModel
import com.garnolio.fj.viewmodel.mine.SettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ViewModelsTest {
    /**
     * Getters, so each access reads the current instance.
     */
    private val app get() = App.instance
    private val backend get() = TestSupport.backend

    @Before
    fun setUp() {
        // Read only for the getter's side effect; the value is discarded.
        backend
    }

    /** Every value [data] takes from now on. */
    private fun <T> values(data: LiveData<T>) = mutableListOf<T>().also { list -> data.observeForever { list.add(it) } }

    /**
     * count is 1-based: await(list, 2) waits for a second value and returns list[1]; the message
     * "no result" shows when idleUntil gives up.
     */
    private fun <T> await(list: List<T>, count: Int = 1): T {
        assertTrue("no result", TestSupport.idleUntil { list.size >= count })
        return list[count - 1]
    }

    /**
     * Subscribes before starting the login so the result cannot be missed; the default boxId is
     * random, so each call makes a new user.
     */
    private fun login(vm: LoginViewModel, boxId: String = "box-" + UUID.randomUUID()) =
        await(values(vm.loginResult).also { vm.loginByIdentity(boxId, "7", true) })

    @Test
    fun configLoadFillsSystemInfo() {
        // Cleared first so that assertSame below proves the load stored this same sys object.
        AppDataManager.systemInfoData = null
        val vm = SplashViewModel()
        val config = await(values(vm.allConfigResult).also { vm.loadAllConfiguration() })
        assertEquals("7", config.sys?.ad?.id)
        assertEquals("p_splash", config.sys?.ad?.splashId)
        assertEquals(60, config.sys?.ad?.insertInterval)
        assertEquals(2, config.sys?.complaintConfig?.jumpType)
        assertSame(config.sys, AppDataManager.systemInfoData)
        // The image is expected as the backend base URL followed by image/open.png.
        assertEquals(backend.baseUrl() + "image/open.png", config.advertisement?.openScreenImage)
    }

    @Test
    fun identityLoginThenUserInfo() {
        val vm = SplashViewModel()
        val first = login(vm)
        assertTrue(first.token.isNotEmpty())
        // The token is both persisted under KEY_TOKEN and set on the app.
        assertEquals(first.token, SpUtil.getString(app, SpConstants.KEY_TOKEN))
        assertEquals(first.token, app.token)

        // Stored before the user info load; after that load, App.isNoRisk is true.
        SpUtil.putString(app, SpConstants.KEY_RISK_STATUS, "1")
        val info = await(values(vm.userInfoResult).also { vm.findUserInfo() })
        // The view model's result is the very object stored as the app's user info.
        assertSame(info, app.userInfo)
        assertEquals("", info.phone)
        assertTrue(App.isNoRisk)
        // A new user is no member of any module.
        assertFalse(App.isComicVip || App.isNovelVip || App.isShortVideoVip)
    }

    @Test
    fun tokenCheckWithValidAndClearedToken() {
        val vm = SplashViewModel()
        login(vm)
        // One list serves both checks: the first result is list[0] and the second is list[1].
        val checks = values(vm.loginValidResult)
        vm.loginValid()
        assertTrue(await(checks).valid)

        // clearToken empties both the stored and the in-memory token, so the second check reports
        // invalid.
        vm.clearToken()
        assertEquals("", SpUtil.getString(app, SpConstants.KEY_TOKEN))
        assertEquals("", app.token)
        vm.loginValid()
        assertFalse(await(checks, 2).valid)
    }

    @Test
    fun behaviourAndAdReportsReachTheBackend() {
        val start = backend.events().size
        // The nine strings fill positional fields; the assertions below find content and reserved4
        // in the JSON that was sent.
        OtherComicViewModel().behaviorAdd(
            BehaviorTrigger.COMIC_HOME_OTHER_COMIC.value, "other", "userClick", "国漫", "点击漫画书",
            BehaviorTrigger.COMIC_HOME_OTHER_COMIC.desc, "星河剑主", "国漫", ""
        )
        AdsViewModel().reportAdEvent("comic_other_comic_native", "click", ecpm = "1.5")
        // Each event's first word is its kind; this waits until both a behavior event and an ad
        // event appear after start.
        assertTrue(TestSupport.idleUntil { backend.events().drop(start).map { it.substringBefore(' ') }.containsAll(listOf("behavior", "ad")) })
        val events = backend.events().drop(start)
        val behaviour = events.first { it.startsWith("behavior") }
        // Matched against the raw JSON text, so field names and quoting must match exactly.
        assertTrue(behaviour, behaviour.contains("\"behaviorType\":\"${BehaviorTrigger.COMIC_HOME_OTHER_COMIC.value}\""))
        assertTrue(behaviour, behaviour.contains("\"content\":\"点击漫画书\"") && behaviour.contains("\"reserved4\":\"星河剑主\""))
        val ad = events.first { it.startsWith("ad") }
        assertTrue(ad, ad.contains("\"eventType\":\"click\"") && ad.contains("\"ecpm\":\"1.5\""))
    }

    @Test
    fun classPagesOfEighteenEndWithAShortPage() {
        val vm = OtherComicViewModel()
        val pages = values(vm.getComicComicClassPageResult)
        // Three pages of 18 over 40 comics: 18 + 18 leaves 40 - 36 = 4 for the last page.
        for (pageNo in 1..3) {
            vm.getComicComicClassPage(pageNo, 18, "国漫", "全部", "hot", "0")
            // Waits for the pageNo-th emission before requesting the next page, keeping the pages
            // in order.
            await(pages, pageNo)
        }
        assertEquals(listOf(18, 18, 4), pages.map { it.list.size })
        assertEquals(40, pages[0].total)
        val comics = pages.flatMap { it.list }
        // All 40 ids are distinct, so no comic repeats across pages.
        assertEquals(40, comics.map { it.id }.toSet().size)
        assertTrue(comics.all { it.classType == "国漫" && it.cover.startsWith(backend.baseUrl()) })
    }

    @Test
    fun detailAndSearch() {
        val vm = OtherComicViewModel()
        assertEquals("山海异闻录", await(values(vm.comicDetailResult).also { vm.getComicDetail("1003") }).name)

        val results = values(vm.searchResult)
        // Two titles contain 剑; a query that matches nothing returns an empty list as the second
        // emission.
        vm.searchComic("剑")
        val hits = await(results)
        assertEquals(setOf("星河剑主", "剑来风雪"), hits.map { it.name }.toSet())
        vm.searchComic("没有这本")
        assertTrue(await(results, 2).isEmpty())
    }

    @Test
    fun unbindPhoneOfBoundUser() {
        val login = LoginViewModel()
        // Logs in as an identity whose user has a bound phone, then loads that user's info.
        login(login, "box-demo-2")
        assertEquals("13800000002", await(values(login.userInfoResult).also { login.findUserInfo() }).phone)

        val vm = SettingViewModel()
        // Subscribed before the first unbind, so the later refusal is the first error recorded.
        val errors = values(vm.errorState)
        assertTrue(await(values(vm.unbindPhoneResult).also { vm.unbindPhone() }))
        // A successful unbind also clears the phone in the shared user info.
        assertEquals("", app.userInfo.phone)
        assertTrue(backend.events().any { it.startsWith("unbind") && it.contains("13800000002") })
        // The backend forgot the phone too: a second unbind is refused.
        vm.unbindPhone()
        // The refusal arrives on errorState with code 400.
        assertEquals(400, await(errors).code)
    }

    @Test
    fun errorEnvelopeAndNetworkFailureReachErrorState() {
        val vm = LoginViewModel()
        val errors = values(vm.errorState)
        vm.findUserInfo()
        // The first error recorded is 401, and userInfoResult is never set.
        assertEquals(401, await(errors).code)
        assertTrue(vm.userInfoResult.value == null)

        // Saved so that finally can put it back for later tests.
        val url = System.getProperty("api.base.url")
        System.setProperty("api.base.url", "http://127.0.0.1:1/api/comic/")
        try {
            val offline = OtherComicViewModel()
            val offlineErrors = values(offline.errorState)
            offline.getComicDetail("1003")
            // A connection failure is reported as code -1, unlike the backend's codes above.
            assertEquals(-1, await(offlineErrors).code)
        } finally {
            System.setProperty("api.base.url", url)
        }
    }
}
