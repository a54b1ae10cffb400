package com.ixvinix.pt.customerservice.rplus.presentation.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.ixvinix.pt.customerservice.Fragment.WebFragment
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.WanderjoyGuideBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel
import com.ixvinix.pt.customerservice.util.AesCipher

import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * WanderJoy Guide WebFragment for displaying the travel guide page within the main app flow.
 * 
 * This fragment:
 * - Loads the WanderJoy guide URL in a WebView
 * - Provides toolbar and back button functionality
 * - Handles WanderJoy SDK integration through JavaScript interface
 */
class WanderJoyGuideWebFragment : Fragment(), LifecycleEventObserver, WanderJoyGuideCallback {

    companion object {
        private val TAG = WanderJoyGuideWebFragment::class.java.simpleName
        
        /**
         * Create a new instance of WanderJoyGuideWebFragment
         */
        fun newInstance(): WanderJoyGuideWebFragment {
            // Takes no arguments. The entry path is judged later from the fragment tag, so callers
            // must set it when adding the fragment.
            return WanderJoyGuideWebFragment()
        }
    }

    private var _binding: WanderjoyGuideBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Code that may run outside that window
     * uses _binding with safe calls instead.
     */
    private val binding get() = _binding!!

    private val rplusViewModel: RPlusViewModel by activityViewModel()
    
    // JavaScript interface for WanderJoy "Start" command
    private val jsInterface = WanderJoyJsInterface(this as WanderJoyGuideCallback)

    // Customer parameter for analytics tracking
    private var customerParam: CustomerParam = CustomerParam()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment observes its own lifecycle. onStateChanged only logs each event name.
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = WanderjoyGuideBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        try {
            setupToolbar()
            
            // Applied after the custom action bar is set, so the padding accounts for both the
            // status bar and the action bar.
            applyInsetsPadding(binding.root, StatusBarMode.StatusBarAndActionBar)
            setupBackPress()
            initWebView()
            loadGuideUrl()
            
            // Mark page as viewed
            AppLogger.logInfo(TAG, "WanderJoy guide page entered, marking as viewed")
            // Reached only if every setup step above succeeded. Any exception skips this and
            // removes the fragment instead.
            rplusViewModel.markWanderJoyGuideAsViewed()
            
        } catch (e: Exception) {
            AppLogger.logTagged(TAG, "Error in onViewCreated: ${e.message}")
            // Fallback: remove this fragment
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
    
    override fun onDestroyView() {
        // destroy() comes last because the earlier calls need a live WebView. Swapping in a plain
        // client drops the callbacks that touch the progress bar. Removing "AppFunc" stops the
        // page from calling back into this fragment once its view is gone.
        _binding?.webView?.run {
            stopLoading()
            webViewClient = WebViewClient()
            removeJavascriptInterface("AppFunc")
            clearHistory()
            clearCache(true)
            loadUrl("about:blank")
            onPause()
            removeAllViews()
            destroy()
        }
        super.onDestroyView()
        
        // Cleared after super so later callbacks and observers see null and skip their work. From
        // here on, the binding getter would throw.
        _binding = null
    }
    
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logInfo(TAG, event.name)
    }
    
    /**
     * Setup toolbar, handling different activity types
     */
    private fun setupToolbar() {
        // Check if parent activity is MainActivity before calling custom methods
        if (activity is MainActivity) {
            (activity as MainActivity).setCustomActionBar(
                activity as MainActivity,
                R.layout.actionbar_title_center_black_arrow,
                "",
                Gravity.CENTER,
                0,
                0,
                0
            )
        } else {
            // Other activity types
            AppLogger.logDebug(TAG, "Activity type: ${activity?.javaClass?.simpleName}, skipping toolbar setup")
        }
    }
    
    /**
     * Setup back press handling using OnBackPressedDispatcher
     */
    private fun setupBackPress() {
        // Bound to the view lifecycle, so the callback is removed with the view. While registered
        // and enabled, it takes every back press away from the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            AppLogger.logDebug(TAG, "Back pressed in WanderJoy Guide WebFragment")
            closeAndRestoreDashboard()
        }
    }

    /**
     * Gets current environment string for reference/logging purposes
     */
    private fun getCurrentEnvironment(): String {
        // Only PRODUCTION_ENV yields "prod". UAT and any unknown value map to "staging", so only
        // production selects the production fallback URL.
        return when (CustomerParam.environment) {
            CustomerParam.PRODUCTION_ENV -> "prod"
            CustomerParam.STAGE_ENV -> "staging"
            CustomerParam.PRODUCTION_UAT_ENV -> "staging"
            else -> "staging" // Default to staging
        }
    }
    
    /**
     * Initialize WebView settings and client
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webView = _binding?.webView?.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    AppLogger.logDebug(TAG, "Page loaded: $url")
                    // Hide progress bar when page loads
                    try {
                        // Uses _binding with a safe call because the page can finish after the
                        // view is gone.
                        _binding?.progressBar?.visibility = View.GONE
                    } catch (e: Exception) {
                        AppLogger.logTagged(TAG, "Error hiding progress bar: ${e.message}")
                    }
                }
                
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    AppLogger.logTagged(TAG, "WebView error: $errorCode - $description for URL: $failingUrl")
                    // Hide progress bar on error
                    try {
                        // Hidden on error as well, so a failed load does not leave the spinner
                        // running.
                        _binding?.progressBar?.visibility = View.GONE
                    } catch (e: Exception) {
                        AppLogger.logTagged(TAG, "Error handling WebView error: ${e.message}")
                    }
                }
            }
            
            // Configure WebView settings
            settings.apply {
                // JavaScript must be on for the page to reach the "AppFunc" interface. The same
                // name is removed in onDestroyView, and the two must stay in sync.
                @Suppress("SetJavaScriptEnabled")
                javaScriptEnabled = true
                domStorageEnabled = true
                loadsImagesAutomatically = true
                setSupportZoom(false)
                useWideViewPort = true
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            
            // Add JavaScript interface for WanderJoy SDK communication
            addJavascriptInterface(jsInterface, "AppFunc")
        }
        
        // A missing binding is only logged. Loading the URL still goes ahead, and it skips its own
        // WebView calls when the binding is null.
        if (webView == null) {
            AppLogger.logTagged(TAG, "Cannot initialize WebView, binding is null")
        }
    }

    /**
     * Whether this fragment was opened from the dashboard's recommended service, judged by its tag
     */
    private fun isLaunchedFromDashboardRecommendedService(): Boolean {
        val fragmentTag = tag
        // Exact tag match only. A null tag or any other tag counts as a different entry point.
        val isFromRecommendedService = fragmentTag == "wanderjoy_guide"
        AppLogger.logDebug(TAG, "Fragment tag: $fragmentTag, isFromRecommendedService: $isFromRecommendedService")
        return isFromRecommendedService
    }
    
    /**
     * Load the guide URL based on ViewModel state first, then fallback to environment-specific
     */
    private fun loadGuideUrl() {
        // Make sure progress bar is visible while loading
        _binding?.progressBar?.visibility = View.VISIBLE
        
        // Calculate the expected URL based on current environment for fallback
        val isProd = getCurrentEnvironment() == "prod"
        val expectedUrl = if (isProd) {
            "https://csapp.example/cs/page/AppInfoWanderJoy.jsp"
        } else {
            "https://csappstage.example/cs/page/AppInfoWanderJoy.jsp"
        }
        
        AppLogger.logDebug(TAG, "Expected URL for current environment: $expectedUrl")
        AppLogger.logDebug(TAG, "Current environment: ${getCurrentEnvironment()}")
        AppLogger.logDebug(TAG, "CustomerParam.applifecycle: ${CustomerParam.environment}")
        
        // Get URL from ViewModel state or use calculated environment-specific URL
        rplusViewModel.uiStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            val url = state.wanderJoyGuideUrl
            AppLogger.logDebug(TAG, "WanderJoy state observed - url: $url")
            AppLogger.logDebug(TAG, "showWanderJoyGuideWeb: ${state.showWanderJoyGuideWeb}")
            
            // Make sure binding is valid
            if (_binding == null) {
                AppLogger.logWarningTagged(TAG, "Binding is null, cannot load URL")
                return@Observer
            }
            
            // A null or empty URL from the state falls back to the environment URL computed above.
            if (!url.isNullOrEmpty()) {
                AppLogger.logDebug(TAG, "Loading WanderJoy guide URL from ViewModel: $url")
                _binding?.webView?.loadUrl(url)
            } else {
                AppLogger.logDebug(TAG, "Loading WanderJoy guide URL (calculated): $expectedUrl")
                _binding?.webView?.loadUrl(CustomerParam.serverUrl(expectedUrl))
            }
        })
    }
    
    /**
     * Called from JavaScript when user clicks "Start" button in WanderJoy guide
     */
    override fun onStartWanderJoy() {
        AppLogger.logDebug(TAG, "onStartWanderJoy - User clicked to start WanderJoy")
        
        // Track analytics for starting the WanderJoy SDK
        AnalyticsLogger.logFirebaseEvent(
            activity,
            "獎勵聯盟說明頁",
            "開啟SDK",
            "UIUX_獎勵聯盟說明頁_開啟SDK"
        )
        
        // Track the click with customerParam
        customerParam.trackClick(activity, "url", "http://csapp.example/UIUXOverseasShopInfoOpen")
        
        // Immediately reset the guide state to prevent duplicate SDK triggers
        AppLogger.logDebug(TAG, "Immediately resetting WanderJoy guide state to prevent duplicate triggers")
        rplusViewModel.onWanderJoyGuideShown()
        
        // The order differs by entry path. Prepaid users from the recommended service are sent
        // back to the dashboard first, and the SDK starts 100 ms later. Every other entry starts
        // the SDK first and then closes the page.
        if (isLaunchedFromDashboardRecommendedService() && customerParam.isPrepaidUser(requireActivity())) {
            // Special case: If from prepaid recommended service, simulate back button press first
            AppLogger.logDebug(TAG, "From prepaid recommended service - simulating back button press to return to dashboard before starting SDK")
            
            // First return to the dashboard using our closeAndRestoreDashboard method
            closeAndRestoreDashboard()
            
            // Then start the SDK after a short delay
            activity?.let { safeActivity ->
                safeActivity.window.decorView.postDelayed({
                    // Add safe context check before starting SDK
                    if (this@WanderJoyGuideWebFragment.isAdded && this@WanderJoyGuideWebFragment.context != null) {
                        AppLogger.logDebug(TAG, "Starting SDK after returning to dashboard")
                        val safeContext = this@WanderJoyGuideWebFragment.requireContext()
                        rplusViewModel.onWanderJoyGuideCompleted(safeContext)
                    } else {
                        // By the time the delayed block runs, closing may already have detached
                        // this fragment, so requireContext() would throw. The host activity
                        // captured earlier is used instead.
                        AppLogger.logWarningTagged(TAG, "Fragment no longer attached, starting SDK directly from activity context")
                        rplusViewModel.onWanderJoyGuideCompleted(safeActivity)
                    }
                }, 100)
            }
        } else {
            // Standard flow: other entry points
            AppLogger.logDebug(TAG, "From other entry - starting SDK directly without returning to dashboard")
            
            // Start the SDK first
            val context = this.requireContext()
            rplusViewModel.onWanderJoyGuideCompleted(context)
            
            // Then return to the previous page
            closeAndRestoreDashboard()
        }
    }
    
    /**
     * Close the WebFragment and restore the dashboard UI state
     */
    private fun closeAndRestoreDashboard() {
        AppLogger.logDebug(TAG, "closeAndRestoreDashboard - closing WanderJoy Guide")
        
        // Reset the ViewModel state first
        rplusViewModel.onWanderJoyGuideClosed()
        
        // Check parent activity type and handle appropriately
        when (activity) {
            is MainActivity -> {
                // Normal handling for MainActivity
                val fromDashboardRecommended = isLaunchedFromDashboardRecommendedService()
                // Safe here because this branch runs only while the activity is a MainActivity.
                // requireActivity() would throw if the fragment were detached.
                val isPrepaid = customerParam.isPrepaidUser(requireActivity())
                
                // Special handling for prepaid users coming from Dashboard Recommended Service
                if (isPrepaid && fromDashboardRecommended) {
                    AppLogger.logDebug(TAG, "Special handling: Prepaid user from Dashboard Recommended Service")
                    
                    // Get activity reference
                    val mainActivity = activity as MainActivity
                    
                    // Remove back navigation icon for prepaid users
                    mainActivity.toolbar.navigationIcon = null
                    mainActivity.supportActionBar?.apply {
                        setDisplayHomeAsUpEnabled(false)
                        setDisplayShowHomeEnabled(false)
                    }
                    
                    // Restore the white background
                    mainActivity.setToolBarBackground(R.color.white, true)
                    
                    // Restore the phone number title with the logo
                    mainActivity.setCustomActionBar(
                        mainActivity,
                        R.layout.actionbar_title,
                        AesCipher.decrypt(PreferenceHelper.getInstance(mainActivity).getString("phone_number")),
                        Gravity.START,
                        0,
                        R.mipmap.ic_logo,
                        0
                    )
                    
                    // Only show the phone list when WebFragment flags it
                    if (WebFragment.isUserChanged) {
                        AppLogger.logDebug(TAG, "Showing phone list for prepaid user")
                        mainActivity.showPhoneList()
                    }
                } else {
                    // Standard handling for other users or entry points
                    AppLogger.logDebug(TAG, "Standard handling - isPrepaid: $isPrepaid, fromDashboardRecommended: $fromDashboardRecommended")
                }
                
                // Pop this fragment from the back stack
                activity?.supportFragmentManager?.popBackStack()
            }
            else -> {
                // Handle WanderJoyGuideActivity
                AppLogger.logDebug(TAG, "Closing WanderJoyGuideActivity")
                // Covers any host other than MainActivity. A null activity makes this a no-op, and
                // the fragment stays in place.
                activity?.finish()
            }
        }
    }
}
