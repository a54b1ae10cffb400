/*
 * Shows a store-payment screen: it requests the bill, fills in the phone number, the bill number
 * and lines of notice text, and draws the bill number as a CODE_39 barcode. Control runs from
 * onCreate (reads the display size) to onCreateView (picks a layout from that size), to
 * onViewCreated (binds the views and calls fetchBill), and then to the network callback, which
 * calls setUI. setUI sizes the barcode from the display width and the tablet check, renders it
 * through encodeAsBitmap with ZXing, and on wider screens scales it with a Matrix. The encode
 * helpers count the barcode's modules, and on wider screens that count sets the raw bitmap width.
 * The screen runs at full brightness while the fragment is resumed.
 */
package com.ixvinix.pt.customerservice.Fragment.payment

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
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.models.BillInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils

import org.json.JSONObject

class BarcodeStorePayment: BaseFragment() {

    private var msisdn_txt: TextView? = null
    private var barcode_Img: ImageView? = null
    private var barcode_txt: TextView? = null
    private var notifi_Txt: TextView? = null
    private var remind_Txt: TextView? = null

    /**
     * Set once in onCreate from CustomerParam. Both onCreateView and setUI read these, so they
     * must be filled before the view is inflated.
     */
    private var displayWidth: Int = 0
    private var displayHeight: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.getString(R.string.check_box_store_payment))

        val customerParam = CustomerParam()
        displayWidth = customerParam.getWindowWidth(activity)
        displayHeight = customerParam.getWindowHeight(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var v: View

        // Screens 640 or narrower that are not large-class use the small layout. setUI repeats
        // this same test so that the barcode sizing matches the chosen layout.
        if (displayWidth <= 640 && !isTablet(activity)) {
            v = inflater.inflate(R.layout.barcode_storepayment_fragment_small, null)
        } else {
            v = inflater.inflate(R.layout.barcode_storepayment_fragment, null)
        }

        return v
    }

    override fun onPause() {
        super.onPause()

        // A negative screenBrightness hands brightness control back to the user's setting, undoing
        // the full-brightness override set in onResume.
        setScreenBrightness(-1f)
    }

    override fun onResume() {
        super.onResume()

        setScreenBrightness(1f)
    }

    /**
     * Pads the root view down by the status bar plus action bar height, then binds the views. The
     * binding comes before fetchBill so that setUI, run from the callback, finds the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.findViewById<View>(R.id.root) as LinearLayout)
                .setPadding( 0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity),0,0)

        msisdn_txt = view.findViewById<View>(R.id.msisdn_txt) as TextView
        barcode_Img = view.findViewById<View>(R.id.barcode_Img) as ImageView
        barcode_txt = view.findViewById<View>(R.id.barcode_txt) as TextView
        notifi_Txt = view.findViewById<View>(R.id.notifi) as TextView
        remind_Txt = view.findViewById<View>(R.id.remind) as TextView

        fetchBill()
    }

    /**
     * Shows a progress alert and requests the bill URL. On success it parses into the same
     * BillInfo and calls setUI. On either failure path it hides the alert and shows the error
     * alert. The request is tagged with this class's simple name.
     */
    private fun fetchBill() {
        (activity as CustomActivity).showProgressAlert(false, null)

        val billInfo = BillInfo()

        ApiClient.getJson(activity, billInfo.buildUrl(), object : ApiCallback {

            override fun onComplete(json: JSONObject) {
                (activity as? CustomActivity)?.dismissProgressAlert()

                billInfo.parseBill(json)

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
        }, BarcodeStorePayment::class.java.simpleName)
    }

    /**
     * One entry per character of the alphabet string in encode, in the same order (44 each).
     * toIntArray reads only the low nine bits of each entry.
     */
    val CHARACTER_ENCODINGS = intArrayOf(0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064, 0x109, 0x049, 0x148, 0x019, 0x118, 0x058, 0x00D, 0x10C, 0x04C, 0x01C, 0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016, 0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x094, 0x0A8, 0x0A2, 0x08A, 0x02A)

    private fun setUI(billInfo: BillInfo) {
        // The callback can arrive after the fragment is detached. This guard stops resources and
        // views from being touched then.
        if (!isAdded) return

        if (msisdn_txt != null) {
            msisdn_txt!!.setText(billInfo.phoneNumber)
        }
        if (barcode_txt != null) {
            barcode_txt!!.setText(activity.resources.getString(R.string.bill_no) + billInfo.billNo)
        }

        // Element 0 goes to notifi_Txt. Each later element is appended to remind_Txt's current
        // text with a newline, so the text adds on to whatever the view already shows. An empty
        // list gives the empty range 0..-1, and nothing is set.
        for (index: Int in 0..(billInfo.copywriting.length() - 1)) {
            val copywriting: String = billInfo.copywriting.optString(index)

            if (index == 0) {
                notifi_Txt?.setText(copywriting)
            } else {
                remind_Txt?.setText(remind_Txt?.text.toString() + copywriting + "\n")
            }
        }

        if (displayWidth <= 640 && !isTablet(activity)) {
            var bitmapWidth: Int
            var bitmapHeight: Int

            if (isTablet(activity)) {
                bitmapWidth = displayWidth / 3
                bitmapHeight = displayHeight / 20
            } else {
                // Phone sizing, for example a display width of 480 and a height of 800, gives a
                // width of 480 / 1.4 = 342 (truncated) and a height of 800 / 11 = 72.
                if (displayWidth <= 320) {
                    bitmapWidth = (displayWidth / 1.5).toInt()
                    bitmapHeight = displayHeight / 11
                } else if (displayWidth <= 480) {
                    bitmapWidth = (displayWidth / 1.4).toInt()
                    bitmapHeight = displayHeight / 11
                } else {
                    bitmapWidth = (displayWidth / 1.6).toInt()
                    bitmapHeight = displayHeight / 12
                }
            }

            try {

                val bitmap = encodeAsBitmap( billInfo.billNo, BarcodeFormat.CODE_39, bitmapWidth, bitmapHeight)

                if (bitmap != null && barcode_Img != null) {
                    barcode_Img!!.setImageBitmap(bitmap)
                }
            }catch ( e: WriterException){
                e.printStackTrace()
            }

        } else {

            // In this branch ZXing draws the barcode at its module count in width and this height.
            // The scale below then enlarges both axes by the same factor.
            var bitmapHeight = displayHeight / 45

            if (!isTablet(activity)) {
                if (displayWidth <= 320) {
                    bitmapHeight = displayHeight / 25
                } else if (displayWidth <= 480) {
                    bitmapHeight = displayHeight / 25
                } else if (displayWidth <= 640) {
                    bitmapHeight = displayHeight / 50
                } else {
                    bitmapHeight = displayHeight / 61
                }
            }


            // Only the length of this array is used, as the bitmap width, so that each module maps
            // to about one pixel before scaling.
            val CODE_39_barcode = encode(billInfo.billNo)

            val bitmap = encodeAsBitmap(  billInfo.billNo, BarcodeFormat.CODE_39, CODE_39_barcode.size, bitmapHeight)

            if (bitmap != null) {

                // The barcode fills the width less 50dp. For example, a display width of 1080 at
                // density 3 with a 200-pixel bitmap gives (1080 - 150) / 200 = 4.65.
                var scale = (displayWidth - (50 * resources.displayMetrics.density).toInt()).toFloat() / bitmap.width

                if (isTablet(activity)) {
                    // On large screens the barcode takes 55% of the width. The bill number text is
                    // indented by half the remaining 45% less 18dp, so a width of 1200 at density
                    // 2 gives 270 - 36 = 234.
                    scale = (displayWidth * 0.55 / bitmap.width.toFloat()).toFloat()
                    barcode_txt?.setPadding((displayWidth * 0.45 * 0.5).toInt() - (18 * resources.displayMetrics.density).toInt(), 0, 0, 0)
                }

                val matrix = Matrix()
                matrix.postScale(scale, scale)

                // The filter flag smooths the scaled pixels. The scale is the same on both axes,
                // so the height grows by the same factor as the width.
                val resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.width, bitmap.height, matrix, true)

                if (barcode_Img != null) {
                    barcode_Img!!.setImageBitmap(resizedBitmap)
                }
            }
        }
    }

    /**
     * Builds the module pattern, where true is a bar. It writes the entry at index 39 (the '*' in
     * the alphabet string), a one-module gap, then each character followed by a gap, and closes
     * with entry 39 again. The total width is counted first so that the array is sized before
     * anything is written. Input longer than 80 characters throws.
     */
    fun encode(s: String): BooleanArray {
        val length = s.length
        if (length > 80) {
            throw IllegalArgumentException(
                    "Requested contents should be less than 80 digits long, but got $length")
        }

        val widths = IntArray(9)
        var codeWidth = 25 + length
        for (i in 0..length - 1) {
            val indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".indexOf(s[i])
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths)
            for (aWidth in widths) {
                codeWidth += aWidth
            }
        }
        val result = BooleanArray(codeWidth)

        toIntArray(CHARACTER_ENCODINGS[39], widths)
        var pos = appendPattern(result, 0, widths, true)
        val narrowWhite = intArrayOf(1)
        pos += appendPattern(result, pos, narrowWhite, false)
        //append next character to byte matrix
        for (i in 0 until length) {
            val indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".indexOf(s[i])
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths)
            pos += appendPattern(result, pos, widths, true)
            pos += appendPattern(result, pos, narrowWhite, false)
        }
        toIntArray(CHARACTER_ENCODINGS[39], widths)
        appendPattern(result, pos, widths, true)
        return result
    }

    /**
     * Turns bit i of a into a width of 2 when set and 1 when clear. For example, a = 5 (bits 0 and
     * 2 set) gives [2,1,2,1,1,1,1,1,1]. The caller's array is reused in place.
     */
    private fun toIntArray(a: Int, toReturn: IntArray) {
        for (i in 0..8) {
            val b = 1 shl i and a
            toReturn[i] = if (b == 0) 1 else 2
        }
    }

    /**
     * Writes runs of alternating color, starting with startColor, and returns the number of cells
     * written so the caller can advance pos. For example, pattern [2,1] at pos 0 with true sets
     * cells 0 and 1 to true and cell 2 to false, and returns 3.
     */
    protected fun appendPattern(target: BooleanArray, pos: Int, pattern: IntArray, startColor: Boolean): Int {
        var pos = pos
        var color = startColor
        var numAdded = 0
        for (len in pattern) {
            for (j in 0..len - 1) {
                target[pos++] = color
            }
            numAdded += len
            color = !color // flip color after each segment
        }
        return numAdded
    }

    /**
     * Returns "UTF-8" as soon as any character code is above 0xFF; otherwise it returns null.
     */
    private fun guessAppropriateEncoding(contents: CharSequence): String? {
        for (i in 0..contents.length - 1) {
            if (contents[i].toInt() > 0xFF) {
                return "UTF-8"
            }
        }
        return null
    }

    /**
     * Returns null when contents is null. Otherwise it encodes with ZXing and copies the bit
     * matrix into a bitmap, where set cells are black and all others white. A WriterException from
     * the writer is passed on to the caller.
     */
    fun encodeAsBitmap(contents: String?, format: BarcodeFormat?, width: Int, height: Int): Bitmap? {
        var resultBitmap: Bitmap? = null

        if (contents != null) {

            // a missing encoding is passed on as the text "null"
            val encoding: String = guessAppropriateEncoding(contents).toString()

            val hints = HashMap<EncodeHintType, Any>()
            hints.put(EncodeHintType.CHARACTER_SET, encoding)
            // A margin of 0 stops the writer from adding a blank border around the bars.
            hints.put(EncodeHintType.MARGIN, 0)

            val writer = MultiFormatWriter()
            val result = writer.encode(contents, format, width, height, hints)

            val matrixWidth = result.getWidth()
            val matrixHeight = result.getHeight()
            // Pixels are stored row by row, so cell (x, y) goes to index y * matrixWidth + x,
            // matching the stride that setPixels is given.
            val pixels = IntArray(matrixWidth * matrixHeight)
            for (y in 0..matrixHeight - 1) {
                val offset = y * matrixWidth
                for (x in 0..matrixWidth - 1) {
                    pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            resultBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
            resultBitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
        }
        return resultBitmap
    }

    /**
     * Reads the window attributes, changes only the brightness, and sets them back, because the
     * change takes effect only once the attributes are reassigned.
     */
    private fun setScreenBrightness(dim: Float) {

        val attributes = activity.window.attributes
        attributes.screenBrightness = dim
        activity.window.attributes = attributes
    }

    /**
     * True when the screen size class is large or extra large. Infix and binds tighter than >=, so
     * the mask is applied before the comparison.
     */
    fun isTablet(context: Context): Boolean {
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
