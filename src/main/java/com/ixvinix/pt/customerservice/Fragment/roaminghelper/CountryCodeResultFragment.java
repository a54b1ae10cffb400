/*
 * Shows a single country's name, its dialing code and a sample number string built from that code.
 * CountryListFragment supplies both values as arguments. onCreate reads them and sets the country
 * name as the toolbar title, and onViewCreated writes them into the layout.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class CountryCodeResultFragment extends BaseFragment {

    private final String tag = CountryCodeResultFragment.class.getSimpleName();

    private String countryName;
    private String countryCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments, both fields stay null and the title and text views receive null
        // values.
        if (bundle != null) {
            countryName = bundle.getString("bundle_country_name");
            countryCode = bundle.getString("bundle_country_code");
        }



        CustomerParam helper = new CustomerParam();
        // A non-prepaid user with the A/B test on gets the new toolbar style, and everyone else
        // gets the plain title, both showing the country name.
        if (CustomerParam.isAbTestEnabled(activity) && !helper.isPrepaidUser(activity)) {
            setNewToolBarTitle(
                    countryName,
                    false,
                    false,
                    true);
        } else {
            setToolBarTitle(countryName);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roaming_helper_country_code_introduction_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout layRoot = view.findViewById(R.id.root);
        // Top padding equals the action bar height plus the status bar height, so the text starts
        // below both.
        layRoot.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

        TextView txvCountryName = view.findViewById(R.id.countryName);
        txvCountryName.setText(countryName);

        TextView txvCountryCode = view.findViewById(R.id.countryCode);
        txvCountryCode.setText(countryCode);

        TextView txvCountryCodeSample = view.findViewById(R.id.countryCodeSample);
        // Inserts countryCode into the country_code_sample_format resource string through
        // String.format.
        txvCountryCodeSample.setText(String.format(activity.getString(R.string.country_code_sample_format), countryCode));
    }
}
