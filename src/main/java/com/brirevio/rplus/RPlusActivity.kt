/*
 * Hosts two WebViews, a full-screen one and one under an action bar, and starts login both when
 * the activity is created and when it receives a new intent. Credentials come from intent extras
 * and go to a login action on a background thread, together with success and error handlers bound
 * to this activity. A full-screen load sends the login tokens, customer and web configs, and the
 * device locale as request headers. Back presses walk the visible WebView's history before closing
 * the action-bar view or leaving the activity.
 */
package com.brirevio.rplus

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.brirevio.rplus.databinding.ActivityRplusBinding
import com.brirevio.rplus.login.LoginCache
import com.brirevio.rplus.login.LoginManagerHolder
import com.brirevio.rplus.login.LoginResult
import com.brirevio.rplus.login.LoginService
import com.brirevio.rplus.login.LoginWithCacheAction
import com.brirevio.rplus.utils.LogLevel
import com.brirevio.rplus.utils.RPlusLogger
import com.brirevio.rplus.webview.FullScreenWebViewClient
import com.brirevio.rplus.webview.GeolocationChromeClient
import com.brirevio.rplus.webview.JsBridge
import kotlin.concurrent.thread

class RPlusActivity : AppCompatActivity() {
    lateinit var binding: ActivityRplusBinding
    /**
     * Set to true only in onBackPressed, just before the action-bar WebView goes back; this class
     * never resets it.
     */
    @JvmField internal var webviewBackPending = false
    private lateinit var loginViewModel: LoginManagerHolder

    override fun finish() {
        super.finish()
        // Passing 0, 0 turns off the exit animation, so the activity closes with no transition.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // The action-bar view is checked first; once its history is empty, back closes that view
        // instead of the activity, and the full-screen view shows again.
        if (binding.clWebviewWithActionBar.isVisible) {
            if (binding.webviewBelowActionBar.canGoBack()) {
                webviewBackPending = true
                binding.webviewBelowActionBar.goBack()
            } else {
                closeWebview()
            }
        } else if (binding.webviewFullScreen.isVisible) {
            // Back reaches the default handling only when the full-screen view has no history
            // left.
            if (binding.webviewFullScreen.canGoBack()) {
                binding.webviewFullScreen.goBack()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRplusBinding.inflate(layoutInflater)
        // The back button reuses onBackPressed, so the button and the system back key follow the
        // same rules.
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnClose.setOnClickListener { closeWebview() }

        enableEdgeToEdge()
        // Keep the content clear of the system bars by applying their insets as margins
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The cast needs the root's layout params to support margins. Returning CONSUMED keeps
            // the insets from reaching child views, so the bars are not applied twice.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = systemBars.top
            params.bottomMargin = systemBars.bottom
            params.leftMargin = systemBars.left
            params.rightMargin = systemBars.right
            view.layoutParams = params
            WindowInsetsCompat.CONSUMED
        }
        setContentView(binding.root)

        val sharedPreferences =
            applicationContext.getSharedPreferences(
                "rplus_shared_preferences",
                MODE_PRIVATE
            )
        val loginService = LoginService()
        // The holder keeps the cache so that startLogin can hand it to each login action.
        val loginManager = LoginCache(sharedPreferences, loginService)
        loginViewModel = LoginManagerHolder(loginManager)
        binding.webviewFullScreen.webViewClient = FullScreenWebViewClient()
        binding.webviewFullScreen.webChromeClient = GeolocationChromeClient()
        binding.webviewFullScreen.settings.javaScriptEnabled = true
        // JsBridge is exposed to page scripts as "Platform" only in the full-screen view; the
        // action-bar view gets no bridge.
        binding.webviewFullScreen.addJavascriptInterface(JsBridge(this), "Platform")

        binding.webviewBelowActionBar.webViewClient = RPlusWebViewClient(this)
        binding.webviewBelowActionBar.webChromeClient = GeolocationChromeClient()
        binding.webviewBelowActionBar.settings.javaScriptEnabled = true

        startLogin()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes startLogin read the new extras, not the ones from
        // onCreate.
        setIntent(intent)
        startLogin()
    }

    private fun startLogin() {
        // A missing extra becomes an empty string, so the login action never receives null.
        val clientId = intent.getStringExtra("client_id") ?: ""
        val clientKey = intent.getStringExtra("client_key") ?: ""
        val userAuth = intent.getStringExtra("user_auth") ?: ""
        // Login runs on a background thread
        thread(block = LoginWithCacheAction(
                clientId,
                clientKey,
                userAuth,
                loginViewModel.loginManager,
                AuthSuccessHandler(this, clientId),
                AuthErrorHandler(this, clientId)
            )
        )
    }

    fun openFullScreenWeb(activity: RPlusActivity, loginResult: LoginResult) {
        RPlusLogger.log(
            RPlusLogger.INSTANCE, LogLevel.INFO,
            "Opening web with full screen, url = ${loginResult.webUrl}"
        )
        with(activity.binding) {
            webviewFullScreen.isVisible = true
            clWebviewWithActionBar.isVisible = false
            val mapHeaders = mutableMapOf<String,String>()
            // Entries are added in this order: tokens, customer configs, web configs, then locale.
            // putAll overwrites equal keys, so later sources win; for example, a web config named
            // "token" replaces the login token.
            mapHeaders.put("token", loginResult.authorization)
            mapHeaders.put("refresh-token", loginResult.refreshAuthorization)

            RPlusSDK.customerConfigs?.let {
                mapHeaders.putAll(it)
            }

            loginResult.webConfigs?.let {
                mapHeaders.putAll(it)
            }

            val locale = activity.resources.configuration.locale
            // For example, language "en" and country "US" give "en-US", while a locale with no
            // country gives "en-".
            mapHeaders.put("system-language-region", "${locale.language}-${locale.country}")

            webviewFullScreen.loadUrl(
                loginResult.webUrl,
                mapHeaders)
        }
    }

    fun closeWebview() {
        // The full-screen view is shown before the action-bar view is hidden. Loading about:blank
        // after clearing history empties the action-bar view, so it shows no old page when it
        // opens again.
        binding.webviewFullScreen.isVisible = true
        binding.webviewBelowActionBar.clearHistory()
        binding.webviewBelowActionBar.loadUrl("about:blank")
        binding.clWebviewWithActionBar.isVisible = false
    }
}
