/*
 * Hosts a full-screen WebView page: it builds an encrypted JSON payload of account and device
 * details and loads it as a `data` query parameter on the URL passed in the intent. onCreate reads
 * the intent extras and configures the WebView and its clients. It then either waits for the view
 * model's phone-number LiveData or loads at once with an empty customer id when there is no token.
 * The "AppFunc" JavaScript bridge stays attached only while the loading page shares scheme and
 * authority with the stored url. File-chooser requests from the page pass through permission
 * launchers to a gallery or camera intent, and the result goes back through the saved
 * filePathCallback, which the launcher handlers reset to null once answered.
 */
package com.ixvinix.pt.customerservice.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.firebase.perf.metrics.Trace
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.Fragment.projectEve.ProjectEveJsInterface
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.api.ApiProvider
import com.ixvinix.pt.customerservice.databinding.ProjectEveWebviewFragmentBinding
import com.ixvinix.pt.customerservice.financial.data.FinancialRepository
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModel
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModelFactory
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.PermissionUtils

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject

/**
 * Page-load timing is recorded with performance traces that are started per navigation in
 * WebClient and stopped on finish or on a main-frame HTTP error.
 */
class ProjectEveWebViewActivity : CustomActivity() {

    private lateinit var binding: ProjectEveWebviewFragmentBinding
    private var url: String? = null
    /**
     * Read from the "Data" extra; its UTF-8 bytes are used directly as the AES key in encryptData.
     */
    private var encryptionKey: String? = null
    private var pushId: String? = null
    private var campaignId: String? = null
    private var page: String? = null
    /**
     * Trace for the page currently loading; replaced on every onPageStarted and cleared after a
     * main-frame HTTP error, so onPageFinished then has nothing to stop.
     */
    private var trace: Trace? = null

    /**
     * Created lazily by viewModels with a factory around the customer-service API repository; it
     * supplies the loading flag and the phone-number value that triggers loadProjectEve.
     */
    private val viewModel: FinancialViewModel by viewModels {
        FinancialViewModelFactory(FinancialRepository(ApiProvider.INSTANCE.customerServiceApi))
    }
    /**
     * Single-permission launcher used by launchImageChooser below API 33. On grant it opens the
     * chooser. On denial it shows a dialog whose first button opens RuntimeMap_Activity.
     */
    var register: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            val intent = createImageChooserIntent()
            imageChooserLauncher.launch(intent)
        } else {
            // 權限被拒絕的 AlertDialog
            ButtonAlertDialog(this).apply {
                setDialogTitle(resources.getString(R.string.app_name) + "訊息")
                setContent(resources.getString(R.string.run_time_messgae17))
                setButtonTexts(arrayOf(
                    resources.getString(R.string.run_time_messgae7),
                    resources.getString(R.string.cancel)
                ))
                // Either button answers the pending web file request with an empty array, so the
                // page is not left waiting on a callback that nothing else will complete.
                setListener { _, selector ->
                    filePathCallback?.onReceiveValue(arrayOf())
                    filePathCallback = null

                    if (selector == 0) {
                        startActivity(Intent(this@ProjectEveWebViewActivity, RuntimeMap_Activity::class.java))
                    }
                }
                show()
            }
        }
    }
    /**
     * A gallery pick returns its Uri in result.data. A camera capture written to EXTRA_OUTPUT
     * usually returns no data, so the Uri prepared in createCameraIntent is reported instead.
     * Example: the camera returns RESULT_OK with null data and cameraImageUri set, so the page
     * receives [cameraImageUri]. Any other result code leaves the callback unanswered but still
     * clears it below.
     */
    private val imageChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (filePathCallback == null) return@registerForActivityResult

        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val data = result.data?.data
                if (data != null) {
                    filePathCallback?.onReceiveValue(arrayOf(data))
                } else {
                    val uri = cameraImageUri
                    if (uri != null) {
                        capturedUris.add(uri)
                        filePathCallback?.onReceiveValue(arrayOf(uri))
                    } else {
                        // 如果意想不到發生該情況 則返回空的 Uri 陣列
                        filePathCallback?.onReceiveValue(arrayOf())
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                // 使用者取消選擇，返回空的 Uri 陣列
                if (captureEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cameraImageUri?.let { contentResolver.delete(it, null, null) }
                }
                filePathCallback?.onReceiveValue(arrayOf())
            }
        }

        // 清除 filePathCallback
        filePathCallback = null
    }

    /**
     * Uses the legacy request API, so the answer arrives in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE rather than in a launcher callback.
     */
    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
    }
    /**
     * Only the CAMERA entry of the result map is read; a missing entry counts as denied and takes
     * the same dialog path as register.
     */
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        // 判斷是否已授權相機權限
        val granted = permissions[Manifest.permission.CAMERA] ?: false

        if (granted) {
            // 權限已授予，啟動圖片選擇器
            launchImageChooser()
        } else {
            // 權限被拒絕的 AlertDialog
            ButtonAlertDialog(this).apply {
                setDialogTitle(resources.getString(R.string.app_name) + "訊息")
                setContent(resources.getString(R.string.run_time_messgae17))
                setButtonTexts(arrayOf(
                    resources.getString(R.string.run_time_messgae7),
                    resources.getString(R.string.cancel)
                ))
                setListener { _, selector ->
                    filePathCallback?.onReceiveValue(arrayOf())
                    filePathCallback = null

                    if (selector == 0) {
                        startActivity(Intent(this@ProjectEveWebViewActivity, RuntimeMap_Activity::class.java))
                    }
                }
                show()
            }
        }
    }

    /**
     * Set from FileChooserParams.isCaptureEnabled in onShowFileChooser. It picks camera versus
     * gallery and decides whether a cancel deletes the MediaStore row.
     */
    private var captureEnabled = false
    fun createImageChooserIntent(): Intent {
        // 若要求拍照，則直接返回相機 Intent
        if(captureEnabled)
            return createCameraIntent()

        // 否則選擇圖片檔案
        val galleryIntent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        // 返回選擇圖片的 Intent
        return galleryIntent
    }
    private fun checkPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Prepares the output location before launching: a MediaStore row on API 29+, otherwise a file
     * in the app's external Pictures directory exposed through the "<package>.provider"
     * FileProvider authority. EXTRA_OUTPUT is only attached when a Uri exists.
     */
    private fun createCameraIntent(): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // 建立存放拍攝圖片的位置
        try {
            cameraImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                createMediaUri()
            }else {
                val photoFile = createImageFile()
                //這個URI 需要和Provider 組合才能存放位置
                FileProvider.getUriForFile(this, "$packageName.provider", photoFile)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        cameraImageUri?.let {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, it)
        }

        return intent

    }

    /**
     * From API 33 the intent launches directly. Below that, WRITE_EXTERNAL_STORAGE is checked
     * first and requested through register when missing, and register then launches the intent on
     * grant.
     */
    private fun launchImageChooser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 及以後版本
            val intent = createImageChooserIntent()
            imageChooserLauncher.launch(intent)
        }else{
            if (useRunTimePermissions()) {
                if(checkStoragePermissions()){
                    val intent = createImageChooserIntent()
                    imageChooserLauncher.launch(intent)
                }
                else {
                    // 權限未授予，彈出權限請求詢問是否執行
                    // 這裡流程需確認

                    register.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }else{
                val intent = createImageChooserIntent()
                imageChooserLauncher.launch(intent)
            }
        }
    }

    /**
     * Assigned in loadProjectEve before the first updateJsBridge call, which reads it.
     */
    private lateinit var jSinterface: ProjectEveJsInterface

    /**
     * Callback handed over by the WebView for the current file request; null means no request is
     * pending and makes imageChooserLauncher ignore results.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var cameraImageUri: Uri? = null
    private var permissionsGranted: Boolean = false
    private val capturedUris = ArrayList<Uri>()
    private val missingPermissions = ArrayList<String>()

    fun useRunTimePermissions() = true

    /**
     * Compares only scheme and authority, so paths and queries, including the appended data
     * parameter, do not matter. Example: https with authority host-a matches https host-a, but not
     * http host-a or https host-a:8443. A null target or an unset url gives false.
     */
    private fun isSameOrigin(target: Uri?): Boolean {
        val base = this.url?.let { Uri.parse(it) } ?: return false
        return target != null && target.scheme == base.scheme && target.authority == base.authority
    }

    /**
     * The `!= false` tests pass when a url is null or starts with "http", but isSameOrigin then
     * rejects a null target or unset url. In practice both urls must be http(s) and same-origin.
     * Removing before adding rebinds the current jSinterface instance. The WebView applies bridge
     * changes on the next page load, which is why WebClient calls this from onPageStarted.
     */
    private fun updateJsBridge(url: String?) {
        if (url?.startsWith("http") != false &&
            this@ProjectEveWebViewActivity.url?.startsWith("http") != false &&
            isSameOrigin(url?.let { Uri.parse(it) })
        ) {
            binding.webView.apply {
                this.removeJavascriptInterface("AppFunc")
                this.addJavascriptInterface(jSinterface, "AppFunc")
            }
        } else {
            binding.webView.removeJavascriptInterface("AppFunc")
        }
    }

    /**
     * Rebuilds missingPermissions on each call and returns true only when it is empty, also saving
     * that result in permissionsGranted.
     */
    private fun checkStoragePermissions(): Boolean {
        missingPermissions.clear()
        if (!this@ProjectEveWebViewActivity.hasPermission(android.Manifest.permission
                .WRITE_EXTERNAL_STORAGE)
        ) {
            missingPermissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return (missingPermissions.size <= 0).also { it.also { permissionsGranted = it } }
    }

    inner class WebClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            binding.layoutLoading.visibility = View.GONE
            this@ProjectEveWebViewActivity.trace?.also { trace ->
                PerfTraceHelper.instance.stopTraceWithCode(trace, HttpURLConnection.HTTP_OK)
            }
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            // Re-evaluated for every navigation, so a page from another origin loads without the
            // bridge.
            this@ProjectEveWebViewActivity.updateJsBridge(url)
            url?.also { trace = PerfTraceHelper.instance.startWebViewTrace(it) }
        }

        /**
         * Opaque URIs such as mailto: are not hierarchical, and getQueryParameter throws on them,
         * so pageName is only read from hierarchical URIs. Example: a link with ext_browser=1
         * opens in an external app and returns true. Returning false lets the WebView load every
         * other link itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            val pageName = if (uri?.isHierarchical == true) uri.getQueryParameter("ext_browser") else null

            if (url.startsWith("mailto:")) {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                return true
            }
            if (pageName?.isNotEmpty() == true && pageName == "1") {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                return true
            }

            return false
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Subresource errors are ignored; only a failing main document ends the trace, and the
            // status code is recorded with it.
            if (request?.isForMainFrame != true) return
            this@ProjectEveWebViewActivity.trace?.also { trace ->
                PerfTraceHelper.instance.stopTraceWithCode(trace, errorResponse?.statusCode)
            }
            trace = null
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProjectEveWebviewFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        CustomerParam().updateRecentItems("projectEve", this)

        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The top margin equals the status bar height, so the page sits below the status bar
        // instead of under it.
        layoutParams.topMargin = statusBarHeight
        binding.root.layoutParams = layoutParams

        KeyboardResizer.assistActivity(this)

        url = intent.extras?.getString("url")
        encryptionKey = intent.extras?.getString("Data")
        pushId = intent.extras?.getString("pushId")
        campaignId = intent.extras?.getString("campaignId")
        page = intent.extras?.getString("page")

        val webSetting = binding.webView.settings
        binding.webView.webViewClient = WebClient()
        webSetting.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadsImagesAutomatically = true
            setSupportZoom(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            // Every load goes to the network, so each encrypted payload reaches the server instead
            // of a cached response being reused.
            cacheMode = WebSettings.LOAD_NO_CACHE // no cache
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            // Requests from another origin are denied. A video-capture request is granted only
            // when the app already holds CAMERA. Otherwise the app permission is requested and the
            // web request is left unanswered, and onRequestPermissionsResult reloads the page so
            // it can ask again. The loop stops at the first video-capture resource, and other
            // resources are never granted.
            override fun onPermissionRequest(request: PermissionRequest) {
                if (!isSameOrigin(request.origin)) {
                    request.deny()
                    return
                }
                for (permission in request.resources) {
                    when (permission) {
                        PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                            if (!checkPermission(android.Manifest.permission.CAMERA)) {
                                requestCameraPermission()
                            } else {
                                request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                            }
                            break
                        }
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // The callback and capture flag are stored before any launcher can fire, because
                // every result path reads them.
                this@ProjectEveWebViewActivity.filePathCallback = filePathCallback
                this@ProjectEveWebViewActivity.captureEnabled = fileChooserParams?.isCaptureEnabled == true
                // 進行權限檢查
                val deniedPermissions = PermissionUtils.filterDeniedPermissions(
                    this@ProjectEveWebViewActivity,
                    arrayOf(Manifest.permission.CAMERA)
                )

                if (deniedPermissions.isEmpty()) {
                    // 權限已授予，啟動圖片選擇器
                    launchImageChooser()
                } else {
                    // 請求未授予的權限
                    PermissionUtils.requestPermissions(storagePermissionLauncher, deniedPermissions)
                }
                // Returning true tells the WebView the app will answer filePathCallback itself.
                return true
            }
        }

        viewModel.getLoadingLiveData().observe(this) {
            if (it!!)
                showProgressAlert(false, null)
            else
                dismissProgressAlert()
        }

        // Each emitted phone number is passed to loadProjectEve as the customer id.
        viewModel.getPhoneNumberLiveData().observe(this) {
            loadProjectEve(it!!)
        }
        if (CustomerParam.hasToken()) {
            viewModel.initPhoneNumber(this)
        } else {
            loadProjectEve("")
        }
    }

    /**
     * Back presses are consumed with no action and super is not called, so the back key does not
     * close this activity.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {

    }

    /**
     * Identity fields are blank when the customer id is empty or no token exists. Device fields
     * are always sent, and pushId, campaignId and page only when non-empty. The JSON is encrypted,
     * URL-encoded and appended as ?data=. jSinterface must be assigned before updateJsBridge,
     * which reads it.
     */
    fun loadProjectEve(custId: String) {
        val json = JSONObject()
        Log.d(TAG, "URL: $url")
        Log.d(TAG, "ProjectEveKey: ${if (encryptionKey.isNullOrEmpty()) "empty" else "***"}")
        Log.d(TAG, "CustId: $custId")

        if(custId.isEmpty() || !CustomerParam.hasToken()){
            json.put("uid", "")
            json.put("sub_id", "")
            json.put("msisdn", "")
            json.put("id_no", "")
        } else {
            json.put("uid", CustomerParam.getUid())
            json.put("sub_id", CustomerParam.getSubscrId())
            json.put("msisdn", getMsisdn())
            json.put("id_no", custId)
        }

        json.put("os", "android")
        json.put("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        // Unix seconds as a string; for example, 1700000000123 ms becomes "1700000000".
        json.put("timestamp", (System.currentTimeMillis() / 1000).toString())
        json.put("os_version", "" + Build.VERSION.RELEASE)
        json.put("cellphone_model", Build.MODEL)
        json.put("csapp_version",
            this@ProjectEveWebViewActivity.packageManager.getPackageInfo(this@ProjectEveWebViewActivity.packageName, 0).versionName
        )
        if(!TextUtils.isEmpty(pushId)) json.put(PUSH_ID_KEY, pushId)
        if(!TextUtils.isEmpty(campaignId)) json.put(CAMPAIGN_ID_KEY, campaignId)
        if(!TextUtils.isEmpty(page)) json.put(PAGE, page)

        val raw = json.toString()
        val data = encryptData(raw)

        // 编码
        val encoded = URLEncoder.encode(data, "utf-8")
        // The stored url now includes the query. isSameOrigin keeps working because scheme and
        // authority are unchanged.
        url = "$url?data=$encoded"
        jSinterface = ProjectEveJsInterface(this)
        url?.let {
            binding.webView.loadUrl(it)
            updateJsBridge(url)
        }
    }
    /**
     * Returns true if the given permission is acceptable.
     */
    fun hasPermission(permission: String): Boolean =
        if (!useRunTimePermissions()) true else ContextCompat.checkSelfPermission(this,
            permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Handles the CAMERA request from requestCameraPermission. When every result is granted, the
     * page is reloaded so it can repeat its camera request. An empty grantResults also passes
     * all() and reloads. Any other request code or a denial shows the settings dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            binding.webView.reload()
        } else {
            ButtonAlertDialog(this).apply {
                setDialogTitle("${resources.getString(R.string.app_name)}訊息")
                setContent(resources.getString(R.string.run_time_messgae17))
                setButtonTexts(arrayOf(
                    resources.getString(R.string.run_time_messgae7),
                    resources.getString(R.string.cancel)
                ))
                setListener { _, selector ->
                    if (selector == 0) {
                        startActivity(Intent(this@ProjectEveWebViewActivity, RuntimeMap_Activity::class.java))
                    }
                }
                show()
            }
        }
    }
    private fun createImageFile(): File {
        // Names are unique only to the second, in the pattern yyyyMMdd_HHmmss.jpg, so two captures
        // within one second resolve to the same file.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "$timestamp.jpg"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        if (!storageDir.exists()) {
            storageDir.mkdir()
        }

        return File(storageDir, imageFileName)
    }
    /**
     * Inserts an empty image row into external MediaStore and returns its Uri, or null when the
     * insert fails.
     */
    private fun createMediaUri(): Uri? {
        val contentValues = ContentValues()
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    /**
     * AES accepts keys of 16, 24 or 32 bytes. Any other key length, or any other exception, is
     * caught and yields "", so the URL then carries an empty data value. Successful output is
     * Base64 with line breaks.
     */
    private fun encryptData(data: String): String {
        return try {
            val cipherKey = SecretKeySpec(encryptionKey?.toByteArray(Charsets.UTF_8), "AES")
            val currentCipher = Cipher.getInstance(transformation)
            currentCipher.init(Cipher.ENCRYPT_MODE, cipherKey)
            val encryptedByteArray = currentCipher.doFinal(data.toByteArray(Charsets.UTF_8))
            encryptedByteArray?.let { Base64.encodeToString(it, Base64.DEFAULT) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun getMsisdn(): String {
        return if (CustomerParam.hasToken()) {
            // A manual login reads "phone_no" and any other login type reads "sso_phone_no".
            // Either value is passed through CustomerParam.decrypt before use.
            if (PreferenceHelper.getInstance(this).getString("thisLoginType") == "manual") {
                CustomerParam.decrypt(
                    PreferenceHelper.getInstance(this).getString("phone_no")
                )
            } else {
                CustomerParam.decrypt(
                    PreferenceHelper.getInstance(this).getString("sso_phone_no")
                )
            }
        } else {
            ""
        }
    }

    /**
     * Constants for [ProjectEveWebViewActivity].
     */
    companion object {

        /**
         * The transformation of data encryption
         */
        const val transformation = "AES/ECB/PKCS7Padding"

        /**
         * The request code for the permission request.
         */
        const val PERMISSION_REQUEST_CODE = 100

        /**
         * The tag for log.
         */
        const val TAG = "ProjectEveWebViewActivity"

        /**
         * The key for bundle.
         */
        const val URL_KEY = "url"
        /**
         * Matches the "Data" extra read in onCreate, which uses the literal string.
         */
        const val DATA_KEY = "Data"
        /**
         * PUSH_ID_KEY, CAMPAIGN_ID_KEY and PAGE also serve as JSON field names in the payload
         * built by loadProjectEve.
         */
        const val PUSH_ID_KEY = "pushId"
        const val CAMPAIGN_ID_KEY = "campaignId"
        const val PAGE = "page"
    }
}
