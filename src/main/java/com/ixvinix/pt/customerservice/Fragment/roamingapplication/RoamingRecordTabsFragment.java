/*
 * Hosts the roaming record screen as two tabs: the reserved-service list (RoamingRecordFragment)
 * and RoamingHistoryFragment. onCreate sets the toolbar title in one of two styles, and
 * onViewCreated builds the tab items, passing json and type values to the first tab, then hands
 * them to the inherited tab host.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.models.TabItem;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;

import java.util.ArrayList;

public class RoamingRecordTabsFragment extends TabHostFragment {
    private static final String LOG_TAG = "i";
    protected AppCompatActivity hostActivity;
    protected CustomerParam appConfig;
    private Bundle args;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;
        // Clears this preference flag on every attach; any reader must use the same key, including
        // its space.
        PreferenceHelper.getInstance(hostActivity).putBoolean("isback_ Roaming_Record", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = new CustomerParam();
        // The newer toolbar style is used only when the A/B test is on and the user is not
        // prepaid; both styles use the same title with newlines removed.
        if (CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.content_title_roaming_apply2).replace("\n", ""), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.content_title_roaming_apply2).replace("\n", ""));
        }
        AppLogger.logInfo(LOG_TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orange_base_tab_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        args = new Bundle();
        // Copies json and type from the nested "historybundle" into the first tab's arguments when
        // a json value is present; otherwise both keys are put explicitly with null values.
        if (getArguments() != null && getArguments().getBundle("historybundle").getString("json")!=null ) {
            args.putString("json", getArguments().getBundle("historybundle").getString("json"));
            args.putString("type", getArguments().getBundle("historybundle").getString("type"));
        }else {
            args.putString("json", null);
            args.putString("type", null);
        }
        // Tab order is fixed: index 0 is the record list with args, index 1 the history list with
        // no arguments.
        ArrayList<TabItem> items = new ArrayList<>(1);
        Fragment tab1 = new RoamingRecordFragment();
        tab1.setArguments(args);
        RoamingHistoryFragment tab2 = new RoamingHistoryFragment();
        items.add(0, new TabItem(activity.getResources().getString(R.string.content_title_roaming_tab1_title), tab1));
        items.add(1, new TabItem(activity.getResources().getString(R.string.content_title_roaming_tab2_title), tab2));
        setTabHostData(items);
    }
}
