package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.TransferWebViewBinding
import com.ixvinix.pt.customerservice.models.AuthSession
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Bank page for forgetting or changing the payment password, opened from AccountPaymentFragment
 * with the link the server returned (AuthSession) and the action type. The page reports back
 * through the "Twmcs" bridge (WebBridge), which is exposed to the bank hosts only.
 */
class ForgetPasswordFragment : BaseFragment() {
    private val TAG = javaClass.simpleName

    private lateinit var binding: TransferWebViewBinding
    private lateinit var session: AuthSession
    private var action: String? = null

    inner class PasswordWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: android.graphics.Bitmap?) {
            (activity as CustomActivity).showProgressAlert(false, null)
            updateJsInterface(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            AppLog.logDebug(TAG, "onPageFinished=$url")
            (activity as CustomActivity).dismissProgressAlert()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.getString(R.string.content_title_NumberTransfer))
        // Arguments must hold the AuthSession under accountItemKey, or this throws.
        session = requireArguments().getSerializable(AccountPaymentFragment.accountItemKey) as AuthSession
        action = requireArguments().getString(AccountPaymentFragment.actionKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TransferWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0)
        binding.webView.webViewClient = PasswordWebViewClient()
        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        val headers = HashMap<String, String>()
        headers["content-type"] = "application/json"
        headers["Authorization"] = session.authorization
        binding.webView.clearCache(true)
        try {
            CookieManager.getInstance().removeAllCookies(null)
        } catch (e: RuntimeException) {
        }
        // the Account reply as NumberTransferFragment3 reads it: the page in url, its request in entity
        binding.webView.loadUrl("${session.url}?reqJson=${session.entity}", headers)
    }

    // The bridge is only exposed to pages served from the bank hosts
    private fun updateJsInterface(url: String) {
        if (!url.startsWith("http")) return
        val host = java.net.URL(url).host
        binding.webView.removeJavascriptInterface("Twmcs")
        if (host == NumberTransferFragment2.primaryHost || host == NumberTransferFragment2.secondaryHost) {
            binding.webView.addJavascriptInterface(WebBridge(activity, this, action), "Twmcs")
        }
    }

    fun openBrowserUrl(url: String) {
        (activity as CustomActivity).openBrowserURL(url)
    }

    /**
     * The password was set: the account page reloads its status when shown again.
     */
    fun sendResultAndClose() {
        AccountPaymentFragment.shouldReload = true
        FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }
}
