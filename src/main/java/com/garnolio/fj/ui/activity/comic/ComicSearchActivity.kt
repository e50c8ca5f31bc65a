/*
 * Comic search: the keyword is sent to the backend and the matching comics are listed in two
 * columns; a tap opens the details. An empty keyword is refused with a toast.
 */
package com.garnolio.fj.ui.activity.comic

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.extensions.startActivity
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityComicSearchBinding
import com.garnolio.fj.ui.adapter.comic.GuoManAdapter
import com.garnolio.fj.viewmodel.comic.OtherComicViewModel

class ComicSearchActivity : BaseActivity<ActivityComicSearchBinding, OtherComicViewModel>() {

    /**
     * It is set in initData. The searchResult observer uses it, so it must be assigned before
     * results arrive.
     */
    private lateinit var adapter: GuoManAdapter

    override fun getViewBinding(): ActivityComicSearchBinding = ActivityComicSearchBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<OtherComicViewModel> = OtherComicViewModel::class.java

    override fun initObserver() {
        // An empty list shows a "not found" toast but is still handed to the adapter, so the grid
        // shows the new result rather than the old one.
        viewModel.searchResult.observe(this) {
            if (it.isEmpty()) ToastUtil.showMessage("没有找到相关漫画")
            adapter.setData(it)
            // The whole grid is redrawn, since the data is replaced as a whole and not changed
            // item by item.
            adapter.notifyDataSetChanged()
        }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it.msg ?: "搜索失败") }
    }

    override fun initData() {
        adapter = GuoManAdapter(this)
        // Two columns: each item spans one of the two.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : GuoManAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The tapped position indexes the adapter's current list, so the id matches what
                // is on screen. Both clickSource and source mark the search as the origin.
                startActivity<ComicDetailsActivity>(
                    "id" to adapter.getList()[position].id, "clickSource" to "搜索", "source" to "搜索"
                )
            }
        })
    }

    override fun initClick() {
        binding.search.setOnClickListener {
            // Surrounding whitespace is trimmed first. For example, "  " becomes empty and is
            // refused without calling the view model.
            val keyword = binding.keyword.text.toString().trim()
            if (keyword.isEmpty()) {
                ToastUtil.showMessage("请输入搜索内容")
                return@setOnClickListener
            }
            // Only a non-empty keyword reaches the backend. Each tap starts a new search.
            viewModel.searchComic(keyword)
        }
    }
}
