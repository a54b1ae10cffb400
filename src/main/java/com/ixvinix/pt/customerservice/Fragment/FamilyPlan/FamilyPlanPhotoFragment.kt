/*
 * Runs the family-plan photo step: it fetches the relative photos required for the chosen
 * relation, lists them in a RecyclerView, and lets the user open a row to upload it or preview its
 * images. The upload screen returns an updated item as a fragment result under resultKey, and the
 * next button shows only once every item is finished. Submitting decodes, downscales, rotates and
 * JPEG-encodes the images on a background coroutine, then posts them as multipart, with
 * CopywritingCallback handling the reply. Requests are tagged with the class's simple name, so
 * onDestroy can cancel them together with the coroutine scope.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.PaymentQuotaImageFragment
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.customadapter.RelativesImageAdapter
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.GroupInfo
import com.ixvinix.pt.customerservice.models.RelativesImageItem
import com.ixvinix.pt.customerservice.models.RelativesImageResponse
import com.ixvinix.pt.customerservice.models.RelativesItem
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

class FamilyPlanPhotoFragment : BaseFragment(), View.OnClickListener {

    private lateinit var cpm: CustomerParam
    /**
     * Read from the arguments in onCreate; its name selects which photo list is fetched and is
     * sent on submit, and its relation text labels the header.
     */
    private var relativesItem: RelativesItem? = null
    private lateinit var leaderText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var nextButton: Button
    private lateinit var adapter: RelativesImageAdapter
    /**
     * grpId and groupLeaderPhone come from the arguments and are used only to build the join URL
     * on submit.
     */
    private var grpId: String = ""
    private var groupLeaderPhone: String = ""
    private var currentIndex : Int = -1
    /**
     * Replaced by the fetched options in populateRelatives. The adapter, both click listeners and
     * the result listener all index into this same list, so its positions must match the adapter's
     * rows.
     */
    private var imageItems: LinkedList<RelativesImageItem> = LinkedList()

    // CoroutineScope
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Keys shared with the upload screen: resultKey names the fragment result to listen for, and
     * itemKey names the parcelable in both the arguments and the returned bundle.
     */
    companion object {
        private const val resultKey = "requestKey"
        fun getResultKey(): String = resultKey
        private const val itemKey = "item"
        fun getItemKey(): String = itemKey
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.joingroupstep4_fragment, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RelativeLayout>(R.id.root).applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        leaderText = view.findViewById<TextView>(R.id.leaderWithyou)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        nextButton = view.findViewById<Button>(R.id.nextButton)
        nextButton.setOnClickListener(this)

        val name = relativesItem?.name

        // The fetch must run after the views above are bound, because its callback writes to
        // leaderText and recyclerView.
        fetchRelation(name)
    }

    /**
     * Row tap handler; the view's tag carries the row index. Recording it in
     * adapter.selectedPosition before navigating lets the result listener write the returned item
     * back into the same row.
     */
    private val checkBoxClickListener = View.OnClickListener { view ->
        val position = view.tag as Int  // 取出點擊的 index

        adapter.selectedPosition = position

        val fixedItem = imageItems[position]
        val bundle = Bundle().apply {
            putParcelable(itemKey, fixedItem) // 傳遞給下一頁
        }
        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            hideFragment,
            RelativesImageUploadFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false)
    }

    /**
     * Preview handler; the tag is a kind prefix plus an index, so "Back2" gives position 2 and
     * that item's idBackUri. If the tag matches none of the three kinds, uri stays null.
     */
    private val imgClickListener = View.OnClickListener { view ->
        var uri: Uri? = null
        var position: Int = -1
        val tag = view.tag as String
        when {
            tag.contains("Positive") -> {
                position = tag.replace("Positive", "").toInt()
                uri = imageItems[position].idFrontUri
            }
            tag.contains("Back") -> {
                position = tag.replace("Back", "").toInt()
                uri = imageItems[position].idBackUri
            }
            tag.contains("House") -> {
                position = tag.replace("House", "").toInt()
                uri = imageItems[position].householdUri
            }
        }
        val bundle = Bundle().apply {
            putString("ImagePath", uri.toString())
        }
        FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager,
            hideFragment,
            PaymentQuotaImageFragment(),
            R.id.custom_Layout,
            bundle,
            true,
            false,
            false)
    }

    /**
     * Shows a blocking progress alert, then requests the photo options for the relation; a null
     * key is sent as the text "null". Every callback branch dismisses the alert.
     */
    private fun fetchRelation(relationKey: String?) {
        (activity as CustomActivity).showProgressAlert(false, null)

        val requestModel = RelativesImageResponse()
        val url = requestModel.buildRelationUrl(relationKey.toString())
        com.ixvinix.pt.customerservice.util.ApiClient.getJson(this@FamilyPlanPhotoFragment.activity,
            url,
            object :
                ApiCallback {
                override fun onComplete(response: JSONObject) {
                    (activity as CustomActivity).dismissProgressAlert()
                    requestModel.parseOptions(response)
                    populateRelatives(requestModel)
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    // An empty server description falls back to the generic error alert.
                    if (TextUtils.isEmpty(errMSgDesc)) {
                        (activity as CustomActivity).errorAlert(false)
                    } else {
                        (activity as CustomActivity).msgAlert(errMSgDesc, false)
                    }
                    (activity as CustomActivity).dismissProgressAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
            },
            javaClass.simpleName)
    }

    /**
     * The button shows only when every item reports finished; an empty list counts as complete, so
     * it shows then too.
     */
    private fun updateNextButton() {
        var allComplete = true
        for (item in imageItems) {
            if (!item.finished) {
                allComplete = false
                break
            }
        }
        if (allComplete) {
            nextButton.visibility = View.VISIBLE
        } else {
            nextButton.visibility = View.GONE
        }
    }

    /**
     * Builds the multipart file map. An item with imageType 0 adds two images, front then back,
     * and any other type adds its household image. Each entry is keyed by the current time in
     * milliseconds as text. Decode and I/O exceptions go up to the caller.
     */
    private fun buildImageMap(): HashMap<String, ByteArray> {
        val map = HashMap<String, ByteArray>()
        for (i in imageItems.indices) {
            if (imageItems[i].imageType == 0) {
                var uri: Uri = imageItems[i].idFrontUri
                var bm: Bitmap? = decodeScaledBitmap(uri)
                var bytes: ByteArray = toJpegBytes(bm)
                map["" + System.currentTimeMillis()] = bytes
                uri = imageItems[i].idBackUri
                bm = decodeScaledBitmap(uri)
                bytes = toJpegBytes(bm)
                map["" + System.currentTimeMillis()] = bytes
            } else {
                val uri: Uri = imageItems[i].householdUri
                val bm: Bitmap? = decodeScaledBitmap(uri)
                val bytes: ByteArray = toJpegBytes(bm)
                map["" + System.currentTimeMillis()] = bytes
            }
        }
        return map
    }

    private fun populateRelatives(info: RelativesImageResponse) {
        // The fetch callback can arrive after the fragment is detached; returning here keeps it
        // from touching an activity and views that are gone.
        if (!isAdded) return
        if (relativesItem != null && !TextUtils.isEmpty(relativesItem?.relation))
            leaderText.text = relativesItem?.relation

        imageItems = info.options
        adapter = RelativesImageAdapter(activity, imageItems)
        adapter.checkBoxClickListener = checkBoxClickListener
        adapter.imgClickListener = imgClickListener

        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // 監聽跳轉回傳的結果
        activity.supportFragmentManager.setFragmentResultListener(resultKey, this) { _, bundle ->
            val imageItem = bundle.getParcelable<RelativesImageItem>(itemKey)
            // Replaces the item at the row last recorded by checkBoxClickListener, redraws only
            // that row, and then rechecks whether every item is finished.
            if (imageItem != null && isAdded) {
                imageItems[adapter.selectedPosition] = imageItem
                adapter.notifyItemChanged(adapter.selectedPosition)  // 更新UI
                updateNextButton()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests using the same simple-name tag they were queued with, so late
        // replies from the fetch or the submit are dropped; cancelling the scope below stops any
        // image encoding still running.
        CustomerServiceApplication.getInstance().cancelRequests(
            javaClass.simpleName
        )
        (activity as MainActivity).removeOnBackPressedListener(this)
        scope.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cpm = CustomerParam()
        // Under the A/B test, non-prepaid users get the new toolbar style; everyone else gets the
        // classic title.
        if (CustomerParam.isAbTestEnabled(activity)) {
            val isPrepaid = cpm.isPrepaidUser(activity)
            if (!isPrepaid) {
                setNewToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan), false, false, true)
            } else {
                setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
            }
        } else {
            setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        }

        // requireArguments throws if the fragment was created without arguments; a missing string
        // key becomes the text "null" through toString.
        relativesItem = requireArguments().getParcelable(itemKey)
        grpId = requireArguments().getString("grp_id").toString()
        groupLeaderPhone = requireArguments().getString("groupLeaderPhone").toString()
    }

    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            R.id.nextButton -> {
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "好速專區", "UIUX_加入群組_4確認申請加入")
                val paramsUrl = CustomerParam()
                paramsUrl.trackClick(
                    activity,
                    "url",
                    "http://app.example/UIUXFPApplyGrpCfm"
                )
                val name = relativesItem?.name
                submitGroupJoin(name, grpId, groupLeaderPhone)
            }
        }
    }

    /**
     * Shows the progress alert, then on an IO coroutine builds the image map and posts it to a URL
     * built from the name, group id and leader phone. CopywritingCallback receives the same
     * GroupInfo instance used to build the URL and fills it from the response.
     */
    private fun submitGroupJoin(
        name: String?,
        groupId: String,
        leaderPhone: String
    ) {
        (activity as com.ixvinix.pt.customerservice.activity.CustomActivity).showProgressAlert(
            false,
            null
        )

        val groupInfo = GroupInfo()

        scope.launch(Dispatchers.IO) {
            // 背景執行 buildImageMap
            val map = async {
                // Any exception while decoding or encoding becomes null, which is handled below
                // rather than failing the coroutine.
                try {
                    buildImageMap()
                } catch (e: Exception) {
                    null
                }
            }.await()
            if (map == null) {
                // The alerts touch views, so they are posted back to the main thread from the IO
                // coroutine.
                activity.runOnUiThread {
                    (activity as CustomActivity).dismissProgressAlert()
                    (activity as CustomActivity).errorAlert(false)
                }
                return@launch
            }
            val url = groupInfo.buildGroupUrl(
                name,
                groupId,
                leaderPhone
            )

            ApiClient.postMultipart(
                this@FamilyPlanPhotoFragment.activity,
                url,
                CopywritingCallback(
                    this@FamilyPlanPhotoFragment,
                    groupInfo
                ),
                null,
                map,
                this@FamilyPlanPhotoFragment.javaClass.simpleName,
                30000
            )
        }

    }

    // Read EXIF orientation from Uri and return rotation in degrees (0/90/180/270)
    @Throws(IOException::class)
    fun readExifRotation(uri: Uri): Int {
        // Reads the orientation through its own stream, which use closes. A null stream or an
        // absent tag yields 0.
        val inputStream = activity.contentResolver.openInputStream(uri)
        val exif = inputStream?.use { ExifInterface(it) }
        val orientation = exif?.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    // Decode Uri to a scaled-down Bitmap to avoid OOM and respect original aspect
    fun decodeScaledBitmap(
        uri: Uri,
    ): Bitmap? {
        // 先取原始尺寸
        var inputStream = activity.contentResolver.openInputStream(uri)
        // First pass: inJustDecodeBounds reads only the width and height, without allocating
        // pixels.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()

        val srcW = options.outWidth
        val srcH = options.outHeight
        // BitmapFactory leaves the bounds at -1 when they could not be read, so no image is
        // produced.
        if (srcW == -1 || srcH == -1) return null

        val screen_height: Float = cpm.getWindowHeight(activity).toFloat()
        val screen_width: Float = cpm.getWindowWidth(activity).toFloat()
        // The sample factor compares the longer side with the window. A 4000x3000 image on a
        // 1080-wide window gives 4000/1080 = 3.7, truncated to 3; a 3000x4000 image on a 1920-high
        // window gives 2. A square image matches neither branch and keeps 1. The decoder rounds
        // inSampleSize down to a power of two, so 3 decodes like 2.
        var scale = 1
        if (srcW > srcH && srcW > screen_width)
            scale = (srcW / screen_width).toInt()
        else if (srcW < srcH && srcH > screen_height)
            scale = (srcH / screen_height).toInt()
        if (scale <= 0) scale = 1

        val decodeOpts = BitmapFactory.Options().apply {
            inSampleSize = scale
            inPreferredConfig = options.inPreferredConfig
        }
        // The bounds pass consumed the first stream, so a fresh one is opened for the pixel
        // decode.
        inputStream = activity.contentResolver.openInputStream(uri)
        val sampled = BitmapFactory.decodeStream(inputStream, null, decodeOpts)
        inputStream?.close()

        // Apply EXIF orientation if any
        val rotation = readExifRotation(uri)

        return if (sampled != null) rotateBitmap(sampled, rotation) else null
    }

    /**
     * Compresses at maximum JPEG quality and then recycles the bitmap, so callers must not use it
     * afterward. A null bitmap yields an empty array.
     */
    fun toJpegBytes(bitmap: Bitmap?): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        val bytes = out.toByteArray()
        bitmap?.recycle()
        return bytes
    }

    /**
     * Returns a rotated copy and recycles the input only when createBitmap produced a different
     * object; with 0 degrees it may return the input itself, which must stay alive. If the copy
     * runs out of memory, the unrotated input is returned.
     */
    fun rotateBitmap(bm: Bitmap, degrees: Int): Bitmap {
        val m = Matrix()
        m.postRotate(degrees.toFloat())
        val rotated = try {
            Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        } catch (_: OutOfMemoryError) {
            null
        }
        return rotated?.also { if (bm !== it) bm.recycle() } ?: bm
    }
}
