/*
 * Confirms a successful SMS bill-notice application; the only logic chooses the toolbar title from
 * the forwarded arguments, and the inflated layout gets status bar and action bar inset padding.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;

public class MsgBillSuccessFragment extends ToolbarFragment {

    private CustomerParam csState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        csState = new CustomerParam();
        // Arguments are present only when ApplyMsgBillFragment completed a TS018 cancel followed
        // by the SMS apply; the plain SMS apply passes null and falls to the default title.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("close_TS018"))) {
            if (CustomerParam.isAbTestEnabled(activity) && !csState.isPrepaidUser(activity)) {
                setNewToolBarTitle(getString(R.string.msgebilling_text1_3_1), false, false, true);
            } else {
                setToolBarTitle(getString(R.string.msgebilling_text1_3_1));
            }
        } else {
            if (CustomerParam.isAbTestEnabled(activity) && !csState.isPrepaidUser(activity)) {
                // The new-style toolbar is used only when the AB test is on and the user is not
                // prepaid; the 「 and 」 brackets are stripped, as on the other screens of this
                // flow.
                setNewToolBarTitle(getString(R.string.applying_msbilling).replace("「", "").replace("」", ""), false, false, true);
            } else {
                setToolBarTitle(getString(R.string.applying_msbilling).replace("「", "").replace("」", ""));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.apply_msgbilling_success, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding(
                (LinearLayout) view.findViewById(R.id.root),
                StatusBarMode.StatusBarAndActionBar
        );
    }


}
