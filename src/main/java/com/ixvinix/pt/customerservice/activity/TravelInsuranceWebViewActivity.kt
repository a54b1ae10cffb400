/*
 * Hosts a WebView that loads the URL passed in the launching intent's extras, under a title-only
 * toolbar whose close item asks for confirmation before finishing. At each page start,
 * updateJsInterface attaches the JavaScript interface under the name CsApp only when the page host
 * is in a fixed list of three, and removes it otherwise. A page's file input reaches
 * onShowFileChooser, which stores the WebView's callback, asks for camera permission and, below
 * API 33, storage permission, then opens a chooser that offers gallery images plus a camera
 * capture into a pre-created Uri. The permission and chooser handlers answer the stored callback,
 * with one Uri or an empty array, and then clear it. onDestroy clears cache, cookies and history
 * and deletes the camera images that were handed to the page.
 */
package com.ixvinix.pt.customerservice.activity

import android.Manifest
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
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.ui.CustomDialogFragment
import com.ixvinix.pt.customerservice.databinding.TravelInsuranceWebviewBinding
import com.ixvinix.pt.customerservice.jsInterface.TravelInsuranceJsInterface
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.PermissionUtils
import java.io.File
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TravelInsuranceWebViewActivity : CustomActivity() {
    /**
     * Single-permission launcher that launchImageChooser uses below API 33 to request
     * WRITE_EXTERNAL_STORAGE; its result goes to onCameraPermissionResult.
     */
    var register = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onCameraPermissionResult)
    /**
     * Multi-permission launcher used by onShowFileChooser for CAMERA; its result map goes to
     * onPermissionsResult.
     */
    private var permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onPermissionsResult)
    /**
     * Launches the image chooser; onChooserResult turns its result into the answer for
     * filePathCallback.
     */
    private var chooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onChooserResult)
    private lateinit var binding: TravelInsuranceWebviewBinding
    /**
     * Read from the extras under URL_KEY; when it is null, onCreate loads nothing and the WebView
     * stays blank.
     */
    private var url: String? = null
    /**
     * Pending file-chooser callback from the WebView, stored in onShowFileChooser; handlers call
     * onReceiveValue and then set it to null so one request is not answered twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Output Uri of the latest camera intent, replaced on each createCameraIntent call that does
     * not throw; onChooserResult either keeps it for the page or deletes it.
     */
    private var cameraImageUri: Uri? = null
    private var permissionsGranted = false
    private lateinit var jsInterface: TravelInsuranceJsInterface
    /**
     * Camera Uris passed to the page; deleteTempImages removes each one in onDestroy and then
     * empties the list.
     */
    private val imageUris = ArrayList<Uri?>()
    /**
     * Rebuilt on every checkStoragePermission call, so it only holds the permissions missing at
     * the last check.
     */
    private val missingPermissions = ArrayList<String>()

    /**
     * Returns true, so hasPermission and launchImageChooser both go through the runtime permission
     * check.
     */
    fun useRunTimePermissions(): Boolean = true

    private fun setupActionBar() {
        // 下移Toolbar以免被狀態列遮蔽
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this@TravelInsuranceWebViewActivity)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.topMargin = statusBarHeight
        binding.root.layoutParams = layoutParams
        // toolbarTitle first points at the binding's title view; setCustomActionBar later replaces
        // it with the inflated title.
        toolbarTitle = binding.toolbarTitle
        // 客製化ActionBar ("只有title"的版型)
        setupToolbar()
        // setupToolbar has to run first, because setCustomActionBar skips all action bar steps
        // when supportActionBar is null.
        setCustomActionBar(this, R.layout.actionbar_title_center_black_no_backkey, resources.getString(R.string.travelInsurance_title), Gravity.CENTER)
    }

    /**
     * Makes the binding's toolbar the support action bar, with no built-in title and no home or up
     * icon.
     */
    private fun setupToolbar() {
        binding.toolbar.title = null
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    companion object {
        /**
         * Log tag used by the page, deletion and chooser logging.
         */
        private val TAG3 = TravelInsuranceWebViewActivity::class.java.name
        /**
         * Extras key under which the launching intent passes the start URL.
         */
        const val URL_KEY = "url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TravelInsuranceWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()

        KeyboardResizer.assistActivity(this)

        val bundle = intent.extras
        url = bundle?.getString(URL_KEY)

        binding.webView.webViewClient = WebClient()
        binding.webView.webChromeClient = ChromeClient()

        val settings = binding.webView.settings
        // Pages are always fetched from the network rather than from the WebView cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true
        // With multiple windows enabled, window.open and target=_blank links reach
        // ChromeClient.onCreateWindow instead of loading in place.
        settings.setSupportMultipleWindows(true)

        // Created once here; updateJsInterface attaches it to, or removes it from, the WebView on
        // every page start.
        jsInterface = TravelInsuranceJsInterface(this)

        url?.let { binding.webView.loadUrl(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menu?.clear()
        menuInflater.inflate(R.menu.toolbar_menu_close, menu)
        val menuItem = menu!!.findItem(R.id.action_close)
        val actionView: View = menuItem.actionView!!
        // A menu item with a custom action view does not call onOptionsItemSelected on click, so
        // the click is forwarded to it by hand.
        actionView.setOnClickListener { v -> onCloseMenuClick(menuItem, v) }
        return super.onCreateOptionsMenu(menu)
    }

    private fun onCloseMenuClick(item: MenuItem, v: View) {
        onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        clearWebData()
        binding.webView.clearHistory()
        hideKeyboard()
        // Deletes the camera images that onChooserResult gave to the page, once the WebView no
        // longer needs them.
        deleteTempImages()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_close) {
            // The close item is consumed here; the activity only finishes if the user picks the
            // exit button in the dialog.
            showCloseConfirmDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showCloseConfirmDialog() {
        CustomDialogFragment.Builder().title(resources.getString(R.string.remind_you))
            .message(getString(R.string.travelInsurance_close_alert_content))
            .positiveButton(getString(R.string.travelInsurance_close_alert_exit)) { _, _ ->
                this@TravelInsuranceWebViewActivity.finish()
            }
            .negativeButton(getString(R.string.travelInsurance_close_alert_continue)) { dialog, _ ->
                dialog.dismiss()
            }
            .build().show(supportFragmentManager, CustomDialogFragment.commonDialogTag())
    }

    /**
     * Inflates resId without a parent, sets its R.id.title TextView to actionBarTitle and shows it
     * as the only action bar content, aligned by gravity. The title text and toolbarTitle are
     * updated even when there is no support action bar; only the action bar steps are skipped.
     */
    fun setCustomActionBar(activity: AppCompatActivity, resId: Int, actionBarTitle: String, gravity: Int) {
        val inflater = LayoutInflater.from(activity)
        val customActionBarView = inflater.inflate(resId, null)
        val title = customActionBarView.findViewById<View>(R.id.title) as TextView
        title.text = actionBarTitle
        toolbarTitle = title
        val actionBar = supportActionBar ?: return
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar.setCustomView(customActionBarView, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity))
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon = null
    }

    /**
     * Clears the WebView cache, including files on disk, and removes all cookies without waiting
     * for the result.
     */
    private fun clearWebData() {
        binding.webView.clearCache(true)
        try {
            // Any RuntimeException from the cookie manager is swallowed so that onDestroy still
            // goes on to clear history, hide the keyboard and delete images.
            CookieManager.getInstance().removeAllCookies { _ -> }
        } catch (ignored: RuntimeException) {

        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = currentFocus
        // Only a focused view that is attached to a window can hide the soft keyboard; otherwise
        // nothing happens.
        if (v != null && v.windowToken != null) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    private fun updateJsInterface(url: String?) {
        // URLs that do not start with http, such as about:blank, return early and leave the
        // current interface binding unchanged; the prefix also matches https.
        if (url != null && !url.startsWith("http")) {
            return
        }
        if (URL(url).host == "paylater.example" || URL(url).host == "sit.paylater.example" || URL(url).host == "insurance.wallet.example") {
            binding.webView.removeJavascriptInterface("CsApp")
            binding.webView.addJavascriptInterface(jsInterface, "CsApp")
        } else {
            binding.webView.removeJavascriptInterface("CsApp")
        }
    }

    /**
     * Builds a chooser around a GET_CONTENT picker for openable images and adds the camera intent
     * as an extra option. Each call also prepares a new camera output Uri through
     * createCameraIntent.
     */
    fun createImageChooserIntent(): Intent {
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.type = "image/*"
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)

        val intentArray = arrayOf(createCameraIntent())

        val chooserIntent = Intent.createChooser(contentSelectionIntent, "")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        return chooserIntent
    }

    private fun createCameraIntent(): Intent {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {
            // From API 29 the output is a new MediaStore row; below it, a FileProvider content Uri
            // for a file in app-specific Pictures, under the authority packageName + .provider.
            val imageFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) createCameraImageUri() else
                FileProvider.getUriForFile(this, packageName + ".provider", createImageFile())
            cameraImageUri = imageFile
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // EXTRA_OUTPUT is added only when a Uri exists; without it the camera app returns its own
        // result and does not write to a file.
        if (cameraImageUri != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }
        return takePictureIntent
    }

    /**
     * Names the file with the current local time in yyyyMMdd_HHmmss form plus .jpg, inside the
     * app's external Pictures directory, which is created if missing. Only the File object is
     * returned; no file is written here.
     */
    private fun createImageFile(): File {
        // Create an file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "$timeStamp.jpg"

        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!

        if (!storageDir.exists()) {
            storageDir.mkdir()
        }

        return File(storageDir, imageFileName)
    }

    private fun launchImageChooser() {
        // On API 33 and later the chooser opens at once. Below that, a missing storage permission
        // is requested first, and onCameraPermissionResult opens the chooser if it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33以上不要求儲存權限
            val chooserIntent = createImageChooserIntent()
            chooserLauncher.launch(chooserIntent)
        } else if (useRunTimePermissions()) {
            if (!checkStoragePermission()) {
                register.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                val chooserIntent = createImageChooserIntent()
                chooserLauncher.launch(chooserIntent)
            }
        } else {
            val chooserIntent = createImageChooserIntent()
            chooserLauncher.launch(chooserIntent)
        }
    }

    /**
     * With runtime permissions in use, asks the system whether the permission is granted for this
     * activity.
     */
    fun hasPermission(permission: String): Boolean {
        return if (!useRunTimePermissions()) true else ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted, with missingPermissions left empty
     * and permissionsGranted storing the same answer.
     */
    private fun checkStoragePermission(): Boolean {
        missingPermissions.clear()
        var write = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (!hasPermission(write)) {
            missingPermissions.add(write)
        }
        permissionsGranted = !(missingPermissions.size > 0)
        return permissionsGranted
    }

    /**
     * Inserts an empty row into the external images collection; the content Uri that comes back is
     * where the camera writes, and it is null if the insert fails.
     */
    private fun createCameraImageUri(): Uri? {
        val contentValues = ContentValues()

        return this@TravelInsuranceWebViewActivity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    private fun deleteImage(context: Context, uri: Uri) {
        val uriString = uri.toString()

        if (uriString.startsWith("content://")) {
            try {
                context.contentResolver.delete(uri, null, null)
            } catch (e: java.lang.Exception) {
                Log.d(TAG3, e.toString())
            }
        } else {
            val file = File(DisplayUtils.getRealFilePath(context, uri))
            if (file.exists() && file.isFile) {
                file.delete()
            }
        }
    }

    /**
     * Null entries are skipped. The list is cleared afterwards, so a second call deletes nothing.
     */
    private fun deleteTempImages() {
        for (i in imageUris.indices) {
            Log.d(TAG3, "圖片Uri${imageUris[i]}")
            imageUris[i]?.let { deleteImage(this, it) }
        }
        imageUris.clear()
    }

    inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            AppLog.logDebug(TAG3, "onPageFinished=$url")
            dismissProgressAlert()
        }

        /**
         * Shows the progress alert and rebinds the JavaScript interface for the new URL at every
         * page start. onPageFinished dismisses the alert.
         */
        override fun onPageStarted(view: WebView, url: String, facicon: Bitmap?) {
            AppLog.logDebug(TAG3, "onPageStarted=$url")
            showProgressAlert(false, null)
            updateJsInterface(url)
        }
    }

    inner class ChromeClient : WebChromeClient() {
        /**
         * The popup WebView is added as a child of the calling WebView and handed back to the page
         * through the transport message.
         */
        override fun onCreateWindow(webView: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            // The Uri handed to ACTION_VIEW is the URL the new window starts loading. The new
            // WebView is returned through the transport and removed once that URL is known. If no
            // app resolves the intent, nothing opens, but true is still returned.
            val newWebView = WebView(webView.context)
            newWebView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    view.stopLoading()
                    webView.removeView(view)
                    // destroy is posted so that it runs after this callback has returned, not
                    // inside the popup's own client callback.
                    webView.post { view.destroy() }
                    val redirectedUrl = Uri.parse(url)
                    val pm = packageManager
                    val intent = Intent(Intent.ACTION_VIEW).setData(redirectedUrl)
                    if (intent.resolveActivity(pm) == null) {
                        return
                    }
                    startActivity(intent)
                }
            }
            webView.addView(newWebView)
            (resultMsg?.obj as WebView.WebViewTransport).webView = newWebView
            resultMsg.sendToTarget()
            return true
        }

        /**
         * Shows the page's message in a one-button dialog and confirms the JsResult when that
         * button is pressed. Returning true tells the WebView that the app handles the alert
         * itself.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            val alertDialog = ButtonAlertDialog(view.context)
            alertDialog.setDialogTitle("")
            alertDialog.setContent(message)
            alertDialog.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
            alertDialog.setListener { _, _ ->
                result.confirm()
            }
            alertDialog.show()
            return true
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // The page's message is not shown. The dialog shows the system error text, or the
            // network error text when there is no active network.
            var msg = resources.getString(R.string.systemerror)
            val connectivityManager: ConnectivityManager = view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (connectivityManager.activeNetworkInfo == null) {
                msg = resources.getString(R.string.networkerror)
            }
            val alertDialog = ButtonAlertDialog(view.context)
            alertDialog.setDialogTitle("")
            alertDialog.setContent(msg)
            alertDialog.setButtonTexts(
                arrayOf(
                    resources.getString(R.string.sure),
                    resources.getString(R.string.cancel)
                )
            )
            // Button index 0 (sure) confirms and index 1 (cancel) cancels, so the page's confirm()
            // returns true or false.
            alertDialog.setListener { _, which ->
                when (which) {
                    0 -> result.confirm()
                    1 -> result.cancel()
                }
            }
            alertDialog.show()

            return true
        }

        /**
         * Returning true commits to answering filePathCallback later. It is stored before any
         * permission prompt so that the asynchronous handlers can answer it.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            AppLog.logDebug(TAG3, "onShowFileChooserl")
            this@TravelInsuranceWebViewActivity.filePathCallback = filePathCallback
            // 未取得相機權限時先請求
            val deniedPermissions = PermissionUtils.filterDeniedPermissions(
                this@TravelInsuranceWebViewActivity,
                arrayOf(Manifest.permission.CAMERA)
            )
            if (deniedPermissions.isEmpty()) {
                launchImageChooser()
            } else {
                // The grant or denial comes back in onPermissionsResult.
                PermissionUtils.requestPermissions(permissionsLauncher, deniedPermissions)
            }
            return true
        }
    }

    /**
     * Receives the storage request made by launchImageChooser. On grant it opens the chooser
     * directly. On denial it shows a two-button dialog, and onChooserDialogClick answers the
     * callback with an empty array.
     */
    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            val chooserIntent = createImageChooserIntent()
            chooserLauncher.launch(chooserIntent)
        } else {
            val alertDialog = ButtonAlertDialog(this@TravelInsuranceWebViewActivity)
            alertDialog.setDialogTitle(resources.getString(R.string.app_name) + "訊息")
            alertDialog.setContent(resources.getString(R.string.run_time_messgae17))
            alertDialog.setButtonTexts(arrayOf(resources.getString(R.string.run_time_messgae7), resources.getString(R.string.cancel)))
            alertDialog.setListener { _: View?, which: Int -> onChooserDialogClick(which) }
            alertDialog.show()
        }
    }

    private fun onPermissionsResult(
        permissionResults: Map<String, Boolean>
    ) {
        // A granted camera permission still goes through launchImageChooser, which can ask for
        // storage permission below API 33.
        if (permissionResults[Manifest.permission.CAMERA] == true) {
            launchImageChooser()
        } else {
            val alertDialog = ButtonAlertDialog(this@TravelInsuranceWebViewActivity)
            alertDialog.setDialogTitle(resources.getString(R.string.app_name) + "訊息")
            alertDialog.setContent(resources.getString(R.string.run_time_messgae17))
            alertDialog.setButtonTexts(arrayOf(resources.getString(R.string.run_time_messgae7), resources.getString(R.string.cancel)))
            alertDialog.setListener { _: View?, which: Int -> onPermissionDialogClick(which) }
            alertDialog.show()
        }
    }

    private fun onPermissionDialogClick(which: Int) {
        // An empty array tells the page that no file was chosen. Button 0 then opens
        // RuntimeMap_Activity, and any other button only closes the dialog.
        filePathCallback?.onReceiveValue(arrayOf())
        filePathCallback = null
        if (which == 0) {
            val intent = Intent(this@TravelInsuranceWebViewActivity, RuntimeMap_Activity::class.java)
            startActivity(intent)
        }
    }

    private fun onChooserResult(result: ActivityResult) {
        // Without a pending callback there is nothing to answer, and the camera Uri is left as it
        // is.
        if (filePathCallback == null) {
            return
        }
        if (result.resultCode == RESULT_OK) {
            val data = result.data?.data
            if (data != null) {
                // The result carries a Uri, so the page gets that one. The pre-created camera Uri
                // is deleted unless it is the same Uri. For example, a gallery pick of image 42
                // deletes the empty camera row and answers [image 42].
                cameraImageUri?.let { if (it != data) deleteImage(this, it) }
                filePathCallback?.onReceiveValue(arrayOf(data))
            } else {
                // No data Uri after RESULT_OK means the camera wrote to cameraImageUri. It is
                // recorded in imageUris for deletion in onDestroy and passed to the page.
                val imageUri = cameraImageUri

                if (imageUri != null) {
                    imageUris.add(cameraImageUri)
                    filePathCallback?.onReceiveValue(arrayOf(imageUri))
                } else {
                    filePathCallback?.onReceiveValue(arrayOf())
                }
            }
        } else if (result.resultCode == RESULT_CANCELED) {
            // On cancel the pre-created camera Uri is deleted and the page gets no file. Other
            // result codes only clear the callback.
            cameraImageUri?.let { deleteImage(this, it) }
            filePathCallback?.onReceiveValue(arrayOf())
        }
        filePathCallback = null
    }

    private fun onChooserDialogClick(which: Int) {
        // Same handling as onPermissionDialogClick, for the dialog shown when storage permission
        // is denied.
        filePathCallback?.onReceiveValue(arrayOf())
        filePathCallback = null
        if (which == 0) {
            val intent = Intent(this@TravelInsuranceWebViewActivity, RuntimeMap_Activity::class.java)
            startActivity(intent)
        }
    }
}
