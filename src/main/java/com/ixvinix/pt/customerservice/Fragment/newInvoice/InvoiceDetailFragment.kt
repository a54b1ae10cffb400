/*
 * Fills an invoice detail screen from fragment arguments: date, number, amount, billing period,
 * item fields parsed from a JSON string, and, for carrier type "D", two Code 39 barcodes drawn as
 * bitmaps. onAttach stores the host activity and onCreate builds the screen helper. onCreateView
 * inflates the binding, and onViewCreated then fills the views, so all three must have run first.
 * encodeAsBitmap turns ZXing's bit matrix into a black-and-white bitmap sized from the window. The
 * action bar shows the invoice title while the view exists and is switched back to the past-bill
 * title when the view is destroyed.
 */
package com.ixvinix.pt.customerservice.Fragment.newInvoice

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.FragmentNewInvoiceDetailBinding
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper

import org.json.JSONArray

class InvoiceDetailFragment : BaseFragment() {
    private lateinit var hostActivity: AppCompatActivity
    private lateinit var binding: FragmentNewInvoiceDetailBinding
    /**
     * Both carrier ids are read only in the "D" branch of onViewCreated and stay null for other
     * carrier types.
     */
    private var carrierId1: String? = null
    private var carrierId2: String? = null
    /**
     * Both bitmaps are assigned only inside the try block in onViewCreated.
     */
    private lateinit var barCodeBitmap1: Bitmap
    private lateinit var barCodeBitmap2: Bitmap
    private lateinit var screenHelper: CustomerParam

    companion object {
        private val TAG = InvoiceDetailFragment::class.java.simpleName
        /**
         * Passed to MainActivity.setlinevisibility on back press to hide that line again.
         */
        private const val goneVisibility = View.GONE
    }

    /**
     * Returns "UTF-8" as soon as any character lies above 0xFF, outside Latin-1, and otherwise
     * null so the writer uses its default. For example, "AB12" gives null and an empty string also
     * gives null.
     */
    private fun guessAppropriateEncoding(contents: CharSequence): String? {
        for (i in 0 until contents.length) {
            if (contents[i].code > 0xFF) {
                return "UTF-8"
            }
        }
        return null
    }

    private fun isTablet(context: Context): Boolean {
        // Masks out the screen-size bits, and because the check is >=, both large and xlarge
        // layouts count as tablets.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Builds the hints map only when a character set is needed; otherwise it passes null hints to
     * the writer.
     */
    fun encodeAsBitmap(contents: String, format: BarcodeFormat, desiredWidth: Int, desiredHeight: Int): Bitmap {
        val hints: MutableMap<EncodeHintType, Any>?
        val encoding = guessAppropriateEncoding(contents)
        if (encoding != null) {
            hints = HashMap(2)
            hints[EncodeHintType.CHARACTER_SET] = encoding
        } else {
            hints = null
        }
        val result =
            MultiFormatWriter().encode(contents, format, desiredWidth, desiredHeight, hints)
        // Sizes the bitmap from the returned matrix rather than from the requested size.
        val width: Int = result.width
        val height: Int = result.height
        // Pixels are stored row by row, so (x, y) sits at y * width + x; with width 300, pixel (5,
        // 2) is index 605.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not an AppCompatActivity; the stored
        // activity is later used for window size and tablet checks.
        hostActivity = context as AppCompatActivity
        setByToolbarUtil(true, false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppLogger.logInfo(TAG, "onBackPressed")
        // Assumes the host is MainActivity, since the cast fails otherwise.
        val mainActivity: MainActivity = (activity as MainActivity)
        mainActivity.setlinevisibility(goneVisibility)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so the window width and height can be queried in onViewCreated.
        screenHelper = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.logInfo(TAG, "onCreateView")
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentNewInvoiceDetailBinding.inflate(inflater, container, false)
        // 設置 content 容器 padding，讓滑動區域讓出 TopActionBar
        binding.root.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
            0,
            0
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.logInfo(TAG, "onDestroyView")

        activity.supportActionBar?.let { actionBar ->
            // 恢復 MainActivity 的標題
            ToolbarHelper.setActionBarTitle(actionBar, getString(R.string.past_bill))
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.logInfo(TAG, "onViewCreated")

        activity.supportActionBar?.let { actionBar ->
            ToolbarHelper.setActionBarTitle(actionBar, getString(R.string.invoicing_tab1_title))
        }

        // "E" and "N" each pick a footer string; a missing or other value leaves the footer as it
        // is in the layout.
        val type = requireArguments().getString("nature_type")
        if (type == "E") {
            binding.footerText.text = resources.getString(R.string.nature_type1)
        } else if (type == "N" && type != "") {
            binding.footerText.text = resources.getString(R.string.nature_type2)
        }

        val itemDate = requireArguments().getString("item_date")
        if (itemDate != null) {
            if (itemDate.contains("\n")) {
                // 只顯示第一行
                val lines: List<String> = Regex("\n").split(itemDate, 0)
                binding.detailText.text = lines.toTypedArray()[0]
            } else {
                binding.detailText.text = itemDate
            }
        }

        binding.detailValue.text = requireArguments().getString("item_no")//發票號碼
        val totAmount = requireArguments().getString("tot_amount")//總金額
        // Summary and title both show the same amount with a "$ " prefix.
        binding.summaryText.text = "$ $totAmount"
        binding.titleText.text = "$ $totAmount"
        binding.contentNote.text =
            requireArguments().getString("format_billing_period")//消費期間

        val receiptsDetail = requireArguments().getString("receipts_detail")
        if (receiptsDetail != null && receiptsDetail.isNotEmpty()) {

            // 取出第一個 "[" 到最後一個 "]" 之間的 JSON 陣列
            val jsonParams =
                receiptsDetail.substring(
                    receiptsDetail.indexOf("["),
                    receiptsDetail.lastIndexOf("]") + 1
                )
            // The array must hold arrays of objects, or getJSONArray and getJSONObject throw
            // JSONException.
            val jsonArr = JSONArray(jsonParams)

            val len = jsonArr.length()
            for (i in 0 until len) {
                AppLog.logDebug("key", jsonArr.toString())
                val jsonElement = jsonArr.getJSONArray(i)
                AppLog.logDebug("key", jsonElement.toString())
                val len2 = jsonElement.length()
                for (j in 0 until len2) {
                    val jsonObj = jsonElement.getJSONObject(j)
                    val keys = jsonObj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // optString returns the value as text, so a numeric 0 also comes back as
                        // "0".
                        val value = jsonObj.optString(key)
                        // Values equal to "0" are skipped, so they never overwrite a view. Among
                        // matching keys with other values, the one read last wins.
                        if (value != "0") {
                            // The keys are the invoice item name, the taxable sales amount and the
                            // tax amount, which go to noteText, contentValue and statusLabel.
                            if (key == "發票品名") {
                                binding.noteText.text = value
                            }
                            if (key == "銷售額(應稅)") {
                                binding.contentValue.text = value
                            }
                            if (key == "稅額") {
                                binding.statusLabel.text = value
                            }
                        }
                    }
                }
            }
        }
        val carrierType = requireArguments().getString("carrier_type")

        // "P" shows contentLayout, "D" shows headerLayout with the barcodes, and any other value
        // hides both.
        if (carrierType == "P") {
            binding.contentLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.GONE
        } else {
            if (carrierType == "D") {
                binding.contentLayout.visibility = View.GONE
                binding.headerLayout.visibility = View.VISIBLE

                carrierId1 = requireArguments().getString("carrier_id1")//條碼
                carrierId2 = requireArguments().getString("carrier_id2")
                if (!carrierId2.isNullOrEmpty()) {
                    // carrierId2 is cut at 5 and 15, so it needs at least 15 characters; a
                    // 20-character id splits into parts of 5, 10 and 5.
                    binding.totalText.text = carrierId2?.substring(0, 5)
                    binding.amountText.text = carrierId2?.substring(5, 15)
                    binding.contentText.text = (carrierId2?.substring(15))
                    val windowWidth = screenHelper.getWindowWidth(hostActivity)
                    val windowHeight = screenHelper.getWindowHeight(hostActivity)
                    // The height fractions depend on device class and on window width.
                    val screenSize = isTablet(hostActivity)
                    var miniHeight1 = 0
                    var miniHeight2 = 0
                    // Tablets use one twentieth of the window height for both barcodes.
                    if (screenSize) {
                        miniHeight1 = windowHeight / 20
                        miniHeight2 = windowHeight / 20
                    } else {
                        // On phones, for example, height 800 and width 480 give 800 / 11 = 72 and
                        // 800 / 9 = 88, using integer division.
                        when {
                            windowWidth <= 320 -> {
                                miniHeight1 = windowHeight / 11
                                miniHeight2 = windowHeight / 11
                            }

                            windowWidth <= 480 -> {
                                miniHeight1 = windowHeight / 11
                                miniHeight2 = windowHeight / 9
                            }

                            else -> {
                                miniHeight1 = windowHeight / 12
                                miniHeight2 = windowHeight / 12
                            }
                        }
                    }

                    try {
                        // Each barcode is 90 percent of the window width, so a 1080-pixel window
                        // gives 972. carrierId1 must be non-null here because of !!.
                        barCodeBitmap1 = encodeAsBitmap(carrierId1!!, BarcodeFormat.CODE_39,
                            (windowWidth * 0.9).toInt(),
                            miniHeight1
                        )
                        barCodeBitmap2 = encodeAsBitmap(carrierId2!!, BarcodeFormat.CODE_39,
                            (windowWidth * 0.9).toInt(),
                            miniHeight2
                        )
                    } catch (e: WriterException) {
                        // An encoding failure is only printed and the screen keeps loading.
                        e.printStackTrace()
                    }

                    // The first barcode is shown with its raw id as the label, and the second one
                    // likewise.
                    binding.headerIcon.setImageBitmap(barCodeBitmap1)
                    binding.headerLabel.text = carrierId1

                    binding.statusIcon.setImageBitmap(barCodeBitmap2)
                    binding.statusText.text = carrierId2
                }
            } else {
                // INVISIBLE keeps each view's space in the layout, unlike the GONE used on
                // contentLayout.
                binding.contentLayout.visibility = View.GONE
                binding.headerLayout.visibility = View.INVISIBLE
                binding.totalText.visibility = View.INVISIBLE
                binding.amountText.visibility = View.INVISIBLE
                binding.contentText.visibility = View.INVISIBLE
                binding.headerIcon.visibility = View.INVISIBLE
                binding.headerLabel.visibility = View.INVISIBLE
                binding.statusIcon.visibility = View.INVISIBLE
                binding.statusText.visibility = View.INVISIBLE
            }
        }
    }
}
