/*
 * Shows whether a payment notification action was applied or cancelled, chosen from the "action"
 * fragment argument. onAttach keeps the host activity. onCreate picks the toolbar style: the new
 * style when the A/B test is enabled and the user is not prepaid, otherwise the standard title.
 * onViewCreated pads the root view below the status and action bars, reads the argument and sets
 * the status text.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;

public class PayNotifySuccessFragment extends ToolbarFragment {

    /**
     * Assigned in onAttach and used for the title strings. The A/B check instead reads the
     * activity field of the superclass.
     */
    private AppCompatActivity activity;
    private String action;
    private TextView statusView;

    private CustomerParam helper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new CustomerParam();
        /** A/B 二擇一 **/
        if (CustomerParam.isAbTestEnabled(super.activity) && !helper.isPrepaidUser(super.activity)) {
            // Both branches use the same title string. Only the toolbar variant and its three
            // flags differ.
            setNewToolBarTitle(
                    activity.getString(R.string.pay_notify_title),
                    false,
                    false,
                    true
            );
        } else {
            setToolBarTitle(activity.getString(R.string.pay_notify_title));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the view is not attached here and is returned to the
        // fragment framework.
        View view = inflater.inflate(R.layout.pay_notify_success, null);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout rootView = view.findViewById(R.id.root);
        // The padding covers the status bar and the action bar, just as AtmAccountFragment does
        // with its manual height sum.
        ViewUtilsKt.applyInsetsPadding(rootView, StatusBarMode.StatusBarAndActionBar);

        // The caller must supply arguments that hold an "action" string.
        action = getArguments().getString("action");

        statusView = view.findViewById(R.id.status_value);

        // Only the exact value "a" shows the applied text. Any other value, such as "c", shows the
        // cancelled text.
        if (action.equals("a")) {
            statusView.setText(getString(R.string.mms_applied));
        } else {
            statusView.setText(getString(R.string.mms_cancelled));
        }

    }
}
