/*
 * Shows a list of rate packages built from a JSON string in the fragment arguments, and opens a
 * detail screen for the row the user taps. onViewCreated reads the "point" argument into rateType,
 * sends one tracking click, then parses "data" and passes it to loadRates. loadRates fills the
 * shared rates list and calls setUI to bind the adapter. The click listener reads rates by
 * position, so rates and the adapter must stay in step. The host must be a CustomActivity, because
 * the toolbar title and the error alert are reached through casts.
 */
package com.ixvinix.pt.customerservice.Fragment.MoreRates;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageRateFragment extends Fragment {
    /**
     * Looked up in onViewCreated and used by setUI, so loadRates only shows rows once the view
     * exists; before that, the failure lands in loadRates' catch and shows the error alert.
     */
    private ListView listView;
    private MultiTypeListAdapter adapter;
    /**
     * Holds the rows that passed the filter in loadRates, one map per package. Each map has the
     * same 47 keys, with an empty string for any key missing from the JSON.
     */
    private List<Map<String, String>> rates = new ArrayList<>();
    /**
     * Raw text of the "data" argument as read in onViewCreated.
     */
    private String jsonData;
    // 0 = mobile rates, 1 = tablet rates
    private int rateType;
    /**
     * Set in onAttach. The cast there requires an AppCompatActivity host, and the later casts to
     * CustomActivity narrow that further.
     */
    protected AppCompatActivity activity;
    /**
     * Created in onCreate and used for every tracking click here, both when the view is created
     * and when a row is tapped.
     */
    protected CustomerParam navigator;

    /**
     * Stores the host as the activity field before any other callback here runs, because
     * onViewCreated, loadRates and the click listener all reach it.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    /**
     * Creates the tracking helper. onCreate runs before onViewCreated, so navigator is ready for
     * the first tracking click made there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = new CustomerParam();
    }

    /**
     * Inflates the list layout without a parent; the fragment manager then attaches the returned
     * view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.morerates4g, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible sets the title; hiding this fragment leaves the toolbar
        // untouched.
        if(!hidden)
            setToolbarTitle();
    }

    /**
     * Writes the title string into the host's toolbar. The cast throws ClassCastException if the
     * host is not a CustomActivity.
     */
    public void setToolbarTitle() {
        ((CustomActivity) activity).toolbarTitle.setText(activity.getString(R.string.more_rates4G_title));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v,savedInstanceState);

        listView = (ListView) v.findViewById(R.id.listV);
        // A zero divider height removes the separators between rows.
        listView.setDividerHeight(0);
        // Bundle.getInt returns 0 for a missing key, so without "point" the mobile branch is used.
        // Any value other than 0 takes the else branches for tracking, but loadRates adds rows
        // only for 0 and 1. For example, point 2 sends the tablet tracking URL and then shows an
        // empty list.
        rateType = getArguments().getInt("point");
        if(rateType == 0) {
            // The "isV_D" flag picks one of two tracking URLs in each branch, so the pair of
            // rateType and flag selects one of four URLs.
            if (getArguments() != null && getArguments().getBoolean("isV_D")) {
                navigator.trackClick(activity, "url","http://tracking.example/UIUXMyBill4GVD&VoiceRate&MoreRate");
            }else{
                navigator.trackClick(activity, "url","http://tracking.example/UIUXMyBillMoreRateP4G&MobileRate");
            }
        }else{
            if (getArguments() != null && getArguments().getBoolean("isV_D")) {
                navigator.trackClick(activity, "url","http://tracking.example/UIUXMyBill4GVD&DataRate&MoreRate");
            }else{
                navigator.trackClick(activity, "url","http://tracking.example/UIUXMyBillMoreRateP4G&TabletRate");
            }
        }


        // Text that fails to parse is logged and shows the activity's error alert. In that case
        // loadRates never runs and the list stays without an adapter.
        jsonData = getArguments().getString("data");
        try {
            // loadRates catches its own exceptions, so only a failure in the JSONObject
            // constructor reaches this catch.
            loadRates(new JSONObject(jsonData));
        } catch (JSONException e) {
            e.printStackTrace();
            ((CustomActivity)activity).errorAlert();
        }
    }
    /**
     * Rebuilds rates from the "new_pkg_desc" array, then binds a new adapter through setUI. Any
     * exception inside, such as a missing array or a failing getString, skips setUI and shows the
     * activity's error alert, and whatever adapter was bound before stays in place.
     */
    public void loadRates(JSONObject data){
        // Clearing first means a second call replaces the rows instead of appending duplicates.
        rates.clear();
        try {
            // getJSONArray throws when the key is absent or is not an array, and that ends the
            // whole load in the catch below.
            JSONArray ratesArray = data.getJSONArray("new_pkg_desc");
            for(int i = 0 ;i<ratesArray.length(); i++ ){
                // getJSONObject throws if an element is not an object, so one bad element stops
                // the load instead of being skipped.
                JSONObject rate = ratesArray.getJSONObject(i);
                // optJSONObject returns null when "cs_desc" is absent, and such an entry is
                // skipped so the other rows still show.
                JSONObject cs = rate.optJSONObject("cs_desc");
                if (cs == null) continue;
                // optString gives an empty string when "type" is absent, so the equals checks
                // below never see null.
                String packageType = rate.optString("type");
                // A fresh map for each entry. It is filled only when the entry matches the current
                // rateType, and kept only if the entry is marked for display.
                Map<String, String> rateDetails = new HashMap<>();
                if(rateType == 0){
                    // An entry matches the mobile list when its cs package_type contains the fixed
                    // text in this check, or when its outer type is exactly "P5G". A "P5G" entry
                    // therefore also passes the tablet check and can appear in both lists.
                    if((cs.has("package_type")?cs.getString("package_type"):"").contains("手機")||packageType.equals("P5G")){
                        // Each key uses has, then getString, so a missing field becomes an empty
                        // string and the adapter and detail bundle always see the same keys. The
                        // item fields run from 2 to 15.
                        rateDetails.put("desc_2", cs.has("desc_2") ? cs.getString("desc_2") : "");
                        rateDetails.put("c_item_2", cs.has("c_item_2") ? cs.getString("c_item_2") : "");
                        rateDetails.put("p_item_2", cs.has("p_item_2") ? cs.getString("p_item_2") : "");
                        rateDetails.put("desc_3", cs.has("desc_3") ? cs.getString("desc_3") : "");
                        rateDetails.put("c_item_3", cs.has("c_item_3") ? cs.getString("c_item_3") : "");
                        rateDetails.put("p_item_3", cs.has("p_item_3") ? cs.getString("p_item_3") : "");
                        rateDetails.put("desc_4", cs.has("desc_4") ? cs.getString("desc_4") : "");
                        rateDetails.put("c_item_4", cs.has("c_item_4") ? cs.getString("c_item_4") : "");
                        rateDetails.put("p_item_4", cs.has("p_item_4") ? cs.getString("p_item_4") : "");
                        rateDetails.put("desc_5", cs.has("desc_5") ? cs.getString("desc_5") : "");
                        rateDetails.put("c_item_5", cs.has("c_item_5") ? cs.getString("c_item_5") : "");
                        rateDetails.put("p_item_5", cs.has("p_item_5") ? cs.getString("p_item_5") : "");
                        rateDetails.put("desc_6", cs.has("desc_6") ? cs.getString("desc_6") : "");
                        rateDetails.put("c_item_6", cs.has("c_item_6") ? cs.getString("c_item_6") : "");
                        rateDetails.put("p_item_6", cs.has("p_item_6") ? cs.getString("p_item_6") : "");
                        rateDetails.put("desc_7", cs.has("desc_7") ? cs.getString("desc_7") : "");
                        rateDetails.put("c_item_7", cs.has("c_item_7") ? cs.getString("c_item_7") : "");
                        rateDetails.put("p_item_7", cs.has("p_item_7") ? cs.getString("p_item_7") : "");
                        rateDetails.put("desc_8", cs.has("desc_8") ? cs.getString("desc_8") : "");
                        rateDetails.put("c_item_8", cs.has("c_item_8") ? cs.getString("c_item_8") : "");
                        rateDetails.put("p_item_8", cs.has("p_item_8") ? cs.getString("p_item_8") : "");
                        rateDetails.put("desc_9", cs.has("desc_9") ? cs.getString("desc_9") : "");
                        rateDetails.put("c_item_9", cs.has("c_item_9") ? cs.getString("c_item_9") : "");
                        rateDetails.put("p_item_9", cs.has("p_item_9") ? cs.getString("p_item_9") : "");
                        rateDetails.put("desc_10", cs.has("desc_10") ? cs.getString("desc_10") : "");
                        rateDetails.put("c_item_10", cs.has("c_item_10") ? cs.getString("c_item_10") : "");
                        rateDetails.put("p_item_10", cs.has("p_item_10") ? cs.getString("p_item_10") : "");
                        rateDetails.put("desc_11", cs.has("desc_11") ? cs.getString("desc_11") : "");
                        rateDetails.put("c_item_11", cs.has("c_item_11") ? cs.getString("c_item_11") : "");
                        rateDetails.put("p_item_11", cs.has("p_item_11") ? cs.getString("p_item_11") : "");
                        rateDetails.put("desc_12", cs.has("desc_12") ? cs.getString("desc_12") : "");
                        rateDetails.put("c_item_12", cs.has("c_item_12") ? cs.getString("c_item_12") : "");
                        rateDetails.put("p_item_12", cs.has("p_item_12") ? cs.getString("p_item_12") : "");
                        rateDetails.put("desc_13", cs.has("desc_13") ? cs.getString("desc_13") : "");
                        rateDetails.put("c_item_13", cs.has("c_item_13") ? cs.getString("c_item_13") : "");
                        rateDetails.put("p_item_13", cs.has("p_item_13") ? cs.getString("p_item_13") : "");
                        rateDetails.put("desc_14", cs.has("desc_14") ? cs.getString("desc_14") : "");
                        rateDetails.put("c_item_14", cs.has("c_item_14") ? cs.getString("c_item_14") : "");
                        rateDetails.put("p_item_14", cs.has("p_item_14") ? cs.getString("p_item_14") : "");
                        rateDetails.put("desc_15", cs.has("desc_15") ? cs.getString("desc_15") : "");
                        rateDetails.put("c_item_15", cs.has("c_item_15") ? cs.getString("c_item_15") : "");
                        rateDetails.put("p_item_15", cs.has("p_item_15") ? cs.getString("p_item_15") : "");
                        // The package fields. package_code is later appended to the tap tracking
                        // URL, so an empty code gives a URL that ends in "&".
                        rateDetails.put("package_code", cs.has("package_code") ? cs.getString("package_code") : "");
                        rateDetails.put("package_name",cs.has("package_name") ? cs.getString("package_name") : "");
                        rateDetails.put("monthly_fee",  cs.has("monthly_fee") ? cs.getString("monthly_fee") : "");
                        rateDetails.put("package_type",cs.has("package_type") ? cs.getString("package_type") : "");
                        rateDetails.put("cchs_code", cs.has("cchs_code") ? cs.getString("cchs_code") : "");

                        // Only an exact, case-sensitive "Y" keeps the row; with a missing flag or
                        // "y", the map is built and then dropped. For example, a "P5G" entry with
                        // is_display "N" appears in neither list.
                        if(cs.has("is_display") && cs.getString("is_display").equals("Y"))
                            rates.add(rateDetails);
                    }
                }else if(rateType == 1){
                    // Same as the mobile branch, but with the other fixed text in the package_type
                    // check; the fields copied below are identical.
                    if((cs.has("package_type") ? cs.getString("package_type") : "").contains("平板") || packageType.equals("P5G")){
                        rateDetails.put("desc_2", cs.has("desc_2") ? cs.getString("desc_2") : "");
                        rateDetails.put("c_item_2", cs.has("c_item_2") ? cs.getString("c_item_2") : "");
                        rateDetails.put("p_item_2", cs.has("p_item_2") ? cs.getString("p_item_2") : "");
                        rateDetails.put("desc_3", cs.has("desc_3") ? cs.getString("desc_3") : "");
                        rateDetails.put("c_item_3", cs.has("c_item_3") ? cs.getString("c_item_3") : "");
                        rateDetails.put("p_item_3", cs.has("p_item_3") ? cs.getString("p_item_3") : "");
                        rateDetails.put("desc_4", cs.has("desc_4") ? cs.getString("desc_4") : "");
                        rateDetails.put("c_item_4", cs.has("c_item_4") ? cs.getString("c_item_4") : "");
                        rateDetails.put("p_item_4", cs.has("p_item_4") ? cs.getString("p_item_4") : "");
                        rateDetails.put("desc_5", cs.has("desc_5") ? cs.getString("desc_5") : "");
                        rateDetails.put("c_item_5", cs.has("c_item_5") ? cs.getString("c_item_5") : "");
                        rateDetails.put("p_item_5", cs.has("p_item_5") ? cs.getString("p_item_5") : "");
                        rateDetails.put("desc_6", cs.has("desc_6") ? cs.getString("desc_6") : "");
                        rateDetails.put("c_item_6", cs.has("c_item_6") ? cs.getString("c_item_6") : "");
                        rateDetails.put("p_item_6", cs.has("p_item_6") ? cs.getString("p_item_6") : "");
                        rateDetails.put("desc_7", cs.has("desc_7") ? cs.getString("desc_7") : "");
                        rateDetails.put("c_item_7", cs.has("c_item_7") ? cs.getString("c_item_7") : "");
                        rateDetails.put("p_item_7", cs.has("p_item_7") ? cs.getString("p_item_7") : "");
                        rateDetails.put("desc_8", cs.has("desc_8") ? cs.getString("desc_8") : "");
                        rateDetails.put("c_item_8", cs.has("c_item_8") ? cs.getString("c_item_8") : "");
                        rateDetails.put("p_item_8", cs.has("p_item_8") ? cs.getString("p_item_8") : "");
                        rateDetails.put("desc_9", cs.has("desc_9") ? cs.getString("desc_9") : "");
                        rateDetails.put("c_item_9", cs.has("c_item_9") ? cs.getString("c_item_9") : "");
                        rateDetails.put("p_item_9", cs.has("p_item_9") ? cs.getString("p_item_9") : "");
                        rateDetails.put("desc_10", cs.has("desc_10") ? cs.getString("desc_10") : "");
                        rateDetails.put("c_item_10", cs.has("c_item_10") ? cs.getString("c_item_10") : "");
                        rateDetails.put("p_item_10", cs.has("p_item_10") ? cs.getString("p_item_10") : "");
                        rateDetails.put("desc_11", cs.has("desc_11") ? cs.getString("desc_11") : "");
                        rateDetails.put("c_item_11", cs.has("c_item_11") ? cs.getString("c_item_11") : "");
                        rateDetails.put("p_item_11", cs.has("p_item_11") ? cs.getString("p_item_11") : "");
                        rateDetails.put("desc_12", cs.has("desc_12") ? cs.getString("desc_12") : "");
                        rateDetails.put("c_item_12", cs.has("c_item_12") ? cs.getString("c_item_12") : "");
                        rateDetails.put("p_item_12", cs.has("p_item_12") ? cs.getString("p_item_12") : "");
                        rateDetails.put("desc_13", cs.has("desc_13") ? cs.getString("desc_13") : "");
                        rateDetails.put("c_item_13", cs.has("c_item_13") ? cs.getString("c_item_13") : "");
                        rateDetails.put("p_item_13", cs.has("p_item_13") ? cs.getString("p_item_13") : "");
                        rateDetails.put("desc_14", cs.has("desc_14") ? cs.getString("desc_14") : "");
                        rateDetails.put("c_item_14", cs.has("c_item_14") ? cs.getString("c_item_14") : "");
                        rateDetails.put("p_item_14", cs.has("p_item_14") ? cs.getString("p_item_14") : "");
                        rateDetails.put("desc_15", cs.has("desc_15") ? cs.getString("desc_15") : "");
                        rateDetails.put("c_item_15", cs.has("c_item_15") ? cs.getString("c_item_15") : "");
                        rateDetails.put("p_item_15", cs.has("p_item_15") ? cs.getString("p_item_15") : "");
                        rateDetails.put("package_code", cs.has("package_code") ? cs.getString("package_code") : "");
                        rateDetails.put("package_name",cs.has("package_name") ? cs.getString("package_name") : "");
                        rateDetails.put("monthly_fee",  cs.has("monthly_fee") ? cs.getString("monthly_fee") : "");
                        rateDetails.put("package_type", cs.has("package_type") ? cs.getString("package_type") : "");
                        rateDetails.put("cchs_code",cs.has("cchs_code") ? cs.getString("cchs_code") : "");

                        // The same display rule as the mobile branch decides whether the tablet
                        // row is kept.
                        if(cs.has("is_display") && cs.getString("is_display").equals("Y"))
                            rates.add(rateDetails);
                    }
                }
            }
            // Runs once after the loop, so the list is rebound with every kept row. If no entry
            // matched, the adapter gets an empty list.
            setUI();
        } catch (Exception e) {
            ((CustomActivity)activity).errorAlert();
        }
    }

    /**
     * Builds a new adapter over the shared rates list on each call and installs the click
     * listener. It uses listView, so it needs onViewCreated to have run first.
     */
    private  void setUI(){
        adapter = new MultiTypeListAdapter(activity,rates, 23);
        adapter.setAdapterView(listView);
        listView.setAdapter(adapter);
        // The tapped position is used directly as the rates index. No header views are added here,
        // so position 0 is the first kept row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // The tap tracking URL depends only on rateType and the tapped package_code, not
                // on the "isV_D" flag used when the view was created.
                if(rateType == 0){
                    navigator.trackClick(activity, "url","http://tracking.example/UIUXMyBillMoreRateP4G&MobileRate&"+ rates.get(position).get("package_code"));
                }else{
                    navigator.trackClick(activity, "url","http://tracking.example/UIUXMyBillMoreRateP4G&TabletRate&"+ rates.get(position).get("package_code"));
                }
                // Only the desc, c_item and p_item values for 2 to 15 go into the bundle;
                // package_name, monthly_fee and the other package fields stay behind.
                b.putString("desc_2",rates.get(position).get("desc_2"));
                b.putString("desc_3", rates.get(position).get("desc_3"));
                b.putString("desc_4", rates.get(position).get("desc_4"));
                b.putString("desc_5", rates.get(position).get("desc_5"));
                b.putString("desc_6", rates.get(position).get("desc_6"));
                b.putString("desc_7", rates.get(position).get("desc_7"));
                b.putString("desc_8", rates.get(position).get("desc_8"));
                b.putString("desc_9", rates.get(position).get("desc_9"));
                b.putString("desc_10", rates.get(position).get("desc_10"));
                b.putString("desc_11", rates.get(position).get("desc_11"));
                b.putString("desc_12", rates.get(position).get("desc_12"));
                b.putString("desc_13", rates.get(position).get("desc_13"));
                b.putString("desc_14", rates.get(position).get("desc_14"));
                b.putString("desc_15", rates.get(position).get("desc_15"));
                b.putString("c_item_2",rates.get(position).get("c_item_2"));
                b.putString("c_item_3", rates.get(position).get("c_item_3"));
                b.putString("c_item_4", rates.get(position).get("c_item_4"));
                b.putString("c_item_5", rates.get(position).get("c_item_5"));
                b.putString("c_item_6", rates.get(position).get("c_item_6"));
                b.putString("c_item_7", rates.get(position).get("c_item_7"));
                b.putString("c_item_8", rates.get(position).get("c_item_8"));
                b.putString("c_item_9", rates.get(position).get("c_item_9"));
                b.putString("c_item_10", rates.get(position).get("c_item_10"));
                b.putString("c_item_11", rates.get(position).get("c_item_11"));
                b.putString("c_item_12", rates.get(position).get("c_item_12"));
                b.putString("c_item_13", rates.get(position).get("c_item_13"));
                b.putString("c_item_14", rates.get(position).get("c_item_14"));
                b.putString("c_item_15", rates.get(position).get("c_item_15"));
                b.putString("p_item_2",rates.get(position).get("p_item_2"));
                b.putString("p_item_3", rates.get(position).get("p_item_3"));
                b.putString("p_item_4", rates.get(position).get("p_item_4"));
                b.putString("p_item_5", rates.get(position).get("p_item_5"));
                b.putString("p_item_6", rates.get(position).get("p_item_6"));
                b.putString("p_item_7", rates.get(position).get("p_item_7"));
                b.putString("p_item_8", rates.get(position).get("p_item_8"));
                b.putString("p_item_9", rates.get(position).get("p_item_9"));
                b.putString("p_item_10", rates.get(position).get("p_item_10"));
                b.putString("p_item_11", rates.get(position).get("p_item_11"));
                b.putString("p_item_12", rates.get(position).get("p_item_12"));
                b.putString("p_item_13", rates.get(position).get("p_item_13"));
                b.putString("p_item_14", rates.get(position).get("p_item_14"));
                b.putString("p_item_15", rates.get(position).get("p_item_15"));
                // A new detail fragment is built for each tap and passed to FragmentUtils together
                // with the bundle, this fragment and the custom_Layout container.
                Fragment f = new MoreRatesDetailFragment();
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),PackageRateFragment.this,f, R.id.custom_Layout,b,true,true,false);
            }
        });


    }


}
