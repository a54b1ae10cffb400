/*
 * Hosts a WebView that shows a service page whose address comes from a view-model request made
 * when the view is created. The completed result's info1 gets app version, token, OS and the
 * service item from the arguments added as query parameters, and is then loaded.
 * ServiceWebViewClient sends tel: links to the dialer, keeps every other link inside the WebView,
 * and times each page with a performance trace. updateJsBridge attaches the "Twmcs" JavaScript
 * interface only while the page is on one of two listed hosts. A global layout listener shrinks
 * the root view while the soft keyboard takes up the screen.
 */
package com.ixvinix.pt.customerservice.Fragment.DigitalLife.ProjectD

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.ModelFactory.ProjectDViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.ServiceRepository
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.WebFragmentBinding
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.CsStatus
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.net.URL

class ServiceWebFragment : BaseFragment() {
    private val TAG = ServiceWebFragment::class.java.name
    /**
     * Trace for the page now loading; it is started in onPageStarted and stopped when the page
     * finishes or the main frame gets an HTTP error.
     */
    private var pageTrace: Trace? = null
    /**
     * Visible window height seen on the last layout pass, so the keyboard check only acts when
     * that height changes.
     */
    private var lastVisibleHeight: Int = 0
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private lateinit var binding: WebFragmentBinding
    private lateinit var viewModel: ServiceViewModel

    /**
     * Value read from the "addServiceItem" argument; it is null if the key is missing, and it is
     * sent as the service_item query parameter.
     */
    private var serviceItem: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was created without arguments.
        val bundle = requireArguments()
        serviceItem = bundle.getString("addServiceItem")

        val repository = ServiceRepository(activity)
        val factory = ProjectDViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory)[ServiceViewModel::class.java]
        setNewToolBarTitle(
            activity.resources.getString(R.string.BidProject),
            false, true, true
        )
    }

    override fun onBackPressed() {
        AppLog.logDebug(TAG, "onBackPressed")
        FragmentUtils.popBackStack(
            activity.supportFragmentManager,
            true
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        AppLog.logDebug(TAG, "onCreateOptionsMenu")
        menu.clear()
        inflater.inflate(R.menu.toolbar_menu_close, menu)
        val menuItem = menu.findItem(R.id.action_close)
        val view = menuItem.actionView
        // A custom action view takes the click itself, so it is passed on by hand to the same
        // close handling as a normal menu selection.
        view?.setOnClickListener { v -> onOptionsItemSelected(menuItem!!) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                // Sets the flag on DigitalLifeServiceFragment before the pop, so the flag is
                // already set when the back stack changes.
                DigitalLifeServiceFragment.pendingPopBack = true
                FragmentUtils.popBackStack(
                    activity.supportFragmentManager,
                    true
                )

                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    inner class ServiceWebViewClient : WebViewClient() {
        override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
            AppLog.logDebug(TAG, "onPageStarted=$url")
            pageTrace = PerfTraceHelper.instance.startWebViewTrace(url)
            (activity as CustomActivity).showProgressAlert(false, null)
        }

        override fun onPageFinished(webView: WebView, url: String) {
            AppLog.logDebug(TAG, "onPageFinished=$url")
            // Finishing counts as status 200. After an HTTP error, pageTrace has already been
            // cleared, so the trace is not stopped a second time.
            pageTrace?.let { PerfTraceHelper.instance.stopTraceWithCode(it, 200) }
            (activity as CustomActivity).dismissProgressAlert()
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            AppLog.logDebug(TAG, "shouldOverrideUrlLoading=$url")

            // Phone links open the dialer with the number already filled in, and are not loaded in
            // the page.
            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                activity.startActivity(intent)
                return true
            } else {
                // 一律由 App 開啟 WebView，而不是使用外部瀏覽器
                updateJsBridge(url)
                // Returning false lets the WebView load the URL itself; the bridge has already
                // been matched to the new host.
                return false
            }
        }

        override fun onReceivedHttpError(
            webView: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(webView, request, errorResponse)
            // Only main-frame failures stop the trace, with the real status code; failed
            // subresources such as images leave it running.
            if (request?.isForMainFrame == true) {
                pageTrace?.let { PerfTraceHelper.instance.stopTraceWithCode(it, errorResponse?.statusCode) }
                pageTrace = null
            }
        }

        override fun onReceivedError(
            webView: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            (activity as CustomActivity).dismissProgressAlert()
            // Replaces the failed page with a large-font error message from resources; the empty
            // base URL means the message has no origin of its own.
            binding.webView.loadDataWithBaseURL(
                "",
                "<font size=\"7\">" + activity.resources.getString(R.string.sslerror2) + "</font>",
                "text/html",
                "UTF-8",
                null
            )
            binding.webView.invalidate()
        }
    }

    fun closeFragment() {
        // Sets the refresh flag, then leaves through the same pop as the back button.
        DigitalLifeServiceFragment.needsRefresh = true
        onBackPressed()
    }

    fun setupToolbar() {
        setNewToolBarTitle(
            activity.resources.getString(R.string.BidProject),
            false,
            true,
            false
        )
        setNewToolBarTitle()
    }

    fun openBrowser(url: String) {
        (activity as CustomActivity?)!!.openBrowserURL(url)
    }

    private fun updateJsBridge(fullUrl: String) {
        // Non-http schemes such as data: or about: return early, leaving the bridge as it was.
        if (!fullUrl.startsWith("http")) return
        val url = URL(fullUrl)

        if (url.host == "service-one.example"  ||
            url.host == "service-two.example"
        ) {
            // The old interface is removed before the new one is added, so at most one bridge
            // object is registered under "Twmcs".
            binding.webView.removeJavascriptInterface("Twmcs")
            binding.webView.addJavascriptInterface(
                ProjectDJsBridge(activity, this),
                "Twmcs"
            )
        } else {
            // Any other host gets no bridge, so pages off the two hosts cannot call into the app.
            binding.webView.removeJavascriptInterface("Twmcs")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        // Kept in a var because the keyboard-closed branch swaps in new params, and later passes
        // must change that new object.
        var frameLayoutParams = binding.root.layoutParams
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            binding.root.getWindowVisibleDisplayFrame(r)

            // The listener runs on every layout pass; acting only on a height change also keeps
            // its own requestLayout from causing a loop.
            if (r.bottom - r.top != lastVisibleHeight) {
                val rootHeight = binding.root.rootView.height
                val heightDiff = rootHeight - (r.bottom - r.top)
                // The keyboard counts as open when more than a quarter of the screen is hidden.
                // For example, with rootHeight 2000 and 1200 visible, heightDiff is 800, which is
                // above 500, so the height becomes 1200. With 1900 visible, heightDiff is 100, so
                // the layout is reset to MATCH_PARENT.
                if (heightDiff > rootHeight / 4) {
                    // 鍵盤打開
                    frameLayoutParams.height = rootHeight - heightDiff
                } else {
                    // 鍵盤關閉
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    binding.root.layoutParams = params
                    // Re-reads the params so the next keyboard-open pass changes the params now
                    // attached to the view.
                    frameLayoutParams = binding.root.layoutParams
                }
                binding.root.requestLayout()
                lastVisibleHeight = r.bottom - r.top
            }
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // WebView settings
        binding.webView.webViewClient = ServiceWebViewClient()
        binding.webView.isScrollbarFadingEnabled = false
        val webSettings = binding.webView.settings
        // JavaScript and DOM storage are enabled so pages can run scripts and use local storage.
        // The JavaScript setting is also what lets pages reach the "Twmcs" bridge.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.setSupportZoom(false)

        // Observers
        viewModel.completedResult.observe(viewLifecycleOwner) { data ->
            handleServiceInfo(data)
        }

        viewModel.errorResult.observe(viewLifecycleOwner) { error ->
            handleApiError(error)
        }

        viewModel.failResult.observe(viewLifecycleOwner) { error ->
            handleLoadError(error)
        }

        loadInitialData()
    }

    override fun onDestroyView() {
        // Removes the listener before the view is released, so it stops firing against the old
        // binding.
        layoutListener?.let {
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        layoutListener = null
        super.onDestroyView()
    }

    private fun loadInitialData() {
        val activity = activity as CustomActivity
        activity.showProgressAlert(false, null)
        // The progress alert shown here is closed by whichever handler receives the result:
        // success, API error or failure.
        viewModel.fetchCompletedList(TAG)
    }

    private fun handleServiceInfo(data: CsStatus) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        val url = data.info1
        // The bridge is set up for the host before the first load, because the WebView client only
        // sees links followed later.
        updateJsBridge(url)

        val builder = Uri.parse(data.info1).buildUpon()
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
        builder.appendQueryParameter("token", CustomerParam.token)
        builder.appendQueryParameter("os", "android")
        builder.appendQueryParameter("service_item", serviceItem)

        binding.webView.loadUrl(builder.build().toString())
    }

    private fun handleApiError(error: APIError) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        // Server-supplied details are shown as they are; when there are none, a generic error
        // alert is shown instead.
        if (!TextUtils.isEmpty(error.details)) {
            (activity as CustomActivity?)!!.msgAlert(error.details, false)
        } else {
            (activity as CustomActivity?)!!.errorAlert(true)
        }
    }

    private fun handleLoadError(error: String?) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        (activity as CustomActivity?)!!.errorAlert(true)
    }
}
