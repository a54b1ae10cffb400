/*
 * Hosts a WebView in which the user sets up a bank account for number transfers, driven by a
 * CustomerServiceViewModel scoped to this fragment. When the view is created, the fragment clears
 * the cache and cookies, registers its observers and calls updateBank. The returned AuthSession is
 * then loaded as a URL with an Authorization header. If the bank data passed in has no account,
 * the menu offers a next item that fetches a service status URL, loads it and swaps the menu to a
 * close item. API errors become dialogs or alerts, and success or cancel paths set
 * AccountPaymentFragment flags before popping the back stack.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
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
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.ModelFactory.ItemViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.DiffDeviceAlertBinding
import com.ixvinix.pt.customerservice.databinding.NoFinishAlertBinding
import com.ixvinix.pt.customerservice.databinding.TransferWebViewBinding
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AuthSession
import com.ixvinix.pt.customerservice.models.BankData
import com.ixvinix.pt.customerservice.models.DeviceRequest
import com.ixvinix.pt.customerservice.models.UrlRequest
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

/**
 * Needs a CustomActivity host for its progress and alert calls, and a MainActivity host for
 * setToolBarTitle, because both casts are unchecked.
 */
class NumberTransferFragment3 : BaseFragment() {
    private lateinit var binding: TransferWebViewBinding
    private lateinit var viewModel: CustomerServiceViewModel
    private lateinit var customerParam: CustomerParam
    /**
     * Assigned only in onCreateOptionsMenu, so updateMenuAndLoadUrl must not run before the
     * options menu has been created.
     */
    private lateinit var menu: Menu
    private var bankData: BankData? = null
    /**
     * Starts at 0, so the first layout pass always recomputes the height unless the visible frame
     * is itself 0 tall. onDestroyView resets it for the same reason.
     */
    private var lastVisibleHeight = 0
    /**
     * Holds the performance trace for the page currently loading. It is cleared after being
     * stopped, so a page is never stopped twice, even when both an HTTP error and a finish arrive.
     */
    private var trace: Trace? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private val TAG = NumberTransferFragment3::class.java.simpleName
    /**
     * Passed as the action to both updateBank and fetchServiceStatus.
     */
    private val bindAction = "bind"

    // The JS bridge is only exposed to pages served from the trusted hosts
    private fun updateJsInterface(url: String) {
        // URLs not starting with "http" return early and leave the bridge as it was. The check
        // also admits "https" URLs. java.net.URL can still throw on a malformed http URL.
        if (!url.startsWith("http")) return
        val urlObj = java.net.URL(url)
        val host = urlObj.host
        val deployDomain = NumberTransferFragment2.primaryHost
        val deployAltDomain = NumberTransferFragment2.secondaryHost
        if (host != deployDomain && host != deployAltDomain) {
            binding.webView.removeJavascriptInterface("Twmcs")
        } else {
            // Removing before adding keeps at most one Twmcs object registered. A bridge added
            // here only becomes visible to JavaScript from the next page load, so it is set before
            // each load call.
            binding.webView.removeJavascriptInterface("Twmcs")
            binding.webView.addJavascriptInterface(WebBridge(activity, this, ""), "Twmcs")
        }
    }

    /**
     * Asks for the service status URL. The result arrives through serviceStatusData and is handled
     * by updateMenuAndLoadUrl; failures arrive through serviceStatusError.
     */
    private fun requestBind() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchServiceStatus(bindAction, androidId, TAG)
    }

    /**
     * Reached from the retry button of the error code "8" dialog. Success arrives through
     * balanceData and is handled by onFinishSuccess.
     */
    private fun retryBind() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val androidId = Settings.Secure.getString(activity?.contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.fetchBalance(androidId, TAG)
    }

    inner class NumberTransferWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            AppLog.logDebug(TAG, "onPageFinished=$url")
           
            // Every finished page stops its trace with a fixed status of 200, unless
            // onReceivedHttpError already stopped it and nulled the field.
            trace?.let {
                PerfTraceHelper.instance.stopTrace(
                    it,
                    200
                )
            }
            trace = null

            (activity as CustomActivity).dismissProgressAlert()
            // Re-checks the host of the final URL, which can differ from the one requested after
            // redirects.
            updateJsInterface(url)                    
            // Clears history after every finished page, so WebView back navigation holds no
            // earlier pages.
            binding.webView.clearHistory()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // A new trace starts per page. It is stopped with 200 on finish or with the HTTP
            // status on a main-frame HTTP error, and that status may be null when no response is given.
            trace = PerfTraceHelper.instance.startWebViewTrace(url)
            (activity as CustomActivity).showProgressAlert(false, null)
            AppLog.logDebug(TAG, "onPageStarted=$url")
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            AppLog.logDebug(TAG, "onReceivedError")
            (activity as CustomActivity).dismissProgressAlert()
            // Replaces the failed page with an inline HTML message taken from the sslerror2
            // string.
            binding.webView.loadDataWithBaseURL(
                "",
                "<font size=\"7\">" + activity.resources.getString(R.string.sslerror2) + "</font>",
                "text/html",
                "UTF-8",
                null
            )
            binding.webView.invalidate()
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            response: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, response)
            // Only the main document's error stops the trace; failures of images, scripts or
            // frames are ignored. The status code is null when no response object is given.
            if (request?.isForMainFrame != true) return
            trace?.let {
                PerfTraceHelper.instance.stopTrace(
                    it,
                    response?.statusCode
                )
            }
            trace = null
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.logDebug(TAG, "shouldOverrideUrlLoading=$url")
            updateJsInterface(url)
            // Returning false lets the WebView load the URL itself after the bridge has been
            // updated for it.
            return false
        }
    }

    // Shrinks the layout while the soft keyboard covers part of the window
    private fun adjustLayoutForKeyboard(params: ViewGroup.LayoutParams) {
        val r = Rect()
        binding.layout.getWindowVisibleDisplayFrame(r)

        val currentVisibleHeight = r.bottom - r.top
        // Works only when the visible height has changed, which avoids a requestLayout loop caused
        // by its own layout pass.
        if (currentVisibleHeight != lastVisibleHeight) {
            val screenHeight = binding.layout.rootView.height
            val keypadHeight = screenHeight - (r.bottom - r.top)

            // For example, with a 2000 px root and a 1200 px visible frame, the keypad is 800 px,
            // which exceeds 500. The height becomes 2000 - 800 - 300 = 900. With a 1900 px frame,
            // the keypad is 100 px and the height becomes 1900.
            if (keypadHeight > screenHeight / 4) {
                params.height = screenHeight - keypadHeight - 300
            } else {
                params.height = r.bottom - r.top
            }

            binding.layout.requestLayout()
            lastVisibleHeight = r.bottom - r.top
        }
    }

    /**
     * First request of the screen; it is issued from onViewCreated after all observers are
     * registered. If bankData is null, toString() sends the text "null" as the bank name.
     */
    private fun callAPI() {
        (activity as CustomActivity).showProgressAlert(false, null)
        val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.updateBank(bindAction, bankData?.bankName.toString(), androidId, TAG)
    }

    private fun logCookieRemoved(aBoolean: Boolean?) {
        Log.d(TAG, "Cookie removed: $aBoolean")
    }

    /**
     * Appends the session entity raw as the reqJson query value, with no URL encoding, and sends
     * the Authorization header with the GET request.
     */
    private fun loadPaymentPage(authSession: AuthSession) {
        (activity as CustomActivity).dismissProgressAlert()
        val headerMap: MutableMap<String, String> = HashMap()
        headerMap["content-type"] = "application/json"
        headerMap["Authorization"] = authSession.authorization
        val postUrl = authSession.url + "?reqJson=" + authSession.entity
        updateJsInterface(postUrl)
        binding.webView.loadUrl(postUrl, headerMap)
    }

    /**
     * Swaps any next item for a close item, so the user can leave but cannot request the bind
     * again from this page.
     */
    private fun updateMenuAndLoadUrl(urlRequest: UrlRequest) {
        menu.clear()
        menu.add(0, R.string.menu_close, 0, getString(R.string.menu_close))
        val menuFinish = menu.findItem(R.string.menu_close)
        val s = SpannableString(getString(R.string.menu_close))
        styleMenuItem(menuFinish, s)
        updateJsInterface(urlRequest.url)
        binding.webView.loadUrl(urlRequest.url)
    }

    /**
     * Sets both refresh and reload flags on AccountPaymentFragment before leaving, so the previous
     * screen learns the bind finished.
     */
    private fun onFinishSuccess(deviceRequest: DeviceRequest) {
        (activity as CustomActivity).dismissProgressAlert()
        AccountPaymentFragment.shouldRefresh = true
        AccountPaymentFragment.shouldReload = true
        onBackPressed()
    }

    fun openBrowser(url: String) {
        (activity as CustomActivity).openBrowserURL(url)
    }

    /**
     * Each span covers the whole text: 84% size, normal style and the orange color. The item is
     * always shown in the action bar rather than the overflow menu.
     */
    private fun styleMenuItem(menuItem: MenuItem, spannableString: SpannableString) {
        spannableString.setSpan(RelativeSizeSpan(0.84f), 0, spannableString.length, 0)
        spannableString.setSpan(StyleSpan(Typeface.NORMAL), 0, spannableString.length, 0)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * Non-cancelable, so the user must choose. removeAccountButton retries through fetchBalance,
     * and cancelButton sets pendingReturn and leaves the screen.
     */
    private fun showTwoButtonDialog(str: String?) {
        val diffDeviceAlertBinding = DiffDeviceAlertBinding.inflate(layoutInflater)
        activity?.let { activity ->
            val alertDialog = AlertDialog.Builder(activity, R.style.WaliDialogTheme)
                .setCancelable(false)
                .setView(diffDeviceAlertBinding.root)
                .show()
            diffDeviceAlertBinding.message.text = str
            diffDeviceAlertBinding.removeAccountButton.setOnClickListener { onDialogRetryClick(alertDialog, it) }
            diffDeviceAlertBinding.cancelButton.setOnClickListener { onDialogPositiveClick(alertDialog, it) }
        }
    }

    /**
     * Sets pendingReturn but not shouldRefresh; onBackPressed still sets shouldReload.
     */
    private fun onDialogPositiveClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        AccountPaymentFragment.pendingReturn = true
        onBackPressed()
    }

    private fun onDialogRetryClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        retryBind()
    }

    /**
     * Cancelable by default. close leaves the screen, and continueSetting only dismisses the
     * dialog so the user can stay on the page.
     */
    private fun showSingleButtonDialog(str: String?) {
        val noFinishAlertBinding = NoFinishAlertBinding.inflate(layoutInflater)
        activity?.let { activity ->
            val alertBinding = AlertDialog.Builder(activity, R.style.WaliDialogTheme)
                .setView(noFinishAlertBinding.root)
                .show()
            noFinishAlertBinding.msg.text = str
            noFinishAlertBinding.close.setOnClickListener { onSingleDialogConfirm(alertBinding, it) }
            noFinishAlertBinding.continueSetting.setOnClickListener { onSingleDialogDismiss(alertBinding, it) }
        }
    }

    private fun onSingleDialogConfirm(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        onBackPressed()
    }

    private fun onSingleDialogDismiss(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    fun closeFragment() {
        AccountPaymentFragment.shouldReload = true
        FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }

    /**
     * The isAdded check keeps a late dialog click or LiveData callback from popping the back stack
     * of a detached fragment.
     */
    override fun onBackPressed() {
        if (isAdded) {
            AccountPaymentFragment.shouldReload = true
            FragmentUtils.popBackStack(activity.supportFragmentManager, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = CustomerServiceRepository2(activity)
        // Passing this as the owner scopes the view model to this fragment, so a new instance of
        // the screen starts without earlier LiveData values.
        viewModel = ViewModelProvider(this, ItemViewModelFactory(repository)).get(
            CustomerServiceViewModel::class.java
        )
        customerParam = CustomerParam()
        // Throws if the fragment was created without arguments; bankData may still be null when
        // the key is absent.
        bankData =
            requireArguments().getParcelable(ReceiveTransferFragment.bankItemKey)
        val abTestEnabled = CustomerParam.isAbTestEnabled(activity)
        // Only AB-test users who are not prepaid get the new toolbar; every other case uses
        // setToolBarTitle with the same title.
        if (abTestEnabled) {
           
            if (!customerParam.isPrepaidUser(activity)) {
                val title = activity.getString(R.string.set_bank_title)
                setNewToolBarTitle(title, false, true, false);
            }else{
                setToolBarTitle(activity.getString(R.string.set_bank_title))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.set_bank_title))
        }
        AppLog.logDebug(TAG, bankData?.bankCode)
        AppLog.logDebug(TAG, bankData?.account)
    }

    /**
     * Uses a left-aligned custom action bar layout with the set_bank_title text.
     */
    override fun setToolBarTitle() {
        (activity as MainActivity).setCustomActionBar(
            activity,
            R.layout.actionbar_title_left,
            activity.getString(R.string.set_bank_title),
            Gravity.START,
            0,
            0,
            0
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        // A null, empty or "0" account shows next, which leads to requestBind. Any other account,
        // for example "12345", shows close, because that account is treated as already set.
        if (TextUtils.isEmpty(bankData?.account) || bankData?.account.equals("0")) {
            menu.clear()
            menu.add(0, R.string.next, 0, getString(R.string.next))
            val nextMenu = menu.findItem(R.string.next)
            val s = SpannableString(getString(R.string.next))
            styleMenuItem(nextMenu, s)
        } else {
            menu.clear()
            menu.add(0, R.string.menu_close, 0, getString(R.string.menu_close))
            val menuFinish = menu.findItem(R.string.menu_close)
            val s = SpannableString(getString(R.string.menu_close))
            styleMenuItem(menuFinish, s)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = TransferWebViewBinding.inflate(inflater, container, false)
        // Resize mode lets the window shrink for the keyboard, which adjustLayoutForKeyboard then
        // reads through the visible display frame.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        // Resets the keyboard state so a recreated view recomputes its height on its first layout.
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
        lastVisibleHeight = 0
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.string.menu_close -> {
                // Close from the menu sets shouldRefresh, and onBackPressed adds shouldReload.
                AccountPaymentFragment.shouldRefresh = true
                onBackPressed()
                return true
            }

            R.string.next -> {
               // Logs the analytics event and click tracking before the bind request is sent.
               AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務","UIUX_門號收付款_設定_收付款_他行下一步")
               customerParam.trackClick(activity, "url", "http://csapp.example/UIUXCellTransSetupPayOKNext");
                requestBind()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionBarHeight = DisplayUtils.getActionBarHeight(activity)
        val statusBarHeight = DisplayUtils.getStatusBarHeight(activity)
        // The top padding keeps content below the action bar and status bar; for example, a 56 px
        // action bar and a 24 px status bar give 80 px.
        val top = actionBarHeight + statusBarHeight
        binding.root.setPadding(0, top, 0, 0)
        // The same LayoutParams object is captured once and mutated on each layout pass by
        // adjustLayoutForKeyboard.
        val params = binding.layout.layoutParams
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            adjustLayoutForKeyboard(params)
        }
        binding.layout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.webView.webViewClient = NumberTransferWebViewClient()
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.setSupportZoom(false)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // No cache plus clearCache and cookie removal make each visit start the web flow without
        // stored pages or sessions.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.clearCache(true)
        try {
            val cookieManager = CookieManager.getInstance()
            // Removal is asynchronous and only its result is logged; a RuntimeException from
            // CookieManager is swallowed so setup continues.
            cookieManager.removeAllCookies { aBoolean: Boolean? -> logCookieRemoved(aBoolean) }
        } catch (_: RuntimeException) {
        }
        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // not duplicated when the view is recreated.
        viewModel.bankData.observe(viewLifecycleOwner) { authSession: AuthSession ->
            loadPaymentPage(
                authSession
            )
        }
        
        viewModel.serviceStatusData.observe(viewLifecycleOwner) { url: UrlRequest ->
            updateMenuAndLoadUrl(
                url
            )
        }
        
        viewModel.balanceData.observe(viewLifecycleOwner) { deviceRequest: DeviceRequest ->
            onFinishSuccess(
                deviceRequest
            )
        }
        
        viewModel.commonError.observe(viewLifecycleOwner) { error: APIError ->
            (activity as CustomActivity)
                .dismissProgressAlert()
                // Error code "8" with details gets the retry/cancel dialog. Other errors with
                // details show their text, and errors without details show the generic alert.
                if (error.code == "8" && !TextUtils.isEmpty(error.details)) {
                    showTwoButtonDialog(error.details)
                } else if (!TextUtils.isEmpty(error.details)) {
                    (activity as CustomActivity)
                        .msgAlert(error.details, false)
                }else{
                    (activity as CustomActivity)
                        .errorAlert(false)
                }
        }

        viewModel.serviceStatusError.observe(viewLifecycleOwner) { error: APIError ->
            (activity as CustomActivity).dismissProgressAlert()
            // Service status errors with details get the single-button dialog that offers to stay;
            // otherwise the generic alert is shown with true.
            if (!TextUtils.isEmpty(error.details)) {
                showSingleButtonDialog(error.details)
            }else{
                (activity as CustomActivity)
                    .errorAlert(true)
            }
        }
        
        viewModel.failData.observe(viewLifecycleOwner) { str: String? ->
            (activity as CustomActivity).msgAlert(
                str,
                true
            )
        }
        // Called last so that every observer above is registered before the first response can
        // arrive.
        callAPI()
    }
}
