/*
 * Shows a paged three-column grid of comics and mixes native-ad slots into it. Each page request
 * passes `pageNo`, `pageSize` and four fixed filter values to the view model, and the LiveData
 * observer turns each returned page into adapter rows. Page 1 replaces the adapter data, while
 * later pages are appended, so pull-to-refresh must reset `pageNo` before it requests. Null rows
 * mark ad slots: the adapter hands their views back through `addAdsView`, and a click on a real
 * comic opens the details screen.
 */
package com.garnolio.fj.ui.activity.comic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.constants.BehaviorTrigger
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ActivityOtherComicBinding
import com.garnolio.fj.ui.adapter.comic.ComicClassAdapter
import com.garnolio.fj.viewmodel.comic.OtherComicViewModel
import java.io.Serializable

/**
 * 其他漫画列表Activity
 */
class OtherComicActivity : BaseActivity<ActivityOtherComicBinding, OtherComicViewModel>(),
    OnClickListener {

    private val TAG = "OtherComicActivity"

    private lateinit var comicClassAdapter: ComicClassAdapter

    /**
     * Page index: reset to 1 on refresh and incremented on load-more. The observer reads it to
     * choose between replacing the rows and appending them.
     */
    private var pageNo = 1
    /**
     * Serves both as the request size and as the end-of-list test: a page shorter than 18 marks
     * the footer as having no more data.
     */
    private var pageSize = 18

    /**
     * Filter values sent unchanged with every page request; nothing in this class reassigns them.
     */
    private var classType = "国漫"
    private var serialize = "全部"
    private var sort = "hot"
    private var classId = "0"

    private val adsViewModel by lazy {
        App.adsViewModel
    }

    override fun getViewBinding(): ActivityOtherComicBinding {
        return ActivityOtherComicBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<OtherComicViewModel> {
        return OtherComicViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.getComicComicClassPageResult.observe(this) {
            LogUtil.d(TAG, "getComicComicClassPageResult: $it")

            if (it.list.size < pageSize) {
                binding.classicsFooter.setNoMoreData(true)
            }

            // The old row count is captured before appending, so the range notification below
            // covers exactly the new rows.
            val start = comicClassAdapter.list.size

            // 在固定位置插入 null 作为广告占位
            val list = ArrayList<ComicData?>()
            list.addAll(it.list)
            // Inserting at 6, 13 and 20 puts a null after every six comics. With 18 comics, the
            // first insert grows the list to 19 and the second to 20, and the third then appends,
            // giving 21 rows with nulls at 6, 13 and 20. With 12 comics, the second insert appends
            // at index 13.
            if (it.list.size >= 6) {
                list.add(6, null)
            }
            if (it.list.size >= 12) {
                list.add(13, null)
            }
            if (it.list.size >= 18) {
                list.add(20, null)
            }

            // A first page, whether from startup or refresh, replaces all rows and redraws
            // everything. Later pages only notify the inserted range.
            if (pageNo == 1) {
                comicClassAdapter.setData(list)
                comicClassAdapter.notifyDataSetChanged()
            } else {
                comicClassAdapter.addData(list)
                comicClassAdapter.notifyItemRangeInserted(start, comicClassAdapter.list.size - start)
            }
        }
    }

    override fun initData() {
        super.initData()
        comicClassAdapter = ComicClassAdapter(this)
        // Three columns; `ComicSpanSizeLookup` decides each row's span.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = ComicSpanSizeLookup()
        }
        binding.recyclerView.adapter = comicClassAdapter
        comicClassAdapter.setOnItemClickListener(object : ComicClassAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Is null when the tapped row is an ad slot.
                val item = comicClassAdapter.list[position]
                // The behavior event is recorded for every tap, including taps on ad slots, where
                // the name argument falls back to an empty string.
                viewModel.behaviorAdd(
                    BehaviorTrigger.COMIC_HOME_OTHER_COMIC.value,
                    "other",
                    "userClick",
                    "国漫",
                    "点击漫画书",
                    BehaviorTrigger.COMIC_HOME_OTHER_COMIC.desc,
                    item?.name ?: "",
                    "国漫",
                    ""
                )
                if (item != null) {
                    val context: Context = this@OtherComicActivity
                    val pairs = arrayOf<Pair<String, Any?>>(
                        "id" to item.id,
                        "clickSource" to "国漫",
                        "source" to "国漫"
                    )
                    val intent = Intent(context, ComicDetailsActivity::class.java)
                    // Each extra goes through the `putExtra` overload matching its runtime type. A
                    // null value, or one of a type not listed, is skipped silently.
                    for ((key, value) in pairs) {
                        when (value) {
                            is String -> intent.putExtra(key, value)
                            is Int -> intent.putExtra(key, value)
                            is Long -> intent.putExtra(key, value)
                            is Boolean -> intent.putExtra(key, value)
                            is Float -> intent.putExtra(key, value)
                            is Double -> intent.putExtra(key, value)
                            is Bundle -> intent.putExtra(key, value)
                            is Serializable -> intent.putExtra(key, value)
                        }
                    }
                    context.startActivity(intent)
                }
            }

            // Called by the adapter with the container for a null row. It loads a native ad into
            // it, passing the comic VIP flag from `App` and the trigger for this list.
            override fun addAdsView(adsView: ViewGroup) {
                AdShowManager.showNativeAd(
                    this@OtherComicActivity,
                    adsView,
                    object : NativeAdStateDelegate(
                        adsViewModel,
                        AdTrigger.COMIC_OTHER_COMIC_NATIVE.value
                    ) {},
                    App.isComicVip
                )
            }
        })
        // Loads page 1 only after the adapter and its listener exist, since the observer writes
        // into `comicClassAdapter`.
        viewModel.getComicComicClassPage(pageNo, pageSize, classType, serialize, sort, classId)
    }

    override fun initClick() {
        super.initClick()
        // Resets to page 1 so the observer replaces rather than appends, and clears the footer's
        // no-more-data mark until a short page sets it again. The spinner is closed right after
        // the request is issued.
        binding.refreshLayout.setOnRefreshListener { layout ->
            pageNo = 1
            binding.classicsFooter.setNoMoreData(false)
            viewModel.getComicComicClassPage(pageNo, pageSize, classType, serialize, sort, classId)
            layout.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener { layout ->
            pageNo++
            viewModel.getComicComicClassPage(pageNo, pageSize, classType, serialize, sort, classId)
            layout.finishLoadMore()
        }
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }
}
