/*
 * Shows a web page under the toolbar and status bar, loading the URL passed in the "url" argument.
 * A WebViewClient keeps every navigation inside the WebView. Before each navigation and after each
 * finished page, it re-checks the page host to decide whether the "momoCoupon" bridge is
 * registered. A progress alert shown before the first load is dismissed when a page finishes.
 * openExternalUrl raises a flag that makes the fragment pop itself off the back stack when it
 * resumes.
 */
package com.ixvinix.pt.customerservice.Fragment.momoforMyfone

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.WebFragmentBinding
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.net.URL

class MomoFragment : BaseFragment() {
    companion object {
        private val TAG = MomoFragment::class.java.name
    }

    private lateinit var binding: WebFragmentBinding
    private var url: String? = null
    /**
     * Set by openExternalUrl and read in onResume.
     */
    private var openedExternally = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNewToolBarTitle(activity.getString(R.string.momo_for_myfone_title), false, false, true)

        val b = arguments
        if (b != null) {
            // Without a "url" argument nothing is loaded and no progress alert is shown.
            url = b.getString("url")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = WebFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // On returning from the external browser, this fragment removes itself instead of showing
        // the page again.
        if (openedExternally) {
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top padding equals the action bar plus the status bar, so the page starts below both.
        binding.contentLayout.setPadding(
                0,
                DisplayUtils.getActionBarHeight(activity) +
                        DisplayUtils.getStatusBarHeight(activity),
                0,
                0
        )

        val settings: WebSettings = binding.webView.settings

        binding.webView.webViewClient = MomoWebViewClient()

        settings.javaScriptEnabled = true

        url?.let {
            (activity as CustomActivity).showProgressAlert(false, null)
            // The bridge is decided for the first URL before it loads, because the client
            // callbacks only cover later navigations and finished pages.
            updateJsInterface(it)
            binding.webView.loadUrl(it)
        }
    }

    inner class MomoWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Interface changes apply to the next load, so the bridge is set before navigating.
            updateJsInterface(request.url.toString())
            // Returning false lets the WebView load the URL itself rather than handing it off.
            return false
        }

        @Suppress("OverridingDeprecatedMember", "DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            updateJsInterface(url)
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            AppLog.logDebug(TAG, "onPageStarted=$url")
        }

        override fun onPageFinished(view: WebView, url: String) {
            AppLog.logDebug(TAG, "onPageFinished=$url")
            // The bridge is also rechecked after every finished page.
            updateJsInterface(url)
            (activity as CustomActivity).dismissProgressAlert()
        }

        override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    // Exposes the JavaScript bridge only to pages of the trusted host
    private fun updateJsInterface(url: String) {
        // Non-http schemes leave whatever bridge is currently registered unchanged.
        if (!url.startsWith("http")) return

        val uri = URL(url)
        val host = uri.host

        if (host == "www.carrier.example") {
            // Removing first ensures only one bridge instance is registered under this name.
            binding.webView.removeJavascriptInterface("momoCoupon")
            binding.webView.addJavascriptInterface(HistoryJsBridge(activity, this), "momoCoupon")
        } else {
            binding.webView.removeJavascriptInterface("momoCoupon")
        }
    }

    fun openExternalUrl(url: String) {
        // Set before opening the browser, so that the next onResume pops this fragment.
        openedExternally = true
        (activity as CustomActivity).openBrowserURL(url)
    }
}
