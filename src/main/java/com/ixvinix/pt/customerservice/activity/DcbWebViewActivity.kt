/*
 * Opens one of two fixed web pages, chosen by the intent extra "type", in a WebView under a custom
 * centred toolbar. The toolbar's back icon steps back through the WebView history and finishes the
 * activity once there is nothing left to go back to. JavaScript is turned on only when the chosen
 * URL contains "dcb".
 */
package com.ixvinix.pt.customerservice.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.OppayWebViewBinding

class DcbWebViewActivity : CustomActivity()
{
    private lateinit var binding: OppayWebViewBinding

    companion object
    {
        // Intent extra key read by loadPage; its value is expected to be TYPE_PAYMENT or
        // TYPE_EVENT.
        const val TYPE_KEY = "type"
        const val TYPE_PAYMENT = "payment"
        const val TYPE_EVENT = "event"
        private val TAG = DcbWebViewActivity::class.java.simpleName
    }

    /**
     * 設定 Toolbar
     */
    private fun setupToolbar()
    {
        binding.toolbar.title = null
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    /**
     * Goes back one WebView history entry when one exists; otherwise it closes the activity.
     */
    private fun handleBack()
    {
        if (binding.webView.canGoBack())
        {
            binding.webView.goBack()
        }
        else
        {
            finish()
        }
    }

    /**
     * 初始化 Toolbar
     */
    private fun initToolbar()
    {
        toolbarTitle = binding.toolbarTitle
        setupToolbar()
        // Unlike the close-only layout, this one contains an R.id.image_backkey icon, which
        // setCustomActionBar wires to handleBack.
        setCustomActionBar(this, R.layout.actionbar_title_center_black, getString(R.string.content_title_small_payment_detail), Gravity.CENTER)
    }

    private fun onBackClicked(activity: DcbWebViewActivity, view: View)
    {
        activity.handleBack()
    }

    /**
     * 根據傳入的類型設定相對應網址：
     * - payment → 付款頁
     * - event   → 活動頁
     */
    private fun loadPage()
    {
        // This is null when the intent has no extras or no type, and that falls through to the
        // empty URL.
        val type = intent.extras?.getString(TYPE_KEY)
        val url = when (type)
        {
            TYPE_PAYMENT ->
            {
                "https://dcb.paywallet.example/payment/googleplay"
            }
            TYPE_EVENT ->
            {
                " https://dcb.billing.example/main/event"
            }
            else ->
            {
                ""
            }
        }

        // Both known URLs contain "dcb", so JavaScript is on for them; an unknown type gives ""
        // and leaves it off.
        binding.webView.settings.javaScriptEnabled = url.contains("dcb")

        AppLog.logDebug(TAG, "loadUrl=${url}")
        binding.webView.loadUrl(url)
    }

    /**
     * Inflates the title layout, sets the title text and routes taps on the back icon to
     * handleBack, then installs the view as the action bar's custom view.
     */
    private fun setCustomActionBar(activity: AppCompatActivity, layoutId: Int, title: String, gravity: Int)
    {
        // 取得客製化的ActionBar
        val customView = LayoutInflater.from(activity).inflate(layoutId, null)
        val titleView = customView.findViewById<TextView>(R.id.title)

        // The layout must contain image_backkey, or the listener call fails on a null view.
        val backKey = customView.findViewById<ImageView>(R.id.image_backkey)
        backKey.setOnClickListener()
        { onBackClicked(this, it) }

        titleView.text = title
        toolbarTitle = titleView

        // Without an action bar the custom view is never attached, although toolbarTitle is
        // already updated.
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

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = OppayWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val layout = binding.root
        // Pads the root view by the status bar insets so content starts below the status bar.
        applyInsetsPadding(layout, StatusBarMode.StatusBar)

        loadPage()
        initToolbar()
    }
}
