/*
 * Shows one web page in a WebView with JavaScript turned on. onCreateView inflates fragment_web
 * and sets a plain WebViewClient, so links open inside the view. onViewCreated then builds the
 * page URL and loads it, which needs the WebView to exist already.
 */
package com.ixvinix.pt.customerservice.Fragment.Discount

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment

/**
 * One page of VipDiscountFragment: the VIP content page whose parent is the "seq" argument, built
 * from webPageBaseUrl the same way DiscountTabFragment builds its tab pages.
 */
class ImageDisplayFragment : BaseFragment() {
    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_web, container, false)
        webView = view.findViewById(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a seq argument the method returns here and the WebView stays blank.
        val seq = arguments?.getString("seq") ?: return
        // Adds the query parameters to the base URL in this order, giving
        // os=android&parent=<seq>&type=CI0022&ver=...&token=..., and the builder percent-encodes
        // each value.
        val url = Uri.parse(CustomerParam.webPageBaseUrl).buildUpon()
            .appendQueryParameter("os", "android")
            .appendQueryParameter("parent", seq)
            .appendQueryParameter("type", "CI0022")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("token", CustomerParam.token)
            .build().toString()
        webView.loadUrl(url)
    }
}
