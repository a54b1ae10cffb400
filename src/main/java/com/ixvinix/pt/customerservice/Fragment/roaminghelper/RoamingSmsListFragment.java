/*
 * Lists the roaming SMS help entries from a string-array resource and opens a detail page for the
 * tapped one. onViewCreated pads the root, configures listView and then calls setUI, which builds
 * menuAdapter. Each tap reads the row text back from menuAdapter and hands a new fragment to
 * replaceFragment, which hides this page and shows the target in the activity's custom_Layout
 * container.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class RoamingSmsListFragment extends BaseFragment {
    private final String tag = RoamingSmsListFragment.class.getSimpleName();

    private ListView listView;
    /**
     * This is created in setUI. The click listener needs it, and taps can only arrive after
     * onViewCreated has run setUI.
     */
    private MultiTypeListAdapter menuAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerParam customerParam = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.how_to_roaming_list_sms), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.how_to_roaming_list_sms));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roaming_helper_sms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = view.findViewById(R.id.root);
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);


        listView = view.findViewById(R.id.funcListView);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
        // This must run after listView is assigned, because setUI binds the adapter to it.
        setUI();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The row is matched by its displayed string, not by its position. Only an exact match
            // with how_to_roaming_list_sms_content1 opens the Taiwan page, and every other row,
            // including any added later, opens the foreign page.
            String trackeFunc = (String) menuAdapter.getItem(position);
            if (activity.getString(R.string.how_to_roaming_list_sms_content1).equals(trackeFunc)) {
                replaceFragment(new RoamingSmsTaiwanFragment());
            } else {
                replaceFragment(new RoamingSmsForeignFragment());
            }
        }
    };

    private void replaceFragment(Fragment targetFrag) {
        // This passes hideFragment from the base class along with the target. Each call creates a
        // fresh fragment instance.
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                hideFragment,
                targetFrag,
                R.id.custom_Layout,
                null,
                true,
                true,
                false);
    }

    private void setUI() {
        String[] data = activity.getResources().getStringArray(R.array.menu_res_how_to_roaming_list_sms);
        // The adapter receives the raw string array and 11 as its third argument. setAdapterView
        // is called before setAdapter so the adapter knows its list.
        menuAdapter = new MultiTypeListAdapter(activity, data, 11);
        menuAdapter.setAdapterView(listView);
        listView.setAdapter(menuAdapter);
    }
}
