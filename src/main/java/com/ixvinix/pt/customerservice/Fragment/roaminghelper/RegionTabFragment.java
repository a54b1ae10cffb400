/*
 * Builds the region tabs of the country-code guide. It pairs each name in a string-array resource
 * with the icon at the same index in a typed-array resource and with a CountryListFragment whose
 * bundle_country_index is that index. That index selects the region row in CountryListFragment, so
 * the resource order must match the order of its tables. onCreate sets the toolbar title, and
 * onViewCreated builds the tab list and hands it to setTabHostData.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.TabItem;

import java.util.ArrayList;

public class RegionTabFragment extends TabHostFragment {

    private final String tag = RegionTabFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomerParam helper = new CustomerParam();
        // A non-prepaid user with the A/B test on gets the new toolbar style, and everyone else
        // gets the plain title; both use the same string.
        if (CustomerParam.isAbTestEnabled(activity) && !helper.isPrepaidUser(activity)) {
            setNewToolBarTitle(
                    activity.getString(R.string.how_to_roaming_country_introduction),
                    false,
                    false,
                    true);
        } else {
            setToolBarTitle(activity.getString(R.string.how_to_roaming_country_introduction));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String[] names = activity.getResources().getStringArray(R.array.menu_res_how_to_roaming_country_code_introduction);
        // Parallel to names; it needs at least names.length entries, since the loop reads one icon
        // per name by index.
        TypedArray icons = getResources().obtainTypedArray(R.array.menu_res_how_to_roaming_country_code_introduction_drawable);

        // The initial capacity is only a starting size and the list grows as needed; add(i, item)
        // appends, because i always equals the current size.
        ArrayList<TabItem> data = new ArrayList<>(1);
        for (int i = 0; i < names.length; i++) {
            Bundle bundle = new Bundle();
            // Each tab gets its own argument bundle; the index becomes the region row in
            // CountryListFragment.
            bundle.putInt("bundle_country_index", i);
            Fragment f = new CountryListFragment();
            f.setArguments(bundle);
            TabItem item = new TabItem(names[i], icons.getDrawable(i), f);
            data.add(i, item);
        }
        setTabHostData(data);
        // Released only after the loop, since getDrawable reads from the typed array and must not
        // be called after recycle.
        icons.recycle();
    }
}
