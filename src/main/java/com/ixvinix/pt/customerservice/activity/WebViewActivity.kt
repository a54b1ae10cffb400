/*
 * Shows one web page in a WebView under a custom centered action bar. The address comes from the
 * companion's static url, and the title and allowed host list come from the launching intent's
 * extras. onCreate lays out the toolbar through setupActionBar and installs
 * PageStateWebViewClient, which shows and dismisses the progress alert around each page load and
 * sends links to hosts outside the list to openBrowserURL. setUrl must be called before the
 * activity starts, and onDestroy clears cache, cookies and history and resets url unless the
 * activity is being recreated for a configuration change.
 */
package com.ixvinix.pt.customerservice.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger.logDebug
import com.ixvinix.pt.customerservice.databinding.WebviewActivityBinding
import com.ixvinix.pt.customerservice.util.DisplayUtils
import java.net.MalformedURLException
import java.net.URL

class WebViewActivity : CustomActivity() {

    private lateinit var binding: WebviewActivityBinding
    /**
     * Hosts that may load inside the WebView; when this is null or empty, every link loads here.
     */
    private var whiteList: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebviewActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // This is null when the intent has no extras, and an empty string when the extras lack the
        // title.
        val title: String? = intent.extras?.getString(TITLE_KEY, "")

        whiteList = intent.extras?.getStringArrayList(WHITE_LIST_KEY)

        setupActionBar(title)

        binding.webView.webViewClient = PageStateWebViewClient()
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true

        // url is static, so it is read here rather than from the intent; when nothing was set, the
        // WebView stays blank.
        if (!url.isNullOrEmpty())
            binding.webView.loadUrl(url!!)
    }

    private fun setupActionBar(title: String?) {
        // The root is pushed down by the status bar height, so a 24px status bar gives a 24px top
        // margin.
        var margin = DisplayUtils.getStatusBarHeight(this)
        val layoutParams:ViewGroup.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (layoutParams as FrameLayout.LayoutParams).topMargin = margin

        binding.root.layoutParams = layoutParams

        this.toolbarTitle = binding.toolbarTitleText
        // setupToolbar must run first because supportActionBar is null until setSupportActionBar,
        // and setCustomActionBar would then skip its whole block. The toolbarTitle set just above
        // is replaced by the custom view's title inside setCustomActionBar.
        setupToolbar()
        setCustomActionBar(
            this,
            R.layout.actionbar_title_center_black,
            title,
            Gravity.CENTER)
    }

    fun setCustomActionBar(activity: AppCompatActivity, layoutResId: Int, title: String?, alignment: Int) {
        // The view is inflated with no parent, so its sizing comes from the ActionBar.LayoutParams
        // below, which also place it by alignment.
        val customView = LayoutInflater.from(activity).inflate(layoutResId, null)

        val textView = customView.findViewById<TextView>(R.id.title)
        val imageBack = customView.findViewById<ImageView>(R.id.image_backkey)
        textView.text = title

        imageBack.setOnClickListener{
            onBackClicked(it)
        }
        this.toolbarTitle = textView
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            val params = ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                alignment)
            actionBar.setCustomView(customView, params)
            actionBar.setDisplayShowHomeEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)

            // Removing the toolbar's navigation icon leaves the custom back image as the only back
            // control.
            binding.toolbar.navigationIcon = null
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        this.clearWebData()
        binding.webView.clearHistory()
        this.hideKeyboard()
        // On rotation the recreated activity reads the same static url; only a real finish clears
        // it.
        if (!isChangingConfigurations)
            setUrl(null)
    }

    private fun clearWebData() {
        binding.webView.clearCache(true)
        try {
            // removeAllCookies works asynchronously, and its callback receives whether any cookies
            // were removed, which onCookiesRemoved ignores.
            CookieManager.getInstance().removeAllCookies { aBoolean: Boolean? ->
                onCookiesRemoved(aBoolean)
            }
        } catch (e: RuntimeException) {
        }
    }

    private fun setupToolbar() {
        binding.toolbar.title = null
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    private fun onCookiesRemoved(aBoolean: Boolean?) {

    }

    private fun hideKeyboard() {
        // Check if a view has focus:
        val view = this.currentFocus

        if (view != null) {
            val imm: InputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (view.windowToken != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }


    inner class PageStateWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            logDebug(TAG, "onPageFinished=$url")
            dismissProgressAlert()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            logDebug(TAG, "onPageStarted=$url")
            showProgressAlert(false, null)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            logDebug(TAG, "shouldOverrideUrlLoading=$url")
            try {
                if (!whiteList.isNullOrEmpty()) {
                    val parsedUrl = URL(url)
                    val host = parsedUrl.host
                    if (!whiteList!!.contains(host)) {
                        openBrowserURL(url)
                        return true
                    }
                }
            } catch (ignore: MalformedURLException) {
                openBrowserURL(url)
                return true
            }
            return false
        }

    }

    private fun onBackClicked(view: View?) {
        // Back steps through page history first and finishes the activity once there is none left.
        if (binding.webView.canGoBack())
            binding.webView.goBack()
        else finish()
    }
    companion object {
        private val TAG: String = WebViewActivity::class.java.name
        const val TITLE_KEY = "title"
        const val WHITE_LIST_KEY = "whiteList"

        /**
         * This field is shared by every instance and holds the address the next WebViewActivity
         * loads.
         */
        private var url: String? = null

        fun setUrl(url: String?) {
            this.url = url
        }
    }

}
