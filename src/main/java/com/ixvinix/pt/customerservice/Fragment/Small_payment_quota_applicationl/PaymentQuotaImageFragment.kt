/*
 * Shows one image, named by the ImagePath argument as a URI string, full screen in a zoomable view
 * while a progress alert covers the load. onViewCreated builds the view and starts a worker
 * thread. That thread reads the EXIF rotation, decodes a copy downsampled to the window,
 * recompresses it as JPEG, rotates it and hands it to the main thread through onImageLoaded. The
 * finished bitmap lives in rotatedImage, which the worker writes and the main thread reads, and it
 * is recycled either there or in onDestroy. The host's toolbar is hidden in onCreate and restored
 * in onDestroy.
 */
package com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.QuotaApplicationImageBinding
import com.ixvinix.pt.customerservice.RecyclableBitmapDrawable
import com.ixvinix.pt.customerservice.widget.photoviwer.PhotoTouchListener
import com.ixvinix.pt.customerservice.widget.photoviwer.ZoomImageView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class PaymentQuotaImageFragment : BaseFragment() {
    private lateinit var binding: QuotaApplicationImageBinding
    private lateinit var quotaManager: CustomerParam
    private var imagePath: String? = null
    /**
     * Written on the worker thread in loadImageInBackground and read on the main thread. It stays
     * null if decoding fails, so onDestroy then has nothing to recycle.
     */
    private var rotatedImage: Bitmap? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        quotaManager = CustomerParam()
        // The newer toolbar call is used only when the A/B flag is on and the user is not prepaid.
        // Both other paths set the same title through setToolBarTitle.
        if (CustomerParam.isAbTestEnabled(activity)) {
            if (!quotaManager.isPrepaidUser(activity)) {
                setNewToolBarTitle(activity.resources.getString(R.string.Increase_quota_title), false, false, true)
            } else {
                setToolBarTitle(activity.getString(R.string.Increase_quota_title))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.Increase_quota_title))
        }
        // requireArguments throws if no arguments bundle was set, while a missing key leaves
        // imagePath null.
        imagePath = requireArguments().getString("ImagePath")
        (activity as MainActivity).hideToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QuotaApplicationImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // rotatedImage belongs to this fragment and is freed here, after the view is gone, or in onImageLoaded when it arrives after removal.
        if (rotatedImage != null) {
            if (!rotatedImage!!.isRecycled) {
                rotatedImage!!.recycle()
            }
        }
        (activity as MainActivity).showToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageLayout.applyInsetsPadding(StatusBarMode.StatusBar)
        val image = ZoomImageView(activity)
        image.setBackgroundColor(ContextCompat.getColor(activity, R.color.black))
        image.setCenter(true)
        image.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.setCustomizeOnTouchListener(ImageTapListener(image))
        binding.imageLinear.addView(image)
        binding.deleteImg.setOnClickListener(backClickListener)
        (activity as CustomActivity).showProgressAlert(false, null)
        // The thread is not tied to the view lifecycle, which is why onImageLoaded checks isAdded
        // before touching the view.
        Thread { loadImageInBackground(image) }.start()
    }

    fun compressBitmap(inputBitmap: Bitmap): Bitmap? {
        // The limit is in KB, so 3072 KB is 3,145,728 bytes.
        val maxFileSize = 3072
        val byteArrayOutputStream = ByteArrayOutputStream()
        var quality = 100
        inputBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        // Integer division truncates, so an output of up to 3,146,751 bytes still counts as 3072
        // KB and ends the loop. The first pass inside the loop reuses quality 100, and each later
        // pass is 10 lower: 90, then 80, and so on.
        while (byteArrayOutputStream.toByteArray().size / 1024 > maxFileSize) {
            byteArrayOutputStream.reset()
            inputBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
            quality -= 10
        }
        val compressedInputStream =
            ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        // Returns a new bitmap decoded from the JPEG bytes, and inputBitmap is not recycled here.
        return BitmapFactory.decodeStream(compressedInputStream, null, null)
    }

    fun readExifRotation(photoUri: Uri): Int {
        var attributeInt: Int? = null
        val inputStream = activity.contentResolver.openInputStream(photoUri)
        val exifInterface = if (inputStream != null) ExifInterface(inputStream) else null
        if (exifInterface != null) {
            attributeInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)
        }
        inputStream?.close()
        // Flip and transpose orientations, a missing tag, or a stream that could not be opened all
        // give 0.
        return when (attributeInt) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    fun decodeSampledBitmap(photoUri: Uri): Bitmap? {

        val stream = activity.contentResolver.openInputStream(photoUri)
        val options = BitmapFactory.Options()
        // This pass reads only the dimensions and consumes the stream, so a second stream is
        // opened for the real decode.
        options.inJustDecodeBounds = true
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(stream, null, options)
        stream?.close()
        val w = options.outWidth
        val h = options.outHeight
        // outWidth and outHeight stay -1 when the data cannot be decoded. The caller then
        // dismisses the progress alert.
        if (w == -1 || h == -1) {
            return null
        }

        val displayHeight = quotaManager.getWindowHeight(activity).toFloat()
        val displayWidth = quotaManager.getWindowWidth(activity).toFloat()
        var scale = 1
        // Only the longer side is compared with the window. A square image is compared by its width.
        // For example, 4000x3000 on a 1080-wide window gives 4000 / 1080 = 3.7, which becomes 3.
        if (w >= h && w > displayWidth) {
            scale = (w / displayWidth).toInt()
        } else if (w < h && h > displayHeight) {
            scale = (h / displayHeight).toInt()
        }
        if (scale <= 0) {
            scale = 1
        }

        val options2 = BitmapFactory.Options()
        // BitmapFactory rounds inSampleSize down to a power of two. The 4000x3000 example with
        // scale 3 therefore decodes at 1/2, giving 2000x1500.
        options2.inSampleSize = scale
        options2.inPreferredConfig = Bitmap.Config.ARGB_8888
        val stream2 = activity.contentResolver.openInputStream(photoUri)
        val bitmap = BitmapFactory.decodeStream(stream2, null, options2)
        stream2?.close()
        // The !! throws if this second decode returns null, even when the bounds pass succeeded.
        return compressBitmap(bitmap!!)
    }

    fun rotateBitmap(bm: Bitmap, rotation: Int): Bitmap {
        var bitmap: Bitmap? = null
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
            try {
                bitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            } catch (ex: OutOfMemoryError) {
            }
        if (bitmap == null) {
            bitmap = bm
        }
        // bm is recycled only when a distinct bitmap came back, so the returned bitmap is never
        // freed here.
        if (bm != bitmap) {
            bm.recycle()
        }
        return bitmap
    }

    private fun loadImageInBackground(image: ZoomImageView) {
        // 在背景執行圖像處理操作
        val uri = Uri.parse(imagePath)
        val rotation = readExifRotation(uri)
        val sourceImage = decodeSampledBitmap(uri)
        if (sourceImage == null) {
            activity.runOnUiThread { (activity as CustomActivity).dismissProgressAlert() }
            return
        }
        // rotateBitmap has recycled sourceImage if it produced a new bitmap, so only rotatedImage
        // may be used after this line.
        this.rotatedImage = rotateBitmap(sourceImage!!, rotation)

        // 更新 UI
        activity.runOnUiThread {
            onImageLoaded(image)
        }
    }

    private fun onImageLoaded(image: ZoomImageView) {
        // If the fragment was removed during decoding, onDestroy may have run before rotatedImage
        // was set, so the bitmap is freed here instead.
        if (isAdded) {
            image.setImageBitmapResetBase(rotatedImage, true)
            image.setImageDrawable(RecyclableBitmapDrawable(resources, rotatedImage))
        } else {
            rotatedImage?.recycle()
        }
        (activity as CustomActivity).dismissProgressAlert()
    }

    /**
     * Bound to deleteImg in onViewCreated, where a tap simply goes back through onBackPressed.
     */
    private val backClickListener = View.OnClickListener { view: View? -> onBackClick(view) }
    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    inner class ImageTapListener(image: ZoomImageView) : PhotoTouchListener(image, null) {
        /**
         * Reports every single tap as handled and does nothing else with it.
         */
        override fun onSingleTapUp(ev: MotionEvent): Boolean {
            return true
        }
    }

}
