/*
 * Shows the detail screen for one transaction record passed in through fragment arguments.
 * onCreate picks the toolbar style and reads the record, tab type and record id from the bundle,
 * using keys from TransactionRecordFragment.Companion. onViewCreated then copies record fields
 * into the bound views. Two 14-digit timestamps are reformatted for display, and an amount string
 * is grouped by thousands. Type 0 gets the green header layout without the passbook note or input
 * number. Any other type shows the passbook note and hides the output number.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.RecordDetailFragmentBinding;
import com.ixvinix.pt.customerservice.models.PayRecDetailData;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class RecordDetailFragment extends BaseFragment {
    private RecordDetailFragmentBinding binding;
    private CustomerParam customerParam;
    private PayRecDetailData recordData;
    private int type = 0;
    private String remark;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customerParam = new CustomerParam();
        // The new toolbar is used only when the A/B test is on and the user is not prepaid; both
        // other cases fall back to the plain title.
        if (CustomerParam.isAbTestEnabled(this.activity)) {
            if (!customerParam.isPrepaidUser(this.activity)) {
                this.setNewToolBarTitle(activity.getString(R.string.recordDetail_Title), false, false, true);
            } else {
                this.setToolBarTitle(activity.getString(R.string.recordDetail_Title));
            }
        } else {
            this.setToolBarTitle(activity.getString(R.string.recordDetail_Title));
        }
        // requireArguments throws IllegalStateException when the fragment has no bundle, so the
        // arguments must be set before the fragment reaches onCreate.
        recordData = requireArguments().getParcelable(TransactionRecordFragment.Companion.getItemExtraKey());
        type = requireArguments().getInt(TransactionRecordFragment.Companion.getTabTypeKey());
        remark = requireArguments().getString(TransactionRecordFragment.Companion.getRecordIdKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecordDetailFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shifts the content down by the combined height of the action bar and the status bar.
        binding.getRoot().setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

        // An empty or missing plan name leaves the amount view with its layout text instead of
        // handing an empty string to formatAmount.
        if (!TextUtils.isEmpty(recordData != null ? recordData.getPlanName() : "")) {
            binding.amount.setText(formatAmount(recordData != null ? recordData.getPlanName() : ""));
        }

        binding.recordId.setText(remark);
        binding.status.setText(recordData != null ? recordData.getRemarks() : "");

        if (!TextUtils.isEmpty(recordData != null ? recordData.getInvoiceDate() : "")) {
            // The charge text is the invoice-date value with the yuan string appended.
            binding.charge.setText((recordData != null ? recordData.getInvoiceDate() : "") + activity.getResources().getString(R.string.yuan));
        }

        binding.payMsisdn.setText((recordData != null ? recordData.getDiscount() : null) + " " + (recordData != null ? recordData.getBankAccount() : null));
        binding.payBankcode.setText((recordData != null ? recordData.getStartDate() : null) + " " + (recordData != null ? recordData.getEndDate() : null));
        binding.payBindingAccount.setText("(" + (recordData != null ? recordData.getTax() : null) + ")");

        // getPlanCode is parsed as yyyyMMddHHmmss and shown as yyyy/MM/dd HH:mm:ss. A null record
        // or code parses the empty string, which throws ParseException, so payDate keeps its
        // layout text.
        try {
            SimpleDateFormat dtFor = new SimpleDateFormat("yyyyMMddHHmmss");

            Date dtObj = dtFor.parse(recordData != null && recordData.getPlanCode() != null ? recordData.getPlanCode() : "");

            Calendar c = Calendar.getInstance();
            c.setTime(dtObj);

            DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            binding.payDate.setText(formatter.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        binding.recMsisdn.setText((recordData != null ? recordData.getTotalAmount() : null) + " " + (recordData != null ? recordData.getContactPhone() : null));
        binding.recBankcode.setText((recordData != null ? recordData.getCustomerName() : null) + " " + (recordData != null ? recordData.getCustomerId() : null));

        // The receipt line is set only when the trimmed value is non-empty.
        // Otherwise the view keeps its layout text.
        if (!TextUtils.isEmpty(recordData != null && recordData.getReceiptNo() != null ? StringsKt.trim(recordData.getReceiptNo()).toString() : null)) {
            binding.recBindingAccount.setText("(" + (recordData != null ? recordData.getReceiptNo() : null) + ")");
        }

        try {
            SimpleDateFormat dtFor = new SimpleDateFormat("yyyyMMddHHmmss");

            // Same conversion for recDate, reading getPaymentStatus instead.
            Date dtObj = dtFor.parse(recordData != null && recordData.getPaymentStatus() != null ? recordData.getPaymentStatus() : "");

            Calendar c = Calendar.getInstance();
            c.setTime(dtObj);

            DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            binding.recDate.setText(formatter.format(c.getTime()));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        binding.transdisplay.setText(recordData != null ? recordData.getMonthlyFee() : "");

        // Only type 0 changes the header color; every other type keeps the layout's color.
        if (type == 0) {
            binding.top.setBackgroundColor(ContextCompat.getColor(activity, R.color.c68C33D));
            binding.passbooknoteLayout.setVisibility(View.GONE);
            binding.type.setText(activity.getResources().getString(R.string.input_money));
            binding.inputNumber.setVisibility(View.GONE);
        } else {
            //轉出
            binding.passbooknoteLayout.setVisibility(View.VISIBLE);
            // The note is filled and shown first, and the start-date check below may hide it
            // again.
            binding.passbooknote.setText(recordData != null ? recordData.getPaymentMethod() : "");
            binding.type.setText(activity.getResources().getString(R.string.ouput_money));
            binding.outputNumber.setVisibility(View.GONE);
            // The passbook note stays visible only when StringsKt.equals returns true for getStartDate() and
            // "012".
            if (!StringsKt.equals(recordData != null ? recordData.getStartDate() : null, "012", false)) {
                binding.passbooknoteLayout.setVisibility(View.GONE);
            }
        }
    }

    public final String formatAmount(String planName) {
        // The pattern ",###" groups by thousands, shows no fraction digits and rounds half-even:
        // "1234567" gives "1,234,567" and "1234.5" gives "1,234". A non-numeric string makes
        // parseDouble throw NumberFormatException, which this method does not catch.
        DecimalFormat formatter = new DecimalFormat(",###");
        return formatter.format(planName != null ? Double.parseDouble(planName) : null);
    }
}
