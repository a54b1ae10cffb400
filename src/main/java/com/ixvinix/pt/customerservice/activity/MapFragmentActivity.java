/*
 * Shows the store list for the city and area saved in preferences and lets the user pick another
 * location or open a store. onCreate wires the toolbar, location line and list, then calls
 * getStoreDate, which reads the saved location, builds the query URL and sends it through
 * ApiClient with this activity as the ApiCallback. Each of onComplete, onError and onFail first
 * closes the wait dialog, then fills the adapter or shows an alert. The protected getMapType,
 * getTitleResId and getQueryUrl are the points a subclass overrides to reuse the same flow over
 * another query. Back presses and the toolbar arrow share one listener list, so a page laid over
 * the list can take them.
 */
package com.ixvinix.pt.customerservice.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.Fragment.storemap.StoreMapFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.customadapter.StoreListAdapter;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.models.StoreItem;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Store finder host (mapType 1 of storemap/StoreMapFragment): lists the stores of the city and area
 * saved by the picker, opens the picker from the location line, and opens a store's map page
 * (VipMapFragmentActivity) when a store is tapped. Fragments go into custom_map_Layout; back
 * presses go to the last registered listener first, as in VipMapFragmentActivity. The storemap
 * pages are platform fragments, so they go through getFragmentManager().
 */
public class MapFragmentActivity extends AppCompatActivity implements ApiCallback {

    /**
     * getClass() gives the runtime class, so a subclass logs and tags its requests under its own
     * name; the same tag is what onDestroy cancels by.
     */
    protected final String logTag = getClass().getSimpleName();
    protected Toolbar toolbar;
    public TextView toolbarTitle;
    protected TextView locationText;
    protected StoreListAdapter adapter;
    /**
     * Built on first use by showProgressAlert and reused for every later query.
     */
    private AlertDialog progressDialog;
    /**
     * Kept in the order added and locked on itself; onBackPressed reads its last entry.
     */
    private final ArrayList<BackPressListener> backPressedListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_fragment);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The arrow goes through onBackPressed so an open page gets it the same way as the system
        // back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        locationText = findViewById(R.id.location_text);
        locationText.setOnClickListener(view -> showLocationPicker());
        ListView listView = findViewById(R.id.store_list);
        adapter = new StoreListAdapter(this);
        adapter.setOnClickListener(storeClickListener);
        listView.setAdapter(adapter);
        // Passing getTitleResId() here lets a subclass title the page without overriding onCreate.
        getStoreDate(getTitleResId());
    }

    /**
     * 1 for stores, 2 for Wi-Fi spots: the value StoreMapFragment pairs with this host.
     */
    protected int getMapType() {
        return 1;
    }

    protected int getTitleResId() {
        return R.string.toolbar_title_store_map;
    }

    protected String getQueryUrl() {
        return CustomerParam.queryStoreUrl;
    }

    public void addOnBackPressedListener(BackPressListener listener) {
        synchronized (backPressedListeners) {
            // Adding the same listener twice stores it twice, and removeOnBackPressedListener
            // takes out only the first copy, so the later copy stays last.
            backPressedListeners.add(listener);
            Log.d(logTag, "addOnBackPressedListener = " + listener);
        }
    }

    public void removeOnBackPressedListener(BackPressListener listener) {
        synchronized (backPressedListeners) {
            backPressedListeners.remove(listener);
            Log.d(logTag, "removeOnBackPressedListener = " + listener);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the most recently added listener gets the back press.
        if (backPressedListeners.size() > 0) {
            synchronized (backPressedListeners) {
                // super.onBackPressed is not called on this path, so the listener has to pop its
                // own page and remove itself.
                backPressedListeners.get(backPressedListeners.size() - 1).onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets the page title and loads the list for the saved city and area. With no saved city the
     * picker is opened instead.
     */
    public void getStoreDate(int titleResId) {
        toolbarTitle.setText(getString(titleResId));
        // Both values are read again on each call, so calling this after the picker saves a new
        // location reloads the list for it.
        String city = PreferenceHelper.getInstance(this).getString("Preference_City_Map");
        String area = PreferenceHelper.getInstance(this).getString("Preference_Area_Map");
        if (TextUtils.isEmpty(city)) {
            showLocationPicker();
            // Returning before showProgressAlert means no wait dialog is left open while the
            // picker shows.
            return;
        }
        // For city "A" and area "B" the line reads "A B"; with an empty area it reads "A".
        locationText.setText(TextUtils.isEmpty(area) ? city : city + " " + area);
        showProgressAlert();
        // Uri.Builder encodes each value; the area parameter is sent even when it is empty.
        String url = Uri.parse(getQueryUrl()).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("city", city)
                .appendQueryParameter("area", area)
                .build().toString();
        // The tag ties the request to this screen so onDestroy can cancel it.
        ApiClient.getJson(this, url, this, logTag);
    }

    /**
     * Leaves every picker page and shows the list again under the host's own title.
     */
    public void popBackToHomeFragment() {
        FragmentUtils2.popAllBackStack(getFragmentManager());
        // Popping the pages does not restore the title they set, so it is set back here.
        toolbarTitle.setText(getString(getTitleResId()));
    }

    protected void showLocationPicker() {
        Bundle args = new Bundle();
        // The picker receives the host's map type so the same StoreMapFragment serves each
        // subclass.
        args.putInt("Bundle_Map_Type", getMapType());
        args.putInt("Bundle_Choose_Type", 1);
        StoreMapFragment fragment = new StoreMapFragment();
        fragment.setArguments(args);
        showPage(fragment);
    }

    /**
     * Puts a page over the list in custom_map_Layout and onto the back stack.
     */
    public void showPage(android.app.Fragment fragment) {
        String tag = fragment.getClass().getName();
        // add rather than replace leaves the list underneath; the class name is both fragment tag
        // and back-stack entry, so two pages of one class share a tag.
        getFragmentManager().beginTransaction()
                .add(R.id.custom_map_Layout, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    private final View.OnClickListener storeClickListener = view -> {
        // Only rows whose view tag holds a StoreItem open the map page; any other tapped view is
        // ignored.
        if (!(view.getTag() instanceof StoreItem)) {
            return;
        }
        Intent intent = new Intent(this, VipMapFragmentActivity.class);
        intent.setAction("store");
        intent.setType("vip");
        intent.putExtra("store_item", (StoreItem) view.getTag());
        startActivity(intent);
    };

    @Override
    public void onComplete(JSONObject response) {
        // Closed first so the dialog goes away whatever the reply holds.
        dismissProgressAlert();
        ArrayList<StoreItem> items = new ArrayList<>();
        // With no "store_list" array the adapter gets an empty list, so the old rows are cleared.
        JSONArray list = response.optJSONArray("store_list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject obj = list.optJSONObject(i);
                // Entries that are not objects are skipped; optString gives "" for a missing
                // field, so each item has no null text fields.
                if (obj == null) {
                    continue;
                }
                StoreItem item = new StoreItem();
                item.id = obj.optString("id");
                item.name = obj.optString("name");
                item.address = obj.optString("address");
                item.tel = obj.optString("tel");
                item.weekdayOpenTime = obj.optString("weekday_open_time");
                item.holidayOpenTime = obj.optString("holiday_open_time");
                items.add(item);
            }
        }
        adapter.setItems(items);
    }

    @Override
    public void onError(VolleyError error, String errorCode, String errorMsg, String errMsgDesc) {
        dismissProgressAlert();
        // A reply with no description falls back to the generic system error text.
        errorAlert(TextUtils.isEmpty(errMsgDesc) ? getString(R.string.systemerror) : errMsgDesc);
    }

    @Override
    public void onFail(CsVolleyError error) {
        dismissProgressAlert();
        errorAlert(getString(R.string.systemerror));
    }

    /**
     * A list query still out goes with the screen, and so does its wait dialog, so that no reply
     * reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no callback arrives for a request sent from this
        // screen.
        CustomerServiceApplication.requireInstance().cancelRequests(logTag);
        dismissProgressAlert();
        super.onDestroy();
    }

    public void showProgressAlert() {
        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(this).setView(getLayoutInflater().inflate(R.layout.new_progressbar_alert, null)).create();
            // Not cancelable, so only a reply path can close it.
            progressDialog.setCancelable(false);
        }
        // A dialog is not shown while the activity is finishing, as its window is going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressAlert() {
        // The isShowing check lets every reply path and onDestroy call this whether or not the
        // dialog was ever shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void errorAlert(String error) {
        if (!isFinishing()) {
            // A new dialog per error; the null button listener just closes it on tap.
            new AlertDialog.Builder(this).setMessage(error).setPositiveButton(R.string.sure, null).show();
        }
    }
}
