/*
 * Shows a two-column, paged grid of comics in the "国漫" category. OtherComicViewModel fetches the
 * pages and GuoManAdapter renders them. initData builds the adapter and requests page 1. initClick
 * wires pull-to-refresh and load-more, which both change the shared pageNo before asking for a
 * page. initObserver reads pageNo when each page arrives to decide whether to replace or append,
 * and it needs guomanAdapter already assigned by initData. Tapping an item logs a behavior event
 * and opens the detail screen. Other buttons open search or customer service.
 */
package com.garnolio.fj.ui.fragment.comic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.constants.BehaviorTrigger
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.databinding.ActivityOtherComicBinding
import com.garnolio.fj.ui.activity.WebActivity
import com.garnolio.fj.ui.activity.comic.ComicDetailsActivity
import com.garnolio.fj.ui.activity.comic.ComicSearchActivity
import com.garnolio.fj.ui.adapter.comic.GuoManAdapter
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.comic.OtherComicViewModel
import java.io.Serializable

class GuoManFragment : BaseFragment<ActivityOtherComicBinding, OtherComicViewModel>() {
    private val TAG = "ComicLabelFragment"
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    private lateinit var guomanAdapter: GuoManAdapter
    val MINEREQUEST_CODE = 90
    /**
     * One-based page index written by the refresh and load-more listeners and read by the observer
     * when a page arrives.
     */
    private var pageNo = 1
    /**
     * Also the end-of-list threshold: any page shorter than this marks the footer as having no
     * more data.
     */
    private var pageSize = 18
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityOtherComicBinding {
        return ActivityOtherComicBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<OtherComicViewModel> {
        return OtherComicViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.getComicComicClassPageResult.observe(this) { result ->
            LogUtil.d(TAG, "getComicComicClassPageResult: $result")
            // Example: a page of 10 items (10 < 18) disables further load-more.
            if (result.list.size < pageSize){
                binding.classicsFooter.setNoMoreData(true)
            }
            // Read before appending so the inserted range starts at the old end: 18 existing plus
            // 18 new notifies positions 18 to 35.
            val startPosition = guomanAdapter.getList().size
            val list = result.list.toMutableList()
            // A first page, whether from the initial load or a refresh, replaces the whole list
            // instead of appending.
            if (pageNo == 1) {
                guomanAdapter.setData(list)
                guomanAdapter.notifyDataSetChanged()
            }else{

                guomanAdapter.addData(list)
                guomanAdapter.notifyItemRangeInserted(startPosition, list.size)
            }
        }
    }

    override fun initData() {
        super.initData()
        guomanAdapter = GuoManAdapter(mContext)
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 2,GridLayoutManager.VERTICAL,false)
        binding.recyclerView.adapter = guomanAdapter
        guomanAdapter.setOnItemClickListener(object : GuoManAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // The position indexes the adapter's current list, which the observer keeps in
                // sync with each page.
                val comicData: ComicData? = guomanAdapter.getList()[position]
                // Logged on every tap, before the null check, with an empty name when the item is
                // null.
                viewModel.behaviorAdd(BehaviorTrigger.COMIC_HOME_OTHER_COMIC.value, "other", "userClick", "国漫", "点击漫画书", BehaviorTrigger.COMIC_HOME_OTHER_COMIC.desc, comicData?.name ?: "", "国漫", "")
                if (comicData != null) {
                    val context: Context = requireActivity()
                    val intent = Intent(context, ComicDetailsActivity::class.java)
                    // The detail screen gets the comic id and the category label as both click
                    // source and source.
                    putExtras(intent, "id" to comicData.id, "clickSource" to "国漫", "source" to "国漫")
                    context.startActivity(intent)
                }
            }
        })
        // Page 1 request with the same fixed category, filter and sort arguments that refresh and
        // load-more reuse.
        viewModel.getComicComicClassPage(pageNo, pageSize, "国漫", "全部", "hot", "0")
    }

    override fun initClick() {
        super.initClick()
        binding.refreshLayout.setOnRefreshListener{
            // Resetting to 1 makes the observer replace the list rather than append to it; the
            // footer's no-more-data mark is cleared until a short page sets it again.
            pageNo = 1
            binding.classicsFooter.setNoMoreData(false)
            viewModel.getComicComicClassPage(pageNo, pageSize, "国漫", "全部", "hot", "0")
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener{
            // Incremented before the request, so the arriving page is appended after the current
            // items.
            pageNo++
            viewModel.getComicComicClassPage(pageNo, pageSize, "国漫", "全部", "hot", "0")
            it.finishLoadMore()
        }

        binding.searchLl.setOnClickListener {
            mContext.startActivity(Intent(mContext, ComicSearchActivity::class.java))
        }

        binding.custom.setOnClickListener {
            // A null or empty URL takes the else branch, which only shows a toast.
            val service = AppDataManager.systemInfoData?.complaintConfig?.serviceUrl
            if (!TextUtils.isEmpty(service)) {
                // jumpType 1 opens the URL in an external viewer with a request code, 2 opens it
                // in WebActivity, and 3 opens it externally with failures caught; any other value
                // does nothing.
                if (AppDataManager.systemInfoData?.complaintConfig?.jumpType == 1) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(service))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivityForResult(intent, MINEREQUEST_CODE)
                } else if (AppDataManager.systemInfoData?.complaintConfig?.jumpType == 2) {
                    val intent = Intent(mContext, WebActivity::class.java)
                    putExtras(intent, "code" to 0, "url" to service)
                    mContext.startActivity(intent)
                } else if (AppDataManager.systemInfoData?.complaintConfig?.jumpType == 3) {
                    // startActivity throws when no installed app handles the URI, and that
                    // exception is turned into a toast here.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(service))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtil.showMessage("未安装微信或不支持该操作")
                    }
                }
            } else {
                ToastUtil.showMessage("暂无客服，请稍后再试。")
            }
        }
    }

    // Copies each pair into the intent as an extra of the value's type; other types are skipped.
    private fun putExtras(intent: Intent, vararg params: Pair<String, Any?>) {
        // Branch order matters. Boxed Int, Long and String values are also Serializable, so the
        // earlier branches pick their typed overloads. A null value matches no branch.
        for ((key, value) in params) {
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
    }

    private fun loadData() {

    }
}
