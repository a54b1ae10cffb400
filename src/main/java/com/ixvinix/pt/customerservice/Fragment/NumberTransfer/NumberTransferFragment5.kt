/*
 * Shows a transfer web page in a WebView, loading an address built from the TransferModel passed
 * in the arguments and sending its authorization header. The inner client shows and hides a
 * progress alert, times each page with a performance trace, and after each navigation attaches the
 * "Twmcs" JavaScript bridge only on the two hosts NumberTransferFragment2 names, removing it
 * everywhere else. The bridge is given this fragment, and the public methods near the end post a
 * fragment result and pop the back stack. A global layout listener set up in onViewCreated resizes
 * the layout whenever the soft keyboard changes the visible window height.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.TransferWebViewBinding
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.models.TransferModel
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

import java.net.URL

class NumberTransferFragment5 : BaseFragment()  {
    private val TAG = javaClass.simpleName

    private lateinit var binding: TransferWebViewBinding

    /**
     * Visible frame height at the last resize. It starts at 0, so the first layout pass always
     * sets a height.
     */
    private var lastVisibleHeight: Int = 0

    /**
     * Kept so that onDestroyView can detach the listener and drop the reference.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Set in onCreate from the arguments. onViewCreated reads its entity, url and authorization to
     * build the first request.
     */
    private lateinit var paymentModel: TransferModel
    private lateinit var customerParam: CustomerParam

    // 線上繳費 Webview Client
    inner class PaymentWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // A new trace starts at each page start and replaces the one held before.
            pageTrace = PerfTraceHelper.instance.startWebViewTrace(url)
            (activity as CustomActivity).showProgressAlert(false, null)
            AppLog.logDebug(TAG, "onPageStarted=$url")
        }

        override fun onPageFinished(view: WebView, url: String) {
            AppLog.logDebug(TAG, "onPageFinished=$url")

            pageTrace?.let {
                PerfTraceHelper.instance.stopTraceWithCode(it, 200)
            }

            (activity as CustomActivity).dismissProgressAlert()

            // The bridge is checked again with the finished URL, so it matches the page that
            // actually loaded and not only the one that was requested.
            updateJavascriptInterface(url)
            // Clearing history after every page leaves the WebView with no earlier pages to go
            // back to.
            binding.webView.clearHistory()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.logDebug(TAG, "shouldOverrideUrlLoading=$url")

            updateJavascriptInterface(url)

            // Returning false lets the WebView load the URL itself. This override only updates the
            // bridge.
            return false
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)

            // Only main-frame errors end the trace with the HTTP status. Errors on images or
            // scripts are ignored.
            if (request?.isForMainFrame == true) {
                pageTrace?.let {
                    PerfTraceHelper.instance.stopTraceWithCode(it, errorResponse?.statusCode)
                }
            }
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            (activity as CustomActivity).dismissProgressAlert()
            // Replaces the failed page with the localized error string in large type.
            binding.webView.loadDataWithBaseURL(
                    "",
                    "<font size=\"7\">${activity.resources.getString(R.string.sslerror2)}</font>",
                    "text/html",
                    "UTF-8",
                    null
            )
            binding.webView.invalidate()
        }
    }

    private fun updateJavascriptInterface(url: String) {
        // Non-http addresses such as data or about pages return early and leave the bridge as it
        // was.
        if (url.startsWith("http").not()) return

        val host = URL(url).host
        when (host) {
            // The bridge is removed before it is added, so only one instance is registered under
            // the name on the allowed hosts.
            NumberTransferFragment2.primaryHost, NumberTransferFragment2.secondaryHost -> {
                binding.webView.run {
                    removeJavascriptInterface("Twmcs")
                    addJavascriptInterface(WebBridge(activity, this@NumberTransferFragment5, ""), "Twmcs")
                }
            }
            else -> binding.webView.removeJavascriptInterface("Twmcs")
        }
    }

    private var pageTrace: Trace? = null

    override fun setToolBarTitle() {
        val mainActivity = activity as MainActivity
        mainActivity.setCustomActionBar(activity,
                R.layout.actionbar_title_left,
                activity.getString(R.string.content_title_NumberTransfer),
                Gravity.START,
                0,
                0,
                0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TransferWebViewBinding.inflate(inflater, container, false)

        // With ADJUST_RESIZE the window shrinks when the keyboard opens, and that change is what
        // adjustWindowHeight measures.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()
        // A prepaid user with the A/B test on, or anyone with the test off, gets the old title. A
        // non-prepaid user with the test on gets the new one.
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (customerParam.isPrepaidUser(activity)) {
                setToolBarTitle(activity.getString(R.string.content_title_NumberTransfer))
            } else {
                setNewToolBarTitle(activity.getString(R.string.content_title_NumberTransfer), false , true, false)
            }
        } else {
            setToolBarTitle(activity.getString(R.string.content_title_NumberTransfer))
        }

        // Arguments must hold a TransferModel under itemKey, or this throws.
        paymentModel = requireArguments().getSerializable(itemKey) as TransferModel
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding moves the content below the action bar and the status bar.
        binding.root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0 ,0)

        val rootLayoutParams = binding.layout.layoutParams
        // The listener holds this layout params object and changes its height in place on each
        // layout pass.
        val listener = ViewTreeObserver.OnGlobalLayoutListener { adjustWindowHeight(rootLayoutParams) }
        globalLayoutListener = listener
        binding.layout.viewTreeObserver.addOnGlobalLayoutListener(listener)

        binding.webView.run {
            webViewClient = PaymentWebViewClient()
            with (settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadsImagesAutomatically = true
                setSupportZoom(false)
                useWideViewPort = true
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
        }

        // These headers go only with the initial loadUrl request below.
        val headers = HashMap<String, String>().apply {
            this["content-type"] = "application/json"
            this["Authorization"] = paymentModel.authorization
        }

        var entity = paymentModel.entity
        val url = "$entity?reqJson=${paymentModel.url}"

        // Cache and cookies are cleared before the load so the page starts without an earlier
        // session. Cookie removal runs asynchronously and the load does not wait for it.
        binding.webView.clearCache(true)
        try {
            // Any RuntimeException from clearing cookies is caught, so the page load below still
            // runs.
            CookieManager.getInstance().removeAllCookies(ValueCallback { value -> onCookieRemoved(value) })
        } catch (e: RuntimeException) {

        }
        binding.webView.loadUrl(url, headers)
    }

    override fun onDestroyView() {
        globalLayoutListener?.let { activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Builds a single close item with its text at 84% size, normal weight and orange, always
        // shown on the bar.
        menu.clear()
        menu.add(0, R.string.menu_close, 0, getString(R.string.menu_close))
        val item = menu.findItem(R.string.menu_close)
        val s = SpannableString(getString(R.string.menu_close))
        s.setSpan(RelativeSizeSpan(0.84f), 0, s.length, 0)
        s.setSpan(StyleSpan(Typeface.NORMAL), 0, s.length, 0)
        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange)), 0, s.length, 0)
        item.title = s
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Close acts the same as a back press.
        return if (id == R.string.menu_close) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ITEM_KEY = "Item"

        val itemKey: String
            get() = ITEM_KEY
    }

    private fun onCookieRemoved(value: Boolean?) {
        // Logs the result reported by the cookie removal callback.
        Log.d(TAG, "Cookie removed: $value")
    }

    /**
     * Public so that the bridge, which holds this fragment, can open a link in the browser.
     */
    fun openBrowser(url: String) {
        (activity as CustomActivity).openBrowserURL(url)
    }

    /**
     * Posts index 1 under NumberTransferFragment2's request key, then pops this fragment. The
     * result is set first so it is waiting when the previous screen comes back.
     */
    fun navigateToFirstStep() {
        val bundle = Bundle().apply {
            putInt(NumberTransferFragment2.getIndexKey(), 1)
        }
        activity?.supportFragmentManager?.setFragmentResult(NumberTransferFragment2.getTransferRequestKey(), bundle)

        FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }

    /**
     * Same pattern as navigateToFirstStep, but it posts index 2 under NumberTransferFragment4's
     * request key.
     */
    fun navigateToSecondStep() {
        val bundle = Bundle().apply {
            putInt(NumberTransferFragment4.getIndexKey(), 2)
        }
        activity?.supportFragmentManager?.setFragmentResult(NumberTransferFragment4.getRequestKey(), bundle)

        FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }

    private fun adjustWindowHeight(rootLayoutParams: ViewGroup.LayoutParams) {
        val r = Rect()
        binding.layout.getWindowVisibleDisplayFrame(r)
        val screenHeight = binding.layout.rootView.height
        // Acts only when the visible height has changed. Setting the height triggers another
        // layout pass, and this check stops that pass from repeating the work.
        if (r.bottom - r.top != this.lastVisibleHeight) {
            val keypadHeight = screenHeight - (r.bottom - r.top)
            // A gap of more than a quarter of the screen counts as an open keyboard. With a 2000
            // px screen and 1200 px visible, the keypad is 800 > 500, so the height becomes 1200 −
            // 300 = 900. With 1900 px visible, the gap is 100, which is below 500, so the height
            // becomes 1900.
            if (keypadHeight > screenHeight / 4) {
                // 顯示鍵盤的時候
                val visibleFrameHeight = screenHeight - keypadHeight
                rootLayoutParams.height = visibleFrameHeight - 300
            } else {
                // 隱藏鍵盤的時候
                rootLayoutParams.height = r.bottom - r.top
            }

            binding.layout.requestLayout()
            this.lastVisibleHeight = r.bottom - r.top
        }
    }
}
