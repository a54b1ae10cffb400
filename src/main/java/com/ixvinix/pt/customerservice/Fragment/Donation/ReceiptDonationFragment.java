/*
 * Shows a yes/no choice for taking a donation receipt, saves it under the "take_receipt"
 * preference and restores it each time the view is rebuilt. The activity captured in onAttach is
 * used by every later step for strings, preferences and the toolbar. The two checked views work
 * like a radio pair: clicks keep exactly one of them checked and write the matching "Yes" or "No".
 */
package com.ixvinix.pt.customerservice.Fragment.Donation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.CustomerParam;

public class ReceiptDonationFragment extends BaseFragment implements View.OnClickListener {

    public CustomerParam receiptHelper;
    public AppCompatActivity activity;
    private CheckedTextView yesCheckBox;
    private CheckedTextView noCheckBox;

    /**
     * Runs before onCreate, so both fields are set by the time onCreate picks a toolbar style. A
     * host that is not an AppCompatActivity makes the cast throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        receiptHelper = new CustomerParam();

        activity = (AppCompatActivity) context;
    }

    /**
     * Only a click on the unchecked box changes anything. Clicking the box that is already checked
     * leaves both boxes and the stored value as they are.
     */
    @Override
    public void onClick(View v) {

        if (v == yesCheckBox) {
            if (!yesCheckBox.isChecked()) {
                yesCheckBox.setChecked(true);
                noCheckBox.setChecked(false);
                PreferenceHelper.getInstance(activity).putString("take_receipt", "Yes");
            }
        }
        if (v == noCheckBox) {
            if (!noCheckBox.isChecked()) {
                yesCheckBox.setChecked(false);
                noCheckBox.setChecked(true);
                PreferenceHelper.getInstance(activity).putString("take_receipt", "No");

            }
        }
    }

    /**
     * The new toolbar is used only when the A/B test is enabled and the user is not prepaid. For
     * example, an enabled test with a prepaid user falls back to setToolBarTitle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CustomerParam.isAbTestEnabled(activity) && !receiptHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.receipt_donation), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.receipt_donation));
        }

        // Stores this fragment in the inherited hideFragment field.
        hideFragment = this;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.take_receipt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Apply insets to the root layout
        LinearLayout rootLayout = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(rootLayout, StatusBarMode.StatusBarAndActionBar);

        // Setup checkboxes
        yesCheckBox = view.findViewById(R.id.checkBox_data1);
        noCheckBox = view.findViewById(R.id.checkBox_data2);

        yesCheckBox.setOnClickListener(this);
        noCheckBox.setOnClickListener(this);

        // Any stored value other than exactly "Yes" selects No, so No is the state shown by
        // default.
        String value = PreferenceHelper.getInstance(activity).getString("take_receipt");
        if (value.equals("Yes")) {
            yesCheckBox.setChecked(true);
            noCheckBox.setChecked(false);
        } else {
            yesCheckBox.setChecked(false);
            noCheckBox.setChecked(true);
        }

    }
}
