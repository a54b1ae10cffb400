/*
 * Shows a web page, passed in by the intent extra "url", in a WebView under a custom centred
 * toolbar title with a close menu item. PageClient shows a progress alert when each page starts.
 * When each page finishes, PageClient rechecks whether the "AppFunc" JavaScript interface may stay
 * attached, by testing the page host against domainList, and then dismisses the alert. Pressing
 * close shows an exit confirmation dialog only while the WebView's current URL starts with one of
 * the travelInsuranceUrlList prefixes; otherwise the activity finishes at once. onCreate must
 * create jsInterface before the first updateJavascriptInterface call, because the field is
 * lateinit.
 */
package com.ixvinix.pt.customerservice.activity

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.ui.CustomDialogFragment
import com.ixvinix.pt.customerservice.databinding.BolttechWebviewFragmentBinding
import com.ixvinix.pt.customerservice.jsInterface.BolttechJsInterface
import com.ixvinix.pt.customerservice.util.DisplayUtils

import java.net.URL

class BolttechWebViewActivity : CustomActivity() {

    private lateinit var binding: BolttechWebviewFragmentBinding
    /**
     * Taken from the intent extras in onCreate; when the extra is missing it stays null and no
     * page is loaded.
     */
    private var url: String? = null

    /**
     * Created once in onCreate and attached again under the same name each time an allowed host
     * finishes loading.
     */
    private lateinit var jsInterface: BolttechJsInterface


    val travelInsuranceUrlList = arrayOf("https://bnpl.carrier.example/ins?policyType=01&countryCode=",
        "https://bnpl.carrier.example/ins?policyType=02&countryCode=",
        "https://bnpl.carrier.example/ins?policyType=03&countryCode=",
        "https://bnpl.carrier.example/calculation",
        "https://b2c.insurer.example/B2CInsurerTP/step1?unionCode=B2B2C_CARRIER&groupMenuid=B2C_ABR&unionSource=APP_TRIAL&sourceType=CARRIER",
        "https://b2c.insurer.example/B2CInsurerTP/step1?unionCode=B2B2C_CARRIER&groupMenuid=B2C_MT&unionSource=APP_TRIAL&sourceType=CARRIER",
        "https://b2c.insurer.example/B2CInsurerTP/step1?unionCode=B2B2C_CARRIER&groupMenuid=B2C_SEA3&unionSource=APP_TRIAL&sourceType=CARRIER",
        "https://sit.bnpl.carrier.example/ins?policyType=01&countryCode=",
        "https://sit.bnpl.carrier.example/ins?policyType=02&countryCode=",
        "https://sit.bnpl.carrier.example/ins?policyType=03&countryCode=",
        "https://sit.bnpl.carrier.example/calculation",
        "https://ut.b2c.insurer.example/B2CInsurerTP/step1?unionCode=B2B2C_CARRIER&groupMenuid=B2C_SEA3&unionSource=APP_TRIAL&sourceType=CARRIER",
        "https://ut.b2c.insurer.example/B2CInsurerTP/step1?unionCode=B2B2C_CARRIER&groupMenuid=B2C_MT&unionSource=APP_TRIAL&sourceType=CARRIER",
        "https://ut.b2c.insurer.example/B2CInsurerTP/step1?unionCode=B2B2C_CARRIER&groupMenuid=B2C_SEA3&unionSource=APP_TRIAL&sourceType=CARRIER"
    )


    /**
     * domainList is compared by exact string equality with the parsed host, so a subdomain or port
     * variant that is not listed is treated as not allowed.
     */
    companion object {

        // Intent extra key read in onCreate for the page to open.
        const val URL_KEY = "url"

        // 定義允許注入的網域清單
        private val domainList = arrayOf(
            "sit.bnpl.carrier.example",
            "policy-wallet.broker-test.example",
            "stage.insurance.paywallet.example",
            "stage.oauth.carrier.example",
            "memberstage.carrier.example",
            "sit.bnpl.carrier.example",
            "insfe-uat.broker-test.example",
            "stage.insurance.paywallet.example",
            "stage.oauth.carrier.example",
            "memberstage.carrier.example",
            "bnpl.carrier.example",
            "broker.brokerage.example",
            "insurance.paywallet.example",
            "oauth.carrier.example",
            "member.carrier.example"
        )
    }

    /**
     * 設定 Toolbar
     */
    private fun setupToolbar() {
        // Clearing the title leaves the custom view set later as the only title shown.
        binding.toolbar.title = null
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    /**
     * 動態決定是否為目標網域注入 JavaScript Interface，
     * 並在非允許網域時移除 Interface。
     */
    private fun updateJavascriptInterface(url: String?) {
        // 非 http 開頭的網址不變更 Interface
        if (url != null && !url.startsWith("http")) return
        // 解析 host
        val host = URL(url).host
        // 當 host 不在 domainList 中時移除 Interface
        if (!domainList.contains(host)) {
            // 先移除已有的 Interface，避免殘留
            binding.webView.removeJavascriptInterface("AppFunc")
        } else {
            // 移除後重新注入
            binding.webView.removeJavascriptInterface("AppFunc")
            binding.webView.addJavascriptInterface(jsInterface, "AppFunc")
        }

    }

    /**
     * Forwards clicks on the close item's action view to onOptionsItemSelected, so both paths
     * share the travel-insurance exit check.
     */
    private fun onCloseClicked(activity: BolttechWebViewActivity, item: MenuItem, view: View) {
        activity.onOptionsItemSelected(item)
    }

    private fun initView() {
        val statusHeight = DisplayUtils.getStatusBarHeight(this)

        // 設定顯示的排版
        val layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The top margin equal to the status bar height keeps the layout from drawing under the
        // status bar.
        layoutParams.topMargin = statusHeight
        binding.root.layoutParams = layoutParams
        // This value is replaced by the inflated title view in setCustomActionBar.
        toolbarTitle = binding.toolbarTitle
        // setupToolbar must run first, because setCustomActionBar reads supportActionBar, which
        // exists only after setSupportActionBar.
        setupToolbar()
        setCustomActionBar(this, R.layout.actionbar_title_center_black_no_backkey, getString(R.string.content_title_insurance_webView), Gravity.CENTER)

    }

    /**
     * Inflates layoutId, writes title into its R.id.title TextView and installs it as the action
     * bar's custom view; toolbarTitle is updated even when there is no action bar and the method
     * returns early.
     */
    fun setCustomActionBar(activity: AppCompatActivity?, layoutId: Int, title: String?, gravity: Int) {
        // 取得客製化的ActionBar
        val customView = LayoutInflater.from(activity).inflate(layoutId, null)
        val titleView = customView.findViewById<TextView>(R.id.title)
        titleView.text = title
        toolbarTitle = titleView

        val actionBar = supportActionBar ?: return

        // 啟動客製化顯示
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)

        val layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, gravity)
        actionBar.setCustomView(customView, layoutParams)

        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)

        // 移除 Toolbar 的返回箭頭
        binding.toolbar.navigationIcon = null
    }


    /**
     * 彈出離開確認對話框。
     */
    private fun showExitDialog() {
        val title = resources.getString(R.string.remind_you)
        val content = getString(R.string.travelInsurance_close_alert_content)
        val leftButton = getString(R.string.travelInsurance_close_alert_exit)
        val rightButton = getString(R.string.travelInsurance_close_alert_continue)

        // The positive button, labelled with the exit text, finishes the activity; the negative
        // button, labelled continue, only dismisses the dialog.
        CustomDialogFragment.Builder()
            .title(title)
            .message(content)
            .positiveButton(leftButton) { dialog, which ->
                onExitConfirmed(this@BolttechWebViewActivity, dialog, which)
            }
            .negativeButton(rightButton) { dialog, which ->
                onContinueClicked(dialog, which)
            }
            .build()
            .show(supportFragmentManager, CustomDialogFragment.fragmentTag())
    }

    // --- 以下為 showExitDialog 中 Lambda 抽取出來的獨立方法 ---

    // 意圖：點擊「離開」按鈕，結束 Activity
    private fun onExitConfirmed(activity: BolttechWebViewActivity, di: DialogInterface, i: Int) {
        // Ends the activity behind the dialog, so the WebView session is discarded.
        activity.finish()
    }

    // 意圖：點擊「繼續瀏覽」按鈕，關閉 dialog
    private fun onContinueClicked(di: DialogInterface, i: Int) {
        // Leaves the WebView and its current page untouched.
        di.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before initView and the WebView setup below, since both read it.
        binding = BolttechWebviewFragmentBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        cpm.updateRecentItems("insurance", this)
        initView()

        KeyboardResizer.assistActivity(this)

        url = intent.extras?.getString(URL_KEY)
        val set = binding.webView.settings

        // The client is installed before loadUrl so that the first page also gets progress and
        // interface handling.
        binding.webView.webViewClient = PageClient()
        set.javaScriptEnabled = true
        set.domStorageEnabled = true
        set.loadsImagesAutomatically = true
        set.setSupportZoom(false)
        set.useWideViewPort = true
        set.loadWithOverviewMode = true
        // Pages are always fetched from the network rather than the WebView cache.
        set.cacheMode = WebSettings.LOAD_NO_CACHE
        // This must be assigned before the first updateJavascriptInterface call below, or the
        // lateinit access would throw.
        jsInterface = BolttechJsInterface(this)

        url?.run {
            binding.webView.loadUrl(this)
            // Decides the interface for the initial URL; onPageFinished re-decides it for every
            // later page.
            updateJavascriptInterface(url)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // Clearing first keeps the close item from being added twice when the menu is rebuilt.
        menu?.clear()
        menuInflater.inflate(R.menu.toolbar_menu_close, menu)
        // The menu resource must define action_close with an action view; otherwise these non-null
        // assertions throw.
        val item = menu!!.findItem(R.id.action_close)
        item.actionView!!.setOnClickListener { onCloseClicked(this, item, it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 判斷點擊項目是否為關閉按鈕
        if (item.itemId == R.id.action_close) {
            // 遍歷旅平險相關網址，若當前網址以其開頭則彈出確認對話框
            travelInsuranceUrlList.forEach { url ->
                if (!binding.webView.url.isNullOrEmpty() && binding.webView.url!!.startsWith(url)) {
                    showExitDialog()
                    return true
                }
            }
            // When no prefix matches, or the WebView has no URL yet, close finishes at once.
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    inner class PageClient:
        WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Runs for every finished page, including pages reached by links or redirects, so the
            // interface follows the host currently shown.
            updateJavascriptInterface(url)

            dismissProgressAlert()
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            // Each start shows the alert and the matching onPageFinished dismisses it.
            showProgressAlert(false, null)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }
}
