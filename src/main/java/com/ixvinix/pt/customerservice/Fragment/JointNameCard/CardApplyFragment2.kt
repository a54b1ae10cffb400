/*
 * Shows a card-application web page in a WebView and connects it to native dialogs, the phone
 * dialer and an image picker. onCreate reads an OpenUrlInfo from the arguments, onCreateView
 * configures the WebView, and onViewCreated clears cookies and loads the page URL.
 * CustomWebViewClient uses each page's lifecycle to start and stop a performance trace, show or
 * hide the progress alert, and attach or detach the PLCC and TwmSvc JavaScript interfaces by host.
 * File inputs flow from onShowFileChooser through the permission launchers to a
 * gallery-plus-camera chooser and back through onChooserResult. filePathCallback holds the waiting
 * upload until a handler answers and clears it, and camera photos sent to the page are deleted on
 * pause and destroy.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.RuntimeMap_Activity
import com.ixvinix.pt.customerservice.databinding.CardApplyWebBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.models.OpenUrlInfo
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.PermissionUtils

import java.io.File
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CardApplyFragment2 : BaseFragment() {

    private lateinit var binding: CardApplyWebBinding
    private lateinit var cardModel: OpenUrlInfo

    /**
     * Written only by checkNeededPermissions; true when no storage permission is still missing.
     */
    private var permissionsGranted = false
    /**
     * The WebView's pending upload callback, stored by onShowFileChooser. Each handler that
     * answers it, with a URI or an empty array for nothing chosen, sets it back to null so a later
     * result cannot reach an old callback.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Rebuilt from scratch on every checkNeededPermissions call.
     */
    private val pendingPermissions = ArrayList<String>()

    private lateinit var customerParam: CustomerParam

    /**
     * Output location handed to the camera intent; replaced each time createCaptureIntent runs and
     * read back by onChooserResult when the camera returns no data URI.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Camera photos already given to the page; clearCapturedUris deletes each one and empties the
     * list.
     */
    private val capturedUris = ArrayList<Uri>()
    private val logTag = javaClass.simpleName
    /**
     * Trace for the page currently loading, started in onPageStarted and stopped on a main-frame
     * HTTP error or in onPageFinished.
     */
    private var performanceTrace: Trace? = null

    /**
     * Visible-frame height from the previous layout pass. Starting at 0 makes the first pass with
     * a nonzero height run the keyboard adjustment.
     */
    private var lastWindowHeight = 0

    /**
     * Replaces JavaScript alert and confirm with ButtonAlertDialog and serves file inputs from the
     * native picker.
     */
    inner class CustomChromeClient : WebChromeClient() {

        /**
         * Returning true tells the WebView the alert is handled, so the JsResult must be settled
         * later by the dialog's single button.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {

            val dialog = ButtonAlertDialog(view.context)
            dialog.setDialogTitle("")
            dialog.setContent(message)
            dialog.setButtonTexts(arrayOf(activity.resources.getString(R.string.sure)))
            dialog.setListener { view1: View, button: Int ->
                onAlertButtonClick(result, view1, button)
            }
            dialog.show()

            return true
        }

        /**
         * The dialog has only one button, so any click confirms.
         */
        private fun onAlertButtonClick(
                result: JsResult,
                view: View,
                button: Int
        ) {
            result.confirm()
        }

        /**
         * The page's own message is not shown. The dialog shows the system-error text, or the
         * network-error text when no network is active. Button 0 (sure) confirms and button 1
         * (cancel) cancels.
         */
        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {

            var checkMessage = activity.resources.getString(R.string.systemerror)
            val cm = view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // A null activeNetworkInfo means no active network, so the network-error text replaces
            // the default.
            if (cm.activeNetworkInfo == null) {
                checkMessage = activity.resources.getString(R.string.networkerror)
            }

            val dialog = ButtonAlertDialog(view.context)
            dialog.setDialogTitle("")
            dialog.setContent(checkMessage)
            dialog.setButtonTexts(arrayOf(activity.resources.getString(R.string.sure),
                    activity.resources.getString(R.string.cancel)))

            dialog.setListener { view1: View, button: Int ->
                onConfirmButtonClick(result, view1, button)
            }
            dialog.show()
            return true
        }

        private fun onConfirmButtonClick(
                result: JsResult,
                view: View,
                button: Int
        ) {
            when (button) {
                0 -> result.confirm()
                1 -> result.cancel()
            }
        }

        /**
         * Always returns true so the WebView waits for the callback. With CAMERA granted the
         * picker opens at once; otherwise permissionLauncher asks and onPermissionResult
         * continues. fileChooserParams is not read, so the picker always offers images.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            Log.d(logTag, "onShowFileChooserl")
            // The qualified this is needed because the parameter shadows the fragment field of the
            // same name.
            this@CardApplyFragment2.filePathCallback = filePathCallback
            val permissionsRequest = PermissionUtils.filterDeniedPermissions(activity, arrayOf(Manifest.permission.CAMERA))

            if (permissionsRequest.isEmpty()) {
                launchFileChooser()
            } else {
                PermissionUtils.requestPermissions(permissionLauncher, permissionsRequest)
            }

            return true
        }
    }

    /**
     * URLs not starting with "http" leave the interfaces as they are. Only applyHost and
     * applyTestHost get PLCC and TwmSvc; any other host has both removed. Removing before adding
     * swaps in fresh instances instead of stacking them. Called at page start, on override and at
     * page finish, so the interfaces follow every navigation.
     */
    private fun updateJavascriptInterfaces(url: String) {
        if (!url.startsWith("http")) {
            return
        }
        val host = URL(url).host
        if (host == CreditCardPagerFragment.applyHost ||
                host == CreditCardPagerFragment.applyTestHost) {
            binding.webView.removeJavascriptInterface("PLCC")
            binding.webView.removeJavascriptInterface("TwmSvc")
            binding.webView.addJavascriptInterface(PlccJsInterface(activity, this), "PLCC")
            binding.webView.addJavascriptInterface(JointNameCardJsInterface(activity, this), "TwmSvc")
        } else {
            binding.webView.removeJavascriptInterface("PLCC")
            binding.webView.removeJavascriptInterface("TwmSvc")
        }
    }

    inner class CustomWebViewClient : WebViewClient() {

        /**
         * Replaces the failed page with the sslerror2 text in a large font, loaded with an empty
         * base URL, and hides the progress alert. The activity must be a CustomActivity or the
         * cast throws.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {

            val activity = activity as CustomActivity
            activity.dismissProgressAlert()

            val mimeType = "text/html"

            val unencodedHtml = "<font size=\"7\">" + activity.resources.getString(R.string.sslerror2) + "</font>"
            val encoding = "UTF-8"

            binding.webView.loadDataWithBaseURL("", unencodedHtml, mimeType, encoding, null)
            binding.webView.invalidate()
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)

            val trace = performanceTrace

            // Only main-frame errors stop the trace, with the HTTP status code. Clearing the field
            // keeps onPageFinished from stopping the same trace again.
            if (trace != null && request?.isForMainFrame == true) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, errorResponse?.statusCode)
                performanceTrace = null
            }
        }

        /**
         * tel: links open the dialer with the number filled in, and returning true stops the
         * WebView from loading them. Any other URL updates the interfaces and returns false so the
         * WebView loads it itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            Log.d(logTag, "shouldOverrideUrlLoading=$url")

            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                activity.startActivity(intent)
                return true
            }

            updateJavascriptInterfaces(url)

            return false
        }

        override fun onPageFinished(view: WebView, url: String) {

            Log.d(logTag, "onPageFinished=$url")

            val trace = performanceTrace

            // Stops the trace with code 200 unless a main-frame HTTP error already cleared it. The
            // field is not cleared here; the next onPageStarted replaces it.
            if (trace != null) {
                PerfTraceHelper.instance.stopTraceWithCode(trace, 200)
            }

            updateJavascriptInterfaces(url)

            val activity = activity as CustomActivity
            activity.dismissProgressAlert()
        }

        /**
         * Each page start begins a new trace and shows the progress alert, which onPageFinished or
         * onReceivedError dismisses.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

            Log.d(logTag, "onPageStarted=$url")

            performanceTrace = PerfTraceHelper.instance.startWebViewTrace(url)

            updateJavascriptInterfaces(url)

            val activity = activity as CustomActivity
            activity.showProgressAlert(false, null)
        }
    }

    private fun onCookiesRemoved(b: Boolean?) {
        Log.d(logTag, "Cookie removed: $b")
    }

    private fun onPermissionDialogClick(
        view: View,
        button: Int
    ) {
        // The callback is settled on either button; only the first opens the permission settings
        // screen.
        filePathCallback?.onReceiveValue(arrayOf())
        filePathCallback = null

        if (button == 0) {
            // Opens the permission screen without waiting for a result; the upload has already
            // been answered with an empty array above.
            val intent = Intent(activity, RuntimeMap_Activity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Registered as field initializers so the launchers exist before the fragment starts, as
     * registerForActivityResult requires. This one asks for CAMERA from onShowFileChooser.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
        onPermissionResult(result)
    }
    /**
     * Opens the chooser built by createChooserIntent and passes its result to onChooserResult.
     */
    private val chooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onChooserResult(result)
    }
    /**
     * Launched only by launchFileChooser, with WRITE_EXTERNAL_STORAGE.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
        onCameraPermissionResult(granted)
    }

    /**
     * When granted, opens the chooser directly without rechecking checkNeededPermissions. When
     * denied, shows a dialog whose first button leads to the permission screen; either button
     * answers the upload with an empty array.
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            val intent = createChooserIntent()
            chooserLauncher.launch(intent)
        } else {
            val dialog = ButtonAlertDialog(activity)
            dialog.setDialogTitle(resources.getString(R.string.app_name) + "訊息")
            dialog.setContent(resources.getString(R.string.run_time_messgae17))
            dialog.setButtonTexts(arrayOf(resources.getString(R.string.run_time_messgae7),
                resources.getString(R.string.cancel)))
            dialog.setListener { view1: View, button: Int ->
                onCameraDialogClick(view1, button)
            }
            dialog.show()
        }
    }

    /**
     * Behaves like onPermissionDialogClick: answers the upload with an empty array, and button 0
     * opens the permission screen.
     */
    private fun onCameraDialogClick(
        view: View,
        button: Int
    ) {
        filePathCallback?.onReceiveValue(arrayOf())
        filePathCallback = null

        if (button == 0) {
            val intent = Intent(activity, RuntimeMap_Activity::class.java)
            startActivity(intent)
        }
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // Only the CAMERA entry is read; a missing entry counts as denied.
        if (result[Manifest.permission.CAMERA] == true) {
            launchFileChooser()
        } else {
            val dialog = ButtonAlertDialog(activity)
            dialog.setDialogTitle(resources.getString(R.string.app_name) + "訊息")
            dialog.setContent(resources.getString(R.string.run_time_messgae17))
            dialog.setButtonTexts(arrayOf(resources.getString(R.string.run_time_messgae7),
                resources.getString(R.string.cancel)))
            dialog.setListener { view: View, button: Int ->
                onPermissionDialogClick(view, button)
            }
            dialog.show()
        }
    }

    /**
     * Gallery pick: the data URI is sent. Camera capture with EXTRA_OUTPUT returns no data URI, so
     * the stored cameraImageUri is sent and recorded for later deletion. Cancel discards the
     * camera URI and sends an empty array.
     */
    private fun onChooserResult(result: ActivityResult) {
        // Null means no upload is waiting, so the result is dropped.
        if (filePathCallback == null) {
            return
        }

        if (result.resultCode == Activity.RESULT_OK) {
            val fileUri = result.data?.data

            if (fileUri != null) {
                // A picked URI that differs from the camera URI means the pre-made camera entry
                // went unused and is discarded. An equal URI is kept.
                if (fileUri != cameraImageUri) {
                    discardUnusedCameraUri()
                }
                filePathCallback?.onReceiveValue(arrayOf(fileUri))
            } else {
                val cameraUri = getCameraUri()

                if (cameraUri != null) {
                    capturedUris.add(cameraUri)
                    filePathCallback?.onReceiveValue(arrayOf(cameraUri))
                } else {
                    filePathCallback?.onReceiveValue(arrayOf())
                }
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            discardUnusedCameraUri()
            filePathCallback?.onReceiveValue(arrayOf())
        }

        filePathCallback = null
    }

    /**
     * Names the file from the current time to the second in yyyyMMdd_HHmmss form plus .jpg, so two
     * captures in the same second share a name. The folder is the app's external Pictures
     * directory; the !! throws if that directory is unavailable, and mkdir creates only its last
     * level.
     */
    private fun createImageFile(): File {
        @SuppressLint("SimpleDateFormat") val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fullName = "$timeStamp.jpg"
        val directory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (!directory!!.exists()) {
            directory.mkdir()
        }
        return File(directory, fullName)
    }

    /**
     * Deletes every photo sent to the page and empties the list. onPause and onDestroy call it, so
     * those photos last only while the fragment stays in the foreground.
     */
    fun clearCapturedUris() {
        for (i in capturedUris.indices) {
            Log.d(logTag, "圖片Uri${capturedUris[i]}")

            val capturedUri = capturedUris[i]

            if (capturedUri != null) {
                deleteUri(activity, capturedUri)
            }
        }

        capturedUris.clear()
    }

    fun deleteUri(context: Context, uri: Uri) {
        val uriPath = uri.toString()

        if (uriPath.startsWith("content://")) {
            try {
                context.contentResolver.delete(uri, null, null)
            } catch (e: Exception) {
                Log.d(logTag, e.toString())
            }
        } else {
            val file = File(DisplayUtils.getRealFilePath(context, uri))
            if (file.exists() && file.isFile) {
                file.delete()
            }
        }
    }

    /**
     * WRITE_EXTERNAL_STORAGE is the only permission checked. The result is both stored and
     * returned.
     */
    private fun checkNeededPermissions(): Boolean {
        pendingPermissions.clear()

        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        permissionsGranted = pendingPermissions.size <= 0

        return permissionsGranted
    }

    /**
     * Inserts an empty row into the external MediaStore images collection and returns its URI, or
     * null if the insert fails. The camera writes into this row, which stays until deleteUri
     * removes it.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun insertImageUri(): Uri? {
        val values = ContentValues()

        return activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * On Android Q and later the output is a new MediaStore row; earlier versions share
     * createImageFile's file through FileProvider with the authority packageName + ".provider". An
     * IOException is printed and swallowed. When no URI is set, the intent carries no
     * EXTRA_OUTPUT.
     */
    private fun createCaptureIntent(): Intent {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {
            cameraImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                insertImageUri()
            } else {
                FileProvider.getUriForFile(activity,
                        activity.packageName + ".provider",
                        createImageFile())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (cameraImageUri != null) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }

        return captureIntent
    }

    /**
     * Returns true on every version, so hasPermission always asks the system and launchFileChooser
     * always takes its permission-checking branch below Android 13.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun requiresStoragePermission(): Boolean {
        return true
    }

    /**
     * Android 13 and later open the chooser at once. Earlier versions first need
     * WRITE_EXTERNAL_STORAGE, and otherwise request it through cameraPermissionLauncher, whose
     * result goes to onCameraPermissionResult.
     */
    private fun launchFileChooser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = createChooserIntent()
            chooserLauncher.launch(intent)
        } else {
            if (requiresStoragePermission()) {
                if (checkNeededPermissions()) {
                    val intent = createChooserIntent()
                    chooserLauncher.launch(intent)
                } else {
                    cameraPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            } else {
                val intent = createChooserIntent()
                chooserLauncher.launch(intent)
            }
        }
    }

    fun hasPermission(permission: String): Boolean {
        if (!requiresStoragePermission()) {
            return true
        }

        val result = ContextCompat.checkSelfPermission(activity, permission)

        return result == PackageManager.PERMISSION_GRANTED
    }

    fun createChooserIntent(): Intent {
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.type = "image/*"
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        val intentArray = arrayOf(createCaptureIntent())
        val chooserIntent = Intent.createChooser(contentSelectionIntent, "")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        return chooserIntent
    }

    /**
     * Logs one Firebase event and one tracked click URL, then calls onBackPressed to leave the
     * page.
     */
    fun onApplyCompleted() {

        AnalyticsLogger.logFirebaseEvent(activity, "優惠", "範例電信用戶獨享",
                "UIUX_TWM聯名卡_立即辦卡_2完成")
        customerParam.trackClick(activity, "url", "http://csapp.example/UIUXTWMCreditCardApplyEnd")

        onBackPressed()
    }

    fun getCameraUri(): Uri? {
        return cameraImageUri
    }

    /**
     * Deletes only on Q and later, where the URI is a pre-made MediaStore row; older versions keep
     * the FileProvider file. cameraImageUri itself is not reset.
     */
    private fun discardUnusedCameraUri() {
        val uri = cameraImageUri ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deleteUri(activity, uri)
        }
    }

    /**
     * Sets both clients and a custom user agent built from CustomerParam.appVersion and
     * Build.VERSION.RELEASE. JavaScript and DOM storage are on for the page and its interfaces,
     * LOAD_NO_CACHE makes every load skip the cache, and zoom is off.
     */
    fun initWebView() {
        binding.webView.webViewClient = CustomWebViewClient()
        binding.webView.webChromeClient = CustomChromeClient()
        binding.webView.isScrollbarFadingEnabled = false
        binding.webView.requestFocus()

        val settings = binding.webView.settings

        val version = Build.VERSION.RELEASE // 取得 Android 版本
        Log.d(logTag, "TWMSHOPversion:" + CustomerParam.appVersion + ";device:android;platform:" + version + ";TWMSHOP")
        settings.userAgentString = "TWMSHOPversion:" + CustomerParam.appVersion + ";device:android;platform:" + version + ";TWMSHOP"

        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setSupportZoom(false)
    }

    /**
     * Hands the URL to the hosting CustomActivity to open in a browser.
     */
    fun openBrowser(url: String) {
        (activity as CustomActivity).openBrowserURL(url)
    }

    /**
     * CustomerParam is created here because onApplyCompleted uses it for click tracking.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerParam = CustomerParam()

        // The arguments must hold an OpenUrlInfo under the pager's key; otherwise this throws.
        cardModel = requireArguments().getSerializable(CreditCardPagerFragment.dataKey) as OpenUrlInfo
    }

    /**
     * Clears inherited items and adds one close item whose item id is the R.string.menu_close
     * resource id. onOptionsItemSelected matches that same id. The title is drawn at 0.84 size,
     * normal style and black, and is always shown as an action.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        menu.add(Menu.NONE, R.string.menu_close, Menu.NONE, getString(R.string.menu_close))

        val menuItem = menu.findItem(R.string.menu_close)
        val str = SpannableString(getString(R.string.menu_close))
        str.setSpan(RelativeSizeSpan(0.84f), 0, str.length, 0)
        str.setSpan(StyleSpan(Typeface.NORMAL), 0, str.length, 0)
        str.setSpan(ForegroundColorSpan(Color.BLACK), 0, str.length, 0)
        menuItem.setTitle(str)
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * initWebView runs on the new binding before the view is returned. ADJUST_RESIZE lets the
     * window shrink for the keyboard, which the layout listener in onViewCreated measures.
     * activity!! throws if the fragment is detached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = CardApplyWebBinding.inflate(inflater, container, false)

        initWebView()

        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    /**
     * Cancels requests tagged with this class's simple name and removes the back listener. The
     * activity must be a MainActivity or the cast throws. Remaining camera photos are then
     * deleted.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeKey()

        CustomerServiceApplication.getInstance().cancelRequests(CardApplyFragment2::class.java.simpleName)

        val activity = activity as MainActivity
        activity.removeOnBackPressedListener(this)

        clearCapturedUris()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close item closes the page the same way as the back action.
            R.string.menu_close -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        Log.d(logTag, "onPause")
        // Photos already sent to the page are deleted whenever the fragment pauses.
        clearCapturedUris()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top padding equals the action-bar height plus the status-bar height, so content starts
        // below both.
        binding.root.setPadding(0, DisplayUtils.getActionBarHeight(activity) +
                DisplayUtils.getStatusBarHeight(activity), 0, 0)

        // 監聽 頂部 Layout 透過計算差值 來判斷鍵盤狀態
        var frameLayoutParams = binding.top.layoutParams
        // Example: with a 2000 px root and a 1200 px visible frame, the difference is 800, above
        // 2000 / 4 = 500, so top becomes 1200 tall. With 1900 visible the difference is 100, so
        // top returns to MATCH_PARENT. The quarter threshold keeps system-bar height from counting
        // as a keyboard.
        binding.top.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()

            binding.top.getWindowVisibleDisplayFrame(r)

            if (r.bottom - r.top != lastWindowHeight) { // 可視高度改變時
                val screenHeight = binding.top.rootView.height // 全螢幕高度
                val keypadHeight = screenHeight - (r.bottom - r.top) // 軟鍵盤高度

                if (keypadHeight > screenHeight / 4) {
                    frameLayoutParams.height = screenHeight - keypadHeight
                } else {
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

                    binding.top.layoutParams = params
                    // Points at the params just attached, so the next keyboard pass changes the
                    // live params and not the replaced ones.
                    frameLayoutParams = binding.top.layoutParams
                }

                binding.top.requestLayout() // 重新繪製佈局

                lastWindowHeight = r.bottom - r.top
            }
        }

        // Remove all the cookies
        try {
            // removeAllCookies is asynchronous, so loadUrl below can start before the callback
            // runs. Any RuntimeException is ignored so the page still loads.
            CookieManager.getInstance().removeAllCookies { b: Boolean? ->
                onCookiesRemoved(b)
            }
        } catch (e: RuntimeException) {
        }

        // Load a URL
        Log.d(logTag, cardModel.openUrl)

        // openUrl is the address from the OpenUrlInfo read in onCreate.
        binding.webView.loadUrl(cardModel.openUrl)
    }

    /**
     * Sets a left-aligned action bar showing the CardApply_title string. The activity must be a
     * MainActivity or the cast throws.
     */
    override fun setToolBarTitle() {
        val mainActivity = activity as MainActivity
        mainActivity.setCustomActionBar(activity, R.layout.actionbar_title_left,
            activity.getString(R.string.CardApply_title), Gravity.START,
            0, 0, 0)
    }
}
