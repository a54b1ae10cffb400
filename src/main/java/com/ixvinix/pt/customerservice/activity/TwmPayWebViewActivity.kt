/*
 * Shows a WebView page flow that is opened by the launch helpers, which put a base URL and an
 * optional scan code into the intent. onCreate and onNewIntent read those extras. A fetched
 * config, the SSO view model and the security view model's setting status together decide which
 * URL is built and loaded. Page JavaScript calls the BrowserHandler and AppFuncHandler methods to
 * set up, reset or verify a security code, open the scanner or open a browser, and results go back
 * to the page through evaluateScript calls. The page's file chooser goes through a camera
 * permission check and then a gallery-plus-camera chooser. Every camera output URI prepared for
 * that chooser is remembered and deleted in onDestroy, and hosts missing from the whitelist are
 * opened in an external browser instead.
 */
package com.ixvinix.pt.customerservice.activity

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.activity.viewModels
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel.WebLinkResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.PayWebviewBinding
import com.ixvinix.pt.customerservice.jsInterface.AppFuncHandler
import com.ixvinix.pt.customerservice.jsInterface.BrowserHandler
import com.ixvinix.pt.customerservice.jsInterface.JsInjector
import com.ixvinix.pt.customerservice.models.BillingConfig
import com.ixvinix.pt.customerservice.models.WhiteListConfig
import com.ixvinix.pt.customerservice.scanner.presentation.ui.ScannerActivity
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeActionResult
import com.ixvinix.pt.customerservice.security.presentation.SecurityAlertDialogs
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeContract
import com.ixvinix.pt.customerservice.security.presentation.SecurityViewModel
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.NetworkChecker
import com.ixvinix.pt.customerservice.util.PermissionUtils
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.activity.KeyboardResizer
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.CsVolleyError
import com.android.volley.VolleyError
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements BrowserHandler and AppFuncHandler so that configureWebView can register this activity
 * with JsInjector as the receiver of the page's JavaScript interface calls.
 */
class TwmPayWebViewActivity : CustomActivity(), BrowserHandler, AppFuncHandler{

    companion object {
        /**
         * Intent extra keys that are read both in onCreate and in onNewIntent; launchWithScan
         * writes only one of the two scan keys, but readers check SCAN_URL_KEY before
         * SYSTEM_SCAN_URL_KEY.
         */
        const val URL_KEY = "url"
        const val SCAN_URL_KEY = "scan_url"
        const val SYSTEM_SCAN_URL_KEY = "system_scan_url"
        const val TRIGGER_SOURCE_KEY = "triggerSource"

        /**
         * configureWebView compares these against URL.host by exact equality, so only these two
         * hosts get JavaScript; a host such as a.oauth.example does not match.
         */
        const val stagingDomain = "stage.oauth.example"
        const val proDomain = "oauth.example"
        private val TAG4 = TwmPayWebViewActivity::class.java.name

        /**
         * A null or empty url is stored as "", which refreshSettingStatus treats as empty, so with
         * no scan code the page falls back to the config's entrance URL.
         */
        fun launch(context: Context, url: String?) {
            val intent = Intent(context, TwmPayWebViewActivity::class.java).apply {
                putExtra(URL_KEY, url?.takeIf { it.isNotEmpty() } ?: "")
            }
            context.startActivity(intent)
        }

        /**
         * The base URL is always the billing URL; isSystem only chooses which extra key carries
         * scanCode. With CLEAR_TOP and SINGLE_TOP an instance already in the task gets onNewIntent
         * instead of a new onCreate. A null triggerSource is stored and read back as null.
         */
        fun launchWithScan(context: Context, scanUrl: String, isSystem: Boolean = false, triggerSource: String? = null) {
            val intent = Intent(context, TwmPayWebViewActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(URL_KEY, BillingConfig.INSTANCE.billUrl)
                if (isSystem) {
                    putExtra(SYSTEM_SCAN_URL_KEY, scanUrl)
                } else {
                    putExtra(SCAN_URL_KEY, scanUrl)
                }
                putExtra(TRIGGER_SOURCE_KEY, triggerSource)
            }
            context.startActivity(intent)
        }
    }

    ////////////////////////////////////////////////////////////////
    // delegate
    ////////////////////////////////////////////////////////////////
    private val jsBridge = JsInjector()

    ////////////////////////////////////////////////////////////////
    // variable
    ////////////////////////////////////////////////////////////////

    private lateinit var binding: PayWebviewBinding

    ////////////////////////////////////////////////////////////////
    // ViewModels
    ////////////////////////////////////////////////////////////////

    private val ssoViewModel: WebLinkViewModel by viewModels()
    /**
     * Resolved through Koin, unlike ssoViewModel, which uses the androidx viewModels delegate;
     * both live as long as this activity's ViewModel store.
     */
    private val securityViewModel: SecurityViewModel by viewModel()

    ////////////////////////////////////////////////////////////////
    // url
    ////////////////////////////////////////////////////////////////
    var url: String? = null
    /**
     * Replaced on every new intent, and set to null when that intent lacks the key;
     * appendUrlParameter sends it as the "code" query parameter.
     */
    var scanCode: String? = null
    /**
     * Used only when scanCode is null (in appendUrlParameter) or empty (in refreshSettingStatus).
     */
    var systemScanCode: String? = null
    /**
     * Forwarded unchanged as the triggerSource query parameter when it is non-null.
     */
    private var triggerSource: String? = null

    ////////////////////////////////////////////////////////////////
    // 圖片上傳
    ////////////////////////////////////////////////////////////////
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Reassigned each time createImageChooserIntent runs; onImageChooserResult either returns it
     * to the page or queues it for deletion.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Every URI added here is deleted in onDestroy, whether the photo was used or not.
     */
    private val capturedUris = ArrayList<Uri>()

    ////////////////////////////////////////////////////////////////
    // 權限
    ////////////////////////////////////////////////////////////////
    private val pendingPermissions = ArrayList<String>()
    /**
     * Written only by checkStoragePermission, as true exactly when pendingPermissions ends up
     * empty.
     */
    private var permissionsGranted = false

    ////////////////////////////////////////////////////////////////
    // open functions
    ////////////////////////////////////////////////////////////////
    open fun useRunTimePermissions(): Boolean {
        // Returning true makes hasPermission do real checks and makes launchImageChooser ask for
        // storage permission below API 33.
        return true
    }


    // 支援在 TwmPayWebViewActivity 內呼叫權限檢查操作
    fun hasPermission(permission: String): Boolean {
        // When runtime permissions are turned off, every permission is reported as granted without
        // asking the system.
        return if (!useRunTimePermissions()) {
            true
        } else {
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    ////////////////////////////////////////////////////////////////
    // override functions
    ////////////////////////////////////////////////////////////////

    override fun openBrowser(url: String) {
        // Called from page JavaScript through the injected interface.
        AppLog.logDebug(TAG4, "openBrowser: $url")
        openBrowserURL(url)
    }

    /**
     * Only the exact string "true" turns the IP check on; "TRUE", "1" or an empty string all turn
     * it off.
     */
    override fun setupSecCode(ipCheck: String) {
        AppLog.logDebug(TAG4, "setupSecCode: $ipCheck")
        val isIpCheckEnable = ipCheck == "true"
        securityViewModel.setSecurityCode(this, isIpCheckEnable)
    }

    override fun resetSecCode() {
        AppLog.logDebug(TAG4, "resetSecCode: ")
        securityViewModel.resetSecurityCode()
    }

    override fun authenticate() {
        AppLog.logDebug(TAG4, "authenticate: ")
        securityViewModel.authenticate()
    }

    override fun launchScanner() {
        AppLog.logDebug(TAG4, "launchScanner: ")
        ScannerActivity.launch(this, "bnpl")
    }

    ////////////////////////////////////////////////////////////////
    // callback to web
    ////////////////////////////////////////////////////////////////
    fun onSetupCodeResult(result: String) {
        // The result is placed inside single quotes in the script; the callers here pass only
        // "true" or "false".
        AppLog.logDebug(TAG4, "onSetupCodeResult: $result")
        jsBridge.evaluateScript(binding.webView, "onSetupCodeResult('$result')")
    }

    fun onResetCodeResult(result: String) {
        AppLog.logDebug(TAG4, "onResetCodeResult: $result")
        jsBridge.evaluateScript(binding.webView, "onResetCodeResult('$result')")
    }

    fun onAuthResult(result: String) {
        AppLog.logDebug(TAG4, "onAuthResult: $result")
        jsBridge.evaluateScript(binding.webView, "onAuthResult('$result')")
    }

    // 定義 JS 的 confirm 對話框處理
    inner class ChromeClient : WebChromeClient() {
        /**
         * Ignores the page's message and shows a generic system error, or a network error when
         * there is no active network. Returning true tells the WebView the dialog is handled here,
         * so the page's confirm() waits until the listener confirms (button 0) or cancels (button
         * 1).
         */
        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            var strMsg = resources.getString(R.string.systemerror)
            val connMgr = view.context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connMgr.activeNetworkInfo
            if (networkInfo == null) strMsg = resources.getString(R.string.networkerror)
            val alert = ButtonAlertDialog(view.context)
            alert.setDialogTitle("")
            alert.setContent(strMsg)
            alert.setButtonTexts(
                arrayOf(
                    resources.getString(R.string.sure),
                    resources.getString(R.string.cancel)
                )
            )
            alert.setListener { _, which ->
                when (which) {
                    0 -> result.confirm()
                    1 -> result.cancel()
                }
            }
            alert.show()
            return true
        }

        /**
         * Shows the page's own message with one button; any click confirms, which lets the page's
         * alert() return.
         */
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            val alert = ButtonAlertDialog(view.context)
            alert.setDialogTitle("")
            alert.setContent(message)
            alert.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            alert.setListener { _, _ ->
                result.confirm()
            }
            alert.show()
            return true
        }

        /**
         * The callback is stored before any asynchronous step so that the permission and chooser
         * results can answer it later. Returning true promises the WebView that onReceiveValue
         * will be called. Only CAMERA is checked here; the storage check happens inside
         * launchImageChooser.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            Log.d(TAG4, "onShowFileChooserl")
            this@TwmPayWebViewActivity.filePathCallback = filePathCallback
            val permissionsToRequest = PermissionUtils.filterDeniedPermissions(this@TwmPayWebViewActivity, arrayOf(Manifest.permission.CAMERA))
            if (permissionsToRequest.isEmpty()) {
                launchImageChooser()
            } else {
                PermissionUtils.requestPermissions(permissionsLauncher, permissionsToRequest)
            }
            return true
        }
    }

    /**
     * Drives the progress dialog from page loads and keeps navigation to whitelisted hosts inside
     * the WebView.
     */
    inner class WebClient : WebViewClient() {
        /**
         * Closes the progress dialog opened in onPageStarted or shouldOverrideUrlLoading.
         */
        override fun onPageFinished(view: WebView, url: String) {
            AppLog.logDebug(TAG4, "onPageFinished=$url")
            dismissProgressAlert()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            AppLog.logDebug(TAG4, "onPageStarted=$url")
            showProgressAlert(false, null)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.logDebug(TAG4, "shouldOverrideUrlLoading=$url")
            showProgressAlert(false, null)
            try {
                val host = URL(url).host
                if (!WhiteListConfig.INSTANCE_COMPANION.whiteList.contains(host)) {
                    dismissProgressAlert()
                    openBrowserURL(url)
                    return true
                }
            } catch (e: MalformedURLException) {
                dismissProgressAlert()
            }
            return false
        }
    }

    ////////////////////////////////////////////////////////////////
    // activity callback
    ////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        // Observers are registered before loadSettingStatus at the end of this method, because the
        // status it produces triggers refreshSettingStatus and thus the first page load. The
        // WebView clients are set before any load.
        super.onCreate(savedInstanceState)
        binding = PayWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()
        observeViewModels()
        KeyboardResizer.assistActivity(this)

        this.url = intent?.extras?.getString(URL_KEY)
        this.scanCode = intent?.extras?.getString(SCAN_URL_KEY)
        this.systemScanCode = intent?.extras?.getString(SYSTEM_SCAN_URL_KEY)
        this.triggerSource = intent?.extras?.getString(TRIGGER_SOURCE_KEY)

        binding.webView.webViewClient = WebClient()
        binding.webView.webChromeClient = ChromeClient() // 設定 JS 的 confirm 對話框處理

        val settings = binding.webView.settings
        // JavaScript is not enabled here; configureWebView turns it on or off for each host before
        // every SSO load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        settings.setDomStorageEnabled(true)
        // Stays visible until the SSO observer or an error path dismisses it.
        showProgressAlert(false, null)
        securityViewModel.loadSettingStatus()
    }

    /**
     * Answers the WRITE_EXTERNAL_STORAGE request made by launchImageChooser below API 33; a grant
     * opens the chooser, a denial shows the settings dialog.
     */
    var register: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        showImageSourceDialog(this, granted)
    }


    /**
     * Answers the CAMERA request from onShowFileChooser; only the CAMERA entry of the result map
     * is read.
     */
    private var permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            onPermissionResult(this, permissions)
        }

    /**
     * The chooser result is passed to onImageChooserResult, which answers the stored
     * filePathCallback.
     */
    private var imageChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onImageChooserResult(this, result)
    }

    /**
     * Launched both from uiState actions and from SecurityAlertDialogs; each result is turned into
     * a JavaScript callback.
     */
    private val securityCodeLauncher = registerForActivityResult(SecurityCodeContract()) { result ->
        onSecurityCodeResult(this, result)
    }

    /**
     * Clears the cache, cookies and history, then deletes every camera URI collected during the
     * activity's life, including photos already handed to the page.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearWebData()
        binding.webView.clearHistory()
        hideKeyboard()
        deleteCapturedUris()
    }

    /**
     * Every field is overwritten from the new intent, so an absent key clears the old value. The
     * SSO flow is then rerun directly rather than through the setting status observer.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLog.logDebug(TAG4, "onNewIntent: $intent")
        url = intent.extras?.getString(URL_KEY)
        scanCode = intent.extras?.getString(SCAN_URL_KEY)
        systemScanCode = intent.extras?.getString(SYSTEM_SCAN_URL_KEY)
        triggerSource = intent.extras?.getString(TRIGGER_SOURCE_KEY)
        // 直接從 WebView 離開此 Activity 後，如果有新的 url 要開啟，需要再重新執行 SSO
        refreshSettingStatus()
    }

    // 處理安全碼設定、重置與驗證結果
    private fun onSecurityCodeResult(activity: TwmPayWebViewActivity, result: SecurityCodeActionResult?) {
        // SetUpSuccess is matched by type and the other cases by their singleton instance; any
        // other value, including null, is only logged, and the page then gets no callback.
        when (result) {
            is SecurityCodeActionResult.SetUpSuccess, SecurityCodeActionResult.SetUpAndEnableBiometricsSuccess.instance -> {
                AppLogger.logDebug(TAG4, "設定安全碼成功")
                activity.onSetupCodeResult("true")
            }
            SecurityCodeActionResult.SetUpFail.instance -> {
                AppLogger.logDebug(TAG4, "設定安全碼失敗")
                activity.onSetupCodeResult("false")
            }
            SecurityCodeActionResult.ResetSuccess.instance -> {
                AppLogger.logDebug(TAG4, "重置安全碼成功")
                activity.onResetCodeResult("true")
            }
            SecurityCodeActionResult.ResetFail.instance -> {
                AppLogger.logDebug(TAG4, "重置安全碼失敗")
                activity.onResetCodeResult("false")
            }
            SecurityCodeActionResult.VerifySuccess.instance -> {
                AppLogger.logDebug(TAG4, "驗證安全碼成功")
                activity.onAuthResult("true")
            }
            SecurityCodeActionResult.VerifyFail.instance -> {
                AppLogger.logDebug(TAG4, "驗證安全碼失敗")
                activity.onAuthResult("false")
            }
            else -> AppLogger.logWarning(TAG4, "result is $result")
        }
    }

    ////////////////////////////////////////////////////////////////
    // 圖片上傳
    ////////////////////////////////////////////////////////////////
    // 處理圖片選擇器結果
    private fun onImageChooserResult(activity: TwmPayWebViewActivity, result: ActivityResult) {
        // Without a pending callback nothing happens. A gallery pick returns its URI in data. A
        // camera capture written to EXTRA_OUTPUT usually returns no data, so the prepared
        // cameraImageUri is sent instead, and RESULT_OK with neither URI sends an empty array.
        val callback = activity.filePathCallback ?: return
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val singleUri = data?.data
            if (singleUri != null) {
                // The unused camera output URI is recorded too, so onDestroy removes it.
                activity.getCameraUri()?.let { activity.capturedUris.add(it) }
                callback.onReceiveValue(arrayOf(singleUri))
            } else {
                val cameraUri = activity.getCameraUri()
                if (cameraUri != null) {
                    activity.capturedUris.add(cameraUri)
                    callback.onReceiveValue(arrayOf(cameraUri))
                } else {
                    callback.onReceiveValue(arrayOf())
                }
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            activity.getCameraUri()?.let { activity.capturedUris.add(it) }
            callback.onReceiveValue(arrayOf())
        }
        // Cleared so that a later result cannot answer a chooser that is already finished.
        activity.filePathCallback = null
    }

    /**
     * Returns the URI from the most recent createImageChooserIntent call, or null if none was
     * created.
     */
    private fun getCameraUri(): Uri? {
        return cameraImageUri
    }

    /**
     * The gallery GET_CONTENT intent is the main choice and camera capture is offered as an extra
     * initial intent. Each call prepares a new camera output URI as a side effect, even if the
     * user then picks from the gallery.
     */
    fun createImageChooserIntent(): Intent {
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        val intentArray = arrayOf(createImageChooserIntent_Camera())
        return Intent.createChooser(galleryIntent, "").apply {
            putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        }
    }

    /**
     * From API 29 (Q) the output goes to a new MediaStore row; below that it goes to a file
     * exposed through a FileProvider whose authority is "<package>.provider". EXTRA_OUTPUT is
     * added only when a URI exists.
     */
    private fun createImageChooserIntent_Camera(): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            cameraImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                createMediaStoreUri()
            } else {
                val photoFile = createImageFile()
                FileProvider.getUriForFile(this, "$packageName.provider", photoFile)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        val imageUri = cameraImageUri
        if (imageUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        }
        return intent
    }

    /**
     * The name has one-second resolution from the default-locale clock, so two captures in the
     * same second get the same file name. The file itself is not created here.
     */
    private fun createImageFile(): File {
        val dataPrefix = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "$dataPrefix.jpg"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        if (!storageDir.exists()) {
            storageDir.mkdir()
        }
        return File(storageDir, imageFileName)
    }

    // 在 Android 10 及以上版本使用 MediaStore 建立 Uri
    private fun createMediaStoreUri(): Uri? {
        // Inserting the empty row makes a MediaStore entry that stays until it is deleted, which
        // is why the URI is always queued in capturedUris.
        val contentValues = ContentValues() // 不需要任何資料。只需要 Uri
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    /**
     * From API 33 the chooser opens with no storage check. Below that, with runtime permissions
     * on, WRITE_EXTERNAL_STORAGE must be granted first, and the register launcher's callback opens
     * the chooser once it is granted.
     */
    private fun launchImageChooser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val imageSelectIntent = createImageChooserIntent()
            imageChooserLauncher.launch(imageSelectIntent)
        } else if (useRunTimePermissions()) {
            if (checkStoragePermission()) {
                val imageSelectIntent = createImageChooserIntent()
                imageChooserLauncher.launch(imageSelectIntent)
            } else {
                register.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
            val imageSelectIntent = createImageChooserIntent()
            imageChooserLauncher.launch(imageSelectIntent)
        }
    }

    // 處理 runtime 權限處理結果
    private fun onPermissionResult(
        activity: TwmPayWebViewActivity,
        permissions: Map<String, Boolean>
    ) {
        // A missing CAMERA entry counts as denied. A grant reenters launchImageChooser, so the
        // storage check still applies below API 33.
        val isCameraPermissionEnable = permissions[Manifest.permission.CAMERA] == true
        if (isCameraPermissionEnable) {
            // 拍照權限已允許
            activity.launchImageChooser()
        } else {
            // 拍照權限被拒絕！導向運行權限頁面
            val alert = ButtonAlertDialog(activity)
            // The title is the app name followed by a fixed suffix, the same as in
            // showImageSourceDialog.
            alert.setDialogTitle(
                activity.resources.getString(R.string.app_name) + "訊息"
            )
            alert.setContent(activity.resources.getString(R.string.run_time_messgae17))
            alert.setButtonTexts(
                arrayOf(
                    activity.resources.getString(R.string.run_time_messgae7),
                    activity.resources.getString(R.string.cancel)
                )
            )
            // Either button answers the page with an empty selection, and only the first opens
            // RuntimeMap_Activity.
            alert.setListener{ _, which ->
                activity.filePathCallback?.onReceiveValue(arrayOf<Uri>())
                activity.filePathCallback = null
                if (which == 0) {
                    // Only the first button gets here, after the page has already received an
                    // empty selection.
                    activity.startActivity(
                        Intent(
                            activity,
                            RuntimeMap_Activity::class.java
                        )
                    )
                }
            }
            alert.show()
        }
    }

    // 處理 圖片選取器 來源 選擇器結果
    private fun showImageSourceDialog(activity: TwmPayWebViewActivity, isGranted: Boolean) {
        // On a grant the chooser opens directly; on a denial the same two-button dialog as in
        // onPermissionResult answers the page with no files.
        if (isGranted) {
            // 啟動圖片選擇器
            val imageSelectIntent = activity.createImageChooserIntent()
            activity.imageChooserLauncher.launch(imageSelectIntent)
        } else {
            val alert = ButtonAlertDialog(activity)
            alert.setDialogTitle(activity.resources.getString(R.string.app_name) + "訊息")
            alert.setContent(activity.resources.getString(R.string.run_time_messgae17))
            alert.setButtonTexts(
                arrayOf(
                    activity.resources.getString(R.string.run_time_messgae7),
                    activity.resources.getString(R.string.cancel)
                )
            )
            alert.setListener { _, which ->
                activity.filePathCallback?.onReceiveValue(arrayOf<Uri>())
                activity.filePathCallback = null
                if (which == 0) {
                    activity.startActivity(Intent(activity, RuntimeMap_Activity::class.java))
                }
            }
            alert.show()
        }
    }

    /**
     * The list holds at most one entry, so the result is true exactly when WRITE_EXTERNAL_STORAGE
     * is granted, or always true when runtime permissions are off.
     */
    private fun checkStoragePermission(): Boolean {
        pendingPermissions.clear()
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        permissionsGranted = pendingPermissions.size <= 0
        return permissionsGranted
    }

    /**
     * Deletes each recorded URI and then empties the list, so a repeat call does nothing.
     */
    private fun deleteCapturedUris() {
        val cnt = capturedUris.size
        for (i in 0..<cnt) {
            Log.d(TAG4, "圖片Uri" + capturedUris[i])
            deleteUri(this, capturedUris[i])
        }
        capturedUris.clear()
    }

    private fun deleteUri(context: Context, uri: Uri) {
        val uriString = uri.toString()
        if (uriString.startsWith("content://")) {
            try {
                context.contentResolver.delete(uri, null, null)
            } catch (e: Exception) {
                Log.d(TAG4, e.toString())
            }
        } else {
            val file = File(DisplayUtils.getRealFilePath(context, uri))
            if (file.exists() && file.isFile()) {
                file.delete()
            }
        }
    }


    ////////////////////////////////////////////////////////////////
    // others
    ////////////////////////////////////////////////////////////////

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Existing items are cleared before the close menu is inflated. The close item uses an
        // action view, which does not send clicks to onOptionsItemSelected, so its listener
        // forwards them there.
        super.onCreateOptionsMenu(menu)
        menu?.clear()
        getMenuInflater().inflate(R.menu.toolbar_menu_close, menu)
        val item = menu!!.findItem(R.id.action_close)
        item.actionView!!.setOnClickListener { onCloseMenuClicked(this, item, it) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Sends the action view click through the normal menu handling so that the close item takes a
     * single route.
     */
    private fun onCloseMenuClicked(activity: TwmPayWebViewActivity, item: MenuItem, view: View) {
        activity.onOptionsItemSelected(item)
    }

    /**
     * The close item finishes the activity; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_close) {
            finish()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Needs binding already inflated. The root gets a top margin equal to the status bar height so
     * that content starts below the status bar. toolbarTitle is first set to the layout's own
     * title and then replaced by setCustomActionBar.
     */
    private fun setupActionBar() {
        // Add a top margin to push the layout down, accounting for the status bar height
        val statusHeight = DisplayUtils.getStatusBarHeight(this)
        val rootParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        rootParams.topMargin = statusHeight
        binding.root.layoutParams = rootParams
        toolbarTitle = binding.toolbarTitle
        setupToolbar()
        val actionBarTitle = getString(R.string.twmPayTitle)
        setCustomActionBar(
            this, R.layout.actionbar_title_center_black_no_backkey,
            actionBarTitle, Gravity.CENTER
        )
    }

    /**
     * Must run before setCustomActionBar, which gives up when supportActionBar is still null.
     */
    private fun setupToolbar() {
        binding.toolbar.title = null // Disable default title
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    /**
     * toolbarTitle is updated before the null check, so it points at the inflated title even when
     * there is no action bar and the custom view is never attached.
     */
    fun setCustomActionBar(
        activity: AppCompatActivity?, resId: Int,
        title: String?, gravity: Int
    ) {
        val twmpaylayout = LayoutInflater.from(activity).inflate(resId, null)
        val twmPaytitle = twmpaylayout.findViewById<TextView>(R.id.title)
        twmPaytitle.text = title
        toolbarTitle = twmPaytitle

        val actionBar = supportActionBar ?: return

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,  // width
            ActionBar.LayoutParams.MATCH_PARENT,  // height
            gravity  // gravity
        )
        actionBar.setCustomView(twmpaylayout, params)
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon = null
    }

    /**
     * On SSO success, configureWebView runs before loadUrl so the JavaScript setting and
     * interfaces match the host before the page starts. Any other result shows the error alert.
     */
    private fun observeViewModels() {
        val ssoUrlLiveData = ssoViewModel.result
        ssoUrlLiveData.observe(this) {
            dismissProgressAlert()
            if (it is WebLinkResult.WebLinkSuccess) {
                configureWebView(it.data.openUrl)
                AppLog.logDebug(TAG4, "================== SSO url ===================")
                AppLog.logDebug(TAG4, "url: ${it.data.openUrl}")
                binding.webView.loadUrl(it.data.openUrl)
            } else {
                errorAlert(false)
            }
        }

        // Any non-null status starts a full refresh, so each new value repeats the config fetch
        // and the SSO request.
        val securityLiveData = securityViewModel.settingStatus
        securityLiveData.observe(this) {
            AppLogger.logDebug(TAG4, "settingStatus: $it")
            if (it !== null) {
                refreshSettingStatus()
            }
        }

        // The flags are handled in a fixed order: loading, action, alert, verified session.
        val uiStateFlow = securityViewModel.uiState
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. After each action,
            // alert or verified session, the view model is told it was handled, so restarting
            // collection does not replay it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiStateFlow.collect { state ->
                    if (state.isLoading) {
                        showProgressAlert(false, null)
                    } else {
                        dismissProgressAlert()
                    }
                    if (state.action != null) {
                        securityCodeLauncher.launch(state.action)
                        securityViewModel.markActionHandled()
                    }
                    if (state.alertType != null) {
                        SecurityAlertDialogs.showSecurityAlert(
                            this@TwmPayWebViewActivity,
                            state.alertType,
                            securityViewModel,
                            securityCodeLauncher,
                        )
                        securityViewModel.markAlertHandled()
                    }
                    if (state.isInVerifiedSession) {
                        AppLogger.logDebug(TAG4, "無需驗證安全碼")
                        securityViewModel.markInVerifiedSessionHandled()
                    }
                }
            }
        }
    }

    /**
     * Cache and cookies are cleared for the app's WebView data in general, not only for pages this
     * activity loaded.
     */
    private fun clearWebData() {
        // Clears the client's resource cache.
        binding.webView.clearCache(true)

        // Clears all the cookies.
        try {
            // Removal is asynchronous, and the result is passed to onCookiesRemoved. Any
            // RuntimeException is ignored so that onDestroy goes on to clear history and delete
            // files.
            CookieManager.getInstance().removeAllCookies { onCookiesRemoved(it) }
        } catch (e: RuntimeException) {
            // do nothing
        }
    }

    /**
     * Receives the removal outcome; nothing is done with it.
     */
    private fun onCookiesRemoved(removed: Boolean?) {
    }

    /**
     * Shows progress, fetches the config JSON, picks a redirect URL, adds the query parameters and
     * asks ssoViewModel for the link; the SSO observer closes the progress dialog. Both error
     * callbacks close it and show the error alert.
     */
    private fun refreshSettingStatus() {
        showProgressAlert(false, null)
        val webLink = WhiteListConfig()
        ApiClient.getJson(
            this, webLink.buildUrl("F0037"),
            object: ApiCallback {
                override fun onComplete(response: JSONObject) {
                    // parseJson must run on the response before getEntrance() below is used as the
                    // fallback redirect.
                    webLink.parseJson(response)
                    AppLogger.logDebug(TAG4, "url: $url")
                    val redirectUrl = if (this@TwmPayWebViewActivity.scanCode.isNullOrEmpty()) {
                        if (this@TwmPayWebViewActivity.systemScanCode.isNullOrEmpty()) {
                            if (this@TwmPayWebViewActivity.url.isNullOrEmpty()) {
                                webLink.getEntrance()
                            }
                            else {
                                this@TwmPayWebViewActivity.url!!
                            }
                        } else {
                            BillingConfig.INSTANCE.billUrl
                        }
                    } else {
                        BillingConfig.INSTANCE.billUrl
                    }
                    // The code itself is not in the redirect; appendUrlParameter adds it as a
                    // query parameter.
                    ssoViewModel.openLink(mActivity, CustomerParam.getUid(), appendUrlParameter(redirectUrl), TAG4)
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    dismissProgressAlert()
                    errorAlert(false)
                }

                override fun onFail(error: CsVolleyError) {
                    dismissProgressAlert()
                    errorAlert(false)
                }
            },
            TAG4
        )
    }

    fun appendUrlParameter(url: String): String {

        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        // isWifi is true whenever NetworkChecker.isCellular returns false.
        builder.appendQueryParameter("isWifi", (!NetworkChecker.isCellular(this)).toString())
        builder.appendQueryParameter("passwordConfig", securityViewModel.settingStatus.value)
        // This uses null checks while refreshSettingStatus uses empty checks, so an empty scanCode
        // is still sent as code= and takes precedence over systemScanCode.
        if (scanCode != null) {
            builder.appendQueryParameter("code", scanCode)
        } else if (systemScanCode != null) {
            builder.appendQueryParameter("code", systemScanCode)
        }

        // A fixed value is sent as the version on every request.
        builder.appendQueryParameter("version", "9.14.9")
        if (triggerSource != null) {
            builder.appendQueryParameter("triggerSource", triggerSource)
        }
        AppLog.logDebug(TAG4, "================== Before appendUrlParameter ===================")
        AppLog.logDebug(TAG4, "url: $url")
        AppLog.logDebug(TAG4, "scanCode: $scanCode")
        AppLog.logDebug(TAG4, "systemScanCode: $systemScanCode")
        AppLog.logDebug(TAG4, "================== After appendUrlParameter ===================")
        AppLog.logDebug(TAG4, "appendUrlParameter: $builder")

        return builder.toString()
    }

    /**
     * Does nothing unless a focused view with a window token exists.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (this.currentFocus != null && this.currentFocus!!.windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus!!.windowToken, 0
            )
        }
    }

    /**
     * A URL that does not start with "http" returns early, leaving the JavaScript setting and
     * interfaces from the previous call in place.
     */
    private fun configureWebView(url: String?) {
        val settings = binding.webView.settings
        if (url != null && !url.startsWith("http")) {
            return
        }
        val host = URL(url).host
        // The JavaScript interfaces below are added for every http(s) URL, whatever this setting
        // is.
        settings.javaScriptEnabled = stagingDomain == host || proDomain == host
        jsBridge.addCsAppInterface(binding.webView, this)
        jsBridge.addAppFuncInterface(binding.webView, this)
    }
}
