/*
 * The home screen in teenager mode: a plain page saying the mode is on, with no membership button.
 */
package com.garnolio.fj.ui.activity

import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.databinding.ViewTitle2Binding
import com.garnolio.fj.viewmodel.MainViewModel

class TeenagerMainActivity : BaseActivity<ViewTitle2Binding, MainViewModel>() {

    override fun getViewBinding(): ViewTitle2Binding = ViewTitle2Binding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun initData() {
        binding.title.setText(R.string.teenager_on)
    }

    override fun shouldShowGlobalFab(): Boolean = false
}
