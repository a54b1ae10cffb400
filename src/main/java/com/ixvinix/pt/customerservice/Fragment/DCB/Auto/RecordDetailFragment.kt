/*
 * Shows one auto-pay record, a DCBRecordData passed in the arguments under
 * AutoPayFragment.itemKey, filling amount, record id, bank, account and time views.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.DcbRecordDetailFragmentBinding
import com.ixvinix.pt.customerservice.models.DCBRecordData
import java.text.DecimalFormat

internal class RecordDetailFragment : BaseFragment() {

    private lateinit var binding: DcbRecordDetailFragmentBinding
    private lateinit var data: DCBRecordData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.getString(R.string.recordDetail_Title))
        // Read in onCreate so data is ready before the view is built. Missing arguments or an item
        // of another type throws here.
        data = requireArguments().getParcelable<Parcelable>(AutoPayFragment.itemKey) as DCBRecordData
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DcbRecordDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This local shadows the binding field, so the field's views below are reached through
        // this.binding.
        val binding = binding.root
        binding.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // A null or empty amount leaves the amount view with its layout text.
        if (!TextUtils.isEmpty(data.amount))
            this.binding.amount.text = formatAmount(data.amount)
        this.binding.recordIdText.text = data.recordId
        val outputBank = data.bankCode + data.bankName
        this.binding.outputBank.text = outputBank
        this.binding.outputAccount.text = data.account
        this.binding.outputTime.text = data.time
    }

    /**
     * The ,### pattern groups by thousands and keeps no fraction digits, rounding half-even. For
     * example, "1234567" gives "1,234,567" and "1234.5" gives "1,234". Non-numeric text throws
     * NumberFormatException.
     */
    internal fun formatAmount(amount: String?): String {
        val formatter = DecimalFormat(",###")
        return formatter.format(amount?.toDouble())
    }
}
