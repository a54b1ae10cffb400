/*
 * Static help screen about calling Taiwan while roaming. A CustomerParam created in onAttach
 * decides in onCreate whether the new or classic toolbar title is used, and onViewCreated pads the
 * inflated layout below the status and action bars.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class CallTaiwanFragment extends BaseFragment {

    /**
     * Set in onAttach, which runs before onCreate, so it is non-null when onCreate reads it.
     */
    private CustomerParam appSession;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        appSession = new CustomerParam();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // New toolbar style only when the A/B test is on and the user is not prepaid; otherwise
        // the classic title.
        if (CustomerParam.isAbTestEnabled(activity) && !appSession.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.how_to_roaming_list_call_taiwan), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.how_to_roaming_list_call_taiwan));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roaming_helper_call_taiwan, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = view.findViewById(R.id.root);
        // Top padding is the action bar plus status bar height, so the content starts below both
        // bars.
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

    }
}
