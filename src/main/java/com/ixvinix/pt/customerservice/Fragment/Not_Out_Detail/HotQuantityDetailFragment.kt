/*
 * Shows a detail screen of six hot-quantity figures that arrive as byte counts in the fragment
 * arguments. Each figure is converted to gigabytes with rounding, printed with four decimals and a
 * GB suffix, and then styled so the decimal digits and the suffix draw smaller than the whole
 * part. The two numeric helpers and the styling helper are private and serve only onViewCreated.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.util.DisplayUtils
import java.math.BigDecimal
import java.math.RoundingMode

class HotQuantityDetailFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolBarTitle(activity.getString(R.string.hot_free_qty))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.total_hot_quantity_detail_fragment, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val totalLinearLayout = view.findViewById<LinearLayout>(R.id.root)
        // Top padding equals the action bar height plus the status bar height, so the content
        // starts below both bars.
        totalLinearLayout.setPadding(
            0,
            DisplayUtils.getActionBarHeight(activity)
                    + DisplayUtils.getStatusBarHeight(activity), 0, 0
        )

        // Each value is read as a Double byte count; requireArguments throws if no arguments were
        // set, and a missing key yields 0.0, which is shown as 0GB.
        val thisIssueOutQty = requireArguments().getDouble("hs_last_defer_qty")
        val totalThisCtrlQty = requireArguments().getDouble("hs_total_qty")
        val thisCtrlQty= requireArguments().getDouble("hs_ctrl_qty")
        val totalAmountQty = requireArguments().getDouble("hs_totalAmountQty")
        val totalDailyUseQty = requireArguments().getDouble("hs_usage_qty")
        val totalDailyLeftQty = requireArguments().getDouble("hs_balance_qty");

        view.findViewById<TextView>(R.id.hs_last_defer_qty).apply {
            byteToGigaToHotRound( thisIssueOutQty).let {
                // A value that rounds to exactly 0 prints as plain 0 with no decimals; any other
                // value is printed with four decimals, e.g. 1.5 becomes 1.5000GB. The same pattern
                // repeats for the other five fields.
                text = styleDecimalText("${if (it == 0f) 0 else String.format("%.4f", it)}GB",0.9f)
            }
        }
        view.findViewById<TextView>(R.id.hs_total_qty).apply {
            byteToGigaToHotRound( totalThisCtrlQty).let {
                text = styleDecimalText("${if (it == 0f) 0 else String.format("%.4f", it)}GB",0.9f)
            }
        }
        view.findViewById<TextView>(R.id.hs_ctrl_qty).apply {
            byteToGigaToHotRound( thisCtrlQty).let {
                text = styleDecimalText("${if (it == 0f) 0 else String.format("%.4f", it)}GB",0.9f)
            }
        }
        view.findViewById<TextView>(R.id.hs_totalAmountQty).apply {
            byteToGigaToHotRound( totalAmountQty).let {
                text = styleDecimalText("${if (it == 0f) 0 else String.format("%.4f", it)}GB",0.9f)
            }
        }
        view.findViewById<TextView>(R.id.hs_usage_qty).apply {
            byteToGigaToHotRound( totalDailyUseQty).let {
                text = styleDecimalText("${if (it == 0f) 0 else String.format("%.4f", it)}GB",0.9f)
            }
        }
        view.findViewById<TextView>(R.id.hs_balance_qty).apply {
            byteToGigaToHotRound( totalDailyLeftQty).let {
                text = styleDecimalText("${if (it == 0f) 0 else String.format("%.4f", it)}GB",0.9f)
            }
        }
    }

    /**
     * Scales the decimals of the leading number and colours and scales the text after it.
     * **/
    private fun styleDecimalText(string: String, scale: Float): Spannable {
        // Scans from the start for the leading numeric run: a '.' records its position, any char
        // from '/' to '9' continues the run, and the first other char ends it at lastIndex.
        val length = string.length
        var dotIndex = -1
        var lastIndex = 0
        while (true) {
            if (lastIndex >= length) {
                lastIndex = -1
                break
            }
            val charAt = string[lastIndex]
            if (charAt == '.') {
                dotIndex = lastIndex
            } else if (charAt < '/' || charAt > '9') {
                break
            }
            lastIndex++
        }
        // lastIndex is -1 only when the whole string was numeric, so the run then ends at the
        // string length and there is no suffix.
        if (lastIndex == -1) {
            lastIndex = length
        }
        val spannableString = SpannableString(string)
        if (lastIndex > 0) {
            // Decimal digits get the size span only if a dot exists and is not the first char;
            // e.g. in 1.2346GB the dot is at 1 and the run ends at 6, so chars 2 to 5 shrink to
            // scale.
            if (dotIndex > 0) {
                spannableString.setSpan(
                    RelativeSizeSpan(scale),
                    dotIndex + 1, lastIndex, 0
                )
            }
            // The suffix after the run, GB at 6 to 8 in that example, is both coloured and scaled;
            // for 0GB there is no dot, so only the suffix is styled.
            if (lastIndex != length) {
                spannableString.setSpan(
                    ForegroundColorSpan(-0x1000000),
                    lastIndex, length, 0
                )
                spannableString.setSpan(
                    RelativeSizeSpan(scale),
                    lastIndex, length, 0
                )
            }
        }
        return spannableString
    }

    /**
     * bytes to GB, rounded
     * **/
    private fun byteToGigaToHotRound(byte:Double,precision:Int=5):Float{
        // Divides by 1024 three times, so a GB here is 2^30 bytes, then rounds the value times 100
        // to precision decimals and divides back; e.g. 1610612736 bytes gives 1.5, times 100 is
        // 150.00000, and back to 1.5f. With the default of 5, up to 7 decimal places of GB survive
        // before the Float conversion.
        return (round(((byte/1024/1024/1024) * 100),precision) / 100)
    }

    /**四捨五入**/
    private fun round(value: Double, precision: Int): Float {
        // BigDecimal(value) takes the exact binary value of the double, so HALF_UP applies to that
        // exact value before it is narrowed to Float.
        return BigDecimal(value).setScale(precision, RoundingMode.HALF_UP).toFloat()
    }
}
