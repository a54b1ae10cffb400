/*
 * Static help screen about checking the balance while roaming. onCreate chooses the new or classic
 * toolbar title from the A/B test flag and the prepaid check, and onViewCreated pads the inflated
 * layout below the status and action bars.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class CheckBalanceFragment extends BaseFragment {
    private final String tag = CheckBalanceFragment.class.getSimpleName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerParam appSession = new CustomerParam();
        // The new toolbar style applies only when the A/B test is on and the user is not prepaid.
        if (CustomerParam.isAbTestEnabled(activity) && !appSession.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.how_to_roaming_list_check_balance), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.how_to_roaming_list_check_balance));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roaming_helper_check_balance, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = view.findViewById(R.id.root);
        // Padding equals the action bar plus status bar height, keeping the content clear of both
        // bars.
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

    }
}
