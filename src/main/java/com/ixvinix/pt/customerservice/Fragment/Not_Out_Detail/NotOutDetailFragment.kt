/*
 * Shows a subscriber's unbilled data usage from the fragment's argument Bundle: byte counts are
 * turned into GB strings, shown in text views, and used to drive a gauge animation. onAttach
 * caches the host activity, onCreate creates the CustomerParam used for click tracking,
 * onCreateView inflates the binding, and onViewCreated copies the arguments into args and then
 * binds the period, the login id and the data, in that order. bindData reads the shared status
 * fields first, then calls the 4G or hotspot binder, the not-slow-down warning and the main usage
 * binder, and can also show an F002 alert and a tst block. onClick switches summary and detail
 * layouts and opens a web bottom sheet for the relieved-5G link.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.MonthBottomDialogLayoutBinding
import com.ixvinix.pt.customerservice.databinding.NotOutDataUsageBinding
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.DataUsageInfo
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.DataUsageSheet
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.UnitUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Both binder and click handler: the fields below are filled by bindData and its helpers, then
 * read when building text, and onClick handles every button registered in onViewCreated plus
 * relieved5gLink.
 */
class NotOutDetailFragment : Fragment(), View.OnClickListener {
    /**
     * Set from arguments in onViewCreated before any binder runs; bindFourGUsage and
     * bindNotSlowDownWarning dereference it with !!, so they depend on that order.
     */
    private var args: Bundle? = null
    private lateinit var binding : NotOutDataUsageBinding
    /**
     * Assigned in onAttach from getActivity(), so the host must be an AppCompatActivity; it
     * shadows Fragment's own activity property and is used for preferences, dialogs and click
     * tracking.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Created in onCreate and used only by onClick to record taps on the "more" controls.
     */
    private lateinit var webLauncher: CustomerParam

    private val errorKey = "is_error"
    private val periodKey = "data_period"
    private val notSlowDownEndDateKey = "not_slow_down_speed_endDate"
    private val notSlowDownKey = "is_not_slow_down_speed"
    private val notSlowDownApiErrorKey = "is_not_slow_down_speed_api_error"
    private val networkTypeKey = "user_network_type"
    /**
     * bindData compares the network type from the bundle with this value: equal selects the 4G
     * branch, and any other value takes the hotspot branch.
     */
    private val fourGPeriod = 2
    private var userNetworkType = 0
    /**
     * Refreshed on every isInF002Period call, so it holds the time of the last check.
     */
    private var currentMillis: Long = 0

    /**
     * Byte counts parsed in bindUsageData; sumQty is lastDeferQty + ctrlQty + totalQty, which is
     * the gauge's denominator.
     */
    private var totalQty: Double = 0.0
    private var balanceQty: Double = 0.0
    private var realQty: Double = 0.0
    private var ctrlQty: Double = 0.0
    private var lastDeferQty: Double = 0.0
    private var sumQty: Double = 0.0

    /**
     * Purchased-5G byte counts, read from args only when show5GAdvol is "Y".
     */
    private var usageQty4gBuy5g: Double = 0.0
    private var realQty4gBuy5g: Double = 0.0
    private var balanceQty4gBuy5g: Double = 0.0
    private var ctrlQty4gBuy5g: Double = 0.0
    private var lastDeferQty4gBuy5g: Double = 0.0
    private var totalQty4gBuy5g: Double = 0.0

    private val qtyLimitKey = "qty_limit"
    private val hlrgTypeKey = "hlrg_type"
    private val poStatusKey = "po_status"
    private val poHotStatusKey = "po_hot_status"
    /**
     * Plan flags from the bundle; bindFourGUsage and bindHsUsageData choose which layouts to show
     * by comparing them with "N" and "Y".
     */
    private var poStatus: String? = ""
    private var poHotStatus: String? = ""
    /**
     * Starts as the raw byte string from the bundle; bindData replaces it with a formatted GB
     * string before the binders compare it with "0".
     */
    private var ndaypFreeQty: String? = ""
    /**
     * Default to "N" and are overwritten only when the bundle holds a non-null value, so a missing
     * key hides the matching 5G block.
     */
    private var show5GAdvol: String? = "N"
    private var show5GDpass: String? = "N"
    /**
     * Formatted 5G pass quantity, set only when show5GDpass is "Y".
     */
    private var ndaypFreeQtyGb = ""
    private val tstRealQtyKey = "tstRealQty"
    private val tstBalanceQtyKey = "tstBalanceQty"

    //熱點
    private var hsTotalQty: Double = 0.0
    /**
     * Hotspot byte counts parsed in bindHsUsageData; hsSumQty plays the same role as sumQty does
     * for the main gauge.
     */
    private var hsBalanceQty: Double = 0.0
    private var hsUsageQty: Double = 0.0
    private var hsCtrlQty: Double = 0.0
    private var hsLastDeferQty: Double = 0.0
    private var hsSumQty: Double = 0.0

    companion object {
        private val TAG: String = NotOutDetailFragment::class.java.simpleName
    }

    //是否在F002時間區間內:begin <= currentMillis <= end
    private fun isInF002Period(): Boolean {
        // Both bounds are read from preferences on each call and are inclusive, so a time equal to
        // either bound counts as inside the period.
        val beginDateF002 = PreferenceHelper.getInstance(activity).getLong("F002_Begin")
        val endDateF002 = PreferenceHelper.getInstance(activity).getLong("F002_End")
        currentMillis = System.currentTimeMillis()
        return beginDateF002 <= currentMillis && currentMillis <= endDateF002
    }

    /**
     * Truncates a float to decimalPlace digits without rounding and pads it with zeros; e.g.
     * 1.23456f gives "1.2345" and 0.5f gives "0.5000". Zero or NaN returns the fixed "0.0000"
     * whatever decimalPlace is.
     */
    private fun toFixedString(float: Float, decimalPlace: Int): String {
        var floatString = "0.0000"
        if (float != 0f && !java.lang.Float.isNaN(float)) {
            // Going through toString gives the short decimal form of the float instead of its full
            // binary expansion, and toPlainString avoids exponent notation, so 1.0E-5f becomes
            // "0.000010" before cutting.
            val bigDecimal = BigDecimal(float.toString())
            var floatStr = bigDecimal.toPlainString()
            val floatArray = floatStr.substring(floatStr.indexOf(".") + 1)
            val floatArrayLength = floatArray.length
            // Enough fraction digits: the string is cut decimalPlace characters after the point;
            // otherwise every existing digit is kept and the zeros below fill the gap.
            if (floatArrayLength >= decimalPlace) floatStr =
                floatStr.substring(
                    0,
                    floatStr.indexOf(".") + decimalPlace + 1
                ) else {
                floatStr = floatStr.substring(0, floatStr.indexOf(".") + floatArrayLength + 1)
                floatStr += "0".repeat(decimalPlace - floatArrayLength)
            }
            floatString = floatStr
        }
        return floatString
    }

    //四捨五入小數
    private fun roundToFloat(source: Double, decimalPlace: Int): Float {
        // Rounds half up at decimalPlace and narrows to Float; e.g. 0.123456 with 5 gives 0.12346.
        // Callers pass GB×100 and divide the result by 100, which keeps seven GB decimals before
        // the four-digit display cut.
        return BigDecimal(source).setScale(decimalPlace, RoundingMode.HALF_UP).toFloat()
    }

    /**
     * Fills the 4G screen: old-plan views or the pass amount depending on poStatus, then the
     * optional purchased-5G gauge and the 5G pass amount; it reads args, so it must run after
     * onViewCreated has set it.
     */
    private fun bindFourGUsage(notSlowDown: Boolean) {
        if (poStatus == "N") {
            binding.passDataLayout.visibility = View.GONE
            binding.oldPlanNoticeView.visibility = View.VISIBLE
            binding.summaryLayout.visibility = View.GONE
            binding.oldPlanHiddenView.visibility = View.GONE
            binding.oldPlanShownView.visibility = View.VISIBLE


            // These two values are read from arguments directly rather than from args.
            val usage4gBuy5gData = arguments?.getString("relieved_5G_qty")
            val urlF026 = arguments?.getString("relieved_5G_url")
            if (!TextUtils.isEmpty(usage4gBuy5gData) && usage4gBuy5gData != "0") {
                binding.relieved5gLayout.visibility = View.VISIBLE
                // Bytes divided by 1024³ give GB; e.g. "1610612736" gives 1.5 GB, 150.0 after ×100
                // and rounding, then 1.5.
                val float = roundToFloat(((usage4gBuy5gData!!.toDouble() / 1024 / 1024 / 1024) * 100), 5) / 100
                // String.format rounds to four places and uses the default locale, while a zero
                // amount is shown as a bare "0".
                var floatString = if (float == 0f) "0" else String.format("%.4f", float)
                floatString += "GB"
                binding.relieved5gQtyText.text = floatString

                // The URL is kept in the view's tag so that onClick can read it back when the link
                // is tapped.
                binding.relieved5gLink.tag = urlF026
                binding.relieved5gLink.setOnClickListener(this)
            }

        } else {
            // Non-zero pass amounts are shown; the "0" test works because bindData has already
            // formatted zero as "0".
            binding.usageAnimation.visibility = View.VISIBLE
            //非0顯示PASS流量 0還是隱藏
            if (ndaypFreeQty == "0") {
                binding.passDataLayout.visibility = View.GONE
            } else {
                binding.passDataLayout.visibility = View.VISIBLE
                binding.passDataValue.text = "$ndaypFreeQty GB"
            }
        }

        //購買5G流量
        if (show5GAdvol == "Y") {
            // This block reuses the sub-usage layout that the hotspot branch uses, retitled for
            // purchased 5G data.
            binding.subUsageTitle.text = getString(R.string.bought_5g_data)
            binding.subUsageLayout.visibility = View.VISIBLE
            binding.subUsageAnimation.visibility = View.VISIBLE
            usageQty4gBuy5g = args!!.getDouble("usageQty4gBuy5gData")
            realQty4gBuy5g = args!!.getDouble("realQty4gBuy5gData")
            balanceQty4gBuy5g = args!!.getDouble("balanceQty4gBuy5gData")
            ctrlQty4gBuy5g = args!!.getDouble("ctrlQty4gBuy5gData")
            lastDeferQty4gBuy5g = args!!.getDouble("lastDefer4gBuy5gData")
            totalQty4gBuy5g = args!!.getDouble("totalQty4gBuy5gData")
            // Used data is left at ×100 here and only divided back when its display string is
            // built.
            val usageQty = roundToFloat((usageQty4gBuy5g / 1024 / 1024 / 1024) * 100, 5)
            val leftQty = roundToFloat((balanceQty4gBuy5g / 1024 / 1024 / 1024) * 100, 5) / 100
            val totalQty = roundToFloat((totalQty4gBuy5g / 1024 / 1024 / 1024) * 100, 5) / 100
            val ctrlQty = roundToFloat((ctrlQty4gBuy5g / 1024 / 1024 / 1024) * 100, 5) / 100
            val lastDefer = roundToFloat((lastDeferQty4gBuy5g / 1024 / 1024 / 1024) * 100, 5) / 100

            //取4位小數-->for顯示用字串
            val finalUseQty = toFixedString(usageQty / 100, 4)
            val finalLeftQty = toFixedString(leftQty, 4)
            val finalTotalQty = toFixedString(totalQty, 4)
            val finalCtrlQty = toFixedString(ctrlQty, 4)
            val finalLastDefer = toFixedString(lastDefer, 4)

            // Nothing left and throttling in force: the animation plays without a new frame range;
            // otherwise its end frame follows the remaining ratio.
            if (leftQty == 0F && !notSlowDown) binding.subUsageAnimation.playAnimation() else {
                // Zero total is mapped to 0 explicitly; otherwise the ratio is truncated to four
                // decimals and capped at 1, e.g. 0.42379 gives 0.4237, 42 after ×100, and end
                // frame 83.
                var percent = if (totalQty4gBuy5g == 0.0) 0.toFloat() else toFixedString((balanceQty4gBuy5g / totalQty4gBuy5g).toFloat(), 4).toFloat()

                if (percent > 1.0f) percent = 1.0f
                // end frame of the gauge follows the remaining ratio
                var rPercent = 125 - (percent * 100).toInt()
                // A full ratio gives 25, which is moved to 24, so the range collapses onto the
                // start frame; an empty ratio gives 125.
                if (rPercent == 25) {
                    rPercent = 24
                }
                binding.subUsageAnimation.setMinAndMaxFrame(24, rPercent)
                binding.subUsageAnimation.playAnimation()
            }


            binding.subUsedQtyText.text = "$finalUseQty GB"
            binding.subLeftQtyText.text = "$finalLeftQty GB"
            binding.subTotalQtyText.text = "$finalTotalQty GB"
            binding.subLastDeferQtyText.text = "$finalLastDefer GB"
            binding.subCtrlQtyText.text = "$finalCtrlQty GB"
            // No plan quota is shown for the purchased-5G block, so this line is fixed to zero.
            binding.subPlanQtyText.text = "0.0000 GB"
        }
        //4G購買5G -> 5G Pass
        if (show5GDpass == "Y") {
            // Same byte-to-GB conversion and "0"/"%.4f" formatting as the relieved-5G amount.
            val float = roundToFloat((( args!!.getDouble("ndaypFreeQty4gBuy5gData") / 1024 / 1024 / 1024) * 100), 5) / 100
            val floatString = if (float == 0f) "0" else String.format("%.4f", float)
            ndaypFreeQtyGb = floatString
            binding.pass5gLayout.visibility = View.VISIBLE
            val pass5Gqty = "$ndaypFreeQtyGb GB"
            binding.pass5gValue.text = pass5Gqty
        }
    }

    /**
     * Fills the hotspot screen from the bundle's hs_ strings: "N"/"Y" shows only the old-plan
     * notice, "N"/"N" shows the hotspot gauge and values, and any other pair shows the main usage
     * animation; the last two cases also show the pass amount.
     */
    private fun bindHsUsageData(bundle: Bundle, notSlowDown: Boolean) {
        if (poStatus == "N" && poHotStatus == "Y") {
            binding.passDataLayout.visibility = View.GONE
            binding.oldPlanNoticeView.visibility = View.VISIBLE
            binding.summaryLayout.visibility = View.GONE
            binding.oldPlanHiddenView.visibility = View.GONE
            binding.oldPlanShownView.visibility = View.VISIBLE
        } else {
            // The hotspot gauge lives in the sub-usage layout, while the main summary stays
            // hidden.
            if (poStatus == "N" && poHotStatus == "N") {
                binding.subUsageLayout.visibility = View.VISIBLE
                binding.subUsageAnimation.visibility = View.VISIBLE
                binding.summaryLayout.visibility = View.GONE
                binding.oldPlanHiddenView.visibility = View.GONE
                binding.oldPlanShownView.visibility = View.VISIBLE
                binding.oldPlanNoticeView.visibility = View.VISIBLE

                val hsLastDeferQtyStr: String? = bundle.getString("hs_last_defer_qty")
                val hsTotalQtyStr: String? = bundle.getString("hs_total_qty")
                val hsCtrlQtyStr: String? = bundle.getString("hs_ctrl_qty")
                val hsUsageQtyStr: String? = bundle.getString("hs_usage_qty")
                val hsBalanceQtyStr: String? = bundle.getString("hs_balance_qty")
                // The values are parsed in order, so the first null or non-numeric string stops
                // parsing and leaves the later fields at their earlier values, 0.0 on a first
                // bind.
                try {
                    hsTotalQty = hsTotalQtyStr!!.toDouble()
                    hsBalanceQty = hsBalanceQtyStr!!.toDouble()
                    hsUsageQty = hsUsageQtyStr!!.toDouble()
                    hsCtrlQty = hsCtrlQtyStr!!.toDouble()
                    hsLastDeferQty = hsLastDeferQtyStr!!.toDouble()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The sum is the gauge's denominator and the "total" text; hsTotalQty alone goes
                // to the plan text.
                hsSumQty = hsLastDeferQty + hsCtrlQty + hsTotalQty

                val hsUsageQtyByte = roundToFloat((hsUsageQty / 1024 / 1024 / 1024) * 100, 5)
                val hsLeftQty = roundToFloat((hsBalanceQty / 1024 / 1024 / 1024) * 100, 5) / 100
                val hsTotalQtyPercent = roundToFloat((hsTotalQty / 1024 / 1024 / 1024) * 100, 5) / 100
                val hsPercent = roundToFloat((hsSumQty / 1024 / 1024 / 1024) * 100, 5) / 100
                val hsCtrlQtyPercent = roundToFloat((hsCtrlQty / 1024 / 1024 / 1024) * 100, 5) / 100
                val hsLastDeferQtyPercent = roundToFloat((hsLastDeferQty / 1024 / 1024 / 1024) * 100, 5) / 100

                //取4位小數-->for顯示用字串
                val finalUseQty = toFixedString(hsUsageQtyByte / 100, 4)
                val finalLeftQty = toFixedString(hsLeftQty, 4)
                val finalPercent = toFixedString(hsPercent, 4)
                val finalLastDeferQty = toFixedString(hsLastDeferQtyPercent, 4)
                val finalTotalQty = toFixedString(hsTotalQtyPercent, 4)
                val finalCtrlQty = toFixedString(hsCtrlQtyPercent, 4)

                if (hsLeftQty == 0F && !notSlowDown) binding.subUsageAnimation.playAnimation() else {
                    // With hsSumQty zero the ratio is NaN, toFixedString turns it into "0.0000",
                    // and the end frame becomes 125.
                    val float = toFixedString((hsBalanceQty/hsSumQty).toFloat(), 4).toFloat()
                    var rPercent = 125 - ((if (float > 1) 1F else float) * 100).toInt()
                    if (rPercent == 25) rPercent = 24
                    binding.subUsageAnimation.setMinAndMaxFrame(24, rPercent)
                    binding.subUsageAnimation.playAnimation()
                }

                // Values are shown only when the bundle's 4g_po_err_cde is "00".
                if ("00" == bundle.getString("4g_po_err_cde")) {
                    binding.subUsedQtyText.text = "$finalUseQty GB"
                    binding.subLeftQtyText.text = "$finalLeftQty GB"
                    binding.subTotalQtyText.text = "$finalPercent GB"
                    binding.subLastDeferQtyText.text = "$finalLastDeferQty GB"
                    binding.subPlanQtyText.text = "$finalTotalQty GB"
                    binding.subCtrlQtyText.text = "$finalCtrlQty GB"
                } else {
                    // Only the used, left and total texts are cleared, so the defer, plan and
                    // control texts keep whatever they already held.
                    binding.subUsedQtyText.text = ""
                    binding.subLeftQtyText.text = ""
                    binding.subTotalQtyText.text = ""
                }
            } else {
                // Plans that are not "N" show the main usage gauge, which bindUsageData animates.
                binding.usageAnimation.visibility = View.VISIBLE
            }
            //非0顯示PASS流量 0還是隱藏
            if (ndaypFreeQty == "0") {
                binding.passDataLayout.visibility = View.GONE
            } else {
                binding.passDataLayout.visibility = View.VISIBLE
                binding.passDataValue.text = "$ndaypFreeQty GB"
            }
        }
    }

    /**
     * The warning block shows when the not-slow-down flag is set and its API did not report an
     * error; every other case hides all five of its views.
     */
    private fun bindNotSlowDownWarning(notSlowDown: Boolean) {
        val isNotSlowDownApiError = args!!.getBoolean(notSlowDownApiErrorKey, false)
        if (notSlowDown && !isNotSlowDownApiError) {
            binding.notSlowDownLayout.visibility = View.VISIBLE
            val notSlowDownEndDate = args!!.getString(notSlowDownEndDateKey)
            if (notSlowDownEndDate != null && notSlowDownEndDate.isNotEmpty()) {
                binding.notSlowDownEndDateLabel.visibility = View.VISIBLE
                binding.notSlowDownEndDateText.visibility = View.VISIBLE
                binding.notSlowDownEndDateText.text = notSlowDownEndDate
                binding.notSlowDownWarningIcon.visibility = View.VISIBLE
                binding.notSlowDownWarningText.visibility = View.VISIBLE
                binding.notSlowDownWarningText.text = getString(R.string.non_billing_4g_data_not_slow_down_speed_warning)
            } else {
                // Without an end date, the date text slot shows the warning string, and the
                // separate icon and warning text keep their current visibility.
                binding.notSlowDownEndDateLabel.visibility = View.VISIBLE
                binding.notSlowDownEndDateText.visibility = View.VISIBLE
                binding.notSlowDownEndDateText.text = getString(R.string.non_billing_4g_data_not_slow_down_speed_warning)
            }
        } else {
            binding.notSlowDownLayout.visibility = View.GONE
            binding.notSlowDownEndDateLabel.visibility = View.GONE
            binding.notSlowDownEndDateText.visibility = View.GONE
            binding.notSlowDownWarningIcon.visibility = View.GONE
            binding.notSlowDownWarningText.visibility = View.GONE
        }
    }

    /**
     * A missing or empty period leaves the layout's own text in place.
     */
    private fun bindPeriodText(args: Bundle?) {
        if (args != null && !TextUtils.isEmpty(args.getString(periodKey))) {
            binding.periodText.text = args.getString(periodKey)
        }
    }

    /**
     * Prefers the msisdn argument; otherwise it uses the stored phone_no after decryption and
     * masking, and with neither it shows only the label.
     */
    private fun bindLoginId(args: Bundle?) {
        var loginId: String
        if (args != null && args.getString("msisdn") != "" && args.getString("msisdn") != null) {
            loginId = getString(R.string.mylogin_id) + " " + args.getString("msisdn")
            binding.loginIdText.text = loginId
        } else {
            val phoneNo = PreferenceHelper.getInstance(
                activity
            ).getString("phone_no")
            if (!TextUtils.isEmpty(phoneNo)) {
                // The first five characters and everything from index 8 are kept, e.g.
                // "abcdefghij" becomes "abcde***ij"; the decrypted value needs at least eight
                // characters for these substring calls.
                val msisdn = CustomerParam.decrypt(phoneNo)!!
                val subMsisdn = msisdn.substring(0, 5)
                val finalMsisdn = subMsisdn + "***" + msisdn.substring(8)
                loginId = getString(R.string.mylogin_id) + " " + finalMsisdn
                binding.loginIdText.text = loginId
            } else {
                val text = getString(R.string.mylogin_id)
                binding.loginIdText.text = text
            }
        }
    }

    /**
     * Fills the main usage gauge and texts; bindData calls it for both network types, after the 4G
     * or hotspot binder.
     */
    private fun bindUsageData(bundle: Bundle, notSlowDown: Boolean) {
        val qtyLimit = bundle.getString(qtyLimitKey)
        val isV_D = bundle.getBoolean("isV_D")
        val totalQtyStr: String? = bundle.getString("total_qty")
        val leftQtyStr: String? = bundle.getString("balance_qty")

        // real_qty is used when the not-slow-down flag is set or for V_D with qty_limit "N"; every
        // other case uses usage_qty.
        val realQtyStr: String? = when {
            notSlowDown -> bundle.getString("real_qty")
            isV_D && qtyLimit == "N" -> bundle.getString("real_qty")
            else -> bundle.getString("usage_qty")
        }
        val ctrlQtyStr: String? = bundle.getString("ctrl_qty")
        val lastDeferQtyStr: String? = bundle.getString("last_defer_qty")

        // Parsing stops at the first null or invalid string, so the fields after it keep their
        // earlier values.
        try {
            totalQty = totalQtyStr!!.toDouble()
            balanceQty = leftQtyStr!!.toDouble()
            realQty = realQtyStr!!.toDouble()
            ctrlQty = ctrlQtyStr!!.toDouble()
            lastDeferQty = lastDeferQtyStr!!.toDouble()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // e.g. defer 1 GB, control 0.5 GB and plan 10 GB give 11.5 GB, which is shown as the total
        // and used as the ratio's denominator.
        sumQty = lastDeferQty + ctrlQty + totalQty
        val usageQty = roundToFloat((realQty / 1024 / 1024 / 1024) * 100, 5)
        val leftQty = roundToFloat((balanceQty / 1024 / 1024 / 1024) * 100, 5) / 100
        val planQty = roundToFloat((totalQty / 1024 / 1024 / 1024) * 100, 5) / 100
        val sumQtyGb = roundToFloat((sumQty / 1024 / 1024 / 1024) * 100, 5) / 100
        val ctrlQtyGb = roundToFloat((ctrlQty / 1024 / 1024 / 1024) * 100, 5) / 100
        val lastDefer = roundToFloat((lastDeferQty / 1024 / 1024 / 1024) * 100, 5) / 100

        //取4位小數-->for顯示用字串
        val finalUseQty = toFixedString(usageQty / 100, 4)
        val finalLeftQty = toFixedString(leftQty, 4)
        val finalTotalQty = toFixedString(sumQtyGb, 4)
        val finalLastDefer = toFixedString(lastDefer, 4)
        val finalPlanQty = toFixedString(planQty, 4)
        val finalCtrlQty = toFixedString(ctrlQtyGb, 4)

        // With nothing left on a throttled plan, playAnimation() is called without setting a frame range. The
        // notice is shown except for V_D, and the value block is moved 25dp from the start.
        if (leftQty == 0F && !notSlowDown) {
            binding.usageAnimation.playAnimation()
            if (isV_D) binding.usageNoticeView.visibility = View.GONE else binding.usageNoticeView.visibility = View.VISIBLE

            // adjust the value block's start margin
            val layoutParams = binding.usageValueLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(UnitUtils.dpToPx(25f), 0, 0, 0)
            binding.usageValueLayout.layoutParams = layoutParams
        } else {
            // Remaining over sum, truncated and capped at 1: 5.75 of 11.5 GB gives 0.5 and end
            // frame 75; a zero sum gives NaN, which is treated as 0, so the end frame is 125.
            val percent = toFixedString((balanceQty / sumQty).toFloat(), 4).toFloat()
            var rPercent = 125 - ((if(percent > 1) 1F else percent) * 100).toInt()
            if(rPercent == 25) rPercent = 24
            binding.usageAnimation.setMinAndMaxFrame(24, rPercent)
            binding.usageAnimation.playAnimation()
        }

        // Values are shown only when 4g_po_err_cde is "00"; otherwise just the used, left and
        // total texts are blanked.
        if ("00" == bundle.getString("4g_po_err_cde")) {
            binding.usedQtyText.text = "$finalUseQty GB"

            // The not-slow-down case shows fixed strings for left and total, and the defer, plan
            // and control texts are left unchanged.
            if (notSlowDown) {
                binding.leftQtyText.text = getString(R.string.no_limit)
                binding.totalQtyText.text = getString(R.string.not_down_value)
            } else {
                binding.leftQtyText.text = "$finalLeftQty GB"
                binding.totalQtyText.text = "$finalTotalQty GB"
                binding.lastDeferQtyText.text = "$finalLastDefer GB"
                binding.planQtyText.text = "$finalPlanQty GB"
                binding.ctrlQtyText.text = "$finalCtrlQty GB"
            }

            // The listener captures this bundle, so a later tap opens the sheet with the data from
            // this bind.
            if (bundle.getBoolean("show_dev_ucs_info")) {
                binding.devUcsInfoLayout.visibility = View.VISIBLE
                binding.usageDetailSpacer.visibility = View.INVISIBLE
                binding.devUcsInfoButton.setOnClickListener {
                    onDevUcsInfoClick(bundle)
                }
            } else {
                // Clearing the listener stops a button set by an earlier bind from still opening
                // the sheet.
                binding.devUcsInfoButton.setOnClickListener(null)
                binding.devUcsInfoLayout.visibility = View.GONE
                binding.usageDetailSpacer.visibility = View.GONE
            }
        } else {
            binding.usedQtyText.text = ""
            binding.leftQtyText.text = ""
            binding.totalQtyText.text = ""
        }
    }

    /**
     * Reads the DataUsageInfo parcelable with the typed API on Android 13 and later and with a
     * safe cast before that; when it is missing, nothing is shown.
     */
    private fun onDevUcsInfoClick(bundle: Bundle){
        val dataUsageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("dev_ucs_info", DataUsageInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("dev_ucs_info") as? DataUsageInfo
        }
        dataUsageInfo?.let {
            val dataUsageFragment = DataUsageSheet.Companion.newInstance(dataUsageInfo)
            dataUsageFragment.show(requireActivity().supportFragmentManager, "DataUsageBottomSheetDialog")
        }

    }

    /**
     * Loads the URL into a fresh WebView inside a bottom sheet that ignores back and outside taps,
     * so the close button is the only way out; the local binding shadows the fragment's field.
     */
    private fun showWebBottomSheet(url: String) {
        val binding = MonthBottomDialogLayoutBinding.inflate(LayoutInflater.from(activity))
        binding.webView.loadUrl(url)
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        binding.close.setOnClickListener {
            dismissDialog(dialog, it)
        }
    }

    private fun dismissDialog(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    //F002時間內顯示對話框內容
    private fun showF002Alert() {
        // Shows the stored F002 message only when it is non-empty; any exception while building or
        // showing the sheet is printed and the fragment carries on.
        val F002Msg = PreferenceHelper.getInstance(activity!!).getString("F002_Msg")
        if (!TextUtils.isEmpty(F002Msg)) {
            try {
                val alertBottomSheet = AlertBottomSheet(requireContext())
                alertBottomSheet.setDialogTitle(resources.getString(R.string.remind_you))
                alertBottomSheet.setContent(F002Msg!!)
                alertBottomSheet.setButtonTexts(arrayOf(resources.getString(R.string.sure)))
                // The alert has a single confirm button, wired to the listener below.
                alertBottomSheet.setButtonClickListener(ConfirmDialogListener())
                alertBottomSheet.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Button listener for the F002 alert; its action runs no code for any index.
     */
    class ConfirmDialogListener : AlertBottomSheet.ButtonActionListener {
        override fun action(dialog: View, selectedIndex: Int) {

        }
    }

    /**
     * Any exception inside this try, such as a null bundle or a null ndayp_free_qty, is logged,
     * and every binding step after it is skipped.
     */
    private fun bindData(bundle: Bundle?) {
        try {
            val isError = bundle!!.getBoolean(errorKey, false)
            // When the error flag is set, only the host's error alert is raised, so the host must
            // be a CustomActivity.
            if (isError) (activity as CustomActivity).errorAlert() else {
                userNetworkType = bundle.getInt(networkTypeKey)
                poStatus = bundle.getString(poStatusKey)
                poHotStatus = bundle.getString(poHotStatusKey)
                // A missing key keeps the "N" default.
                if (bundle.getString("show_5G_advol") != null)
                    show5GAdvol = bundle.getString("show_5G_advol")
                if (bundle.getString("show_5G_dpass") != null)
                    show5GDpass = bundle.getString("show_5G_dpass")
                ndaypFreeQty = bundle.getString("ndayp_free_qty")
                // Converted once here into a GB string, "0" for zero, which the binders then show
                // after adding " GB".
                val float = roundToFloat((( ndaypFreeQty!!.toDouble() / 1024 / 1024 / 1024) * 100), 5) / 100
                val floatString = if (float == 0f) "0" else String.format("%.4f", float)
                ndaypFreeQty = floatString
                val notSlowDown = bundle.getBoolean(notSlowDownKey, false)
                // A network type equal to fourGPeriod takes the 4G title and binder; any other
                // value gets the "5G" title and the hotspot binder.
                if (userNetworkType == fourGPeriod) {
                    binding.usageTitle.text = getString(R.string.period_usedata2)
                    bindFourGUsage(notSlowDown)
                } else {
                    binding.usageTitle.text = "5G" + getString(R.string.period_usedata2)
                    bindHsUsageData(bundle, notSlowDown)
                }
                bindNotSlowDownWarning(notSlowDown)
                // Runs after the branch binder, so any main-gauge visibility or text it sets comes
                // last.
                bindUsageData(bundle, notSlowDown)

                //如果現在是F002時間,呼叫F002對話框
                if (isInF002Period())
                    // The F002 check runs on every bind, so the alert can appear each time the
                    // view is created inside the period.
                    showF002Alert()

                //真實流量TST
                val tstRealQty = bundle.getString(tstRealQtyKey)
                val tstBalanceQty = bundle.getString(tstBalanceQtyKey)

                // The tst block shows when either value is non-empty, and each text is filled only
                // for its own non-empty value.
                if ((tstRealQty != null && tstRealQty.isNotEmpty()) || (tstBalanceQty != null && tstBalanceQty.isNotEmpty())) {
                    binding.tstLayout.visibility = View.VISIBLE
                    // A parse failure here is logged without affecting the other bindings already
                    // made.
                    try {
                        if (tstRealQty != null && tstRealQty.isNotEmpty()) {
                            val float = roundToFloat((( tstRealQty.toDouble() / 1024 / 1024 / 1024) * 100), 5) / 100
                            val floatString = if (float == 0f) "0" else String.format("%.4f", float)
                            binding.tstRealQtyText.text = "${floatString}GB"
                        }
                        if (tstBalanceQty != null && tstBalanceQty.isNotEmpty()) {
                            val float = roundToFloat((( tstBalanceQty.toDouble() / 1024 / 1024 / 1024) * 100), 5) / 100
                            val floatString = if (float == 0f) "0" else String.format("%.4f", float)
                            binding.tstBalanceQtyText.text = "${floatString}GB"
                        }
                    } catch (e: Exception) {
                        AppLogger.logException(TAG, e)
                    }
                } else {
                    binding.tstLayout.visibility = View.GONE
                }
            }
        } catch (ex: Exception) {
            // Failures are logged instead of rethrown, so a bad bundle leaves a partly bound
            // screen rather than crashing the fragment.
            AppLogger.logException(TAG, ex)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Cached here so that onViewCreated and the binders can use it without calling
        // getActivity() again.
        activity = getActivity() as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance and used only by onClick for tracking.
        webLauncher = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds the root to the container.
        binding = NotOutDataUsageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // args must be set before the binders run, because some of them dereference it with !!.
        args = arguments
        // relieved5gLink is not registered here; bindFourGUsage registers it only when that block
        // is shown.
        binding.moreButton.setOnClickListener(this)
        binding.moreText.setOnClickListener(this)
        binding.lessButton.setOnClickListener(this)
        binding.lessText.setOnClickListener(this)
        binding.subMoreButton.setOnClickListener(this)
        binding.subMoreText.setOnClickListener(this)
        binding.subLessButton.setOnClickListener(this)
        binding.subLessText.setOnClickListener(this)
        bindPeriodText(args)
        bindLoginId(args)
        bindData(args)
    }

    /**
     * The checks are separate ifs rather than else-ifs; each matches a different view, so at most
     * one branch acts per tap.
     */
    override fun onClick(view: View) {
        if (view == binding.moreButton || view == binding.moreText) {
            // Each "more" tap records a tracking event before it swaps the summary for the detail
            // layout.
            webLauncher.trackClick(activity, "url", "http://service.example/UIUXNonBillDataMore^國內上網傳輸量")
            binding.detailLayout.visibility = View.VISIBLE
            binding.summaryLayout.visibility = View.GONE
        }
        if (view == binding.lessButton || view == binding.lessText) {
            binding.detailLayout.visibility = View.GONE
            binding.summaryLayout.visibility = View.VISIBLE
        }
        if (view == binding.subMoreButton || view == binding.subMoreText) {
            webLauncher.trackClick(activity, "url", "http://service.example/UIUXNonBillDataMore^熱點分享傳輸量")
            binding.subDetailLayout.visibility = View.VISIBLE
            binding.subSummaryLayout.visibility = View.GONE
        }
        if (view == binding.subLessButton || view == binding.subLessText) {
            binding.subDetailLayout.visibility = View.GONE
            binding.subSummaryLayout.visibility = View.VISIBLE
        }
        // The URL is the tag stored by bindFourGUsage; an empty or missing tag opens nothing.
        if (view == binding.relieved5gLink) {
            val url: String? = view.tag as? String
            if (!TextUtils.isEmpty(url)) {
                showWebBottomSheet(url!!)
            }
        }
    }
}
