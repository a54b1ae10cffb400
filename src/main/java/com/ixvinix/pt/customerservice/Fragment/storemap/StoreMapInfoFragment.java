/*
 * Shows the Wi-Fi hotspot introduction menu inside WifiMapFragmentActivity, listing the entries of
 * the menu_res_wifi_spot string array. Tapping an entry pushes either StoreMapWebFragment or
 * WifiSpotIntroFragment into the shared map container. The fragment registers with the host for
 * back presses and sets the host's toolbar title, so it only works under a
 * WifiMapFragmentActivity.
 */
package com.ixvinix.pt.customerservice.Fragment.storemap;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.util.FragmentUtils2;

public class StoreMapInfoFragment extends Fragment implements BackPressListener {
    private final String tag = StoreMapInfoFragment.class.getSimpleName();

    private AppCompatActivity activity;
    private MultiTypeListAdapter adapter;
    private ListView listView;

    /**
     * Matches the tapped text against localized strings rather than positions, so the array's
     * order does not matter. Entries matching neither string do nothing.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String text = (String) adapter.getItem(position);
            if (activity.getString(R.string.use_settings).equals(text)) {
                showFragment(new StoreMapWebFragment());
            } else if (activity.getString(R.string.introduction).equals(text)) {
                showFragment(new WifiSpotIntroFragment());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        ((WifiMapFragmentActivity) activity).addOnBackPressedListener(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.introduce);
        listView = view.findViewById(R.id.funcListView);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
        loadMenuItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_spot_introduction_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((WifiMapFragmentActivity) activity).removeOnBackPressedListener(this);
    }

    /**
     * Besides popping one entry, sends the host back to its home fragment, so back leaves this
     * menu entirely.
     */
    @Override
    public void onBackPressed() {
        FragmentUtils2.popBack(getFragmentManager(), false);
        ((WifiMapFragmentActivity) activity).popBackToHomeFragment();
    }

    /**
     * Restores the title when this fragment is shown again, for example after a child pushed by
     * showFragment is popped.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbarTitle(R.string.introduce);
        }
    }

    private void setToolbarTitle(int id) {
        ((WifiMapFragmentActivity) activity).toolbarTitle.setText(activity.getString(id));
    }

    private void loadMenuItems() {
        String[] menuItems = activity.getResources().getStringArray(R.array.menu_res_wifi_spot);
        adapter = new MultiTypeListAdapter(activity, menuItems, 11);
        adapter.setAdapterView(listView);
        listView.setAdapter(adapter);
    }

    /**
     * Opens the child in the map container with no arguments.
     */
    private void showFragment(Fragment fragment) {
        FragmentUtils2.showFragment(getFragmentManager(), this, fragment, R.id.custom_map_Layout, null, true, true, false);
    }

    /**
     * Same menu rule as elsewhere: empty for a non-prepaid user under the A/B test, otherwise a
     * close item whose action view forwards clicks.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CustomerParam customerParam = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            menu.clear();
        } else {
            if (menu != null) {
                menu.clear();
            }
            inflater.inflate(R.menu.toolbar_menu, menu);
            final MenuItem closeItem = menu.findItem(R.id.action_close);
            closeItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(closeItem);
                }
            });
        }
    }

    /**
     * Close finishes the host and restarts MainActivity with the bundle_pop_fragment extra; other
     * items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_close) {
            return super.onOptionsItemSelected(item);
        }
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("bundle_pop_fragment", "Y");
        activity.finish();
        activity.startActivity(intent);
        return true;
    }
}
