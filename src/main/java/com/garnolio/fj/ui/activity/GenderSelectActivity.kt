/*
 * First-run reading preference: either choice marks the coupon step as shown, so later starts go
 * straight to MainActivity, then opens MainActivity and closes.
 */
package com.garnolio.fj.ui.activity

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.extensions.startActivity
import com.garnolio.fj.common.constants.SpConstants
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.databinding.ActivityGenderSelectBinding
import com.garnolio.fj.viewmodel.MainViewModel

class GenderSelectActivity : BaseActivity<ActivityGenderSelectBinding, MainViewModel>() {

    override fun getViewBinding(): ActivityGenderSelectBinding = ActivityGenderSelectBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun initClick() {
        binding.boy.setOnClickListener { choose() }
        binding.girl.setOnClickListener { choose() }
    }

    private fun choose() {
        SpUtil.putBoolean(this, SpConstants.KEY_COUPON_SHOW, true)
        startActivity<MainActivity>()
        finish()
    }
}
