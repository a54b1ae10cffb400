/*
 * Runs a web-based speed test in a WebView and routes its result. onCreate clears the two stored
 * speed preferences and reads the mail box item from the arguments. onViewCreated sets up the
 * WebView, resizes the root layout when the keyboard opens, shows a progress dialog and loads
 * CustomerParam.SPEED_TEST_URL. The WebViewClient times page loads with a performance trace and
 * dismisses the progress dialog when a page finishes. When the page navigates to a URL carrying
 * the test result, the client either sends both speeds to the success screen or stores them in
 * preferences and goes back.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.models.CustomerMailBoxItem
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import java.net.HttpURLConnection

class CustomerMail_SpeedTest : BaseFragment() {

    /**
     * Tag for the debug log lines written by the WebViewClient.
     */
    private val TAG = CustomerMail_SpeedTest::class.java.name
    private lateinit var cpm: CustomerParam
    private lateinit var data: CustomerMailBoxItem
    private lateinit var mWebView: WebView
    /**
     * Trace for the current page load: set in onPageStarted, stopped in onPageFinished or on a
     * main-frame HTTP error, and reset to null only in the error case.
     */
    private var firebasePerfTrace: Trace? = null

    /**
     * Feeds javaScriptEnabled below; the speed test page runs scripts.
     */
    private val stEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Both keys are emptied on every creation, so a screen that reads them later sees empty
        // values unless this run stores new ones.
        PreferenceHelper.getInstance(activity).putString("CustomerMail_upload", "");
        PreferenceHelper.getInstance(activity).putString("CustomerMail_download", "");

        cpm = CustomerParam()


        // The item is required: a missing "data" argument throws at !!. The speed values are later
        // written onto this same object before it is passed on.
        data = requireArguments().getParcelable<CustomerMailBoxItem>("data")!!


        // A non-prepaid user with the AB test enabled gets the new toolbar title style; every
        // other case gets the classic title.
        if (CustomerParam.isAbTestEnabled(activity)) {


            if (!cpm.isPrepaidUser(activity)) {
                setNewToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box), false, false, true);

            } else {
                setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box));
            }

        } else
            setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box));

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_web, container, false)

        // ADJUST_RESIZE makes the window shrink for the keyboard, which the global layout listener
        // below depends on.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val root: LinearLayout = view.findViewById(R.id.root)

        // The top padding equals the action bar height plus the status bar height, so the WebView
        // starts below both.
        root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0
        )


        mWebView = view.findViewById(R.id.webview)


        //1. enable Javascript。 2. improve render speed。 3. cache management  4. enable DOM element save.  5.web form optimization.   6. disable hardware acceleration.
        val webSettings: WebSettings = mWebView.getSettings()

        webSettings.javaScriptEnabled = stEnabled;
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and only goes to the
        // network when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(true);

        //disable hardware acceleration.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        mWebView.setWebViewClient(MyWebViewClient)


        // The cast throws ClassCastException if root's parent does not give it LinearLayout
        // params; the listener changes this same object.
        val params = root.getLayoutParams() as LinearLayout.LayoutParams

        // shrink the root layout when the soft keyboard takes more than a quarter of the screen
        root.getViewTreeObserver().addOnGlobalLayoutListener {
            val r = Rect()


            root.getWindowVisibleDisplayFrame(r)
            // The listener fires on every layout pass, including the one started by requestLayout
            // below, so it acts only when the visible height has changed.
            if (r.bottom - r.top != usableHeightPrevious) {

                val rootViewHeight = root.getRootView().getHeight()
                val keyboardHeight = rootViewHeight - (r.bottom - r.top)

                // Example: with a root view 2000 px high and a visible frame 1200 px high, the
                // keyboard is 800 px, more than 500, so the height becomes 1200.
                if (keyboardHeight > rootViewHeight / 4) {
                    params.height = rootViewHeight - keyboardHeight;
                } else {
                    params.height = r.bottom - r.top;
                }

                root.requestLayout()


                // Starts at 0, so the first layout pass always sets a height; later passes with
                // the same frame do nothing.
                usableHeightPrevious = r.bottom - r.top

            }
        }


        (activity as CustomActivity).showProgressAlert(false, "")

        // The progress dialog shown just before this is dismissed in onPageFinished.
        mWebView.loadUrl(CustomerParam.SPEED_TEST_URL)

    }



    /**
     * The client is one object held in a property; it reads and writes firebasePerfTrace and uses
     * the host activity directly.
     */
    private val MyWebViewClient = object : WebViewClient() {

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Errors on subresources such as images or scripts are ignored; only the main page's
            // error closes the trace.
            if (request?.isForMainFrame != true) return

            // Null when no page has started yet. The trace is closed with the HTTP status of the
            // failed page.
            firebasePerfTrace?.let {
                PerfTraceHelper.instance.stopTraceWithCode(it, errorResponse?.statusCode)
            }
            // Clearing the trace keeps onPageFinished from stopping it a second time with HTTP_OK.
            firebasePerfTrace = null

        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            AppLog.logDebug(TAG, "onPageStarted $url")


            // Each page start replaces the stored trace.
            firebasePerfTrace = PerfTraceHelper.instance.startWebViewTrace(url)
        }


        override fun onPageFinished(view: WebView, url: String) {

            AppLog.logDebug(TAG, "onPageFinished $url");


            // Reports HTTP_OK for the finished page; after a main-frame HTTP error the trace is
            // already null, so nothing is stopped here.
            firebasePerfTrace?.let {
                PerfTraceHelper.instance.stopTraceWithCode(it, HttpURLConnection.HTTP_OK)
            }


            (activity as CustomActivity).dismissProgressAlert();

        }


        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.logDebug(TAG, "shouldOverrideUrlLoading $url");


            // All three substrings may appear anywhere in the URL; they need not be parameter
            // names.
            if (url.contains("suggestionWebView") && url.contains("upload") && url.contains("dawnload")
            ) {

                val ul = PhoneFormatter.getQueryParam(url, "upload", false)
                val download = PhoneFormatter.getQueryParam(url, "dawnload", false)


                // An empty download value stores both raw values and leaves without opening the
                // success screen.
                if (TextUtils.isEmpty(download)) {


                    PreferenceHelper.getInstance(activity).putString("CustomerMail_upload", ul)
                    PreferenceHelper.getInstance(activity).putString("CustomerMail_download", download)


                    // Leaves through onBackPressed so the previous screen can read the two stored
                    // keys.
                    onBackPressed()

                } else {


                    // A download of 5 or more opens the success screen with both speed values.
                    // Anything lower is stored for the previous screen. A non-numeric value makes
                    // toFloat throw NumberFormatException.
                    if (download!!.toFloat() >= 5f) {

                        // Example: for download "12.5" and upload "3.1", both strings are copied
                        // unchanged onto the item, which the success screen receives under "data".
                        data.uploadSpeed = ul
                        data.downloadSpeed = download
                        val bundle = Bundle()
                        bundle.putParcelable("data", data)
                        // The new screen replaces this one in R.id.custom_Layout.
                        FragmentUtils
                            .hideAndReplaceFragment(
                                activity.getSupportFragmentManager(),
                                hideFragment, CustomerMail_SpeedTest_Success(), R.id.custom_Layout,
                                bundle,
                                true,
                                true,
                                false
                            )

                    } else {


                        // Example: download "4.9" fails the check above, so the values are stored
                        // and the user goes back.
                        PreferenceHelper.getInstance(activity).putString("CustomerMail_upload", ul)
                        PreferenceHelper.getInstance(activity).putString("CustomerMail_download", download)


                        onBackPressed()

                    }

                }



                // Returning true stops the WebView from loading the result URL; any other URL
                // returns false and loads normally.
                return true
            }

            return false
        }


    }

    /**
     * Height of the visible frame the last time the layout listener acted.
     */
    private var usableHeightPrevious = 0



    /**
     * Shows an SSL warning with two buttons: index 0 (go_url) calls proceed and any other index
     * calls cancel. It returns early when the fragment is not attached, because it needs the
     * activity for strings and the dialog.
     */
    fun sslErrorAlert(handler: SslErrorHandler){


        if (!isAdded) {
            return
        }

        try {


            val sslerror = activity.getString(R.string.sslerror)

            val dialog = ButtonAlertDialog(activity)
            dialog.setDialogTitle("")
            dialog.setContent(sslerror)
            dialog.setButtonTexts(arrayOf<String?>(activity.getString(R.string.go_url),activity.getString(R.string.cancel)))
            dialog.setListener { v, which ->

                if (which == 0){

                    handler.proceed()
                }else
                    handler.cancel()
            }
            dialog.show()


        }catch (e:Exception){
            // An exception while building or showing the dialog is only printed.
            e.printStackTrace()
        }

    }


}
