/*
 * Shows a summary of the pending donation, with today's date, the group name, the chosen amount
 * label and a merge-bill note, next to a tappable receipt choice. onViewCreated wires the views,
 * resets the "take_receipt" preference to "Yes" and fills the texts through setUI. When the
 * fragment is shown again, onHiddenChanged rereads that preference to update checkStatY and the
 * receipt label. The confirm button adds checkStatY to the arguments and opens
 * DonationIdVerifyFragment. The receipt text opens ReceiptDonationFragment with no arguments.
 */
package com.ixvinix.pt.customerservice.Fragment.Donation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DonationConfirmFragment extends BaseFragment implements View.OnClickListener {
    private TextView dateText, groupNameText, amountText, mergeBillText, receiptTextView;
    /**
     * True means a receipt is wanted. The default matches the "Yes" written in onViewCreated, and
     * only onHiddenChanged changes it later.
     */
    private boolean checkStatY = true;
    private TextView changeButton;
    public AppCompatActivity hostActivity;
    public CustomerParam appSettings;

    private void setUI() {
        // The date is formatted with the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(new Date());
        dateText.setText(currentDate);
        groupNameText.setText(getArguments().getString("group_name"));
        // Shows the label form of the amount, such as "1,000元", not the numeric value.
        amountText.setText(getArguments().getString("checkAmt"));
        String mergeBillString = getString(R.string.merge_bill);
        mergeBillText.setText(mergeBillString);
    }

    private void yesAlert() {
        // Reuses the incoming bundle, so the verify screen still receives charity_id and
        // checkValue from the earlier screens.
        Bundle fragmentArgs = getArguments();
        fragmentArgs.putBoolean("checkStatY", checkStatY);
        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment,
                new DonationIdVerifyFragment(), R.id.custom_Layout,
                fragmentArgs, true, true, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appSettings = new CustomerParam();
        this.hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onClick(View view) {
        // Two separate checks on the clicked view, one for each registered listener.
        if (view == changeButton) {
            yesAlert();
        }

        if (view == receiptTextView) {
            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment,
                    new ReceiptDonationFragment(), R.id.custom_Layout,
                    null, true, true, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CustomerParam.isAbTestEnabled(this.hostActivity) && !appSettings.isPrepaidUser(this.hostActivity)) {
            setNewToolBarTitle(this.hostActivity.getString(R.string.donation_confirm), false, false, true);
        } else {
            setToolBarTitle(this.hostActivity.getString(R.string.donation_confirm));
        }
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View donationView;

        if (CustomerParam.isAbTestEnabled(hostActivity) && !appSettings.isPrepaidUser(hostActivity)) {
            donationView = inflater.inflate(R.layout.new_donation_step2, null);
        } else {
            donationView = inflater.inflate(R.layout.donation_step2, null);
        }

        return donationView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolBarTitle();
            String checkbox1 = PreferenceHelper.getInstance(hostActivity).getString("take_receipt");
            // Only the exact string "Yes" counts as taking a receipt. Any other stored value sets
            // checkStatY to false.
            if (checkbox1.equals("Yes")) {
                checkStatY = true;
                receiptTextView.setText(getString(R.string.take_receipt));
            } else {
                checkStatY = false;
                receiptTextView.setText(getString(R.string.no_take_receipt));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        dateText = view.findViewById(R.id.donation_title1);
        groupNameText = view.findViewById(R.id.donation_title2);
        amountText = view.findViewById(R.id.donation_title3);
        mergeBillText = view.findViewById(R.id.donation_record4);
        receiptTextView = view.findViewById(R.id.take_receipt);
        changeButton = view.findViewById(R.id.change_Bt);
        changeButton.setOnClickListener(this);
        receiptTextView.setOnClickListener(this);
        // Writing "Yes" every time the view is built resets any earlier receipt choice to taking a
        // receipt.
        PreferenceHelper.getInstance(hostActivity).putString("take_receipt", "Yes");
        setUI();
    }
}
