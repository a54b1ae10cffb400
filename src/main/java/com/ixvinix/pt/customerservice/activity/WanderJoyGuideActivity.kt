/*
 * Shows a guide web page in a WebView that the activity builds in code and places inside the bound
 * layout, then lets the user start the RPlus SDK from that page. onCreate runs the setup steps in
 * a fixed order: bind the layout, set up the action bar, build the WebView, load the URL, then
 * attach the bottom insets listener, which needs the WebView to exist. The page URL comes from
 * RPlusViewModel state, with a fallback based on the environment. Page-side calls reach the
 * activity through WanderJoyJsInterface, which is built with the activity as its
 * WanderJoyGuideCallback. onDestroy tears the WebView down.
 */
package com.ixvinix.pt.customerservice.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.ActivityWanderjoyGuideBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusUiState
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel
import com.ixvinix.pt.customerservice.rplus.presentation.ui.WanderJoyGuideCallback
import com.ixvinix.pt.customerservice.rplus.presentation.ui.WanderJoyJsInterface
import org.koin.androidx.viewmodel.ext.android.viewModel

class WanderJoyGuideActivity : CustomActivity(), WanderJoyGuideCallback {

    private lateinit var binding: ActivityWanderjoyGuideBinding
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private val viewModel: RPlusViewModel by viewModel()
    /**
     * Computed again on every read. Only PRODUCTION_ENV maps to "prod"; stage, UAT and any unknown
     * value all map to "staging", so loadGuideUrl picks the production URL only in production.
     */
    private val environment: String
        get() = when (CustomerParam.environment) {
            CustomerParam.STAGE_ENV -> "staging"
            CustomerParam.PRODUCTION_ENV -> "prod"
            CustomerParam.PRODUCTION_UAT_ENV -> "staging"
            else -> "staging"
        }

    // JavaScript Interface for WebView
    private val jsInterface = WanderJoyJsInterface(this)
    
    // CustomerParam instance
    private var customerParam2: CustomerParam = CustomerParam()

    companion object {
        private val TAG = WanderJoyGuideActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize ViewBinding
        binding = ActivityWanderjoyGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppLogger.logDebug(TAG, "WanderJoyGuideActivity onCreate")

        // 應用頂部和底部的 insets padding
        applyInsetsPadding(
            view = binding.root,
            statusBarMode = StatusBarMode.StatusBar
        )

        // 設置關閉按鈕
        binding.imageBackkey.setOnClickListener {
            finish()
        }

        // 初始化 ActionBar
        setupActionBar()

        // 設置頂部邊緣到邊緣處理
        setupTopEdgeToEdge()

        // 初始化 WebView
        setupWebView()

        // 載入指南網頁
        loadGuideUrl()

        // 設置底部邊緣到邊緣處理
        setupBottomEdgeToEdge()
    }

    private fun setupWebView() {
        // 創建 WebView
        webView = WebView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // 創建進度條
        progressBar = ProgressBar(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // 將它們添加到容器中
        val container = findViewById<ViewGroup>(R.id.custom_Layout)
        // The progress bar is added before the WebView. The webView and progressBar fields must be
        // set here before loadGuideUrl and setupBottomEdgeToEdge use them, or the lateinit fields
        // throw.
        container.addView(progressBar)
        container.addView(webView)

        // 設置 WebView 客戶端
        webView.webViewClient = object : WebViewClient() {
            // Hides the spinner that loadGuideUrl shows, once each load finishes.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                AppLogger.logDebug(TAG, "Page loaded: $url")
                progressBar.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                AppLogger.logTagged(TAG, "WebView error: $errorCode - $description for URL: $failingUrl")
                // Also hides the spinner on a load error, so a failed page does not leave the
                // progress bar spinning.
                progressBar.visibility = View.GONE
            }
        }

        // 設置 WebView 配置
        webView.settings.apply {
            // JavaScript and DOM storage are turned on for the page, and the "AppFunc" bridge
            // registered below depends on JavaScript being enabled.
            javaScriptEnabled = true
            domStorageEnabled = true
            loadsImagesAutomatically = true
            setSupportZoom(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        // 註冊 JavaScript Interface
        webView.addJavascriptInterface(jsInterface, "AppFunc")
    }

    /**
     * The progress bar becomes visible before any URL is known and is hidden only by the
     * WebViewClient callbacks.
     */
    private fun loadGuideUrl() {
        // 顯示進度條
        progressBar.visibility = View.VISIBLE

        // 根據環境選擇 URL
        val baseUrl = if (environment == "prod") {
            "https://csapp.portal.example/cs/page/AppInfoWanderJoy.jsp"
        } else {
            "https://csappstage.portal.example/cs/page/AppInfoWanderJoy.jsp"
        }

        AppLogger.logDebug(TAG, "Expected URL for current environment: $baseUrl")
        AppLogger.logDebug(TAG, "Current environment: $environment")
        AppLogger.logDebug(TAG, "CustomerParam.applifecycle: ${CustomerParam.environment}")

        // 觀察 ViewModel 的 UI 狀態以取得 URL
        viewModel.uiStateLiveData.observe(this) { uiState: RPlusUiState ->
            val validUrl = uiState.wanderJoyGuideUrl
            AppLogger.logDebug(TAG, "WanderJoy state observed - url: $validUrl")
            AppLogger.logDebug(TAG, "showWanderJoyGuideWeb: ${uiState.showWanderJoyGuideWeb}")

            // 使用 ViewModel 中的 URL，如果為空則使用計算的 URL
            val finalUrl = if (!validUrl.isNullOrEmpty()) {
                AppLogger.logDebug(TAG, "Loading WanderJoy guide URL from ViewModel: $validUrl")
                validUrl
            } else {
                AppLogger.logDebug(TAG, "Loading WanderJoy guide URL (calculated): $baseUrl")
                baseUrl
            }

            webView.loadUrl(CustomerParam.serverUrl(finalUrl))
        }
    }

    /**
     * 實現 WanderJoyGuideCallback 接口方法
     * 當用戶點擊 on-Start 按鈕時調用
     */
    override fun onStartWanderJoy() {
        AppLogger.logDebug(TAG, "onStartWanderJoy - User clicked to start WanderJoy")

        // Runs before the ViewModel calls, so the analytics event and the click tracking are sent
        // even though the activity finishes right after.
        AnalyticsLogger.logFirebaseEvent(
            this@WanderJoyGuideActivity,
            "獎勵聯盟說明頁",
            "開啟SDK",
            "UIUX_獎勵聯盟說明頁_開啟SDK"
        )

        customerParam2.trackClick(this, "url", "http://csapp.portal.example/UIUXOverseasShopInfoOpen")

        // 立即重置狀態以防止重複觸發
        AppLogger.logDebug(TAG, "Immediately resetting WanderJoy guide state to prevent duplicate triggers")
        viewModel.onWanderJoyGuideShown()

        // 開始 RPlus SDK
        AppLogger.logDebug(TAG, "Starting RPlus SDK")
        // The ViewModel receives the activity itself, and finish() is called only after this call
        // returns.
        viewModel.onWanderJoyGuideCompleted(this)

        // 關閉當前 Activity
        finish()
    }

    private fun setupActionBar() {
        AppLogger.logDebug(TAG, "Setting up custom toolbar like WanderJoyGuideWebFragment")
        
        // All optional arguments keep their default of 0, so the title is hidden, the navigation
        // icon is cleared, and the black-arrow branch below wires the layout's own back key.
        this.setCustomActionBar(
            actionbarLayoutResId = R.layout.actionbar_title_center_black_arrow,
            title = "",
            gravity = android.view.Gravity.CENTER
        )
    }
    
    /**
     * 設置自定義 ActionBar
     */
    private fun AppCompatActivity.setCustomActionBar(
        actionbarLayoutResId: Int,
        title: String,
        gravity: Int,
        @DrawableRes navIcon: Int = 0,
        @DrawableRes badge: Int = 0,
        @StringRes titleRes: Int = 0
    ) {
        // The view is inflated with a null parent, so the root's XML layout params are dropped.
        // The ActionBar.LayoutParams passed to setCustomView below supply MATCH_PARENT size and
        // the gravity given by the caller.
        val actionbar = LayoutInflater.from(this)
            .inflate(actionbarLayoutResId, null)

        // Set title text
        val textTitle = actionbar.findViewById<TextView>(R.id.title)
        if (textTitle != null) {
            textTitle.text = title
        }

        // The custom view is installed only when both the support action bar and the toolbar
        // exist. Otherwise control falls through to the log at the end and nothing is changed.
        val ab = supportActionBar
        val bar = toolbar
        if (ab != null && bar != null) {
            ab.setDisplayOptions(16)
            ab.setCustomView(
                actionbar,
                ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    gravity
                )
            )
            ab.setDisplayShowHomeEnabled(true)
            when {
                // A badge of 0 means no logo, so the built-in title is hidden. Any other value
                // shows the title and uses the badge as the toolbar logo.
                badge == 0 -> {
                    ab.setDisplayShowTitleEnabled(false)
                }
                else -> {
                    ab.setDisplayShowTitleEnabled(true)
                    bar.setLogo(badge)
                }
            }

            when {
                navIcon == 0 -> {
                    bar.navigationIcon = null
                }
                else -> {
                    bar.setNavigationIcon(navIcon)
                }
            }

            when {
                // The branches are checked in order: a non-zero titleRes is used as the
                // up-indicator drawable and takes priority over the black-arrow layout check. For
                // the black-arrow layout, the inflated back key handles back presses itself, so
                // the built-in up button is turned off.
                titleRes != 0 -> {
                    ab.setHomeAsUpIndicator(titleRes)
                    ab.setDisplayHomeAsUpEnabled(true)
                }
                actionbarLayoutResId == R.layout.actionbar_title_center_black_arrow -> {
                    actionbar.findViewById<ImageView>(R.id.image_backkey).setOnClickListener {
                        onBackClicked()
                    }
                    ab.setDisplayHomeAsUpEnabled(false)
                }
                else -> {
                    ab.setDisplayHomeAsUpEnabled(false)
                }
            }

            // Store reference to title for updates
            toolbarTitle = textTitle
            // This return skips the error log below, which is reached only when the bar setup was
            // not possible.
            return
        }
        AppLogger.logTagged(TAG, "ActionBar or toolbar is null")
    }
    
    /**
     * BackButton click handler
     */
    private fun onBackClicked() {
        AppLogger.logDebug(TAG, "Custom back button clicked")
        // Goes through the overridden onBackPressed, so the back key and the system back button
        // share one path.
        onBackPressed()
    }
    
    private fun setupTopEdgeToEdge() {
        AppLogger.logDebug(TAG, "Setting up top edge-to-edge handling")
        // 這裡可以添加任何需要的頂部邊緣處理
    }

    private fun setupBottomEdgeToEdge() {
        AppLogger.logDebug(TAG, "Setting up bottom edge-to-edge handling")

        // The listener is set on the WebView, not on the root view, so only the WebView's bottom
        // margin reacts to the insets. The root still gets the padding set by applyInsetsPadding
        // in onCreate.
        ViewCompat.setOnApplyWindowInsetsListener(webView) { view: View, windowInsets: WindowInsetsCompat ->
            applyBottomInsets(view, windowInsets)
        }
    }

    /**
     * 將底部 insets 的 60% 設為 WebView 的 bottom margin
     */
    private fun applyBottomInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets =
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        val bottomPadding = insets.bottom

        // 只使用 60% 的底部 inset
        val adjustedBottomPadding = if (bottomPadding > 0) {
            (bottomPadding * 0.6).toInt()
        } else {
            // Zero, or any non-positive value, is applied as it is. Only positive insets are
            // scaled.
            bottomPadding
        }

        // The cast assumes the WebView's params inside the container are margin params. If they
        // are not, this line throws ClassCastException.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = adjustedBottomPadding
        view.layoutParams = layoutParams

        // Returning CONSUMED means the insets are not passed on to views inside the WebView.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onBackPressed() {
        AppLogger.logDebug(TAG, "onBackPressed - finishing activity")
        super.onBackPressed()
        // finish() is called explicitly after the default back handling, so the activity closes
        // even when the default handling does not finish it.
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        AppLogger.logDebug(TAG, "onSupportNavigateUp - finishing activity")
        finish()
        return true
    }

    override fun onDestroy() {
        // 確保 WebView 完全清理
        if (::webView.isInitialized) {
            webView.stopLoading()
            // The client is swapped first, so late onPageFinished or error callbacks no longer
            // touch progressBar after teardown starts.
            webView.webViewClient = BlankWebViewClient()
            webView.removeJavascriptInterface("AppFunc")
            webView.clearHistory()

            // 清除緩存
            webView.clearCache(true)
            // destroy() runs last because the WebView cannot be used after it. Everything above
            // must happen before it.
            webView.loadUrl("about:blank")
            webView.onPause()
            webView.removeAllViews()
            webView.destroy()
        }

        // super.onDestroy runs after the WebView cleanup.
        super.onDestroy()
        AppLogger.logDebug(TAG, "WanderJoyGuideActivity onDestroy")
    }
}
