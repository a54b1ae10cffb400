/*
 * Runs an auto-pay setup web page inside a WebView for one of three payment modes, picked from the
 * fragment arguments. onCreate reads the mode and its matching request object. onViewCreated sets
 * up the WebView, clears its cache and cookies, and then loads the page. Bank and default modes
 * load a GET URL with an Authorization header, while card mode POSTs form fields. Before the first
 * load and on each navigation, the "Dcb01" JavaScript interface is attached for a fixed set of
 * hosts and removed for all others. The inner client shows progress, times page loads and swaps
 * errors for a local message, and closing or going back ends in onSetupComplete.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto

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
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbAutoPayFragment
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment2
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.TransferWebViewBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.models.AuthorizationData
import com.ixvinix.pt.customerservice.models.BankAuthorization
import com.ixvinix.pt.customerservice.models.PaymentData
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class DcbWebFragment : BaseFragment() {

    private lateinit var binding: TransferWebViewBinding
    /**
     * Last visible window height the keyboard listener acted on; it starts at 0, so the first
     * layout pass with a nonzero height runs the resize logic.
     */
    private var previousVisibleHeight: Int = 0
    /**
     * Only one of these three request fields is filled in, and which one depends on payMode.
     */
    private var bankRequest: AuthorizationData? = null
    private var defaultRequest: BankAuthorization? = null
    private var cardRequest: PaymentData? = null
    /**
     * Any value other than the bank or card constant falls through to the default-request branches
     * in every method that checks it.
     */
    private var payMode = 0
    private var menu: Menu? = null
    private var jsBridge: CustomerParam? = null
    /**
     * Started in onPageStarted, then stopped either in onPageFinished or on a main-frame HTTP
     * error.
     */
    private var pageTrace: Trace? = null

    private val logTag: String = DcbWebFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        jsBridge = CustomerParam()
        val arguments = requireArguments()
        // getInt gives 0 when the key is missing, and 0 is then compared against the mode
        // constants like any other value.
        payMode = arguments.getInt(AutoPayFragment.payModeKey)

        if (payMode == AutoPayFragment.payModeBank) {
            // The nullable cast turns a missing entry into null instead of throwing, but a payload
            // of a different type would still throw ClassCastException.
            bankRequest = arguments.getSerializable(AutoPayFragment.dataKey) as AuthorizationData?
        } else {
            if (payMode == AutoPayFragment.payModeCard) {
                cardRequest = arguments.getSerializable(AutoPayFragment.dataKey) as PaymentData?
            } else {
                defaultRequest = arguments.getSerializable(AutoPayFragment.dataKey) as BankAuthorization?
            }
        }
        // The title depends on payMode, so it is set only after the mode has been read.
        setToolBarTitle()
    }

    override fun setToolBarTitle() {
        if (payMode == AutoPayFragment.payModeBank)
            setNewToolBarTitle(activity.resources.getString(R.string.dcb_bank_auto_title), false, true, false)
        else {
            if (payMode == AutoPayFragment.payModeCard)
                setNewToolBarTitle(activity.resources.getString(R.string.dcb_card_auto_title), false, true, false)
            else
                setNewToolBarTitle(activity.resources.getString(R.string.dcb_bank_auto_title), false, true, false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Stores the menu and rebuilds it with a single close item. The item id is the string
        // resource id, which onOptionsItemSelected matches against.
        this.let {
            this.menu = menu
            it.menu!!.clear()
            it.menu!!.add(0, R.string.menu_close, 0, getString(R.string.menu_close))
            val item = it.menu!!.findItem(R.string.menu_close)
            val title = SpannableString(getString(R.string.menu_close))
            styleMenuTitle(item!!, title)
        }
    }

    private fun styleMenuTitle(item: MenuItem, title: SpannableString) {
        // Each span covers the whole text, from 0 to length, with no flags.
        title.setSpan(RelativeSizeSpan(0.84f), 0, title.length, 0)
        title.setSpan(StyleSpan(Typeface.NORMAL), 0, title.length, 0)
        title.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.home_text_orange)), 0, title.length, 0)
        item.title = title
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = TransferWebViewBinding.inflate(inflater, container, false)
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, and that is what lets the
        // layout listener measure the visible frame.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The close item counts as finishing setup, so the page is popped just like on back press.
        return if (item.itemId != R.string.menu_close) super.onOptionsItemSelected(item)
        else {
            (activity as MainActivity).updateToolBarAndBottomBarStatus()
            onSetupComplete()
            true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootLayout = binding.root
        // Top padding equal to action bar height plus status bar height keeps the web content
        // below both bars.
        rootLayout.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0)

        // This is a var because the listener swaps it for a fresh MATCH_PARENT params object once
        // the keyboard closes.
        var layoutParams: ViewGroup.LayoutParams = binding.layout.layoutParams

        // Shrink the layout while the soft keyboard takes up the screen
        val keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            binding.layout.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.bottom - r.top

            // Acts only when the visible height changes, because requestLayout below triggers more
            // layout passes that would otherwise repeat the work.
            if (visibleHeight != previousVisibleHeight) {
                val screenHeight = binding.layout.rootView.height
                // For example, with a 2000 px root and 1200 px visible, the keyboard is 800 px,
                // which is more than 2000/4 = 500, so the height becomes 2000 - 800 - 300 = 900.
                // With 1950 px visible, the keyboard is 50 px and the layout goes back to
                // MATCH_PARENT.
                val keyboardHeight = screenHeight - visibleHeight

                // Greater or lesser depending on software keyboard visible status
                if (keyboardHeight > screenHeight / 4)
                    layoutParams.height = screenHeight - keyboardHeight - 300
                else {
                    binding.layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    // Picks up the params object now attached to the view, so the next shrink
                    // edits that object.
                    layoutParams = binding.layout.layoutParams
                }

                binding.layout.requestLayout()
                previousVisibleHeight = r.bottom - r.top
            }
        }
        binding.layout.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)

        binding.webView.setWebViewClient(DcbWebViewClient())
        binding.webView.setWebChromeClient(WebChromeClient())

        binding.webView.getSettings().apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadsImagesAutomatically = true
            setSupportZoom(false)//隱藏網頁放大縮小按鍵
            useWideViewPort = true
            loadWithOverviewMode = true
            // LOAD_NO_CACHE together with clearCache(true) makes every page come from the network.
            cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
        }
        binding.webView.clearCache(true)

        //清除Cookie
        try {
            // removeAllCookies runs asynchronously, and its callback logs whether anything was
            // removed. A RuntimeException is swallowed so the page still loads.
            CookieManager.getInstance().removeAllCookies { Log.d(logTag, "Cookie removed: $it") }
        } catch (ignored: RuntimeException) {
        }

        if (payMode == AutoPayFragment.payModeBank) {
            val headers = HashMap<String, String?>()
            headers["content-type"] = "application/json"
            // The map allows null values because the authorization token may be absent.
            headers["Authorization"] = bankRequest?.authorization

            // The request entity is sent as the reqJson query parameter of a GET.
            val url = bankRequest?.url + "?reqJson=" + bankRequest?.entity
            // Decides on the bridge for the target host before the load starts.
            updateJavascriptInterface(url)
            binding.webView.loadUrl(url, headers)
        } else {
            if (payMode == AutoPayFragment.payModeCard) {
                val hppId = cardRequest?.hppId
                val merPerCode = cardRequest?.merPerCode
                val transPerCode = cardRequest?.transPerCode

                // A form-encoded body for the card POST, holding the three fields from
                // PaymentData.
                val postData = "HPPID=$hppId&MerPerCode=$merPerCode&TransPerCode=$transPerCode"
                // If the card URL is null, nothing is loaded.
                cardRequest?.url?.let {
                    updateJavascriptInterface(it)
                    binding.webView.postUrl(it, postData.toByteArray(Charsets.UTF_8))
                }
            } else {
                val headers = HashMap<String, String?>()
                headers["content-type"] = "application/json"
                headers["Authorization"] = defaultRequest?.authorization

                val url = defaultRequest?.url + "?reqJson=" + defaultRequest?.entity
                updateJavascriptInterface(url)
                binding.webView.loadUrl(url, headers)
            }
        }
    }

    // Following java script interface status for different domains
    @SuppressLint("JavascriptInterface")
    private fun updateJavascriptInterface(url: String) {
        val host = URL(url).host

        // Host names are compared as exact strings, so a subdomain or a different host gets no
        // bridge.
        if (host == NumberTransferFragment2.primaryHost || host == NumberTransferFragment2.secondaryHost || host == AutoPayFragment.epgHost || host == AutoPayFragment.epgTestHost || host == "csapp.example") {
            AppLog.logDebug(logTag, "addJavascript=$host")
            // Removing before adding replaces any interface already registered under the same
            // name.
            binding.webView.removeJavascriptInterface("Dcb01")
            binding.webView.addJavascriptInterface(WebJsBridge(activity, this), "Dcb01")
        } else binding.webView.removeJavascriptInterface("Dcb01")
    }

    /**
     * Hands the URL to the hosting CustomActivity; the cast throws if the activity is some other
     * type.
     */
    fun openBrowserUrl(url: String) {
        (activity as CustomActivity).openBrowserURL(url)
    }

    /**
     * Records the completion event for the card or bank flow, then flags a pending API call on
     * DcbAutoPayFragment before leaving this screen.
     */
    fun onSetupComplete() {
        // GA Begin
        if (payMode == AutoPayFragment.payModeCard) {
            AnalyticsLogger.logFirebaseEvent(activity, "登入", "DCB", "UIUX_帳單代收自動扣繳_設定_信用卡_3完成")
            jsBridge?.trackClick(activity, "url", "http://csapp.example/UIUXDCBAutoPaySetupCardOK")
        } else {
            AnalyticsLogger.logFirebaseEvent(activity, "登入", "DCB", "UIUX_帳單代收自動扣繳_設定_銀行_3完成")
            jsBridge?.trackClick(activity, "url", "http://csapp.example/UIUXDCBAutoPaySetupBankOK")
        }
        // GA End

        DcbAutoPayFragment.setPendingApiCall(true)
        // Pops this fragment off the back stack.
        FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }

    override fun onBackPressed() {
        AppLog.logDebug(logTag, "onBackPressed")
        onSetupComplete()
    }

    inner class DcbWebViewClient : WebViewClient() {
        /**
         * Returning false lets the WebView load the URL itself. The bridge is re-checked for the
         * new host, and a malformed URL removes it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.logDebug(logTag, "shouldOverrideUrlLoading=$url")
            try {
                updateJavascriptInterface(url)
            } catch (e: MalformedURLException) {
                binding.webView.removeJavascriptInterface("Dcb01")
            }
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // A new trace starts for each page start and replaces any earlier reference.
            pageTrace = PerfTraceHelper.instance.startWebViewTrace(url)

            (activity as CustomActivity).showProgressAlert(false, null)
            AppLog.logDebug(logTag, "onPageStarted=$url")
        }

        override fun onPageFinished(view: WebView, url: String) {
            AppLog.logDebug(logTag, "onPageFinished=$url")

            pageTrace?.let {
                PerfTraceHelper.instance.stopTraceWithCode(it, HttpURLConnection.HTTP_OK)
            }

            (activity as CustomActivity).dismissProgressAlert()

            // Clears the WebView back list after each finished page, so earlier pages are not kept
            // there.
            binding.webView.clearHistory()
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            AppLog.logDebug(logTag, "onReceivedError")

            (activity as CustomActivity).dismissProgressAlert()

            // Friendlier error
            val text = "<font size=\"7\">" + activity.resources.getString(R.string.sslerror2) + "</font>"
            // Replaces the failed page with a local HTML message that uses an empty base URL.
            binding.webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", null)
            binding.webView.invalidate()
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Only main-frame errors stop the trace; errors for subresources are ignored.
            if (request?.isForMainFrame == true) {
                pageTrace?.let {
                    PerfTraceHelper.instance.stopTraceWithCode(it, errorResponse?.statusCode)
                }
                // Clearing the reference keeps the later onPageFinished from stopping the same
                // trace a second time.
                pageTrace = null
            }
        }
    }
}
