/*
 * The home screen: hosts GuoManFragment and the entries to the other comics and the settings.
 * goVip, set by the global membership button, is read and cleared whenever the screen comes to
 * the front, and then opens the membership page.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import com.garnolio.fj.App
import com.garnolio.fj.BuildConfig
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.extensions.startActivity
import com.garnolio.fj.databinding.ActivityMainBinding
import com.garnolio.fj.ui.activity.comic.OtherComicActivity
import com.garnolio.fj.ui.activity.mine.SettingActivity
import com.garnolio.fj.ui.fragment.comic.GuoManFragment
import com.garnolio.fj.viewmodel.MainViewModel

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    companion object {
        var goVip = false
    }

    override fun getViewBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun initData() {
        App.hasEnterMain = true
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, GuoManFragment()).commit()
        }
    }

    override fun initClick() {
        binding.otherComic.setOnClickListener { startActivity<OtherComicActivity>() }
        binding.setting.setOnClickListener { startActivity<SettingActivity>() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkGoVip()
    }

    override fun onResume() {
        super.onResume()
        checkGoVip()
    }

    private fun checkGoVip() {
        if (!goVip) return
        goVip = false
        startActivity<WebActivity>("code" to 0, "url" to BuildConfig.H5_ONLINE_URL)
    }
}
