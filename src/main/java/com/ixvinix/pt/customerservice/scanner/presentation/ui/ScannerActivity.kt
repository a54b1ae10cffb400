/*
 * Shows a back-camera preview, scans its frames for barcodes and, on the first barcode that
 * carries a URL, opens TwmPayWebViewActivity with that URL and the caller's trigger source, then
 * closes itself. onCreate builds the scanner and a single-thread executor, then either starts the
 * camera or asks for camera permission. If permission is denied, a dialog offers the app settings
 * page and finishes the activity either way. startCamera binds a preview and an analysis use case
 * whose analyzer passes each frame to the scanner on that executor. The resultHandled flag, set
 * once a URL is found, drops later frames and barcodes so only one launch happens.
 */
package com.ixvinix.pt.customerservice.scanner.presentation.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity
import com.ixvinix.pt.customerservice.databinding.ActivityScannerBinding
import com.ixvinix.pt.customerservice.util.DisplayUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScannerActivity : CustomActivity() {

    private lateinit var binding: ActivityScannerBinding

    /**
     * Stays null until bindToLifecycle succeeds, so toggleFlash does nothing before binding or
     * after a binding failure.
     */
    private var camera: Camera? = null
    /**
     * Holds the torch state last requested. It flips only when the camera has a flash unit, so the
     * button icon keeps matching it.
     */
    private var flashOn = false

    private lateinit var cameraExecutor: ExecutorService
    private lateinit var barcodeScanner: BarcodeScanner

    /**
     * Once true, the analyzer closes frames without scanning them and onBarcodeResult ignores
     * further results. It is never reset, so each instance launches at most one web view.
     */
    private var resultHandled = false
    private var triggerSource: String? = null

    companion object {
        private val className: String = ScannerActivity::class.java.name

        /**
         * A string resource id used as an extra key: launch resolves it to text and stores the
         * twmPayTitle string under that text.
         */
        const val TITLE_KEY = R.string.financial_card_scan
        private val requiredPermissions =
            arrayOf(android.Manifest.permission.CAMERA)

        /**
         * A null triggerSource is allowed; onCreate then reads null and forwards it unchanged to
         * the web view launch.
         */
        fun launch(context: Context, triggerSource: String?) {
            val intent = Intent(context, ScannerActivity::class.java)
            intent.putExtra(context.getString(TITLE_KEY), context.getString(R.string.twmPayTitle))
            intent.putExtra("triggerSource", triggerSource)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()
        triggerSource = intent.extras?.getString("triggerSource")

        // 初始化掃描器
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(256, 1, 2, 32)
            .build()
        // Only the formats listed in the builder are detected; other barcode types never reach
        // onBarcodeResult.
        barcodeScanner = BarcodeScanning.getClient(options)

        // 相機執行緒
        cameraExecutor = Executors.newSingleThreadExecutor()

        // 權限
        if (hasCameraPermission()) startCamera()
        else ActivityCompat.requestPermissions(this, requiredPermissions, 10)

        // 固定框與閃光燈位置
        binding.scannerOverlay.post { positionFlashButton() }

        // 閃光燈按鈕圖示與事件
        binding.flashButton.setImageResource(R.drawable.ic_flash_off)
        binding.flashButton.setOnClickListener { v -> toggleFlash()
        }
    }

    /**
     * The camera use cases are bound to this activity's lifecycle, so they stop with it. Shutting
     * down the executor stops new analysis tasks, and closing the scanner releases its detector.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        barcodeScanner.close()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The code 10 matches the request made in onCreate. It rechecks the real permission state
        // instead of reading grantResults.
        if (requestCode == 10) {
            if (hasCameraPermission()) startCamera() else {
                val alertDialog = ButtonAlertDialog(this).apply {
                    // 1. 設定對話框屬性
                    setDialogTitle(resources.getString(R.string.financial_scan_alert_title))
                    setContent(resources.getString(R.string.financial_scan_permission_text))
                    setButtonTexts(arrayOf(resources.getString(R.string.forward_settings),
                    resources.getString(R.string.cancel)))

                    // 2. 設定按鈕點擊監聽器
                    setListener { view, which ->
                        if (which == 0) {
                            // 引導使用者去設定開啟權限
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The package URI opens the details page of this app rather than
                                // the general settings list.
                                data = Uri.fromParts("package", packageName, null)
                            }
                            startActivity(intent)
                        }
                        finish() // 兩個按鈕最後都關閉 Activity
                    }
                }
                // 3. 顯示對話框
                alertDialog.show()
            }
        }
    }

    /**
     * Runs from a posted task, so the overlay has been laid out and getScannerRect reflects its
     * measured size. For example, at density 3 the margin is 144 px, so a frame bottom of 900
     * gives a topMargin of 1044.
     */
    private fun positionFlashButton() {
        val rect = binding.scannerOverlay.getScannerRect()
        val lp = binding.flashButton.layoutParams as FrameLayout.LayoutParams
        val margin = (48 * resources.displayMetrics.density).toInt()
        lp.topMargin = rect.bottom.toInt() + margin
        binding.flashButton.layoutParams = lp
    }

    private fun hasCameraPermission(): Boolean = requiredPermissions.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun startCamera() {
        // The provider arrives asynchronously. The listener runs on the main executor, so binding
        // and access to the preview view happen on the main thread.
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            val provider = providerFuture.get()

            val preview = Preview.Builder()
                .build().apply { setSurfaceProvider(binding.cameraPreview.surfaceProvider) }

            // With KEEP_ONLY_LATEST, frames arriving during analysis replace each other instead of
            // queuing. CameraX delivers no new frame until the current ImageProxy is closed.
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .apply {
                    setAnalyzer(cameraExecutor, BarcodeAnalyzer())
                }

            val selector = CameraSelector.DEFAULT_BACK_CAMERA
            try {
                // Releases any use cases already bound to the provider before the preview and
                // analysis pair is bound.
                provider.unbindAll()
                camera = provider.bindToLifecycle(this, selector, preview, analysis)
            } catch (e: Exception) {
                Log.e(className, "Use case binding failed", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private inner class BarcodeAnalyzer : ImageAnalysis.Analyzer {
        override fun analyze(imageProxy: ImageProxy) {
            if (resultHandled) {
                // Every path closes the proxy exactly once: here, on a null image, or in the
                // complete listener.
                imageProxy.close(); return
            }
            val mediaImage = imageProxy.image ?: run { imageProxy.close(); return }
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            // process is asynchronous and the InputImage wraps the proxy's media image, so the
            // proxy is closed only when the task completes, whether it succeeds or fails.
            barcodeScanner.process(image)
                .addOnSuccessListener { barcodes ->
                    if (barcodes.isNotEmpty()) {
                        // A frame may hold several codes. If a plain-text code comes before a URL
                        // code, the first is skipped because it has no URL, and the second
                        // triggers the launch.
                        for (barcode in barcodes) {
                            onBarcodeResult(barcode)
                        }
                    }
                }
                .addOnFailureListener { e -> Log.e(className, "Barcode scanning failed", e) }
                .addOnCompleteListener { imageProxy.close() }
        }
    }

    private fun onBarcodeResult(codeResult: Barcode) {
        if (resultHandled) return
        // Barcodes without URL data return before the flag is set, so scanning continues on later
        // frames.
        val url = codeResult.url?.url ?: return
        resultHandled = true

        Log.d(className, "URL 掃描結果: $url")
        TwmPayWebViewActivity.launchWithScan(this, url.toString(), triggerSource = triggerSource)
        finish()
    }

    // 手電筒
    private fun toggleFlash() {
        // A no-op when the camera is unbound or has no flash unit, leaving flashOn and the icon
        // unchanged.
        camera?.let {
            if (it.cameraInfo.hasFlashUnit()) {
                flashOn = !flashOn
                it.cameraControl.enableTorch(flashOn)
                val iconRes = if (flashOn) R.drawable.ic_flash_on else R.drawable.ic_flash_off
                binding.flashButton.setImageResource(iconRes)
            }
        }
    }

    // 左上角返回鍵
    private fun setupActionBar() {
        // Pads the toolbar's top by the status bar height reported by DisplayUtils.
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        binding.toolbar.setPadding(0, statusBarHeight, 0, 0)
        toolbarTitle = binding.toolbarTitle
        // Must run before setCustomActionBar, which reads supportActionBar. That is installed
        // here, and without it the custom view would never be attached.
        setupToolbar()
        setCustomActionBar(
            this@ScannerActivity,
            R.layout.actionbar_title_center_black,
            getString(R.string.financial_card_scan),
            Gravity.CENTER
        )
    }

    /**
     * Inflates the given layout as the action bar's custom view, with a back arrow that finishes
     * the activity and a bold title.
     */
    fun setCustomActionBar(
        activity: AppCompatActivity?,
        resourceId: Int,
        title: String?,
        gravity: Int
    ) {
        // Inflated with no parent; its size and gravity come from the ActionBar.LayoutParams
        // applied below.
        val actionBarView = LayoutInflater.from(activity).inflate(resourceId, null)
        val textView = actionBarView.findViewById<TextView>(R.id.title)
        val backKey = actionBarView.findViewById<ImageView>(R.id.image_backkey)
        backKey.setImageResource(R.drawable.ic_arrow_back)
        backKey.setOnClickListener { v -> onBackClicked(v) }

        textView.text = title
        textView.typeface = Typeface.DEFAULT_BOLD
        // Replaces the toolbarTitle assigned in setupActionBar with the inflated title view.
        this.toolbarTitle = textView
        val actionBar: ActionBar? = supportActionBar

        // Without an action bar the view is inflated but never shown.
        if (actionBar == null) return
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar.setCustomView(
            actionBarView,
            ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                gravity
            )
        )
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        // Clears the toolbar's own navigation icon so only the custom back arrow appears.
        binding.toolbar.navigationIcon = null
    }

    private fun setupToolbar() = binding.toolbar.run {
        setTitle(null)
        setSupportActionBar(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    /**
     * Leaves the scanner without launching anything, so the caller's screen is shown again.
     */
    private fun onBackClicked(v: View) {
        finish()
    }
}
