/*
 * Runs a two-step picker inside the map host activity: first a list of cities, then a list of
 * areas for the chosen city, with both picks saved to PreferenceHelper. The city step asks
 * LocationDataManager to load its data behind a progress dialog and then fills the list from
 * getCityOrder. Tapping a city pushes a new instance of this fragment in area mode, which asks
 * AreaRequest for the areas and receives them through the ApiCallback methods. Tapping an area
 * pops the whole back stack and tells the host to load its map data. The host must be a
 * MapFragmentActivity when mapType is 1 and a WifiMapFragmentActivity when it is 2, because the
 * code casts to that class.
 */
package com.ixvinix.pt.customerservice.Fragment.storemap;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity;
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity;
import com.ixvinix.pt.customerservice.api.AreaRequest;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.manager.LocationDataManager;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.FragmentUtils2;
import com.ixvinix.pt.customerservice.util.NetworkUtils;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public class StoreMapFragment extends Fragment implements ApiCallback, BackPressListener {
    private String tag = StoreMapFragment.class.getSimpleName();
    private ListView listView;
    private MultiTypeListAdapter adapter;
    private AppCompatActivity activity;
    private AlertDialog progressDialog;
    private Fragment thisFragment;
    // 1: choosing a city, 2: choosing an area of the chosen city
    private int chooseType;
    // 1: store map, 2: Wi-Fi hotspot map
    private int mapType;
    private AreaRequest api = new AreaRequest();

    /**
     * Indexes the same String array the adapter was built from, so a row's position maps straight
     * to the saved value.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StoreMapFragment fragment = StoreMapFragment.this;
            switch (fragment.chooseType) {
                case 1:
                    String[] items = fragment.adapter.getItems();
                    PreferenceHelper.getInstance(fragment.activity).putString("Preference_City_Map", items[position]);
                    // Clears the stored area, so an area picked under an earlier city is not kept
                    // alongside the new city.
                    PreferenceHelper.getInstance(fragment.activity).putString("Preference_Area_Map", "");
                    Bundle args = new Bundle();
                    // The new instance keeps this map type and gets choose type 2, so its
                    // onViewCreated skips the location load and goes straight to loadChoices(2).
                    args.putInt("Bundle_Map_Type", fragment.mapType);
                    args.putInt("Bundle_Choose_Type", 2);
                    FragmentUtils2.showFragment(fragment.getFragmentManager(), fragment.thisFragment, new StoreMapFragment(), R.id.custom_map_Layout, args, true, false, false);
                    break;
                case 2:
                    String[] areaIds = fragment.adapter.getItems();
                    PreferenceHelper.getInstance(fragment.activity).putString("Preference_Area_Map", areaIds[position]);
                    // Removes both picker steps from the back stack before the host reloads its
                    // data for the saved city and area.
                    FragmentUtils2.popAllBackStack(fragment.getFragmentManager());
                    // The cast has to match the running host class; a mismatch throws
                    // ClassCastException.
                    switch (fragment.mapType) {
                        case 1:
                            ((MapFragmentActivity) fragment.activity).getStoreDate(R.string.toolbar_title_store_map);
                            break;
                        case 2:
                            ((WifiMapFragmentActivity) fragment.activity).getStoreDate(R.string.toolbar_title_store_wifi_map);
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        thisFragment = this;
        Bundle args = getArguments();
        // getArguments() must be non-null. A missing key gives 0 from getInt, which matches no
        // case, so no back listener is registered and the later switches do nothing.
        chooseType = args.getInt("Bundle_Choose_Type");
        mapType = args.getInt("Bundle_Map_Type");
        switch (mapType) {
            case 1:
                ((MapFragmentActivity) activity).addOnBackPressedListener(this);
                break;
            case 2:
                ((WifiMapFragmentActivity) activity).addOnBackPressedListener(this);
                break;
        }
        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_address, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.funcListView);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
        // Only the city step needs LocationDataManager's data loaded first; the area step runs its
        // own request in loadChoices.
        if (1 == chooseType) {
            showProgress(false, "");
            LocationDataManager.getInstance(activity).loadLocations(managerCallback);
        } else {
            loadChoices(chooseType);
        }
    }

    /**
     * On success the city list is built. Both failure paths pass an empty message, so
     * showErrorDialog picks its generic or no-network text.
     */
    private LocationDataManager.LocationCallback managerCallback = new LocationDataManager.LocationCallback() {
        @Override
        public void onSuccess() {
            dismissProgress();
            loadChoices(chooseType);
        }

        @Override
        public void onFail(CsVolleyError error) {
            dismissProgress();
            showErrorDialog("");
        }

        @Override
        public void onError(VolleyError error) {
            dismissProgress();
            showErrorDialog("");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it does not outlive the fragment, then unregisters the
        // back listener added in onCreate.
        dismissProgress();
        switch (mapType) {
            case 1:
                ((MapFragmentActivity) activity).removeOnBackPressedListener(this);
                break;
            case 2:
                ((WifiMapFragmentActivity) activity).removeOnBackPressedListener(this);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Restores this step's toolbar title when the fragment becomes visible again after being
     * hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            switch (chooseType) {
                case 1:
                    setToolbarTitle(R.string.toolbar_title_choose_city);
                    break;
                case 2:
                    setToolbarTitle(R.string.toolbar_title_choose_area);
                    break;
            }
        }
    }

    /**
     * The dialog is created once and then reused, so cancelable and msg only take effect on the
     * first call. A later showProgress(true, "x") shows the first dialog unchanged. The isAdded
     * check skips fragments that are no longer attached.
     */
    public void showProgress(boolean cancelable, String msg) {
        if (!isAdded()) return;
        if (progressDialog == null) {
            createProgress(cancelable, msg);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createProgress(boolean cancelable, String msg) {
        progressDialog = new AlertDialog.Builder(activity).create();
        // Inflates the custom progress layout; the transparent window background leaves only that
        // layout visible.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_progressbar_alert, null);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // With an empty msg, as every caller here passes, the layout's own text is left unchanged.
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = (TextView) view.findViewById(R.id.msg);
            tv.setText(msg);
        }
        progressDialog.setView(view);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void setToolbarTitle(int id) {
        switch (mapType) {
            case 1:
                ((MapFragmentActivity) activity).toolbarTitle.setText(activity.getString(id));
                break;
            case 2:
                ((WifiMapFragmentActivity) activity).toolbarTitle.setText(activity.getString(id));
                break;
        }
    }

    /**
     * Step 1 fills the list synchronously from data already loaded. Step 2 shows the progress
     * dialog and waits for onComplete, onError or onFail to dismiss it.
     */
    private void loadChoices(int chooseType) {
        switch (chooseType) {
            case 1:
                setToolbarTitle(R.string.toolbar_title_choose_city);
                String[] cities = LocationDataManager.getInstance(activity).getCityOrder();
                adapter = new MultiTypeListAdapter(activity, cities, 7);
                adapter.setAdapterView(listView);
                listView.setAdapter(adapter);
                break;
            case 2:
                setToolbarTitle(R.string.toolbar_title_choose_area);
                showProgress(false, "");
                // The store map asks requestProvince and the Wi-Fi map asks requestCity, both with
                // the city saved in step 1. This fragment receives the reply.
                switch (mapType) {
                    case 1:
                        api.requestProvince(activity, this, PreferenceHelper.getInstance(activity).getString("Preference_City_Map"));
                        break;
                    case 2:
                        api.requestCity(activity, this, PreferenceHelper.getInstance(activity).getString("Preference_City_Map"));
                        break;
                }
                break;
        }

    }

    /**
     * Both network failure callbacks close the progress dialog and show the default error text.
     */
    @Override
    public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
        dismissProgress();
        showErrorDialog("");
    }

    @Override
    public void onFail(CsVolleyError error) {
        dismissProgress();
        showErrorDialog("");
    }

    /**
     * An empty message picks the system-error text, replaced by the network-error text when
     * NetworkUtils reports no network. For example, showErrorDialog("") while offline shows the
     * network-error text. The dialog's single button calls onBackPressed, so confirming the error
     * also leaves the current step.
     */
    public void showErrorDialog(String message) {
        if (activity == null) {
            return;
        }
        try {
            String msg = message;
            if (TextUtils.isEmpty(message)) {
                msg = activity.getString(R.string.systemerror);
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    msg = activity.getString(R.string.networkerror);
                }
            }
            final ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setDialogTitle(activity.getString(R.string.toolbar_title_store_map));
            dialog.setContent(msg);
            dialog.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int buttonId) {
                    onBackPressed();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null response only closes the progress dialog. A null or empty parsed list shows a "none
     * found" message chosen by map type and returns early. Otherwise the parsed area ids replace
     * the list.
     */
    @Override
    public void onComplete(JSONObject jsonObject) {
        if (null != jsonObject) {
            String[] items = api.parseAreaIds(jsonObject);
            if (items == null || items.length == 0) {
                dismissProgress();
                switch (mapType) {
                    case 1:
                        showErrorDialog(activity.getString(R.string.no_gprsshop));
                        break;
                    case 2:
                        showErrorDialog(activity.getString(R.string.no_wifihotspot));
                        break;
                }
                return;
            }
            adapter = new MultiTypeListAdapter(activity, items, 7);
            adapter.setAdapterView(listView);
            listView.setAdapter(adapter);
        }
        dismissProgress();
    }

    /**
     * Pops one back stack entry; from the city step it also sends the host back to its home
     * fragment.
     */
    @Override
    public void onBackPressed() {
        FragmentUtils2.popBack(getFragmentManager(), false);
        if (chooseType == 1) {
            if (activity instanceof WifiMapFragmentActivity) {
                ((WifiMapFragmentActivity) activity).popBackToHomeFragment();
            } else if (activity instanceof MapFragmentActivity) {
                ((MapFragmentActivity) activity).popBackToHomeFragment();
            }
        }

    }

    /**
     * When the A/B test is on for a non-prepaid user the menu is left empty; otherwise
     * toolbar_menu is inflated fresh.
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
            // The close item shows an action view, and clicks on an action view do not reach
            // onOptionsItemSelected by themselves, so this listener forwards them.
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
     * "Y". Any other item goes to the default handling.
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
