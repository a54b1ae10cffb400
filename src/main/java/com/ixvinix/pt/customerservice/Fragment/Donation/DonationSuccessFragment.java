/*
 * Shows the donation-complete screen with a single button that sends the user back to the home
 * screen. onCreate sets the donation title before the view is built. onViewCreated pads the root
 * for the status and action bars, then wires the button.
 */
package com.ixvinix.pt.customerservice.Fragment.Donation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;

/**
 * Last step of the native donation flow, shown after donateUrl accepted the donation. Its button
 * returns to the home screen.
 */
public class DonationSuccessFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(getString(R.string.donation_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.donation_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        TextView doneButton = view.findViewById(R.id.change_Bt);
        // The host must be a MainActivity or the cast throws. The activity's own fragment manager
        // is passed so popBackToHomeFragment works on the activity's back stack, not on this
        // fragment's child stack.
        doneButton.setOnClickListener(v -> ((MainActivity) activity).popBackToHomeFragment(activity.getSupportFragmentManager()));
    }
}
