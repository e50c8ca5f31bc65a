/*
 * Shows the page given by the "url" extra in a WebView, with the page's title in the title bar.
 */
package com.garnolio.fj.ui.activity

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.databinding.ActivityWebBinding
import com.garnolio.fj.viewmodel.MainViewModel

class WebActivity : BaseActivity<ActivityWebBinding, MainViewModel>() {

    override fun getViewBinding(): ActivityWebBinding = ActivityWebBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        // Pages that need script and DOM storage depend on both settings being on before loadUrl
        // runs.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            // Each title the page reports replaces the title bar text, so navigating updates it. A
            // null title leaves the bar empty.
            override fun onReceivedTitle(view: WebView, title: String?) {
                binding.topView.title.text = title
            }
        }
        // The page comes from the "url" extra that callers such as MainActivity pass.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
