/*
 * Base of every screen: inflates the binding, sets it as content, builds the view model with
 * ViewModelProvider(this), adds the global membership button unless the screen opts out, then runs
 * initObserver, initData and initClick in that order.
 */
package com.garnolio.fj.common.base

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.garnolio.fj.config.GlobalFabManager
import com.garnolio.fj.dialog.LoadingDialog

abstract class BaseActivity<VB : ViewBinding, VM : ViewModel> : FragmentActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    abstract fun getViewBinding(): VB

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        if (shouldShowGlobalFab()) {
            GlobalFabManager.attach(this)
        }
        initObserver()
        initData()
        initClick()
    }

    open fun initObserver() {}

    open fun initData() {}

    open fun initClick() {}

    open fun shouldShowGlobalFab(): Boolean = true

    // Pads the root by the status bar height, so a screen's own top bar sits below it.
    open fun setupWindowInsetsForTopBar() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            insets
        }
    }
}
