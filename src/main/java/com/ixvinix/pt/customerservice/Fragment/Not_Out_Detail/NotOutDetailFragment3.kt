/*
 * Fills an unbilled voice-and-SMS detail screen from the fragment's arguments: a billing period, a
 * phone number, and a serialized "comm_list" of bill items. Each bill item with a usable volume is
 * sorted by its description into a call group or an SMS group and drawn as polygon summary tiles,
 * three per row, in up to three rows per group. After this static content is built, the fragment
 * observes UnbilledViewModel and then calls fetchUnbilled. A usage result that has details turns
 * the call header into a tappable entry that opens CommunicationUsageSheet.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.NotOutVoiceDetailBinding
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.OneNumberUsage
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.CommunicationUsageSheet
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.UnbilledViewModel
import com.ixvinix.pt.customerservice.models.BillItem
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.UnitUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

class NotOutDetailFragment3 : Fragment() {

    /**
     * Set in onAttach and used as the Context for every view, color and preference lookup in this
     * fragment, so none of those calls may run before attachment.
     */
    private lateinit var mActivity: AppCompatActivity
    private lateinit var binding: NotOutVoiceDetailBinding
    private var usageHelper: CustomerParam? = null
    /**
     * Replaced only when the arguments carry "comm_list"; otherwise it keeps its previous
     * contents, which start out empty.
     */
    private var billItems: ArrayList<BillItem> = ArrayList()
    /**
     * Number of call tiles placed so far; it chooses the row for the next tile and caps the call
     * group at nine tiles.
     */
    private var callFeeCount = 0
    private var smsFeeCount = 0
    private val viewModel: UnbilledViewModel by viewModel()

    /**
     * Builds one tile: a title above a 90dp square polygon badge. A width of 0 with weight 1 lets
     * up to three tiles share a row's width equally.
     */
    private fun createSummaryRow(title: String, contentSpan: SpannableString): LinearLayout {
        return LinearLayout(mActivity).apply {
            layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL

            addView(
                TextView(mActivity).apply {
                    text = title
                    layoutParams = LinearLayout.LayoutParams(
                        UnitUtils.dpToPx(90f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                    TextViewCompat.setTextAppearance(this, R.style.NotOutVoiceDetailTitle)
                }
            )

            addView(
                TextView(mActivity).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        UnitUtils.dpToPx(90f),
                        UnitUtils.dpToPx(90f)
                    )
                    TextViewCompat.setTextAppearance(this, R.style.NotOutVoiceDetailDescription)
                    gravity = Gravity.CENTER
                    text = contentSpan
                    setBackgroundResource(R.mipmap.bg_polygon)
                    // A negative top padding of 12dp shifts the badge text upward inside the
                    // polygon background.
                    setPadding(0, UnitUtils.dpToPx(-12f), 0, 0)
                }
            )
        }
    }

    /**
     * Restyles the single character at highlightIndex + 1. Callers pass text shaped as volume,
     * newline, unit with highlightIndex = volume.length. For "120\n分" the index is 3 (the
     * newline), so the span covers 4..5, the unit character only.
     */
    private fun buildHighlightedText(text: String, highlightIndex: Int): SpannableString {
        val spannable = SpannableString(text)
        val typefaceSpan = TypefaceSpan("noto_sans_cjk_tc_regular")
        val color = ContextCompat.getColor(mActivity, R.color.home_text_black)
        val sizeSpan = RelativeSizeSpan(0.8f)

        spannable.setSpan(
            sizeSpan,
            highlightIndex + 1,
            highlightIndex + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            typefaceSpan,
            highlightIndex + 1,
            highlightIndex + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(color),
            highlightIndex + 1,
            highlightIndex + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    private fun showPeriod(result: Bundle?) {
        // An absent or empty period leaves the date view's existing text unchanged.
        if (result != null && !TextUtils.isEmpty(result.getString("period"))) {
            binding.textDate.setText(result.getString("period"))
        }
    }

    private fun showMsisdn(result: Bundle?) {
        // A non-empty msisdn argument is shown in full. Otherwise the stored phone number is
        // decrypted and masked, and when none is stored only the login label is shown.
        if (result != null && result.getString("msisdn") != "" && result.getString("msisdn") != null) {
            binding.phoneNo.setText(
                getString(R.string.mylogin_id) + " " + result.getString("msisdn")
            )
        } else {
            val phone =
                PreferenceHelper.getInstance(mActivity).getString("phone_no")
            phone?.takeIf { it.isNotEmpty() }?.let {
                val decrypted = CustomerParam.decrypt(it)!!
                val modifiedPhoneNo =
                    decrypted.substring(0, 5) + "***" + decrypted.substring(8)
                binding.phoneNo.setText(getString(R.string.mylogin_id) + " " + modifiedPhoneNo)
            } ?: run {
                binding.phoneNo.setText(getString(R.string.mylogin_id))
            }
        }
    }

    /**
     * Both branches set the arrow, padding and listener explicitly, so a later null or hidden
     * result clears what an earlier result had added.
     */
    private fun bindCommunicationUsage(usage: OneNumberUsage?) {
        if (usage != null && usage.showInfo) {
            binding.callTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_right, 0)
            binding.callTime.compoundDrawablePadding =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    requireContext().resources.displayMetrics
                ).toInt()
            binding.callTime.setOnClickListener { showUsageDialog(usage) }
        } else {
            binding.callTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.callTime.compoundDrawablePadding = 0
            binding.callTime.setOnClickListener(null)
        }
    }

    private fun showUsageDialog(usage: OneNumberUsage) {
        // With no usageInfo, tapping does nothing.
        usage.usageInfo?.let { info ->
            CommunicationUsageSheet.Companion
                .newInstance(info)
                .show(requireActivity().supportFragmentManager, "CommunicationUsageBottomSheetDialog")
        }
    }

    private fun showBillItems(result: Bundle) {
        if (result.getSerializable("comm_list") != null) {
            billItems = result.getSerializable("comm_list") as ArrayList<BillItem>
        }

        // Only an empty list shows the no-data group. Items that all get skipped leave its
        // visibility as it is in the layout, while the first accepted item hides it.
        if (billItems.size <= 0) {
            binding.noDataGroup.visibility = View.VISIBLE
        } else {
            for (billItem in billItems) {
                val volume = billItem.volume

                // Volumes that are null, the literal text "null", or empty produce no tile and do
                // not advance either counter.
                if (volume == null || volume == "null") continue
                if (volume.isEmpty()) continue

                // A description containing both markers goes to the call branch only. Descriptions
                // with neither marker, or items past the ninth in their group, match no branch and
                // are dropped.
                when {
                    billItem.billDesc.contains("通話費") && callFeeCount < 9 -> {
                        if (binding.noDataGroup.isVisible) {
                            binding.noDataGroup.visibility = View.GONE
                        }

                        if (!binding.callTimeLayout.isVisible) {
                            binding.callTimeLayout.visibility = View.VISIBLE
                            binding.callTime.visibility = View.VISIBLE
                        }

                        // The tile title is the description with the marker removed, and the badge
                        // shows the volume with "分" as its unit.
                        val title = billItem.billDesc.replace("通話費", "")
                        val span = buildHighlightedText("$volume\n分", volume.length)

                        // Counter values 0–2, 3–5 and 6–8 map to the first, second and third row.
                        // Because of the cap of nine, no other value reaches this when.
                        when (callFeeCount) {
                            0, 1, 2 -> {
                                if (!binding.callTimeLayout1.isVisible) binding.callTimeLayout1.visibility = View.VISIBLE
                                binding.callTimeLayout1.addView(createSummaryRow(title, span))
                            }
                            3, 4, 5 -> {
                                if (!binding.callTimeLayout2.isVisible) binding.callTimeLayout2.visibility = View.VISIBLE
                                binding.callTimeLayout2.addView(createSummaryRow(title, span))
                            }
                            6, 7, 8 -> {
                                if (!binding.callTimeLayout3.isVisible) binding.callTimeLayout3.visibility = View.VISIBLE
                                binding.callTimeLayout3.addView(createSummaryRow(title, span))
                            }
                        }
                        callFeeCount++
                    }

                    billItem.billDesc.contains("簡訊費") && smsFeeCount < 9 -> {
                        if (binding.noDataGroup.isVisible) {
                            binding.noDataGroup.visibility = View.GONE
                        }

                        if (!binding.messageCountLayout.isVisible) {
                            binding.messageCountLayout.visibility = View.VISIBLE
                            binding.messageCount.visibility = View.VISIBLE
                        }

                        // Same layout as the call group, using "則" as the unit and the three
                        // message rows.
                        val title = billItem.billDesc.replace("簡訊費", "")
                        val span = buildHighlightedText("$volume\n則", volume.length)

                        when (smsFeeCount) {
                            0, 1, 2 -> {
                                if (!binding.messageCountLayout1.isVisible) binding.messageCountLayout1.visibility = View.VISIBLE
                                binding.messageCountLayout1.addView(createSummaryRow(title, span))
                            }
                            3, 4, 5 -> {
                                if (!binding.messageCountLayout2.isVisible) binding.messageCountLayout2.visibility = View.VISIBLE
                                binding.messageCountLayout2.addView(createSummaryRow(title, span))
                            }
                            6, 7, 8 -> {
                                if (!binding.messageCountLayout3.isVisible) binding.messageCountLayout3.visibility = View.VISIBLE
                                binding.messageCountLayout3.addView(createSummaryRow(title, span))
                            }
                        }
                        smsFeeCount++
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = NotOutDetailFragment3::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires the host activity to be an AppCompatActivity; any other host fails this cast at
        // attach time.
        mActivity = activity as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        usageHelper = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        AppLogger.logInfo(TAG, "onCreateView")
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = NotOutVoiceDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.logInfo(TAG, "onViewCreated")
        val result = arguments

        showPeriod(result)
        showMsisdn(result)
        // The fragment instance can outlive its view, for example on the back stack. The counters
        // are reset so that a recreated, empty layout fills from row one and gets a full nine
        // slots per group again.
        callFeeCount = 0
        smsFeeCount = 0
        // Arguments are required here, although showPeriod and showMsisdn above tolerate a null
        // bundle.
        showBillItems(result!!)

        // Tied to viewLifecycleOwner, so the observer stops with this view and is not stacked up
        // each time the view is recreated.
        viewModel.result.observe(viewLifecycleOwner) {
            bindCommunicationUsage(it)
        }
        viewModel.fetchUnbilled()
    }
}
