/*
 * Confirmation screen shown after the bill merge or separation is updated. It reads the
 * "user_status" argument, which holds the status from before the change, and picks one of two
 * finish messages from it. Both the complete button and the back action clear the back stack and
 * return to the home fragment through MainActivity.
 */
package com.ixvinix.pt.customerservice.Fragment.BillMrgSep;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class BillMergeSuccessFragment extends BaseFragment {
    private AppCompatActivity hostActivity;
    private CustomerParam appConfig;
    private String userStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billing_merge_success, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is not an AppCompatActivity.
        hostActivity = (AppCompatActivity) context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = new CustomerParam();
        // Always uses the new-style toolbar, with the title's newline stripped.
        setNewToolBarTitle(getString(R.string.content_title_billing_open).replace("\n", ""), false, false, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ConstraintLayout root = v.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        TextView featuresView = v.findViewById(R.id.features);
        Button completeButton = v.findViewById(R.id.complete_btn);
        // Requires arguments holding "user_status"; if the key is missing, getString returns null
        // and the equals call below throws a NullPointerException.
        userStatus = getArguments().getString("user_status");
        // A previous status of "分立" means the bills were just merged, so that message is shown;
        // any other value shows the separated message.
        if (userStatus.equals("分立")) {
            featuresView.setText(hostActivity.getResources().getString(R.string.billing_merge_finish_staus));
        }else{
            featuresView.setText(hostActivity.getResources().getString(R.string.billing_merge_finish_staus2));
        }
        // Completing goes through onBackPressed, so the button and back navigation leave the
        // screen the same way.
        completeButton.setOnClickListener(view -> onCompleteClicked(view));
    }
    private void onCompleteClicked(View view) {
        onBackPressed();
    }

    /**
     * The back stack is cleared before popping to home, so the earlier billing screens cannot be
     * returned to; the host must be a MainActivity.
     */
    @Override
    public void onBackPressed() {
        // clear the back stack and return to the home fragment
        FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
        ((MainActivity)activity).popBackToHomeFragmentFromBaseFragmentCloseButton(activity.getSupportFragmentManager());
    }

}
