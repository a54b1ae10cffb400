/*
 * Help screen about calling foreign numbers while roaming. onCreate picks the toolbar title style
 * from the A/B test flag and whether the user is prepaid. onViewCreated inflates the layout below
 * the status and action bars and wires the country code button. Tapping it hides this fragment and
 * shows RegionTabFragment in custom_Layout.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class CallForeignFragment extends BaseFragment {
    private final String tag = CallForeignFragment.class.getSimpleName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerParam appSession = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !appSession.isPrepaidUser(activity)) {
            // The new toolbar style is used only when the A/B test is on and the user is not
            // prepaid.
            setNewToolBarTitle(activity.getString(R.string.how_to_roaming_list_call_foreign), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.how_to_roaming_list_call_foreign));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_roaming_helper_call_foreign, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = view.findViewById(R.id.root);
        // Top padding is the action bar plus status bar height, so the content is not covered by
        // either bar.
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

        Button countryCodeIntroduced = view.findViewById(R.id.countryCodeIntroduced);
        countryCodeIntroduced.setOnClickListener(countryCodeClickListener);
    }

    /**
     * Assigned during construction, so it is ready before onViewCreated attaches it; activity is
     * read only when the click happens.
     */
    private View.OnClickListener countryCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Hides the current fragment rather than removing it and places the region tabs in
            // custom_Layout.
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                    hideFragment, new RegionTabFragment(), R.id.custom_Layout,
                    null, true, true, false);
        }
    };
}
