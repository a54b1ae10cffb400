/*
 * Shows a static Wi-Fi hotspot introduction page from a layout inside WifiMapFragmentActivity,
 * setting the host's toolbar title and adding a close action. Back pops only its own entry and
 * does not return the host to its home fragment, so the previous fragment is shown again.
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

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.util.FragmentUtils2;

public class WifiSpotIntroFragment extends Fragment implements BackPressListener {
    private final String tag = WifiSpotIntroFragment.class.getSimpleName();

    private AppCompatActivity activity;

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
        setToolbarTitle(R.string.introduction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_spot_introduction, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((WifiMapFragmentActivity) activity).removeOnBackPressedListener(this);
    }

    /**
     * Pops just this page, leaving the fragment that opened it in place.
     */
    @Override
    public void onBackPressed() {
        FragmentUtils2.popBack(getFragmentManager(), false);
    }

    /**
     * Puts the introduction title back when this page becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbarTitle(R.string.introduction);
        }
    }

    private void setToolbarTitle(int id) {
        ((WifiMapFragmentActivity) activity).toolbarTitle.setText(activity.getString(id));
    }

    /**
     * For a non-prepaid user under the A/B test the menu stays empty; otherwise the close item's
     * action view forwards its clicks to onOptionsItemSelected.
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
     * Close finishes the host and starts MainActivity with the bundle_pop_fragment extra set to
     * "Y".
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
