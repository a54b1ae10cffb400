/*
 * Shows the link passed in the "link" argument inside a WebView and decides, for each link tapped
 * in the page, whether to open an app screen, a call sheet, an outside app, or keep loading in
 * place. Setup runs in order: onCreate reads the link, onCreateView builds the WebView through
 * initWebView, and onViewCreated loads the link. The inner client then handles each page load: it
 * times the load with a performance trace, shows a progress alert until the page finishes, and
 * records in returnStatus whether the page is still the original link. onBackPressed reads
 * returnStatus to choose between going back in the web history and leaving the fragment.
 */
package com.ixvinix.pt.customerservice.Fragment.Discount

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.Fragment.vip.VipAppointmentFragment
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter

/**
 * 優惠/促銷內嵌瀏覽器 (webview)
 */
class DiscountWebFragment: BaseFragment() {

    /**
     * Filled from the "link" argument in onCreate, and stays null if there are no arguments;
     * onViewCreated and onHiddenChanged use it with !!, so the fragment needs that argument.
     */
    private var url: String? = null    // 帶入連結
    private lateinit var webView: WebView     // 瀏覽器
    private lateinit var webSettings: WebSettings
    /**
     * onPageStarted sets this to false when the page now loading equals url exactly, and to true
     * for any other address.
     */
    private var returnStatus: Boolean = false     // 目前頁面是否已離開帶入連結
    /**
     * shouldOverrideUrlLoading looks for this text anywhere in a tapped URL, then reads that URL's
     * type query parameter.
     */
    val pageUrlPrefix: String = "/cs/page/Normal.jsp?type="
    val contractType: String = "queryCustomerContract"
    val vipType: String = "vip001"
    /**
     * Links containing this text, and not the page prefix, are left for the WebView to load
     * instead of going to an outside app.
     */
    val customerInfoUrl: String = "/cs/API/CustomerInfo?"
    val reservationType: String = "store_reservation"

    /**
     * Has the same value as View.GONE; onCreate passes it to setlinevisibility.
     */
    private val GONE_VISIBILITY = 8

    /**
     * 撥打手機 Alert
     *
     * @param phoneNumber 手機
     */
    private fun callAlert(phoneNumber: String) {
        // The sheet has two buttons, confirm at index 0 and cancel at index 1; the listener acts
        // only on index 0.
        val etSheet = AlertBottomSheet(activity)
        val title = resources.getString(R.string.calltitle)
        etSheet.setDialogTitle(title)
        val msg = resources.getString(R.string.callcontent) + phoneNumber
        etSheet.setContent(msg)
        val texts2 = arrayOf(resources.getString(R.string.sure), resources.getString(R.string.cancel))
        etSheet.setButtonTexts(texts2)
        val actionListener = object : AlertBottomSheet.ButtonActionListener {
            override fun action(view: View, which: Int) {
                when (which) {
                    0 -> {
                        try {
                            // ACTION_CALL dials without showing the dialer. Failures such as a
                            // refused call permission fall back to opening the dialer with the
                            // number filled in.
                            val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
                            startActivity(callIntent)
                        } catch (e: Exception) {
                            AppLogger.logDebug(LOG_TAG, "call failed: ${e.message}")
                            try {
                                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
        etSheet.setButtonClickListener(actionListener)
        etSheet.show()
    }

    /**
     * 初始化webview
     *
     * @param view view
     */
    fun initWebView(view: View) {
        // webView and webSettings are lateinit, so this must run before either is used;
        // onCreateView calls it before onViewCreated loads the page.
        webView = view.findViewById<View>(R.id.webview) as WebView
        webView.webViewClient = DiscountWebViewClient()
        webView.isScrollbarFadingEnabled = false
        webView.requestFocus()
        webSettings = webView.settings
        webSettings.javaScriptEnabled = true // 打開 toast 或 alert 的話是否要啟用 javascript？？？
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        // Zoom starts off; onPageFinished turns it on or off again for each page.
        webSettings.setSupportZoom(false)
    }


    /**
     * Holds the trace for the current load; onPageStarted replaces it on every page start,
     * including later loads.
     */
    private var trace: Trace? = null

    /**
     * 處理頁面載入、效能追蹤與站內連結導向
     */
    inner class DiscountWebViewClient : WebViewClient() {


        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            AppLogger.logDebug(LOG_TAG, "onPageStarted=$url")

            // Start Perf Trace for WebView
            trace = PerfTraceHelper.instance.startWebViewTrace(url)

            // The cast throws if the host is not a CustomActivity; the exception is caught, so the
            // page still loads without the alert.
            try {
                (activity as CustomActivity).showProgressAlert(false, "")
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

            if (url == this@DiscountWebFragment.url) {
                returnStatus = false
            } else {
                returnStatus = true
            }
        }

        /**
         * Returning true stops the WebView from loading the URL itself; returning false lets it
         * load.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLogger.logDebug(LOG_TAG, "shouldOverrideUrlLoading=$url")
            if (url.contains(pageUrlPrefix)) {
                // For ".../cs/page/Normal.jsp?type=vip001" this gives "vip001", which goes to the
                // VIP appointment branch.
                val urlType = PhoneFormatter.getQueryParam(url, "type", false)
                AppLogger.logDebug(LOG_TAG, urlType)
                if (urlType == contractType) { // 我的續約
                    CustomerParam().openMyContract(activity, hideFragment)
                    return true
                } else if (urlType == vipType) { // VIP 預約
                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        hideFragment,
                        VipAppointmentFragment(),
                        R.id.custom_Layout,
                        null,
                        true,
                        true,
                        false
                    )
                    return true
                } else if (urlType == reservationType) { // 現場預約 // 到店預約
                    // Opens the same appointment screen as the vip branch, but hides whatever
                    // fragment is on top of the manager instead of hideFragment.
                    FragmentUtils.hideAndReplaceFragment(
                        activity.supportFragmentManager,
                        FragmentUtils.getTopFragment(activity.supportFragmentManager),
                        VipAppointmentFragment(),
                        R.id.custom_Layout,
                        null,
                        true,
                        true,
                        false
                    )
                    return true
                } else if (!TextUtils.isEmpty(urlType)) {    // 撥打手機
                    callAlert(urlType!!)
                    return true
                }
            } else if (!url.contains(customerInfoUrl)) {    // 開外部Browser;會員中心則不干涉
                // Any link that contains neither the page prefix nor the member-info path is
                // handed to another app through ACTION_VIEW.
                val call = Intent(Intent.ACTION_VIEW)
                call.data = Uri.parse(url)
                startActivity(call)
                return true
            }
            // Reached for prefix links whose type is empty or missing, and for member-info links;
            // the WebView then loads them.
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            AppLogger.logDebug(LOG_TAG, "onPageFinished=$url")
            // Records 200 as the status; after a main-frame HTTP error the trace is already null,
            // so it is not stopped a second time.
            trace?.let { PerfTraceHelper.instance.stopTraceWithCode(it, 200) }   // Stop Perf Trace with HTTP code 200 
            // 判斷放大功能是否被開啟 by url parm
            val type = PhoneFormatter.getQueryParam(url, "type", false)

            // Zoom is off only when type equals this value; it is turned on for every other page,
            // including pages with no type parameter.
            if (type == "CI0008") {
                webSettings.setSupportZoom(false)
                webSettings.builtInZoomControls = false
            } else {
                webSettings.setSupportZoom(true)
                webSettings.builtInZoomControls = true
            }

            try {
                AppLogger.logDebug(LOG_TAG, " onPageFinished url : $url")
                (activity as CustomActivity).dismissProgressAlert()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Only main-page errors end the trace; failed images or scripts leave it running until
            // onPageFinished.
            if (request?.isForMainFrame == true) {
                trace?.let { PerfTraceHelper.instance.stopTraceWithCode(it, errorResponse?.statusCode) }   // Stop Perf Trace with HTTP Error Code
                trace = null
            }
        }
    }

    override fun onBackPressed() {
        AppLogger.logInfo(LOG_TAG, "onBackPressed returnStatus = $returnStatus")
        // While still on the original link, back leaves the fragment in the normal way.
        if (!returnStatus) {
            super.onBackPressed()
        } else {
            // 瀏覽器中有點選頁面中之按鈕或超連結之動作，此時按手機上一頁鍵會接到前一頁，而不回到App 頁面
            if (webView.canGoBack()) {
                // Goes back one page in the web history and keeps the fragment; the bottom
                // navigation is hidden again.
                webView.goBack()
                (activity as MainActivity).bottomNavView.visibility = View.GONE

            } else {
                val arg = arguments
                // When opened from a notification ("from" is "notify") and there is no web history
                // left, back returns to the home fragment and then pops the back stack.
                if (arg?.getString("from") == "notify") {
                    (activity as MainActivity).popBackToHomeFragment(activity.supportFragmentManager)
                    FragmentUtils.popBackStack(activity.supportFragmentManager, true)
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    companion object {
        private val LOG_TAG = DiscountWebFragment::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userVisibleHint = false
        arguments?.let {
            url = it.getString("link")
            setByToolbarUtil(true, false)
            (activity as? MainActivity)?.let { main ->
                 main.setlinevisibility(GONE_VISIBILITY)
            }
            AppLogger.logDebug(LOG_TAG, "mUrl = $url")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_web, container, false)

        // Runs before onViewCreated, which needs the WebView to already exist when it loads the
        // link.
        initWebView(view)
        // 鍵盤彈出時調整視窗大小
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.loadUrl(url!!)
    }

    /**
     * 重新顯示時重新載入連結
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Each time the fragment is shown again it loads the link again; onPageStarted then
            // sets returnStatus back to false, so back leaves the fragment.
            webView.loadUrl(url!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logInfo(LOG_TAG, "onDestroy")
        (activity as CustomActivity).dismissProgressAlert()
        // Stops any load in progress before destroying the WebView; webView must not be used after
        // destroy.
        webView.stopLoading()
        webView.destroy()
    }
}
