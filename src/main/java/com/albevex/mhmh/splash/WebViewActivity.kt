/*
 * Loads the page given by the "url" extra into an in-app WebView, with a back control that
 * finishes the activity. start is the way to pass that extra.
 */
package com.albevex.mhmh.splash

import android.content.Context
import android.content.Intent
import android.webkit.WebViewClient
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineActivity
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.databinding.ActivityWebViewBinding

class WebViewActivity : EngineActivity<ActivityWebViewBinding>(R.layout.activity_web_view) {

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", url)
            })
        }
    }

    override fun initView() {
        binding.ivBack.throttleClick { finish() }
        // Links open in this page rather than in a browser.
        binding.webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        // With no "url" extra, the return leaves the WebView blank instead of loading anything.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
