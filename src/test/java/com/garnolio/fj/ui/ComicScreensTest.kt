/*
 * Exercises the comic screens under Robolectric against TestSupport.backend: the home list, the
 * other-comics list with ad rows, details, search and the web page. Screens are built directly,
 * and the activities they start are checked through the intents the shadow application records,
 * which next pops one at a time. Paging and refresh are driven by calling the listeners the
 * screens registered on SmartRefreshLayout, which are read by reflection. Results are awaited in
 * real time with idleUntil.
 */
package com.garnolio.fj.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.TestSupport
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.remote.ComplaintConfig
import com.garnolio.fj.data.model.remote.SystemInfoData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.databinding.ActivityReadingNovelBinding
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.WebActivity
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.activity.comic.ComicSearchActivity
import com.garnolio.fj.ui.activity.comic.OtherComicActivity
import com.garnolio.fj.ui.adapter.comic.ComicClassAdapter
import com.garnolio.fj.ui.adapter.comic.GuoManAdapter
import com.garnolio.fj.ui.fragment.comic.GuoManFragment
import com.quatetia.takuad.ADManager
import com.quatetia.takuad.config.SdkConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ComicScreensTest {
    private val app get() = App.instance
    private fun next(): Intent? = shadowOf(app).nextStartedActivity
    /**
     * Idles the main looper first, so a pending toast is posted before its text is read.
     */
    private fun toast(): String? = shadowOf(Looper.getMainLooper()).idle().let { ShadowToast.getTextOfLatestToast() }
    /**
     * Idling first lets the RecyclerView lay out its rows; the holder lookup fails if the row has
     * not been laid out.
     */
    private fun tapRow(rv: RecyclerView, position: Int) =
        shadowOf(Looper.getMainLooper()).idle().let { rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
    /**
     * Reads a private listener field, so tests can trigger load-more or refresh as the layout
     * would, without a drag gesture.
     */
    private fun <T> listener(layout: SmartRefreshLayout, field: String) =
        SmartRefreshLayout::class.java.getDeclaredField(field).apply { isAccessible = true }.get(layout) as T
    /**
     * The footer's private no-more-data flag, read to see whether paging has reached the end.
     */
    private val noMore = ClassicsFooter::class.java.getDeclaredField("mNoMoreData").apply { isAccessible = true }

    @Before
    fun setUp() {
        TestSupport.backend
        // Cleared so the customer-service button starts with no complaint config.
        AppDataManager.systemInfoData = null
    }

    @Test
    fun homeListPagesRefreshesAndOpensComicsSearchAndService() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drops whatever the main screen starts while it is being created, so later next calls see
        // only intents from this test's taps.
        next()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.container) as GuoManFragment
        val b = fragment.binding
        val adapter = b.recyclerView.adapter as GuoManAdapter
        assertEquals(2, (b.recyclerView.layoutManager as GridLayoutManager).spanCount)
        // Pages hold 18 rows, so the list goes to 18 and then 36; the third page brings only 4,
        // giving 40 and setting no-more, and refresh returns to the first 18 and clears the flag.
        assertTrue(TestSupport.idleUntil { adapter.itemCount == 18 })
        assertTrue(adapter.getList().all { it.classType == "国漫" })
        val loadMore = listener<OnLoadMoreListener>(b.refreshLayout, "mLoadMoreListener")
        loadMore.onLoadMore(b.refreshLayout)
        assertTrue(TestSupport.idleUntil { adapter.itemCount == 36 })
        assertFalse(noMore.getBoolean(b.classicsFooter))
        loadMore.onLoadMore(b.refreshLayout)
        assertTrue(TestSupport.idleUntil { adapter.itemCount == 40 })
        assertTrue(noMore.getBoolean(b.classicsFooter))
        listener<OnRefreshListener>(b.refreshLayout, "mRefreshListener").onRefresh(b.refreshLayout)
        assertTrue(TestSupport.idleUntil { adapter.itemCount == 18 })
        assertFalse(noMore.getBoolean(b.classicsFooter))

        // Backend events before this index belong to earlier steps, so only later ones may hold
        // the behavior report naming the tapped comic.
        val start = TestSupport.backend.events().size
        val first = adapter.getList()[0]
        tapRow(b.recyclerView, 0)
        val details = next()!!
        assertEquals(ComicDetailsActivity::class.java.name, details.component?.className)
        assertEquals(first.id, details.getStringExtra("id"))
        assertTrue(TestSupport.idleUntil {
            TestSupport.backend.events().drop(start).any { it.startsWith("behavior") && it.contains(first.name) }
        })
        b.searchLl.performClick()
        assertEquals(ComicSearchActivity::class.java.name, next()?.component?.className)

        b.custom.performClick()
        // With no config the button only shows a toast; jump type 2 then opens an in-app screen
        // with a url extra, while types 1 and 3 open an ACTION_VIEW intent on the url.
        assertEquals("暂无客服，请稍后再试。", toast())
        val url = "https://service.example/help"
        for (jumpType in 1..3) {
            AppDataManager.systemInfoData = SystemInfoData(complaintConfig = ComplaintConfig(url, jumpType))
            b.custom.performClick()
            val opened = next()!!
            if (jumpType == 2) assertEquals(url, opened.getStringExtra("url"))
            else assertEquals(Intent.ACTION_VIEW to url, opened.action to opened.dataString)
        }
    }

    @Test
    fun otherComicsMixNativeAdRowsAndOpenDetails() {
        // Gives every placement, including the feed one, a non-empty id.
        ADManager.sdkConfig = SdkConfig("a", "k", "p_splash", "", "p_reward", "p_insert", "p_feed", "p_banner")
        val screen = Robolectric.buildActivity(OtherComicActivity::class.java).setup().get()
        val rv = screen.binding.recyclerView
        val adapter = rv.adapter as ComicClassAdapter
        assertTrue(TestSupport.idleUntil { adapter.itemCount == 21 })
        // A page of 18 comics comes with an ad row after every six: comics at 0 to 5, null at 6,
        // comics 7 to 12, null at 13, comics 14 to 19 and null at 20, making 21 rows in all.
        assertEquals(listOf(6, 13, 20), adapter.list.indices.filter { adapter.list[it] == null })
        val spans = (rv.layoutManager as GridLayoutManager).spanSizeLookup
        // Comic rows take one span and ad rows take three.
        assertEquals(listOf(1, 3, 1, 3, 3), listOf(5, 6, 7, 13, 20).map { spans.getSpanSize(it) })
        // Creates and binds a holder by hand, outside the RecyclerView's layout, then waits up to
        // waitMs for the placeholder view to appear in it.
        fun adShown(position: Int, waitMs: Long): Boolean {
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            return TestSupport.idleUntil(waitMs) { holder.itemView.findViewWithTag<View>("anythink_placeholder") != null }
        }
        assertTrue(listOf(6, 13, 20).all { adShown(it, 5_000) })
        // Once the user is a member, the same ad row stays empty for a full second.
        app.userInfo = UserInfoData(comicModuleExpiry = "2099-01-01 00:00:00")
        assertFalse(adShown(20, 1_000))

        tapRow(rv, 1)
        assertEquals(adapter.list[1]!!.id, next()?.getStringExtra("id"))

        // Paged to the short last page, then refreshed: the footer no longer says no more data.
        val layout = screen.binding.refreshLayout
        listener<OnLoadMoreListener>(layout, "mLoadMoreListener").onLoadMore(layout)
        // A second full page doubles the list to 42; the short last page adds 4 rows to reach 46
        // and sets the footer's no-more flag.
        assertTrue(TestSupport.idleUntil { adapter.itemCount == 42 })
        listener<OnLoadMoreListener>(layout, "mLoadMoreListener").onLoadMore(layout)
        assertTrue(TestSupport.idleUntil { adapter.itemCount == 46 })
        assertTrue(noMore.getBoolean(screen.binding.classicsFooter))
        listener<OnRefreshListener>(layout, "mRefreshListener").onRefresh(layout)
        assertTrue(TestSupport.idleUntil { adapter.itemCount == 21 })
        assertFalse(noMore.getBoolean(screen.binding.classicsFooter))
    }

    @Test
    fun detailsSearchAndWebPage() {
        val intent = Intent(app, ComicDetailsActivity::class.java).putExtra("id", "1003")
            .putExtra("clickSource", "国漫").putExtra("source", "国漫")
        val details = Robolectric.buildActivity(ComicDetailsActivity::class.java, intent).setup().get()
        // The title text is the check that the details for id 1003 arrived from the backend.
        assertTrue(TestSupport.idleUntil { details.binding.title.text.toString() == "山海异闻录" })
        details.binding.back.performClick()
        assertTrue(details.isFinishing)

        val search = Robolectric.buildActivity(ComicSearchActivity::class.java).setup().get()
        // Searching with an empty keyword only shows a toast; one keyword finds a single comic
        // whose row opens id 1004, and a keyword with no match empties the list and shows a toast.
        search.binding.search.performClick()
        assertEquals("请输入搜索内容", toast())
        val results = search.binding.recyclerView.adapter as GuoManAdapter
        search.binding.keyword.setText("长安")
        search.binding.search.performClick()
        assertTrue(TestSupport.idleUntil { results.itemCount == 1 })
        tapRow(search.binding.recyclerView, 0)
        assertEquals("1004", next()?.getStringExtra("id"))
        search.binding.keyword.setText("没有这本")
        search.binding.search.performClick()
        assertTrue(TestSupport.idleUntil { results.itemCount == 0 })
        assertEquals("没有找到相关漫画", toast())

        val page = "https://service.example/help"
        // Code 0 with a url extra makes the screen load exactly that url into its WebView.
        val web = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("code", 0).putExtra("url", page)).setup().get()
        assertEquals(page, shadowOf(web.binding.webView).lastLoadedUrl)
    }

    @Test
    fun readingNovelBindingBindsItsLayout() {
        // Nothing opens this screen; the other checked-in bindings are bound by their screens in the other tests.
        val inflater = LayoutInflater.from(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Inflating through the activity's inflater and checking one view id shows that the
        // binding matches its layout.
        assertEquals(R.id.refreshLayout2, ActivityReadingNovelBinding.inflate(inflater).refreshLayout2.id)
    }
}
