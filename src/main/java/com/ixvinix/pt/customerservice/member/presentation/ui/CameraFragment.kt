/*
 * Runs a CameraX capture screen: it previews one lens, takes a photo, keeps it under a size limit
 * and hands the bytes to the shared view model for upload, then turns the upload outcome into
 * bottom-sheet alerts. onViewCreated registers the listeners. Once the viewfinder is laid out, it
 * builds the overlay with setupCameraView and starts initCameraProvider, which picks a lens and
 * calls bindCameraUseCases. A capture freezes the preview, writes a file on cameraExecutor and
 * stores the bytes in capturedImageBytes for the submit button. Results return through two
 * LiveData observers set in onCreateView, and the identity of the current overlay binding decides
 * whether a finished capture still counts.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.CameraUiContainerBinding
import com.ixvinix.pt.customerservice.databinding.FragmentCameraBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.member.domain.model.Gender
import com.ixvinix.pt.customerservice.member.presentation.MemberViewModel
import com.ixvinix.pt.customerservice.util.AppFileCreator
import com.ixvinix.pt.customerservice.util.ButtonClickUtils
import com.ixvinix.pt.customerservice.util.FileCreator
import com.ixvinix.pt.customerservice.util.MediaStorage
import com.ixvinix.pt.customerservice.view.ImagePagerSheet
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Expects to be hosted by a CustomActivity, because the upload and alert paths cast activity to it
 * to show and dismiss the progress alert.
 */
class CameraFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so the id, the selected index and the upload result LiveData
     * are shared with the activity's other screens.
     */
    private val viewModel: MemberViewModel by activityViewModel()
    /** Blocking camera operations are performed using this executor */
    private lateinit var cameraExecutor: ExecutorService

    /** Android ViewBinding */
    private var _fragmentCameraBinding: FragmentCameraBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; after onDestroyView nulls the backing
     * field this throws. That is why the capture error callback tests _fragmentCameraBinding
     * directly instead of using this accessor.
     */
    private val fragmentCameraBinding get() = _fragmentCameraBinding!!

    /** 覆蓋上去的 Layout 綁定。 */
    private var captureBinding: CameraUiContainerBinding? = null

    /** 廣播管理器 */
    private lateinit var broadcastManager: LocalBroadcastManager

    private var storageHelper: MediaStorage? = null

    /**
     * Only a starting value: initCameraProvider overwrites it on every run, and
     * onSwitchCameraClicked toggles it between front and back before rebinding.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_FRONT

    /** Preview, capture and analysis use cases */
    private var preview: Preview? = null
    /**
     * Stays null until the first successful bindCameraUseCases, so a capture click before then
     * does nothing.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Receives rotation updates from displayListener together with imageCapture; the preview keeps
     * the rotation it was bound with.
     */
    private var imageAnalysis: ImageAnalysis? = null

    /** Internal reference to the current camera */
    private var camera: Camera? = null

    /**
     * Set by initCameraProvider; bindCameraUseCases throws IllegalStateException while it is still
     * null.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    private var mediaHelper: LocalBroadcastManager? = null

    /**
     * Created in onCreate and used to report retake, submit and upload-error events.
     */
    private var analytics: CustomerParam? = null

    /**
     * JPEG bytes of the latest accepted shot, at most LIMIT_FILE_SIZE long. setupCameraView clears
     * it, the capture callback sets it, and onSubmitClicked uploads nothing while it is null.
     */
    private var capturedImageBytes: ByteArray? = null

    /**
     * Display listener for orientation changes that do not trigger a configuration change,
     * for instance 180-degree orientation changes.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Yields Unit when the view is gone. displayId stays -1 until viewFinder.post runs, so
        // before that no display change matches and no rotation is updated.
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == this@CameraFragment.displayId) {
                Log.d(TAG, "Rotation changed: ${view.display.rotation}")
                imageCapture?.targetRotation = view.display.rotation
                imageAnalysis?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    /**
     * We need a BroadcastReceiver for Volume key event that not triggered in Activity.
     */
    private val keyEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra reads as 0, which matches no branch and is ignored.
            when (intent.getIntExtra(KEY_EVENT_EXTRA, 0)) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> captureBinding?.let {
                    // Sends volume-down through the capture button, so a hardware press follows
                    // the same onCaptureClicked path, including its check for an unbound
                    // imageCapture.
                    ButtonClickUtils.simulateClick(it.cameraCaptureButton, 50)
                }
            }
        }
    }

    private val displayManager by lazy {
        // Lazy so that requireContext runs on first use in onViewCreated, while the fragment is
        // attached.
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * Calculates closest aspect ratio between width and height.
     */
    private fun calculateAspectRatio(w: Int, h: Int): Int {
        // Dividing the larger side by the smaller makes the result independent of orientation. For
        // example, 1080 x 2340 gives 2340 / 1080 ≈ 2.167.
        val previewRatio = max(w, h).toDouble() / min(w, h).toDouble()
        // Continuing the example, |2.167 − 1.333| ≈ 0.833 and |2.167 − 1.778| ≈ 0.389, so 1 (the
        // 16:9 case) is returned; 1440 x 1080 gives 1.333 and returns 0. An exact tie falls to 0.
        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            0
        } else {
            1
        }
    }

    /** Declare and bind preview, capture and analysis use cases */
    private fun bindCameraUseCases() {
        // Real metrics cover the full display, including system bars. The property is lazy, but
        // the next statement reads it at once.
        val metrics by lazy {
            DisplayMetrics().also { metrics ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context?.display?.getRealMetrics(metrics)
                } else {
                    @Suppress("DEPRECATION")
                    activity?.windowManager?.defaultDisplay?.getRealMetrics(metrics)
                }
            }
        }

        val screenAspectRatio = calculateAspectRatio(metrics.widthPixels, metrics.heightPixels)

        // Needs the viewfinder to be attached to a display, which holds because the first bind
        // runs inside viewFinder.post.
        val rotation = fragmentCameraBinding.viewFinder.display.rotation

        // CameraProvider
        val cameraProvider = cameraProvider
            ?: throw IllegalStateException("Camera initialization failed.")

        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Preview
        preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        // ImageCapture
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        // ImageAnalysis
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
            // The analyzer can then be assigned to the instance
            .also { analysis ->
                analysis.setAnalyzer(cameraExecutor, FrameMetadataAnalyzer2 { luma ->
                    // Values returned from our analyzer are passed to the attached listener
                })
            }
        // Must unbind the use-cases before rebinding them
        cameraProvider.unbindAll()
        // Drops the old camera's state observer before the new bind, so error toasts come only
        // from the camera bound below.
        camera?.cameraInfo?.let { currentCamera ->
            removeCameraObserver(currentCamera)
        }
        // Binding to this fragment's lifecycle lets CameraX open and close the camera with it. A
        // failed bind is only logged, which leaves no surface attached and no state observer for
        // the new selector.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, imageAnalysis
            )

            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(fragmentCameraBinding.viewFinder.surfaceProvider)
            // cameraInfo is non-null here because bindToLifecycle has just returned a Camera
            // without throwing.
            observeCameraState(camera?.cameraInfo!!)

        } catch (exc: Exception) {
            Log.e(TAG, "Use case binding failed", exc)
        }
    }

    private fun observeCameraState(cameraInfo: CameraInfo) {
        // The observer is tied to the view lifecycle and is removed through removeCameraObserver
        // whenever the use cases are rebound.
        cameraInfo.cameraState.observe(viewLifecycleOwner) { cameraState ->
            run {
                // Every state transition is accepted without action; only the error attached to a
                // state produces feedback.
                when (cameraState.type) {
                    CameraState.Type.PENDING_OPEN -> {}
                    CameraState.Type.OPENING -> {}
                    CameraState.Type.OPEN -> {}
                    CameraState.Type.CLOSING -> {}
                    CameraState.Type.CLOSED -> {}
                }
                // Null for normal transitions, so a toast appears only when CameraX reports an
                // error code; unlisted codes are silently ignored.
                val error = cameraState.error
                error?.let {
                    when (error.code) {
                        CameraState.ERROR_MAX_CAMERAS_IN_USE -> {
                            Toast.makeText(context, "Max cameras in use", Toast.LENGTH_SHORT).show()
                        }
                        CameraState.ERROR_CAMERA_IN_USE -> {
                            Toast.makeText(context, "Camera in use", Toast.LENGTH_SHORT).show()
                        }
                        CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> {
                            Toast.makeText(
                                context, "Other recoverable error", Toast.LENGTH_SHORT
                            ).show()
                        }
                        CameraState.ERROR_STREAM_CONFIG -> {
                            Toast.makeText(context, "Stream config error", Toast.LENGTH_SHORT).show()
                        }
                        CameraState.ERROR_CAMERA_DISABLED -> {
                            Toast.makeText(context, "Camera disabled", Toast.LENGTH_SHORT).show()
                        }
                        CameraState.ERROR_CAMERA_FATAL_ERROR -> {
                            Toast.makeText(context, "Fatal error", Toast.LENGTH_SHORT).show()
                        }
                        CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
                            Toast.makeText(
                                context, "Do not disturb mode enabled", Toast.LENGTH_SHORT
                            ).show()
                        }
                        else -> {

                        }
                    }
                }

            }
        }
    }

    /**
     * Removes every observer of this camera's state that was registered under viewLifecycleOwner.
     */
    private fun removeCameraObserver(cameraInfo: CameraInfo) {
        cameraInfo.cameraState.removeObservers(viewLifecycleOwner)
    }

    /**
     * Id of the display the viewfinder is attached to, recorded in viewFinder.post and used by
     * displayListener to ignore other displays.
     */
    private var displayId: Int = -1

    /** Initialize CameraX, and prepare to bind the camera use cases  */
    private suspend fun initCameraProvider() {
        // Suspends inside lifecycleScope until the process-wide provider is ready; nothing below
        // runs if the coroutine is cancelled with the lifecycle.
        cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()
        // The front lens wins whenever it exists, so each run, including the one after a retake,
        // returns to the front camera even if the user had switched.
        lensFacing = when {
            hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
            hasBackCamera() -> CameraSelector.LENS_FACING_BACK
            else -> throw IllegalStateException("Back and front camera are unavailable")
        }
        // Runs before binding so the freshly inflated overlay's switch button, disabled in
        // setupCameraView, reflects which lenses exist.
        updateCaptureButtonState()
        bindCameraUseCases()
    }

    private fun hasBackCamera(): Boolean {
        // Returns false while the provider has not been set yet.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Both observers use the view lifecycle and each one dismisses the progress alert shown by
        // onSubmitClicked, so every upload outcome closes it.
        _fragmentCameraBinding = FragmentCameraBinding.inflate(inflater, container, false)
        viewModel.saveSuccessEventLiveData.observe(viewLifecycleOwner) {
            showUploadSuccess()
        }
        viewModel.modelStateLiveData.observe(viewLifecycleOwner) {
            // A state that is not a String becomes null, in which case handleUploadError only
            // dismisses the progress alert.
            handleUploadError(it as? String)
        }
        return fragmentCameraBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = CustomerParam()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebind the camera with the updated display metrics
        bindCameraUseCases()
        // bindCameraUseCases above throws IllegalStateException if a configuration change arrives
        // before initCameraProvider has set cameraProvider.
        updateCaptureButtonState()
    }

    override fun onDestroyView() {
        _fragmentCameraBinding = null
        // Undoes what onViewCreated set up. The binding is cleared first, and capture callbacks
        // that arrive later see it as null.
        super.onDestroyView()

        // Shut down our background executor
        cameraExecutor.shutdown()

        // Unregister the broadcast receivers and listeners
        broadcastManager.unregisterReceiver(keyEventReceiver)
        // Pairs with the registration in onViewCreated; without it the listener would keep a
        // reference to this fragment after its view is gone.
        displayManager.unregisterDisplayListener(displayListener)
    }

    override fun onResume() {
        super.onResume()
        // Make sure that all permissions are still present, since the
        // user could have removed them while the app was in paused state.
        if (!PermissionsFragment.hasPermissions(requireContext())) {
            // Leaves for the permissions screen whenever any required permission is missing on
            // resume, including when a permission was revoked while paused.
            Navigation.findNavController(requireActivity(), R.id.fragment_container)
                .navigate(CameraDirections.actionCameraToPermissions())
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize our background executor
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Local broadcasts stay inside this process; the receiver below listens for
        // KEY_EVENT_ACTION with a key code in KEY_EVENT_EXTRA.
        broadcastManager = LocalBroadcastManager.getInstance(view.context)

        // Set up the intent filter that will receive events from our main activity
        val filter = IntentFilter().apply { addAction(KEY_EVENT_ACTION) }
        // Registered once per view and unregistered in onDestroyView.
        broadcastManager.registerReceiver(keyEventReceiver, filter)

        // Every time the orientation of device changes, update rotation for use cases
        displayManager.registerDisplayListener(displayListener, null)

        mediaHelper = LocalBroadcastManager.getInstance(view.context)
        storageHelper = MediaStorage(requireContext())

        // Wait for the views to be properly laid out
        fragmentCameraBinding.viewFinder.post {

            // Keep track of the display in which this view is attached
            displayId = fragmentCameraBinding.viewFinder.display.displayId
            // Build UI controls
            setupCameraView()

            // Set up the camera and its use cases
            lifecycleScope.launch { initCameraProvider() }
        }
    }

    /**
     * Starts at JPEG quality 100 and keeps lowering it until the output fits LIMIT_FILE_SIZE. The
     * loop compresses at the current j before subtracting 10, so its first pass repeats quality
     * 100 and the final logged j is 10 below the quality of the returned bytes. For example, 100 →
     * 6 MB, 100 → 6 MB, 90 → 4 MB returns the quality-90 bytes and logs 80.
     */
    fun compressImage(image: Bitmap): ByteArray {
        var j = 100
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, j, baos)

        Log.d(TAG, "圖片壓縮比  $j")
        // Measures a fresh copy of the buffer on every check; reset clears the previous attempt
        // before the next compress writes into it.
        while (baos.toByteArray().size > LIMIT_FILE_SIZE) {
            baos.reset()
            Log.d(TAG, "圖片壓縮比  $j")
            image.compress(Bitmap.CompressFormat.JPEG, j, baos)
            j -= 10
        }
        Log.d(TAG, "最後圖片壓縮比  $j")
        return baos.toByteArray()
    }

    /** Enabled or disabled a button to switch cameras depending on the available cameras */
    private fun updateCaptureButtonState() {
        // Both lenses must exist for the switch button to be useful; a
        // CameraInfoUnavailableException counts as not ready.
        val isDeviceReady = try {
            hasBackCamera() && hasFrontCamera()
        } catch (_: CameraInfoUnavailableException) {
            false
        }
        captureBinding?.cameraSwitchButton?.isEnabled = isDeviceReady
    }

    /**
     * Rebuilds the overlay from scratch. Clearing capturedImageBytes and replacing captureBinding
     * makes any capture still in flight compare unequal to the new binding, so its result is
     * discarded.
     */
    private fun setupCameraView() {
        capturedImageBytes = null
        captureBinding?.root?.let {
            fragmentCameraBinding.root.removeView(it)
        }
        // Attached directly to the fragment root, which is why the previous overlay is removed
        // first; otherwise overlays would stack.
        captureBinding =
            CameraUiContainerBinding.inflate(LayoutInflater.from(requireContext()), fragmentCameraBinding.root, true)
        captureBinding?.apply {
            cameraCaptureButton.setOnClickListener(::onCaptureClicked)
            // Kept disabled until updateCaptureButtonState runs in initCameraProvider.
            cameraSwitchButton.isEnabled = false
            cameraSwitchButton.setOnClickListener(::onSwitchCameraClicked)
            cameraInfoButton.setOnClickListener(::onGalleryClicked)
            backButton.setOnClickListener(::onBackClicked)
            previewCancel.setOnClickListener(::onRetakeClicked)
            previewBackButton.setOnClickListener(::onRetryClicked)
            previewSubmit.setOnClickListener(::onSubmitClicked)
        }

    }
    private fun onBackClicked(it: View) {
        requireActivity().onBackPressed()
    }
    /**
     * The info button opens the tips pager instead of a gallery.
     */
    private fun onGalleryClicked(it: View) {
        showTipsDialog()
    }
    private fun onSwitchCameraClicked(it: View) {
        // Any value other than front becomes front, so the toggle stays within the two lens
        // constants.
        lensFacing =
            if (CameraSelector.LENS_FACING_FRONT == lensFacing) {
                CameraSelector.LENS_FACING_BACK
            } else {
                CameraSelector.LENS_FACING_FRONT
            }
        // Re-bind use cases to update selected camera
        bindCameraUseCases()
    }
    private fun showTipsDialog() {
        // The typed array of images is passed as is to the pager sheet, which receives it together
        // with the subtitle and content arrays.
        val imags = resources.obtainTypedArray(R.array.member_viewpager_images)
        val sub = resources.getStringArray(R.array.member_viewpager_subTitles)
        val content = resources.getStringArray(R.array.member_viewpager_contents)
        val imagePager = context?.let {
            ImagePagerSheet.ImagePagerSheetBuilder()
                .setTitle(getString(R.string.reminders))
                .showIndicators()
                .showCloseButton()
                .setImages(imags)
                .setPrimaryTexts(sub)
                .setSecondaryTexts(content)
                .build(it)
        }
        imagePager?.show()
    }
    @SuppressLint("UnsafeExperimentalUsageError")
    private fun onCaptureClicked(it: View) {
        // Nothing happens until bindCameraUseCases has created imageCapture. Detaching the surface
        // provider freezes the preview while the overlay switches to the review controls.
        imageCapture?.let { imageCapture ->
            preview?.setSurfaceProvider(null)
            captureBinding?.textCamera?.text = resources.getString(R.string.mymoji_gallery)
            captureBinding?.cameraButtonGroup?.visibility = View.INVISIBLE
            captureBinding?.cameraCaptureView?.visibility = View.VISIBLE
            captureBinding?.cameraPreviewGroup?.visibility = View.VISIBLE
            // Setup image capture metadata
            val metadata = ImageCapture.Metadata().apply {
                // Mirror image when using the front camera
                isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
            }
            // Create output file to hold the image
            val photoFile = AppFileCreator().createFile(
                requireContext(),
                FileCreator.FileExtension.JPG,
                "captureImage",
                "camera"
            )

            // The front-lens mirror flag travels in the metadata, so the saved file matches what
            // the user saw in the preview.
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build()
            // The overlay in use for this shot; a retake replaces it, so results for it are dropped.
            val binding = captureBinding

            // Setup image capture listener which is triggered after photo has been taken
            imageCapture.takePicture(
                outputOptions, cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    // Callbacks arrive on cameraExecutor, not on the main thread, hence
                    // runOnUiThread before touching views.
                    override fun onError(exception: ImageCaptureException) {
                        Log.e(TAG, "Photo capture failed: ${exception.message}", exception)
                        activity?.runOnUiThread {
                            // The view must still exist and the overlay must be the one used for
                            // this shot; otherwise a later retake or a destroyed view has already
                            // superseded it.
                            if (_fragmentCameraBinding != null && captureBinding === binding) {
                                Toast.makeText(context, "Photo capture failed", Toast.LENGTH_SHORT).show()
                                // Resets the overlay and re-runs provider setup so the preview
                                // surface is reattached for another attempt.
                                setupCameraView()
                                lifecycleScope.launch { initCameraProvider() }
                            }
                        }
                    }

                    // Runs on cameraExecutor. The saved file is read back through the content
                    // resolver, and both the Uri and the bytes are asserted non-null.
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        val savedUri = output.savedUri
                        savedUri.let { uri ->
                            val byteArray =
                                requireContext().contentResolver.openInputStream(uri!!)?.use { it.readBytes() }
                            // The bitmap is decoded before the size check but is only used on the
                            // compression path.
                            val bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray!!.size)
                            if (byteArray.size < LIMIT_FILE_SIZE) {
                                // Switches to the main-thread lifecycle scope before assigning, so
                                // capturedImageBytes is written only on the main thread and only
                                // if the overlay is unchanged.
                                lifecycleScope.launch {
                                    if (captureBinding === binding) capturedImageBytes = byteArray
                                }
                            } else {
                                lifecycleScope.launch {
                                    // compressImage runs inside this lifecycleScope coroutine on
                                    // the main dispatcher, so several passes over a large bitmap
                                    // happen on the UI thread.
                                    val hi = compressImage(bmp)
                                    if (hi.size < LIMIT_FILE_SIZE) {
                                        if (captureBinding === binding) capturedImageBytes = hi
                                    } else {
                                        // An image that stays oversized leaves capturedImageBytes
                                        // null, so submit then uploads nothing.
                                        Log.d(TAG, "byteImageCompress size is too large")

                                    }
                                }
                            }
                        }
                    }
                })
        }
    }
    private fun onRetakeClicked(it: View) {
        AnalyticsLogger.logClick(activity, "UIUX_MyMoji_建立分身_重新拍照")
        analytics?.trackClick(activity, "url", "http://app.example/UIUXMojiCrtReTake")
        // Same reset as onRetryClicked, but it reports the retake event first.
        setupCameraView()
        lifecycleScope.launch { initCameraProvider() }
    }
    private fun onRetryClicked(it: View) {
        setupCameraView()
        lifecycleScope.launch { initCameraProvider() }
    }
    private fun onSubmitClicked(it: View) {
        AnalyticsLogger.logClick(activity, "UIUX_MyMoji_建立分身_拍照後送出")
        analytics?.trackClick(activity, "url", "http://app.example/UIUXMojiCrtSubmit")
        // Without accepted bytes the click does nothing and no progress alert is shown.
        capturedImageBytes?.let { bytes ->
            (activity as CustomActivity).showProgressAlert(false, null)
            // myMojiId must be non-null and selectedIndex must be a valid Gender ordinal, or this
            // line throws.
            viewModel.uploadMyMoji(
                viewModel.myMojiId!!,
                Gender.values()[viewModel.selectedIndex],
                bytes
            )
        }
    }
    private fun showUploadSuccess() {
        (activity as CustomActivity).dismissProgressAlert()
        val success_status = resources.getString(R.string.mymoji_api_title_success)
        val success_content = resources.getString(R.string.mymoji_api_msg_success)
        val success_button = arrayOf(resources.getString(R.string.mymoji_api_button_success))
        showAlert(success_status, success_content, success_button)
    }
    private fun handleUploadError(status: String?) {
        (activity as CustomActivity).dismissProgressAlert()
        // Status codes are compared as strings; a null status shows nothing.
        status?.let {
            when {
                status == "10006" || status == "10007" -> {
                    // Uses showAlert's defaults: the system error title, the message and a confirm
                    // button that finishes the activity.
                    showAlert()
                }
                status == "10032" || status == "10036" -> {
                    val AIReconstruction_status =
                        resources.getString(R.string.mymoji_api_title_10032_10036)
                    val AIReconstruction_content =
                        resources.getString(R.string.mymoji_api_msg_10032_10036)
                    val AIReconstruction_button =
                        arrayOf(resources.getString(R.string.mymoji_api_button_10032_10036))
                    showAlert(
                        AIReconstruction_status,
                        AIReconstruction_content,
                        AIReconstruction_button
                    )
                }
                status == "11023" || status == "11043" || status == "11046" -> {
                    val AIReconstruction_status =
                        resources.getString(R.string.mymoji_api_title_11023_11043_11046)
                    val AIReconstruction_content =
                        resources.getString(R.string.mymoji_api_msg_11023_11043_11046)
                    val AIReconstruction_button =
                        arrayOf(resources.getString(R.string.mymoji_api_button_11023_11043_11046))
                    showAlert(
                        AIReconstruction_status,
                        AIReconstruction_content,
                        AIReconstruction_button
                    )
                }
                status == "11038" -> {
                    // 11038: 建模失敗次數超過
                    analytics?.trackClick(
                        activity,
                        "url",
                        "http://app.example/UIUXMojiCrtErro" + "^建模失敗次數超過"
                    )
                    // Unlike the other dialogs, this path also returns a result code to the caller
                    // before finishing.
                    showFailureAndFinish()
                }
                status == "11039" -> {
                    val AIReconstruction_status =
                        resources.getString(R.string.mymoji_api_title_11039)
                    val AIReconstruction_content =
                        resources.getString(R.string.mymoji_api_msg_11039)
                    val AIReconstruction_button =
                        arrayOf(resources.getString(R.string.mymoji_api_button_11039))
                    showAlert(AIReconstruction_status, AIReconstruction_content, AIReconstruction_button)
                }
                status == "11040" -> {
                    val AIReconstruction_status =
                        resources.getString(R.string.mymoji_api_title_11040)
                    val AIReconstruction_content =
                        resources.getString(R.string.mymoji_api_msg_11040)
                    val AIReconstruction_button =
                        arrayOf(resources.getString(R.string.mymoji_api_button_11040))
                    showAlert(AIReconstruction_status, AIReconstruction_content, AIReconstruction_button)
                }
                status == "11041" -> {
                    // 11041: 個人模型總數超過
                    analytics?.trackClick(
                        activity,
                        "url",
                        "http://app.example/UIUXMojiCrtErro" + "^個人模型總數超過"
                    )
                    // Offers the external deletion page instead of a plain alert.
                    showDeleteAvatarDialog()
                }
                status == "11042" -> {
                    // 11042: 個人每日建模次數超過
                    analytics?.trackClick(
                        activity,
                        "url",
                        "http://app.example/UIUXMojiCrtErro" + "^個人每日建模次數超過"
                    )
                    val AIReconstruction_status =
                        resources.getString(R.string.mymoji_api_title_11042)
                    val AIReconstruction_content =
                        resources.getString(R.string.mymoji_api_msg_11042)
                    val AIReconstruction_button =
                        arrayOf(resources.getString(R.string.mymoji_api_button_11042))
                    showAlert(AIReconstruction_status, AIReconstruction_content, AIReconstruction_button)
                }
                status == "11054" -> {
                    // 11054: 整體模型總數超過
                    analytics?.trackClick(
                        activity,
                        "url",
                        "http://app.example/UIUXMojiCrtErro" + "^整體模型總數超過"
                    )
                    val AIReconstruction_status =
                        resources.getString(R.string.mymoji_api_title_11054)
                    val AIReconstruction_content =
                        resources.getString(R.string.mymoji_api_msg_11054)
                    val AIReconstruction_button =
                        arrayOf(resources.getString(R.string.mymoji_api_button_11054))
                    showAlert(
                        AIReconstruction_status,
                        AIReconstruction_content,
                        AIReconstruction_button
                    )
                }
                else -> {
                    // Any unlisted code is reported and shows a dialog that leaves the activity
                    // open.
                    analytics?.trackClick(
                        activity,
                        "url",
                        "http://app.example/UIUXMojiCrtErro" + "^照片上傳失敗"
                    )
                    showSystemErrorAlert()
                }
            }
        }
    }
    /**
     * Default arguments are evaluated at each call, so calls without arguments read the system
     * error strings when invoked. The button finishes the hosting activity.
     */
    private fun showAlert(title: String? =  getString(R.string.systemerror_title), message: String? = getString(R.string.systemerror), button: Array<String>? = arrayOf(getString(R.string.sure))) {
        AlertBottomSheet(requireContext()).apply {
            setDialogTitle(title)
            setContent(message)
            setButtonTexts(button)
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(
                    dialog_v: View,
                    which: Int
                ) {
                    activity?.finish()
                }
            })
            show()
        }
    }
    /**
     * Same defaults as showAlert, but the button runs no action, so the user stays on this screen.
     */
    private fun showSystemErrorAlert(title: String? =  getString(R.string.systemerror_title), message: String? = getString(R.string.systemerror), button: Array<String>? = arrayOf(getString(R.string.sure))) {
        AlertBottomSheet(requireContext()).apply {
            setDialogTitle(title)
            setContent(message)
            setButtonTexts(button)
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(
                    dialog_v: View,
                    which: Int
                ) {
                }
            })
            show()
        }
    }
    private fun showFailureAndFinish(title: String? = getString(R.string.mymoji_api_title_11038), message: String? = getString(R.string.mymoji_api_msg_11038), button: Array<String>? = arrayOf(getString(R.string.mymoji_api_button_11038))) {
        AlertBottomSheet(requireContext()).apply {
            setDialogTitle(title)
            setContent(message)
            setButtonTexts(button)
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(
                    dialog_v: View,
                    which: Int
                ) {
                    // Sets the activity result to 11038 so the caller can tell this outcome from
                    // others after finish.
                    activity?.setResult(11038)
                    activity?.finish()
                }
            })
            show()
        }
    }
    private fun showDeleteAvatarDialog() {
        /*
        * 11041: 個人模型總數超過
        * */
        val AIReconstruction_status = getString(R.string.mymoji_api_title_11041)
        val AIReconstruction_content = getString(R.string.mymoji_api_msg_11041)
        val AIReconstruction_button = arrayOf(getString(R.string.mymoji_api_button_11041))
        AlertBottomSheet(requireContext()).apply {
            setDialogTitle(AIReconstruction_status)
            setContent(AIReconstruction_content)
            setButtonTexts(AIReconstruction_button)
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(
                    dialog_v: View,
                    which: Int
                ) {
                    // Opens the page with an implicit VIEW intent and then finishes the activity.
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse("https://links.example/delete_avatar")
                    startActivity(intent)
                    activity?.finish()
                }
            })
            show()
        }
    }
    /**
     * Our custom image analysis class.
     *
     * <p>All we need to do is override the function `analyze` with our desired operations. Here,
     * we compute the average luminosity of the image by looking at the Y plane of the YUV frame.
     */
    private class FrameMetadataAnalyzer2(private val listener: ((Double) -> Unit)? = null) :
        ImageAnalysis.Analyzer {
        /**
         * The deque is trimmed while its size is at least this value, so it holds at most 7
         * timestamps after each frame.
         */
        private val frameRateWindow = 8
        private var lastFrameTimestamp: Long = 0
        private var fps: Double = -1.0
        /**
         * 5 is only an initial capacity; the deque grows up to the window size.
         */
        private val timestamps = ArrayDeque<Long>(5)
        /**
         * Holds the constructor listener when one is given; with none, analyze closes each frame
         * immediately.
         */
        private val listeners = ArrayList<(Double) -> Unit>().apply { listener?.let { add(it) } }

        /**
         * Helper extension function used to extract a byte array from an image plane buffer
         */
        private fun ByteBuffer.readBytes(): ByteArray {
            // Rewinding reads the plane from its start regardless of where the buffer's position
            // was left.
            rewind()
            val bytes = ByteArray(remaining())
            get(bytes)
            return bytes
        }

        override fun analyze(image: ImageProxy) {

            if (listeners.isEmpty()) {
                // Every frame must be closed, or CameraX stops delivering new ones to this
                // analyzer.
                image.close()
                return
            }

            val now = System.currentTimeMillis()

            // push inserts at the head, so the newest time is first and the oldest is last.
            timestamps.push(now)

            while (timestamps.size >= frameRateWindow) {
                timestamps.pollLast()
            }
            // Span from the oldest kept frame to the newest.
            val timeElapsed =
                (timestamps.peekFirst() ?: now) - (timestamps.peekLast() ?: now)

            // Frames per second from the mean gap. For example, 7 timestamps spanning 210 ms give
            // 210 / 7 = 30 ms per frame, and 1 / 30 × 1000 ≈ 33.3 fps.
            fps = 1.0 / (timeElapsed.toDouble() / max(timestamps.size, 1)) * 1000.0

            // first is the head of the deque, so this is the time of the frame being analyzed.
            lastFrameTimestamp = timestamps.first

            // Since format in ImageAnalysis is YUV, image.planes[0]
            // contains the Y (luminance) plane
            val buffer = image.planes[0].buffer
            // Extract image data from callback object
            val data = buffer.readBytes()
            // Convert the data into an array of pixel values ranging 0-255
            val pixels = data.map { it.toInt() and 0xFF }
            // Compute average luminance for the image
            val luma = pixels.average()
            // Call all listeners with new value
            listeners.forEach { it(luma) }

            // Released after the listeners run, so the plane buffer stays valid while the
            // luminance is computed.
            image.close()
        }
    }
    companion object {

        private const val TAG = "CameraXBasic"
        /**
         * 5 × 1024 × 1024 = 5,242,880 bytes; shots at or above this size go through compressImage.
         */
        private const val LIMIT_FILE_SIZE = 5 * 1024 * 1024
        private const val KEY_EVENT_ACTION = "key_event_action"
        private const val KEY_EVENT_EXTRA = "key_event_extra"
        /**
         * Reference ratios used by calculateAspectRatio: 4/3 ≈ 1.333 and 16/9 ≈ 1.778.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
    }

}
