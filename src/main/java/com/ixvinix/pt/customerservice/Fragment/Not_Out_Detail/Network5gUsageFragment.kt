/*
 * Shows 5G purchase usage from a FiveGUsage passed in the arguments. onCreate sets the toolbar
 * title and reads the model; onViewCreated relies on that model. onViewCreated pads the content
 * below the status and action bars. It then fills two optional sections, each made visible only
 * when its flag is "Y". Every quantity passes through formatGb, which turns a byte count into a GB
 * string.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.databinding.Network5gPurchaseDetailFragmentBinding
import com.ixvinix.pt.customerservice.models.FiveGUsage
import com.ixvinix.pt.customerservice.util.DisplayUtils
import java.math.BigDecimal

class Network5gUsageFragment : BaseFragment() {
    private lateinit var binding: Network5gPurchaseDetailFragmentBinding
    private val tag: String = Network5gUsageFragment::class.java.simpleName
    private lateinit var usageModel: FiveGUsage

    // Converts a byte count to GB, rounded before formatting to four decimals
    private fun formatGb(original: String): String =
        try {
            // Rounding the GB value times 100 to five places equals rounding GB to seven. For
            // example, 1073741824 bytes gives 100.0, then 1.0, printed as "1.0000". A non-numeric
            // input throws inside the try and yields "".
            val gb = roundToFloat(original.toDouble() / 1024 / 1024 / 1024 * 100, 5) / 100
            // A value that rounds to zero prints "0" rather than "0.0000".
            if(gb == 0f) {
                "0"
            }
            else {
                "%.4f".format(gb)
            }
        }
        catch (e: Exception){ "" }

    /**
     * BigDecimal(Double) uses the exact binary value of the double, and HALF_UP rounds ties away
     * from zero.
     */
    private fun roundToFloat(value: Double, scale: Int) = BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toFloat()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(getString(R.string.network5G_purchase))
        // The cast to a non-null FiveGUsage fails if the key is missing, so the caller must supply
        // it.
        usageModel = arguments?.get("po_cur_subscr_svc_usage_info") as FiveGUsage
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Network5gPurchaseDetailFragmentBinding.inflate(inflater, container, false)
        // contentLayout, not the binding root, is returned as the fragment's view.
        return binding.contentLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentLayout.setPadding(0,
            DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0)

        // Sections are only ever shown here, never hidden, so a flag other than "Y" leaves the
        // layout's default visibility.
        if(usageModel.show5GAdvol == "Y") {
            binding.advolLayout.visibility = View.VISIBLE

            binding.lasttimeDeferQtyText.text = "${formatGb(usageModel.lastDeferQty)}GB"
            binding.thistimeCtrlQtyText.text = "${formatGb(usageModel.ctrlQty)}GB"
            binding.totalAmountQtyText.text = "${formatGb(usageModel.totalQty)}GB"
            binding.used4gQuantityText.text = "${formatGb(usageModel.usageQty)}GB"
            binding.left4gQuantityText.text = "${formatGb(usageModel.balanceQty)}GB"
        }
        if(usageModel.show5GDpass == "Y") {
            binding.dpassLayout.visibility = View.VISIBLE
            binding.dayUseText.text = "${formatGb(usageModel.ndaypFreeQty)}GB"
        }
    }
}
