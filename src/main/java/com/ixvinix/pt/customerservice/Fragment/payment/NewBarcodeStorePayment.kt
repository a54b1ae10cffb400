/*
 * Shows a store-payment screen: it fetches bill data, fills in the phone number, bill number and
 * reminder texts, and draws the bill number as a Code 39 barcode sized to the screen. The bill
 * request returns through a callback into setUI, which depends on the views bound in onViewCreated
 * and on the display size cached in onCreate. The barcode pixels come from ZXing through
 * encodeAsBitmap. The local Code 39 encoder is used here only to learn the barcode's natural width
 * in modules. Screen brightness is forced to full while the fragment is resumed and handed back to
 * the system on pause.
 */
package com.ixvinix.pt.customerservice.Fragment.payment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.volley.VolleyError
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.models.BillInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils

import org.json.JSONObject

import java.util.HashMap

class NewBarcodeStorePayment : BaseFragment() {

    private var msisdn_txt: TextView? = null
    private var barcode_img: ImageView? = null
    private var barcode_img_txt: TextView? = null
    private var barcode_storepayment_reminder: TextView? = null
    private var barcode_storepayment_reminder_text: TextView? = null
    /**
     * Window dimensions read once in onCreate through CustomerParam; every barcode size chosen in
     * setUI is derived from these two values.
     */
    private var displayWidth = 0
    private var displayHeight = 0
    private var payment_amount: TextView? = null


    /**
     * Shows a progress alert and requests the bill; the direct cast throws if the host is not a
     * CustomActivity. Each callback dismisses the alert first. Success parses the response into
     * the same BillInfo and renders it, while both failure paths show the generic error alert.
     */
    private fun callCI0098() {
        (activity as CustomActivity).showProgressAlert(false, null)

        val billInfo = BillInfo()
        ApiClient.getJson(activity, billInfo.buildUrl(), object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as? CustomActivity)?.dismissProgressAlert()
                billInfo.parseBill(response)
                setUI(billInfo)
            }
            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as? CustomActivity)?.dismissProgressAlert()
                (activity as? CustomActivity)?.errorAlert()
            }

            override fun onFail(error: CsVolleyError) {
                (activity as? CustomActivity)?.dismissProgressAlert()
                (activity as? CustomActivity)?.errorAlert()
            }
        }, NewBarcodeStorePayment::class.java.simpleName)
    }

    /**
     * Scans every character and returns "UTF-8" on the first one whose code is above 0xFF; pure
     * Latin-1 text such as "12AB" yields null.
     */
    private fun guessAppropriateEncoding(contents: CharSequence): String? {
        for (i in 0 until contents.length) {
            if (contents[i].toInt() > 0xFF) {
                return "UTF-8"
            }
        }
        return null
    }

    /**
     * Writes the brightness into the window attributes; -1f means no override, so the user or
     * system setting applies, and 1f means full brightness.
     */
    private fun setScreenBrightness(newBrightness: Float) {
        val layoutParams = activity.window.attributes
        layoutParams.screenBrightness = newBrightness
        activity.window.attributes = layoutParams
    }

    private fun setUI(billInfo: BillInfo) {

        // The response can arrive after the fragment is removed; without this guard, activity and
        // resources would not be usable.
        if (isAdded) {
            msisdn_txt?.text = billInfo.phoneNumber
            barcode_img_txt?.text = activity.resources.getString(R.string.bill_no) + billInfo.billNo
            val copywritings = billInfo.copywriting
            // The first copywriting entry becomes the headline reminder. Every later entry is
            // appended to the second text view with a trailing newline, so for ["A","B","C"] that
            // view ends up holding "B\nC\n".
            for (i in 0 until copywritings.length()) {
                val copywriting = copywritings.optString(i)
                if (i == 0) {
                    barcode_storepayment_reminder?.text = copywriting
                } else {
                    barcode_storepayment_reminder_text?.text = barcode_storepayment_reminder_text?.text.toString() + copywriting + "\n"
                }
            }

            // Small phones get a bitmap rendered straight at a fraction of the screen size, and
            // the method returns without any matrix scaling.
            if (displayWidth <= 640 && !isTablet(activity)) {
                val barcodeWidth: Int
                val barcodeHeight: Int
                if (isTablet(activity)) {
                    barcodeWidth = displayWidth / 3
                    barcodeHeight = displayHeight / 20
                } else if (displayWidth <= 320) {
                    // For example, a 320 x 480 window gives a 213 x 43 barcode, because 320 / 1.5
                    // is truncated and 480 / 11 is 43.
                    barcodeWidth = (displayWidth / 1.5).toInt()
                    barcodeHeight = displayHeight / 11
                } else if (displayWidth <= 480) {
                    barcodeWidth = (displayWidth / 1.4).toInt()
                    barcodeHeight = displayHeight / 11
                } else {
                    barcodeWidth = (displayWidth / 1.6).toInt()
                    barcodeHeight = displayHeight / 12
                }

                // Encoding failures are only logged, so the image view keeps whatever it showed
                // before.
                try {
                    val bitmap = encodeAsBitmap(billInfo.billNo, BarcodeFormat.CODE_39, barcodeWidth, barcodeHeight)
                    if (bitmap != null) {
                        barcode_img?.setImageBitmap(bitmap)
                    }
                } catch (e: WriterException) {
                    e.printStackTrace()
                }

                return
            }

            // Picks the target barcode height as a fraction of the window height; for example, a
            // 1080 x 1920 phone gives 1920 / 61 = 31.
            val displayHeightDivideNumber: Int
            if (isTablet(activity)) {
                displayHeightDivideNumber = displayHeight / 45
            } else if (displayWidth <= 320) {
                displayHeightDivideNumber = displayHeight / 25
            } else if (displayWidth <= 480) {
                displayHeightDivideNumber = displayHeight / 25
            } else if (displayWidth <= 640) {
                displayHeightDivideNumber = displayHeight / 50
            } else {
                displayHeightDivideNumber = displayHeight / 61
            }

            // The local encoder's array length is the Code 39 module count. Requesting exactly
            // that width makes ZXing draw one pixel per narrow module, which the matrix then
            // scales up.
            val zeroSize = encode(billInfo.billNo).size

            val bitmap = encodeAsBitmap(billInfo.billNo, BarcodeFormat.CODE_39, zeroSize, displayHeightDivideNumber)
            val scale: Float


            // The scale is uniform, so the final height is the divisor height multiplied by the
            // same factor as the width.
            if (bitmap != null) {

                if (isTablet(activity)) {
                    // On tablets the barcode spans 55% of the width. The label is indented by half
                    // of the remaining 45% minus 18dp. For example, width 1200 at density 2 gives
                    // a 234px indent.
                    scale = (displayWidth * 0.55 / bitmap.width.toFloat()).toFloat()
                    barcode_img_txt?.setPadding((displayWidth * 0.45 * 0.5).toInt() - (18 * resources.displayMetrics.density).toInt(), 0, 0, 0)
                } else {
                    // Phones leave a 50dp margin. For example, width 1080 at density 2 gives a
                    // target of 980px, divided by the bitmap width.
                    scale = (displayWidth - (50 * resources.displayMetrics.density).toInt()).toFloat() / bitmap.width.toFloat()
                }

                val matrix = Matrix()
                matrix.postScale(scale, scale)
                // Filtering is enabled while scaling, so bar edges are smoothed instead of
                // sampled.
                val final = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                barcode_img?.setImageBitmap(final)
            }
        }

    }

    fun encodeAsBitmap(
        contents: String?,
        format: BarcodeFormat,
        img_width: Int,
        img_height: Int
    ): Bitmap? {

        // Stays null only when contents is null; otherwise a bitmap is always built.
        var bitmap: Bitmap? = null

        if (contents != null) {
            val encoding = guessAppropriateEncoding(contents).toString()
            val hints = HashMap<EncodeHintType, Any?>()
            hints[EncodeHintType.CHARACTER_SET] = encoding
            // A zero margin means the matrix width equals the bar pattern itself, which keeps the
            // scale computed in setUI accurate.
            hints[EncodeHintType.MARGIN] = 0
            val writer = MultiFormatWriter()
            val result = writer.encode(contents, format, img_width, img_height, hints)
            val width = result.width
            val height = result.height
            val pixels = IntArray(width * height)
            // Copies the bit matrix row by row into a flat array. Set bits become black and clear
            // bits become white, at index y * width + x.
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap!!.setPixels(pixels, 0, width, 0, 0, width, height)

        }
        return bitmap
    }


    fun isTablet(context: Context): Boolean {
        // The masked screen-size category is compared with LARGE, so large and xlarge screens
        // count as tablets.
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customerParam = CustomerParam()
        // Newlines in the title string are stripped so the toolbar shows one line.
        setNewToolBarTitle(this.getString(R.string.check_box_store_payment).replace("\n", ""), false, false, true)
        // The display size is cached here, before any view exists, because setUI reads these
        // fields once the bill response arrives.
        displayWidth = customerParam.getWindowWidth(activity)
        displayHeight = customerParam.getWindowHeight(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so any layout params from the root element are not applied
        // against the container.
        return inflater.inflate(R.layout.new_barcode_storepayment_fragment, null)
    }


    override fun onPause() {
        super.onPause()
        // Releases the full-brightness override set in onResume, so other screens get normal
        // brightness again.
        setScreenBrightness(-1f)
    }

    override fun onResume() {
        super.onResume()
        setScreenBrightness(1f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            // The amount view is bound and filled only when arguments exist; otherwise it keeps
            // its layout text.
            payment_amount = view.findViewById<View>(R.id.payment_amount) as TextView
            payment_amount!!.text = bundle.getString("PAYMENT_AMOUNT")
        }

        val layoutRoot = view.findViewById<View>(R.id.root) as LinearLayout
        // Top padding equals the status bar height plus the action bar height, which pushes the
        // content below both bars.
        layoutRoot.setPadding(0,
                DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity),
                0,
                0
        )

        msisdn_txt = view.findViewById<View>(R.id.msisdn_txt) as TextView
        barcode_img = view.findViewById<View>(R.id.barcode_img) as ImageView
        barcode_img_txt = view.findViewById<View>(R.id.barcode_img_txt) as TextView
        barcode_storepayment_reminder = view.findViewById<View>(R.id.barcode_storepayment_reminder) as TextView
        barcode_storepayment_reminder_text = view.findViewById<View>(R.id.barcode_storepayment_reminder_text) as TextView

        // The request is started only after all views are bound, because setUI writes to them.
        callCI0098()
    }


    // Code 39 stuff below -------------------------------


    // These represent the encodings of characters, as patterns of wide and narrow bars.
    // The 9 least-significant bits of each int correspond to the pattern of wide and narrow.
    val CHARACTER_ENCODINGS = intArrayOf(
            0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064, // 0-9
            0x109, 0x049, 0x148, 0x019, 0x118, 0x058, 0x00D, 0x10C, 0x04C, 0x01C, // A-J
            0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016, // K-T
            0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x094, // U-*
            0x0A8, 0x0A2, 0x08A, 0x02A  // $-%
    )

    /**
     * Expands the low nine bits of a into bar/space widths, least significant bit first: a clear
     * bit gives 1 (narrow) and a set bit gives 2 (wide).
     */
    private fun toIntArray(a: Int, toReturn: IntArray) {
        for (i in 0..8) {
            toReturn[i] = if ((a and (1 shl i)) == 0) 1 else 2
        }
    }

    /**
     * Writes each width in the pattern as that many copies of the current color, flipping the
     * color after each run. It returns the count written, so callers can advance pos.
     */
    protected fun appendPattern(target: BooleanArray, pos: Int, pattern: IntArray, startColor: Boolean): Int {
        var color = startColor
        var numAdded = 0
        for (len in pattern) {
            for (j in 0 until len) {
                target[pos + numAdded] = color
                numAdded += 1
            }
            color = color.not()
        }
        return numAdded
    }

    fun encode(contents: String): BooleanArray {
        val length = contents.length
        // Contents up to 80 characters pass; anything longer is rejected before any array is
        // sized.
        if (length > 80) {
            throw IllegalArgumentException(
                    "Requested contents should be less than 80 digits long, but got " + length)
        }

        val widths = IntArray(9)
        // Room for the start character and one delimiter per character, plus each character's bar widths
        var codeWidth = length + 25

        for (i in 0 until length) {
            // The position in this string selects the table entry. A character not in the string
            // gives -1, and the array access then throws.
            val indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *\$/+%".indexOf(contents[i])
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths)
            for (width in widths) {
                codeWidth += width
            }
        }

        // Sized from the first pass so that the second pass fills it exactly.
        val result = BooleanArray(codeWidth)

        // Start character followed by a narrow space
        toIntArray(CHARACTER_ENCODINGS[39], widths)
        // Index 39 matches '*' in the lookup string. It is written before the data and again after
        // it as the stop character.
        var pos = appendPattern(result, 0, widths, true)
        val narrowWhite = intArrayOf(1)
        pos += appendPattern(result, pos, narrowWhite, false)

        for (i in 0 until length) {
            val indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *\$/+%".indexOf(contents[i])
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths)
            pos += appendPattern(result, pos, widths, true)
            pos += appendPattern(result, pos, narrowWhite, false)
        }
        toIntArray(CHARACTER_ENCODINGS[39], widths)
        // The stop character has no trailing narrow space, which matches the 25 counted for start
        // and stop in codeWidth.
        appendPattern(result, pos, widths, true)

        return result
    }

}
