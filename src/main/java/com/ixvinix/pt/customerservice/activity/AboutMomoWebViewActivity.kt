/*
 * Shows a web page in a WebView under a custom, centered action bar title, loading a URL built
 * from CustomerParam values. The inner WebViewClient sends taps on links to one service host
 * through ApiClient instead of loading them. The activity then closes when that request completes,
 * or once the user confirms an error dialog. The back key and back icon step back through WebView
 * history before finishing. Each page load shows a progress alert and starts a performance trace,
 * which is stopped with 200 when the page finishes or with the HTTP status on a main-frame error.
 */
package com.ixvinix.pt.customerservice.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.android.volley.VolleyError
import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.AboutWebviewFragmentBinding
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils

import java.net.MalformedURLException
import java.net.URL

import org.json.JSONObject

class AboutMomoWebViewActivity : CustomActivity() {

    private lateinit var binding: AboutWebviewFragmentBinding

    /**
     * Set on each page start. It is cleared only after a main-frame HTTP error, so the
     * onPageFinished that follows finds null and does not stop the same trace a second time with
     * 200.
     */
    private var pageTrace: Trace? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AboutWebviewFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the page load: it installs the toolbar as the support action bar, which
        // setCustomActionBar needs to find.
        setupLayout()

        KeyboardResizer.assistActivity(this)
        val webSettings = binding.webView.settings
        // The client is attached before loadUrl so the first load already gets a trace, the
        // progress alert and host interception.
        binding.webView.webViewClient = PageWebViewClient()
        webSettings.javaScriptEnabled = true
        binding.webView.loadUrl(buildUrl())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // Clearing first keeps repeated menu creation from adding a second close item.
        menu?.clear()
        menuInflater.inflate(R.menu.toolbar_menu_close, menu)

        val closeMenu = menu?.findItem(R.id.action_close)
        // Clicks on an item's custom action view do not reach onOptionsItemSelected by themselves,
        // so they are forwarded to make the close view finish the activity.
        closeMenu?.actionView?.setOnClickListener { dispatchMenuItem(closeMenu, it) }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                finish()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    @Suppress("SameParameterValue")
    fun setCustomActionBar(
            activity: AppCompatActivity, layoutId: Int, title: String, centerInParent: Int
    ) {
        // Inflated without a parent. The layout params passed to setCustomView below decide its
        // size in the bar.
        val mCustomView = LayoutInflater.from(activity).inflate(layoutId, null)
        val titleTV = mCustomView.findViewById<TextView>(R.id.title)
        mCustomView.findViewById<ImageView>(R.id.image_backkey)
                .setOnClickListener { onBackKeyClicked(it) }
        titleTV.text = title
        // Replaces the toolbarTitle set in setupLayout, even when there is no action bar and the
        // method returns on the next line.
        toolbarTitle = titleTV
        val actionBar = supportActionBar ?: return

        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, hiding the home icon
        // and default title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        val mScreenWidth = ActionBar.LayoutParams.MATCH_PARENT
        // A full-width custom view lets the gravity (Gravity.CENTER from setupLayout) center the
        // title across the whole bar.
        val layoutParams = ActionBar.LayoutParams(
                mScreenWidth, ActionBar.LayoutParams.MATCH_PARENT, centerInParent,
        )
        actionBar.setCustomView(mCustomView, layoutParams)
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon = null
    }

    private fun setupToolbar() {
        // Cleared before setSupportActionBar so the toolbar shows no default title under the
        // custom view.
        binding.toolbar.title = null
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    private fun setupLayout() {
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        // A top margin equal to the status bar height keeps the layout from drawing under the
        // status bar.
        layoutParams.topMargin = statusBarHeight
        binding.root.layoutParams = layoutParams

        toolbarTitle = binding.toolbarTitle
        setupToolbar()
        setCustomActionBar(
                this, R.layout.actionbar_title_center_black,
                getString(R.string.common_service_title_mo2), Gravity.CENTER
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back event is handled, not auto-repeats from a held key. Returning true
        // stops the default handling, which would finish the activity even when web history
        // exists.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.repeatCount == 0)) {
            onBackKeyClicked(null)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun onBackKeyClicked(view: View?) {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    private fun sendRequest(url: String) {
        // The progress alert stays up until one of the three callbacks dismisses it.
        showProgressAlert(false, null)
        ApiClient.getJson(
                this, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                dismissProgressAlert()
                finish()
            }

            override fun onError(
                    error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String
            ) {
                dismissProgressAlert()
                // Error code "11" closes the activity without a dialog. Other codes show the
                // server description, or the generic system error when the description is empty.
                if (errorCode == "11") {
                    finish()
                } else {
                    if (TextUtils.isEmpty(errMSgDesc)) {
                        errorAlert(true)
                        showErrorDialog(getResources().getString(R.string.systemerror))
                    } else {
                        showErrorDialog(errMSgDesc)
                    }
                }
            }

            override fun onFail(error: CsVolleyError) {
                dismissProgressAlert()
                // A failure at the request level always shows the generic system error, and
                // confirming it finishes the activity.
                val defaultMsg = getResources().getString(R.string.systemerror)
                showErrorDialog(defaultMsg)
            }
        }, AboutMomoWebViewActivity::class.java.simpleName
        )
    }

    private fun showErrorDialog(err: String) {
        val errorDialog = AlertBottomSheet(this)
        errorDialog.setDialogTitle(getResources().getString(R.string.remind_you))
        errorDialog.setContent(err)
        // With no dismiss button and cancel disabled, the single confirm button is the only way
        // out, and it finishes the activity.
        errorDialog.hideDismissButton()
        errorDialog.setCancelable(false)
        errorDialog.setButtonTexts(arrayOf(getResources().getString(R.string.sure)))
        errorDialog.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
            override fun action(view: View?, type: Int) {
                finish()
            }
        })
        errorDialog.show()
    }

    private fun buildUrl(): String {
        // Appends ver, token, os and type in that order. appendQueryParameter encodes each value.
        val uriBuilder = Uri.parse(CustomerParam.aboutMomoUrl).buildUpon()
        uriBuilder.appendQueryParameter("ver", CustomerParam.appVersion)
        uriBuilder.appendQueryParameter("token", CustomerParam.token)
        uriBuilder.appendQueryParameter("os", "android")
        uriBuilder.appendQueryParameter("type", "LG0026")
        return uriBuilder.build().toString()
    }

    private fun dispatchMenuItem(menuItem: MenuItem, view: View) {
        onOptionsItemSelected(menuItem)
    }

    /**
     * Declared inner so its callbacks can reach the activity's pageTrace, progress alert and
     * sendRequest.
     */
    inner class PageWebViewClient : WebViewClient() {
        // Links to the service host are sent as an API request instead of being loaded
        override fun shouldOverrideUrlLoading(
                view: WebView, urlNewString: String
        ): Boolean {
            try {
                val host = URL(urlNewString).host
                // Only an exact host match is intercepted; subdomains and other hosts are loaded
                // normally. Returning true stops the WebView from loading the URL.
                if ("csapp.service.example" == host) {
                    sendRequest(urlNewString)
                    return true
                }
            } catch (e: MalformedURLException) {
                // A URL that java.net.URL cannot parse is left for the WebView to handle.
                return false
            }
            return false
        }

        override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {
            // A trace that was never stopped is replaced here without being stopped.
            pageTrace = PerfTraceHelper.instance.startWebViewTrace(url)
            showProgressAlert(false, null)
        }

        override fun onPageFinished(view: WebView, url: String) {
            pageTrace?.let { PerfTraceHelper.instance.stopTraceWithCode(it, 200) }
            dismissProgressAlert()
        }

        override fun onReceivedHttpError(
                view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Errors for subresources such as images or scripts are ignored, so only the main page
            // ends its trace.
            if (!request.isForMainFrame) return
            // If errorResponse is null, the status code passed along is null.
            pageTrace?.let { PerfTraceHelper.instance.stopTraceWithCode(it, errorResponse?.statusCode) }
            pageTrace = null
        }
    }
}
