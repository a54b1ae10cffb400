/*
 * Signs a user in on a WebView login screen, either from a stored token or through a web login
 * form. It then hands the resulting account data to LoginManager. onCreate picks a start path from
 * intent extras and saved preferences. It can load a registered URL, log in a stored account whose
 * phone matches the saved one through loginWithUserData, or show the form through loadLoginPage.
 * WebClient intercepts redirects to the service domain. It sends them either to handleLoginUrl,
 * whose code goes on to loginWithToken, or to the OpenIdAuth flow, whose two codes go to
 * callLG0024. After LoginManager succeeds, the view model's full-screen ad LiveData decides the
 * next screen and this activity finishes. Most failures show a dialog whose button clears web data
 * and reloads the form with the current loginMode.
 */
package com.ixvinix.pt.customerservice.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.google.firebase.perf.metrics.Trace
import rc.AuthResult
import com.dorviria.sdk.login.OpenIdAuth
import rc.ResultCallback
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.applyInsetsPaddingKeepBottom
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.OneidLoginActivityBinding
import com.ixvinix.pt.customerservice.db.manager.UserDataManager
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.listener.ConnectivityLiveData
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdActivity
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdViewModel2
import com.ixvinix.pt.customerservice.manager.LoginManager
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.models.AccountProfile
import com.ixvinix.pt.customerservice.models.ClientLinkModel
import com.ixvinix.pt.customerservice.models.IpLoginResponse
import com.ixvinix.pt.customerservice.models.LoginInfo
import com.ixvinix.pt.customerservice.models.OpenUrlData
import com.ixvinix.pt.customerservice.models.UserData
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.AesCipher
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.PhoneFormatter
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OneIDLoginActivity : CustomActivity() {
    /**
     * Set when a login response arrives and paired with loginStartTime in reportLoginTime to
     * compute the duration.
     */
    private var loginEndTime: Long = 0
    /**
     * lateinit: loginWithToken and loginWithUserData assign it before any reportLoginTime call
     * reads it. It is "CSMSISDNLogin" when the mode is "0" and "CSIPLogin" otherwise.
     */
    private lateinit var loginType: String
    /**
     * Performance trace of the page currently loading. onPageStarted replaces it.
     * onReceivedHttpError nulls it after stopping it, so onPageFinished does not stop the same
     * trace a second time.
     */
    private var trace: Trace? = null
    private lateinit var binding: OneidLoginActivityBinding

    /**
     * Injected by Koin. Its full-screen ad LiveData, observed in onCreate, is the last step after
     * LoginManager reports success.
     */
    private val viewModel: FullScreenAdViewModel2 by viewModel()

    /**
     * The next four flags come only from the intent extras in onCreate and decide which start path
     * runs there. multipleLogin also changes where goToMain goes.
     */
    private var multipleLogin: Boolean = false
    private var needAutologin: Boolean = false
    private var clickFlag: String? = null
    private var isWifi: Boolean = false
    /**
     * Set before a reload so that onPageFinished clears the WebView back stack once the new page
     * is done, and then resets it. Back navigation therefore cannot return to pages from the
     * abandoned attempt.
     */
    var needClearHistory: Boolean = false

    /**
     * Reset at the start of each token or user-data login. reportLoginTime skips reporting while
     * it is still 0.
     */
    private var loginStartTime: Long = 0
    /**
     * Holds the last login form URL built by loadLoginPage.
     */
    private var currentUrl: String = ""
    /**
     * Login mode passed to loadLoginPage, LoginManager and the login-type choice. Mode "0" gives
     * the MSISDN login type and an empty phone argument in loginWithUserData. handleLoginUrl may
     * replace it with the server's isIpLogin value, and every error dialog reloads the form with
     * whatever value it holds then.
     */
    var loginMode: String = ""
    /**
     * When this is non-empty, onCreate loads it directly in mode "0" and skips every auto-login
     * path.
     */
    private var registeredUrl: String? = ""
    /**
     * Compared with the saved "thisLoginType" preference to decide which stored phone key
     * auto-login reads.
     */
    private val autoLoginType: String = "auto"
    val TAG2 = OneIDLoginActivity::class.java.simpleName

    /**
     * LoginManager reports here. Success only requests the full-screen ad, and navigation happens
     * later in the LiveData observer. Only the status code "1000" leaves for the logged-out
     * screen, and every other code is ignored. onConfirmed wipes the WebView state and reloads the
     * form.
     */
    private val loginCallback: LoginManager.LoginListener = object : LoginManager.LoginListener {
        override fun onSuccess() {
            viewModel.loadFullScreenAd(this@OneIDLoginActivity)
        }

        override fun onStatusCode(errorCode: String) {
            if (errorCode == "1000") {
                goToUnLogin()
                finish()
            }
        }

        override fun onConfirmed() {
            clearWebData()
            needClearHistory = true
            loadLoginPage(loginMode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated before any view is touched, because setupViews and the login
        // paths all go through binding.
        binding = OneidLoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyInsetsPaddingKeepBottom(StatusBarMode.StatusBar)
        toolbar.visibility = View.GONE

        // KeyboardResizer is set up here so the WebView form stays usable when the soft keyboard
        // opens.
        KeyboardResizer.assistActivity(this)

        // Missing extras leave every flag at its default. An empty "isclick" string leaves
        // clickFlag null, just like an absent one.
        cpm.getIntentExtras(this)?.let { bundle ->
            multipleLogin = bundle.getBoolean("Multiple_login")
            needAutologin = bundle.getBoolean("needAutologin")
            if (!TextUtils.isEmpty(bundle.getString("isclick"))) {
                clickFlag = bundle.getString("isclick")
            }
            isWifi = bundle.getBoolean("iswifi")
            registeredUrl = bundle.getString("registered_url")
        }

        // setupViews installs WebClient before the first loadUrl below, so even the first page's
        // redirects pass through shouldOverrideUrlLoading.
        setupViews()
        // This must run before the networkType check on the next line, because
        // cpm.detectNetworkType sets that value.
        collectDeviceInfo()

        // This early return also skips the connectivity and ad observers registered at the end of
        // onCreate, so neither is attached in this case.
        if (CustomerParam.networkType == "3") return

        // Branches are tried in order: a registered URL first, then auto-login, then the paths
        // chosen by multipleLogin, clickFlag and isWifi.
        when {
            !TextUtils.isEmpty(registeredUrl) -> {
                loginMode = "0"
                showProgressAlert(false, null)
                binding.oneIdWebView.loadUrl(registeredUrl.toString())
            }
            needAutologin -> {
                val encrypted: String
                // A saved login type of "auto" reads the "sso_phone_no" key in mode "1". Any other
                // value reads "phone_no" in mode "0".
                if (PreferenceHelper.getInstance(this).getString("thisLoginType") == autoLoginType) {
                    encrypted = PreferenceHelper.getInstance(this).getString("sso_phone_no")
                    loginMode = "1"
                } else {
                    encrypted = PreferenceHelper.getInstance(this).getString("phone_no")
                    loginMode = "0"
                }
                val decrypted = CustomerParam.decrypt(encrypted)
                // A null or empty result falls through to the login form in the same mode.
                val users = UserDataManager.getInstance(this).queryUsers("", loginMode)
                if (users != null && users.size > 0) {
                    // the last stored account whose phone matches is used
                    var userData: UserData? = null
                    for (i in 0 until users.size) {
                        val phone = CustomerParam.decrypt(users[i].phoneNum)
                        // An empty decrypted phone never matches, so if the saved key is missing
                        // or cannot be decrypted, no account is chosen and the form is shown.
                        if (phone == decrypted && !TextUtils.isEmpty(phone)) {
                            userData = users[i]
                        }
                    }
                    // Logging in with stored data needs a non-empty token. Without one, the user
                    // must log in again through the form.
                    if (userData != null && !TextUtils.isEmpty(userData.token)) {
                        loginWithUserData(decrypted, userData, loginMode)
                    } else {
                        loadLoginPage(loginMode)
                    }
                } else {
                    loadLoginPage(loginMode)
                }
            }
            else -> {
                // "Screenshot" is removed only on this path. The registered-URL and auto-login
                // paths leave it in place.
                PreferenceHelper.getInstance(this).remove("Screenshot")
                if (multipleLogin) {
                    AppLog.logDebug(TAG2, "從門號清單頁進來,一定是門號加密碼,需要自動登入,就換token,用門號從DB撈token出來換")
                    // Any non-empty "isclick" extra forces the mode "0" form, even when
                    // multipleLogin asks for a stored-account login.
                    if (clickFlag != null) {
                        loginMode = "0"
                        loadLoginPage("0")
                    } else {
                        // This repeats the auto-login lookup, but always uses the "phone_no" key
                        // and mode "0".
                        val encrypted = PreferenceHelper.getInstance(this).getString("phone_no")
                        loginMode = "0"
                        val decrypted = CustomerParam.decrypt(encrypted)
                        val users = UserDataManager.getInstance(this).queryUsers("", loginMode)
                        if (users != null && users.size > 0) {
                            // the last stored account whose phone matches is used
                            var userData: UserData? = null
                            for (i in 0 until users.size) {
                                val phone = CustomerParam.decrypt(users[i].phoneNum)
                                if (phone == decrypted && !TextUtils.isEmpty(phone)) {
                                    userData = users[i]
                                }
                            }
                            if (userData != null && !TextUtils.isEmpty(userData.token)) {
                                loginWithUserData(decrypted, userData, loginMode)
                            } else {
                                loadLoginPage(loginMode)
                            }
                        } else {
                            loadLoginPage(loginMode)
                        }
                    }
                } else if (isWifi) {
                    AppLog.logDebug(TAG2, "從彩球按button頁進來,門號加密碼")
                    loginMode = "0"
                    loadLoginPage("0")
                } else {
                    AppLog.logDebug(TAG2, "從彩球按button頁進來,門號登入,要判斷當下網路是不是行動網路")
                    // In mode "1", the first stored account is used directly and its phone is not
                    // compared with any saved number. For example, with two stored accounts the
                    // one at index 0 is always chosen.
                    loginMode = "1"
                    val users = UserDataManager.getInstance(this).queryUsers("", loginMode)
                    if (users != null && users.size > 0) {
                        val decrypted = CustomerParam.decrypt(users[0].phoneNum)
                        val userData = users[0]
                        if (userData != null && !TextUtils.isEmpty(userData.token)) {
                            loginWithUserData(decrypted, userData, loginMode)
                        } else {
                            loadLoginPage(loginMode)
                        }
                    } else {
                        loadLoginPage(loginMode)
                    }
                }
            }
        }

        // The no-network text is shown while the connection is down and hidden when it comes back.
        // The observer is tied to this activity's lifecycle.
        val connection = ConnectivityLiveData(this)
        connection.observe(this) { isConnected: Boolean ->
            setNetTextVisibility(if (!isConnected) View.VISIBLE else View.GONE)
        }

        // A non-null ad opens FullScreenAdActivity with this intent's extras, and null goes to
        // goToMain. In both cases the progress dialog is dismissed and this activity finishes.
        viewModel.getFullScreenAdLiveData().observe(this) { ad ->
            if (ad != null)
                FullScreenAdActivity.start(this, ad, false, intent.extras)
            else
                goToMain()
            dismissProgressAlert()
            finish()
        }
    }

    private fun setupViews() {
        // Web settings and WebClient are configured here, before any page loads.
        configureWebSettings()
        binding.titleLinear.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // The staging label is shown only when the environment equals STAGING_ENV.
        if (CustomerParam.environment == CustomerParam.STAGING_ENV) {
            binding.stageTextView.visibility = View.VISIBLE
        }
        binding.homeLayout.setOnClickListener {
            goToUnLogin()
            finish()
        }

        // Goes back in WebView history when there is any. Otherwise it leaves for the logged-out
        // screen and finishes, the same as the hardware back key in onKeyDown.
        binding.homeLayout.setOnClickListener {
            if (binding.oneIdWebView.canGoBack()) {
                binding.oneIdWebView.goBack()
            } else {
                goToUnLogin()
                finish()
            }
        }
    }

    private fun configureWebSettings() {

        // Installing WebClient is what lets shouldOverrideUrlLoading capture login redirects and
        // drive the trace and progress dialog.
        binding.oneIdWebView.webViewClient = WebClient()

        with(binding.oneIdWebView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadsImagesAutomatically = true
            setSupportZoom(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached
            // responses.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        AppLog.logDebug(TAG2, "onActivityResult")
        // Every result is passed to OpenIdAuth, which received MomoAuthCallback when WebClient
        // started its login.
        OpenIdAuth.INSTANCE.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logDebug(TAG2, "onDestroy")

        // Cache and cookies are wiped on destroy, so a later WebView starts without this screen's
        // cookies.
        clearWebData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed here, whether it steps back in the WebView or leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.oneIdWebView.canGoBack()) {
                binding.oneIdWebView.goBack()
            } else {
                goToUnLogin()
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shown for a non-zero, non-"10" ret_code in loginWithUserData. Button index 0 clears web data
     * and reloads the form. Any other index goes to the logged-out screen and finishes. It does
     * nothing while finishing, and exceptions while building or showing the dialog are only
     * printed.
     */
    fun refreshTokenAlert() {
        if (isFinishing) {
            return
        }
        try {
            val message = resources
                .getString(R.string.refresh_Token_NogetAlert)
            val dialog = ButtonAlertDialog(this)
            dialog.setDialogTitle("")
            dialog.setLoginVisible(false)
            dialog.setAutoLinkWeb(false)
            dialog.setContent(message)
            dialog.setButtonTexts(arrayOf(
                resources.getString(R.string.reLogin_bt),
                resources.getString(R.string.cancel)
            ))

            dialog.setListener { _, which ->
                if (which == 0) {
                    clearWebData()
                    loadLoginPage(loginMode)
                } else {
                    goToUnLogin()
                    finish()
                }
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The network error text replaces the system error text only when activeNetworkInfo is null.
     * The single button always clears web data and reloads the form in the current loginMode.
     */
    fun error() {
        if (isFinishing) {
            return
        }
        try {
            var message = resources.getString(R.string.systemerror)
            val manager = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            val isNet = manager.activeNetworkInfo
            if (isNet == null) {
                message = resources
                    .getString(R.string.networkerror)
            }
            val dialog = ButtonAlertDialog(this)
            dialog.setDialogTitle("")
            dialog.setContent(message)
            dialog.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            dialog.setListener { _, _ ->
                clearWebData()
                loadLoginPage(loginMode)
            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The network counts as connected only if the active network has a cellular, Wi-Fi or Ethernet
     * transport. With no active network, capabilities is null, isConnected becomes false, and the
     * network error text replaces the given message.
     */
    fun error(message: String) {
        if (isFinishing) {
            return
        }
        try {
            val manager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            val isConnected =
                capabilities?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } ?: false

            val dialog = ButtonAlertDialog(this).apply {
                setDialogTitle("")
                if (!isConnected) {
                    setContent(resources.getString(R.string.networkerror))
                } else {
                    setContent(message)
                }
                setButtonTexts(arrayOf(resources.getString(R.string.sure)))
                setListener { _, _ ->
                    clearWebData()
                    loadLoginPage(loginMode)
                }
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Button index 0 calls proceed on the handler, and any other index calls cancel. Unlike the
     * other dialogs, there is no isFinishing check.
     */
    fun sslErrorAlert(handler: SslErrorHandler) {
        try {
            val message = resources
                .getString(R.string.sslerror)
            val dialog = ButtonAlertDialog(this)
            dialog.setDialogTitle("")
            dialog.setContent(message)
            dialog.setButtonTexts(arrayOf(
                resources.getString(R.string.go_url),
                resources.getString(R.string.cancel)
            ))

            dialog.setListener { _, which -> if (which == 0) handler.proceed() else handler.cancel() }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing is sent when loginTime is 0 or below. The duration is endTime minus loginTime in
     * milliseconds: for example, a start of 1000 and an end of 3500 give dur=2500. A missing
     * package name leaves app_ver empty.
     */
    private fun reportLoginTime(loginTime: Long, endTime: Long, loginType: String, returnCode: String, msisdn: String) {
        AppLog.logDebug(TAG2, "loginTime = $loginTime")
        if (loginTime <= 0) return
        val total = endTime - loginTime
        var versionName = ""
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // "kk" is the 1 to 24 hour field, so times in the midnight hour print as 24.
        val startTimeStamp: String = DateFormat.format("yyyy/MM/dd kk:mm:ss", loginTime).toString()
        val endTimeStamp: String = DateFormat.format("yyyy/MM/dd kk:mm:ss", endTime).toString()
        val soft_ver = Build.DISPLAY
        // String.format inserts every value exactly as given. msisdn is an empty string on the
        // error paths.
        val url = String.format("start_time=%s&end_time=%s&dur=%s&api_name=%s&msisdn=%s&device_brand=%s&device_type=%s&device_os=%s&device_os_ver=%s&app_ver=%s&return_code=%s&soft_ver=%s",
            startTimeStamp, endTimeStamp, total.toString(), loginType, msisdn, Build.BRAND, Build.MODEL, "android", Build.VERSION.RELEASE, versionName, returnCode, soft_ver)

        // The query string is appended after csAppUrl and a slash, and is sent through
        // cpm.trackClick as a "url" event.
        val finalURL = CustomerParam.csAppUrl + "/" + url

        AppLog.logDebug(TAG2, finalURL)

        cpm.trackClick(this, "url", finalURL)
    }

    private fun goToMain() {
        var intent: Intent
        // Only a multiple-login entry that is not yet logged in can go to an account list. It does
        // so when the count of users matching isiplogin='0' is above 0, and the A/B test chooses
        // which list screen opens.
        if (multipleLogin && !isLogin()) {
            val count = UserDataManager.getInstance(this).countUsers("isiplogin='0'")
            if (count > 0L) {
                intent = if (CustomerParam.isAbTestEnabled(this)) {
                    Intent(this, NewMultipleLoginActivity::class.java)
                } else {
                    Intent(this, Multiple_Login_Activity::class.java)
                }
            } else {
                intent = Intent(this, MainActivity::class.java).putExtras(cpm.getIntentExtras(this))
            }
            // This intent's own extras are added last, so they override any matching keys from
            // cpm.getIntentExtras.
            this.intent.extras?.let { bundle ->
                intent.putExtras(bundle)
            }
            // Both branches clear the task, so the login screens are removed from the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(cpm.getIntentExtras(this))
            startActivity(intent)
        }
    }

    private fun goToUnLogin() {
        UnLoginActivity.start(this)
    }

    /**
     * With an empty uid, the button opens the URL directly. Otherwise requestOpenUrl first asks
     * the server for the URL to open, using the token and uid.
     */
    private fun showLoginDialog(content: String?, buttem: String, url: String, token: String, uid: String) {
        val dialog = ButtonAlertDialog(this)
        dialog.setDialogTitle("")
        dialog.setContent(content)
        dialog.setButtonTexts(arrayOf(buttem))
        dialog.setListener { _, _ ->
            if (uid.isEmpty()) {
                openBrowserURL(url)
            } else {
                requestOpenUrl(url, token, uid)
            }
        }
        dialog.show()
    }

    inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // The progress dialog shown in onPageStarted or loadLoginPage is dismissed only here,
            // in onReceivedError, or by later API callbacks.
            AppLog.logDebug(TAG2, "onPageFinished=$url")
            val trace = trace
            if (trace != null) {
                // The trace is stopped with 200 on every finish not already stopped by a main-frame
                // HTTP error, including pages after an earlier HTTP error.
                PerfTraceHelper.instance.stopTraceWithCode(trace, 200)
            }
            dismissProgressAlert()

            // History is cleared after the reload finishes, because clearing it before the new
            // page commits would leave the old entries in place.
            if (needClearHistory) {
                binding.oneIdWebView.clearHistory()
                needClearHistory = false
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Each page start replaces trace with a new one for that URL. onPageFinished stops it
            // with 200, or onReceivedHttpError stops it with the real status code.
            trace = PerfTraceHelper.instance.startWebViewTrace(url)
            showProgressAlert(false, null)
            AppLog.logDebug(TAG2, "onPageStarted=$url")
        }

        /**
         * On a load error, the progress dialog is dismissed and the WebView is pointed at
         * about:blank so the failed page is not shown.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            dismissProgressAlert()
            binding.oneIdWebView.loadUrl("about:blank")
            binding.oneIdWebView.invalidate()
        }


        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Sub-resource errors such as images or scripts are ignored. Only a main-frame
            // response stops the trace with its status code.
            if (request?.isForMainFrame != true) return
            val trace = trace
            if (trace != null) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, errorResponse?.statusCode)
            }
            // Clearing the field makes the onPageFinished that follows skip the trace.
            this@OneIDLoginActivity.trace = null
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.logDebug(TAG2, "shouldOverrideUrlLoading=$url")
            // URLs under the service domain or the fixed service prefix are consumed: the WebView
            // never loads them, and true is returned. Any other URL returns false and loads
            // normally.
            if (url.startsWith("https://" + CustomerParam.domain) || url.startsWith("https://service.example/cs/")) {
                dismissProgressAlert()
                var url2 = url
                // A "memberType=momo" marker in the URL starts the OpenIdAuth login and passes it
                // the URL's "code" parameter, which may be null. Other intercepted URLs are
                // requested by handleLoginUrl.
                if (url2.contains("memberType=momo")) {
                    //MOMO登入
                    loginStartTime = System.currentTimeMillis()
                    val momoAuthCode = PhoneFormatter.getQueryParam(url2, "code", false)

                    val authCallback: ResultCallback = MomoAuthCallback(this@OneIDLoginActivity, momoAuthCode)

                    OpenIdAuth.INSTANCE.login(this@OneIDLoginActivity, authCallback)
                } else {

                    // Only PRODUCTION_UAT_ENV swaps the host text before the request. Every other
                    // environment requests the URL unchanged.
                    if (CustomerParam.environment == CustomerParam.PRODUCTION_UAT_ENV) {
                        url2 = url2.replace("service.example", "service-test.example")
                    }
                    handleLoginUrl(url2)
                }
                return true
            }
            return false
        }

        /**
         * Receives the OpenIdAuth result. Success needs both the SDK's authCode and the code from
         * the intercepted URL. The !! below holds because TextUtils.isEmpty is true for null. If
         * either code is missing, the generic error dialog is shown.
         */
        inner class MomoAuthCallback(private val activity: OneIDLoginActivity, private val mcAuthCode: String?) : ResultCallback {
            override fun onSuccess(result: AuthResult.Success) {
                val authCode = result.authCode
                AppLog.logDebug(activity.TAG2, "authCode=***")

                if (!TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(mcAuthCode)) {
                    activity.callLG0024(mcAuthCode!!, authCode)
                } else {
                    activity.error()
                }
            }

            /**
             * Error and cancel are handled the same way: web data is wiped and the form reloads in
             * the current loginMode, with history cleared once it finishes.
             */
            override fun onError(error: AuthResult.Error) {
                AppLog.logDebug(activity.TAG2, "onError")
                activity.apply {
                    needClearHistory = true
                    clearWebData()
                    loadLoginPage(loginMode)
                }
            }

            override fun onCancel() {
                AppLog.logDebug(activity.TAG2, "onCancel")
                activity.apply {
                    needClearHistory = true
                    clearWebData()
                    loadLoginPage(loginMode)
                }
            }
        }
    }

    /**
     * 處理登入UrL
     */
    private fun handleLoginUrl(url: String) {
        // The intercepted URL is fetched as JSON. A non-empty code goes to loginWithToken, and an
        // empty one shows the generic error. A non-empty isIpLogin in the response replaces
        // loginMode before loginWithToken reads it. The error code "11" finishes the activity
        // without any dialog.
        val ipLoginResponse = IpLoginResponse()
        showProgressAlert(false, null)
        ApiClient.getJson(this, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                ipLoginResponse.parseResponse(response)
                val loginCode = ipLoginResponse.code
                if (!TextUtils.isEmpty(ipLoginResponse.isIpLogin)) {
                    loginMode = ipLoginResponse.isIpLogin
                }
                if (!TextUtils.isEmpty(loginCode)) {
                    dismissProgressAlert()
                    loginWithToken(loginCode)
                } else {
                    dismissProgressAlert()
                    error()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                dismissProgressAlert()
                if ("11" == errorCode) {
                    finish()
                } else {
                    this@OneIDLoginActivity.error()
                }
            }

            override fun onFail(error: CsVolleyError) {
                dismissProgressAlert()
                this@OneIDLoginActivity.error()
            }

        }, TAG2)
    }

    internal fun loadLoginPage(isIpLogin: String) {
        // The progress dialog shown here is dismissed by onPageFinished or onReceivedError once
        // the form loads.
        showProgressAlert(false, null)
        // The query carries type LG0016, the isiplogin mode, the OS and the app version. Values
        // are concatenated without URL encoding.
        currentUrl = CustomerParam.loginBaseUrl + "?type=LG0016&isiplogin=" + isIpLogin + "&os=android&ver=" + CustomerParam.appVersion
        binding.oneIdWebView.loadUrl(currentUrl)
    }

    private fun collectDeviceInfo() {
        // cpm.detectNetworkType reads the TelephonyManager to set the network type checked in
        // onCreate.
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        cpm.detectNetworkType(this, manager)
    }

    /**
     * Token 換資料
     */
    private fun loginWithToken(loginCode: String) {
        // Times the exchange of the page's code for login data. A response with csappFlag "N"
        // reloads the form and shows a dialog built from the pay-method "0" fields or the Pp
        // fields. Non-empty subscrId, token and mobileNbr store the encrypted, formatted phone and
        // start LoginManager. An empty subscrId shows only_in_error_msg, and any other result
        // shows the generic error.
        loginStartTime = System.currentTimeMillis()
        loginType = if (loginMode == "0") "CSMSISDNLogin" else "CSIPLogin"
        showProgressAlert(false, null)
        val loginInfo = LoginInfo()
        ApiClient.getJson(this, loginInfo.buildVerifyUrl(loginCode), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                loginInfo.parseLoginResponse(response)
                loginEndTime = System.currentTimeMillis()
                // Every completed response is reported with return code "0", even when the
                // branches below treat it as a failure.
                reportLoginTime(loginStartTime, loginEndTime, loginType, "0", loginInfo.mobileNbr)
                dismissProgressAlert()

                if (loginInfo.csappFlag == "N") {
                    needClearHistory = true
                    clearWebData()
                    // The form reloads underneath, then the dialog appears over it, so the user
                    // stays on the login page whichever button they press.
                    loadLoginPage(loginMode)
                    AnalyticsLogger.logFirebaseEvent(mActivity, "登入", "TST未轉移用戶登入", "UIUX_TST未轉移用戶登入")
                    cpm?.trackClick(mActivity, "url", "http://service.example/UIUXTSTLogin")

                    if (loginInfo.payMethod == "0") {
                        showLoginDialog(loginInfo.tDesc, loginInfo.tBtxt, loginInfo.tUrl, loginInfo.token, loginInfo.uid)
                    } else {
                        showLoginDialog(loginInfo.tPpDesc, loginInfo.tPpBtxt, loginInfo.tPpUrl, loginInfo.token, loginInfo.uid)
                    }
                } else if (!TextUtils.isEmpty(loginInfo.subscrId) && !TextUtils.isEmpty(loginInfo.token) && !TextUtils.isEmpty(loginInfo.mobileNbr)) {
                    PreferenceHelper.getInstance(this@OneIDLoginActivity).putString("phone_number", AesCipher.encrypt(PhoneFormatter.formatPhoneNumber(loginInfo.mobileNbr)))
                    LoginManager(this@OneIDLoginActivity, loginCallback).login(loginInfo, loginMode)
                } else if (TextUtils.isEmpty(loginInfo.subscrId)) {
                    dismissProgressAlert()
                    needClearHistory = true
                    error(resources.getString(R.string.only_in_error_msg))
                } else {
                    dismissProgressAlert()
                    needClearHistory = true
                    error()
                }
            }

            // A request error is reported with its errorCode and an empty msisdn. onFail reports
            // nothing and also wipes web data.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                loginEndTime = System.currentTimeMillis()
                dismissProgressAlert()
                needClearHistory = true
                this@OneIDLoginActivity.error()
                reportLoginTime(loginStartTime, loginEndTime, loginType, errorCode, "")
            }

            override fun onFail(error: CsVolleyError) {
                clearWebData()
                dismissProgressAlert()
                needClearHistory = true
                this@OneIDLoginActivity.error()
            }

        }, TAG2)
    }

    fun callLG0024(mcAuthCode: String, authCode: String) {
        // Sends both codes with the client id to the server. needLink "Y" with a non-empty url
        // loads that url into the WebView, where its redirects return through
        // shouldOverrideUrlLoading. needLink "D" is handled like loginWithToken, but without
        // storing "phone_number" and without a time report. Anything else, including "Y" with an
        // empty url, shows the generic error.
        showProgressAlert(false, null)
        val clientLink = ClientLinkModel()
        ApiClient.getJson(this, clientLink.buildLinkUrl(mcAuthCode, authCode, resources.getString(R.string.momo_client_id)), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                dismissProgressAlert()
                clientLink.parseLink(response)
                if (!TextUtils.isEmpty(clientLink.url) && clientLink.needLink == "Y") {
                    binding.oneIdWebView.loadUrl(clientLink.url)
                } else if (clientLink.needLink == "D") {
                    val loginInfo = LoginInfo()
                    loginInfo.parseLoginResponse(response)
                    if (loginInfo.csappFlag == "N") {
                        needClearHistory = true
                        clearWebData()
                        loadLoginPage(loginMode)
                        AnalyticsLogger.logFirebaseEvent(mActivity, "登入", "TST未轉移用戶登入", "UIUX_TST未轉移用戶登入")
                        cpm?.trackClick(mActivity, "url", "http://service.example/UIUXTSTLogin")

                        if (loginInfo.payMethod == "0") {
                            showLoginDialog(loginInfo.tDesc, loginInfo.tBtxt, loginInfo.tUrl, loginInfo.token, loginInfo.uid)
                        } else {
                            showLoginDialog(loginInfo.tPpDesc, loginInfo.tPpBtxt, loginInfo.tPpUrl, loginInfo.token, loginInfo.uid)
                        }
                    } else if (!TextUtils.isEmpty(loginInfo.subscrId) && !TextUtils.isEmpty(loginInfo.token) && !TextUtils.isEmpty(loginInfo.mobileNbr)) {
                        LoginManager(this@OneIDLoginActivity, loginCallback).login(loginInfo, loginMode)
                    } else if (TextUtils.isEmpty(loginInfo.subscrId)) {
                        dismissProgressAlert()
                        needClearHistory = true
                        error(resources.getString(R.string.only_in_error_msg))
                    } else {
                        dismissProgressAlert()
                        needClearHistory = true
                        error()
                    }
                } else {
                    error()
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                dismissProgressAlert()
                needClearHistory = true
                this@OneIDLoginActivity.error()
            }

            override fun onFail(error: CsVolleyError) {
                dismissProgressAlert()
                needClearHistory = true
                this@OneIDLoginActivity.error()
            }
        }, TAG2)
    }

    internal fun clearWebData() {
        // true also clears disk-cached files, not just memory. Callers set needClearHistory
        // themselves when history must go too.
        binding.oneIdWebView.clearCache(true)
        try {
            val cookieManager = CookieManager.getInstance()
            // Cookie removal runs asynchronously, so it may not be complete before a reload that
            // follows right away. A RuntimeException from CookieManager is ignored and the cache
            // stays cleared.
            cookieManager.removeAllCookies { removed -> Log.d(TAG2, "Cookie removed: $removed") }
        } catch (e: RuntimeException) {
        }
    }

    private fun requestOpenUrl(url: String, token: String, uid: String) {
        // Builds the mainUrl request with type CI0107, token, os, ver, uid and the target url.
        // appendQueryParameter encodes each value. The response's openUrl is opened in a browser,
        // and request errors show errorAlert(false).
        showProgressAlert(false, null)
        val openUrlData = OpenUrlData()
        val builder = Uri.parse(CustomerParam.mainUrl).buildUpon()
        builder.appendQueryParameter("type", "CI0107")
                .appendQueryParameter("token", token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("url", url)

        ApiClient.getJson(this, builder.build().toString(), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                // When the activity is finishing, the response is dropped and nothing is opened.
                if (!isFinishing) {
                    dismissProgressAlert()
                    openUrlData.updateFromJson(response)
                    openBrowserURL(openUrlData.openUrl)
                }
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                dismissProgressAlert()
                errorAlert(false)
            }

            override fun onFail(error: CsVolleyError) {
                dismissProgressAlert()
                errorAlert(false)
            }
        }, TAG2)
    }

    private fun setNetTextVisibility(visibility: Int) {
        binding.newWorkText.visibility = visibility
    }

    private fun loginWithUserData(decrypted: String, user: UserData, mode: String) {
        // Logs in with a stored account's token, passing the decrypted phone only in modes other
        // than "0". A missing "cs_app" object shows the generic error and sends no report. Within
        // it, ret_code "0" parses the profile, and any other code is reported with an empty
        // msisdn.
        loginStartTime = System.currentTimeMillis()
        loginType = if (mode == "0") "CSMSISDNLogin" else "CSIPLogin"
        showProgressAlert(false, null)
        val accountProfile = AccountProfile()

        val loginUrl = if (mode == "0") accountProfile.buildLoginUrl(user.token, "") else accountProfile.buildLoginUrl(user.token, decrypted)

        ApiClient.getJsonLogged(this, loginUrl, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                loginEndTime = System.currentTimeMillis()
                dismissProgressAlert()
                val cs: JSONObject? = response.optJSONObject("cs_app")
                if (cs != null) {
                    val resultCode = cs.optString("ret_code")
                    if (resultCode == "0") {
                        accountProfile.parse(cs)
                        // A success is reported only when the profile has a mobile number.
                        if (!TextUtils.isEmpty(accountProfile.mobileNbr)) {
                            reportLoginTime(loginStartTime, loginEndTime, loginType, resultCode, accountProfile.mobileNbr)
                        }
                        if (!TextUtils.isEmpty(accountProfile.subscrId) && !TextUtils.isEmpty(accountProfile.token) && !TextUtils.isEmpty(accountProfile.mobileNbr)) {
                            handleTokenResult(accountProfile, mode)
                        } else {
                            PreferenceHelper.getInstance(this@OneIDLoginActivity).remove("Screenshot")
                            // A token without a subscrId silently reloads the form in this mode.
                            // An empty subscrId shows only_in_error_msg, and any other missing
                            // field shows the generic error.
                            if (!TextUtils.isEmpty(accountProfile.token) && TextUtils.isEmpty(accountProfile.subscrId)) {
                                needClearHistory = true
                                clearWebData()
                                loadLoginPage(mode)
                            } else if (TextUtils.isEmpty(accountProfile.subscrId)) {
                                needClearHistory = true
                                error(resources.getString(R.string.only_in_error_msg))
                            } else {
                                needClearHistory = true
                                error()
                            }
                        }
                    } else {
                        PreferenceHelper.getInstance(this@OneIDLoginActivity).remove("Screenshot")
                        reportLoginTime(loginStartTime, loginEndTime, loginType, resultCode, "")
                        // For ret_code "10", the server's errMsg becomes the dialog text, and an
                        // empty errMsg falls back to the generic error. Every other non-zero code
                        // offers a fresh login through refreshTokenAlert.
                        if (resultCode == "10") {
                            needClearHistory = true
                            val title = cs.optString("errMsg")
                            if (TextUtils.isEmpty(title)) {
                                error()
                            } else {
                                error(title)
                            }
                        } else {
                            needClearHistory = true
                            refreshTokenAlert()
                        }
                    }
                } else {
                    error()
                }
            }

            // Only the onError path removes "Screenshot". onFail leaves it and only shows the
            // generic error.
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                PreferenceHelper.getInstance(this@OneIDLoginActivity).remove("Screenshot")
                dismissProgressAlert()
                needClearHistory = true
                this@OneIDLoginActivity.error()
            }

            override fun onFail(error: CsVolleyError) {
                dismissProgressAlert()
                needClearHistory = true
                this@OneIDLoginActivity.error()
            }
        }, TAG2)
    }

    /**
     * 登入系統
     */
    private fun handleTokenResult(accountProfile: AccountProfile, mode: String) {
        // Copies the six profile fields LoginManager needs into a LoginInfo. The mode is both set
        // on the manager and passed to login, and LoginManager reports back through loginCallback.
        val loginInfo = LoginInfo().apply {
            mobileNbr = accountProfile.mobileNbr
            subscrId = accountProfile.subscrId
            status = accountProfile.status
            token = accountProfile.token
            uid = accountProfile.uid
            custId = accountProfile.custId
        }
        val loginManager = LoginManager(this, loginCallback)
        loginManager.loginType = mode

        // The token is masked in the log, while the phone, subscriber id, status and uid are
        // logged as they are.
        AppLog.logDebug(TAG2, "token=***")
        AppLog.logDebug(TAG2, "mobilenbr=" + loginInfo.mobileNbr)
        AppLog.logDebug(TAG2, "subscr_id=" + loginInfo.subscrId)
        AppLog.logDebug(TAG2, "status=" + loginInfo.status)
        AppLog.logDebug(TAG2, "uid=" + loginInfo.uid)

        loginManager.login(loginInfo, mode)
    }

}
