package com.albevex.mhmh.databinding

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.albevex.mhmh.R

/**
 * View binding for layout/activity_web_view.xml, written by hand in the shape the binding generator gives.
 */
class ActivityWebViewBinding(val root: View) {
    val ivBack: TextView = root.findViewById(R.id.iv_back)
    val webView: WebView = root.findViewById(R.id.web_view)
}
