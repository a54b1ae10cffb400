/*
 * Fragment that shows the page named by its "url" argument in a WebView, below the toolbar area.
 * onCreate picks the toolbar style; onViewCreated pads the layout, configures the WebView and
 * loads the page. The shared WebViewClient shows the host activity's progress alert while each
 * page loads and hides it when the page finishes. sslErrorAlert asks the user whether to proceed
 * after a certificate error and passes the answer to the given handler.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.util.DisplayUtils

class CustomerMailBox_PrivacyWebView : BaseFragment(){
    /**
     * Fed into javaScriptEnabled in onViewCreated, so scripts are always on for the loaded page.
     */
    private val stEnabled = true


    /**
     * Pairs each page start with a page finish, so the progress alert shown on start is dismissed
     * once loading ends.
     */
    private val myWebViewClient: WebViewClient = object : WebViewClient() {
        // The safe cast to a nullable type means that if the fragment has no activity when loading
        // finishes, dismissal is skipped instead of throwing.
        override fun onPageFinished(view: WebView, url: String) {
            (activity as CustomActivity?)?.dismissProgressAlert()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            (activity as CustomActivity).showProgressAlert(false, "")
        }

        // Returning false lets the WebView follow every link itself rather than handing it to
        // another app.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }




    /**
     * Only when the AB test is on and the user is not prepaid does it use the new toolbar title
     * and return early. Every other case gets the plain toolbar title, so both else paths end the
     * same way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val preferences = CustomerParam()
        if (CustomerParam.isAbTestEnabled(context)) {
            if (!preferences.isPrepaidUser(context)) {
                setNewToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box), false, false, true)
                return
            }
            setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box))
        } else {
            setToolBarTitle(activity.getString(R.string.toolbar_title_customer_mail_box))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = view.findViewById<LinearLayout>(R.id.root)
        // Top padding is the action bar height plus the status bar height, so content starts below
        // them: for example, 56 and 24 give a top padding of 80.
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0)

        var webView = view.findViewById<WebView>(R.id.webview)
        webView.webViewClient = myWebViewClient
        webView.isScrollbarFadingEnabled = false
        webView.requestFocus()

        val webSetting = webView.settings
        // LOAD_NO_CACHE fetches the page from the network each time instead of reusing a cached
        // copy.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.javaScriptEnabled = stEnabled
        webSetting.domStorageEnabled = true
        webSetting.loadsImagesAutomatically = true
        webSetting.setSupportZoom(false)

        // 將網址帶入
        val url = arguments?.getString("url").toString()
        // If the "url" argument is absent, toString turns the null into the text "null", and that
        // text is what gets loaded.
        webView.loadUrl(url)


    }
    fun sslErrorAlert(handler: SslErrorHandler) {
        // Returns early when the fragment is not attached, because the dialog needs the activity
        // for its strings and context.
        if (!isAdded) {
            return
        }
        try {
            val message = activity.getString(R.string.sslerror)
            val alertDialog = ButtonAlertDialog(
                activity
            )
            alertDialog.setDialogTitle("")
            alertDialog.setContent(message)
            alertDialog.setButtonTexts(
                arrayOf(activity.getString(R.string.go_url), activity.getString(R.string.cancel))
            )
            // Button 0 is the "go" text and proceeds past the SSL error; any other button cancels
            // the load.
            alertDialog.setListener { _, which ->
                if (which == 0) {
                    handler.proceed()
                } else {
                    handler.cancel()
                }
            }
            alertDialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
