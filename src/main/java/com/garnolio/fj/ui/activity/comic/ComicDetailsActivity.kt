/*
 * The comic details screen, opened with the extras id, clickSource and source: it loads that comic
 * and shows its name in the title; back closes it.
 */
package com.garnolio.fj.ui.activity.comic

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityComicDetailsBinding
import com.garnolio.fj.viewmodel.comic.OtherComicViewModel

class ComicDetailsActivity : BaseActivity<ActivityComicDetailsBinding, OtherComicViewModel>() {

    override fun getViewBinding(): ActivityComicDetailsBinding = ActivityComicDetailsBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<OtherComicViewModel> = OtherComicViewModel::class.java

    override fun initObserver() {
        viewModel.comicDetailResult.observe(this) { binding.title.text = it.name }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it.msg ?: "加载失败") }
    }

    override fun initData() {
        viewModel.getComicDetail(intent.getStringExtra("id") ?: "")
    }

    override fun initClick() {
        binding.back.setOnClickListener { finish() }
    }
}
