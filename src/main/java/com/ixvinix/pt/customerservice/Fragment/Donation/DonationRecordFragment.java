/*
 * Loads the user's donation history once the view exists and shows it as a list. onViewCreated
 * looks up the list and empty-text views and then calls callAPI, so both exist before any reply
 * arrives. callAPI shows a progress alert and sends a GET with the token, the OS name and the app
 * version as query parameters. On success it turns each object in donation_list into a string map,
 * and MultiTypeListAdapter renders the maps as row type 27. The records list is the only state the
 * calls share.
 */
package com.ixvinix.pt.customerservice.Fragment.Donation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records tab of DonationTabFragment: the user's past donations from queryDonationRecordsUrl, one
 * row each (date, charity, amount, channel), or the empty text when there are none.
 */
public class DonationRecordFragment extends Fragment {
    private AppCompatActivity activity;
    private ListView listView;
    private TextView emptyText;
    /**
     * One instance for the fragment's life, cleared at the start of every successful reply, so a
     * repeated load replaces the rows instead of appending to them.
     */
    private final List<Map<String, String>> records = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity. callAPI and its callbacks also cast it to
        // CustomActivity for the alerts, so any other host throws ClassCastException.
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.donation_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.listV);
        emptyText = view.findViewById(R.id.no_data);
        // Runs after both views are found, because onComplete writes to listView and emptyText
        // without checking them.
        callAPI();
    }

    private void callAPI() {
        ((CustomActivity) activity).showProgressAlert(false, null);
        String url = CustomerParam.queryDonationRecordsUrl + "?"
                + "token=" + CustomerParam.token
                + "&os=android"
                + "&ver=" + CustomerParam.appVersion;
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) activity).dismissProgressAlert();
                // The progress alert is dismissed before this check, so it also closes when the
                // reply is dropped. A fragment that is no longer added does not touch its views.
                if (!isAdded()) {
                    return;
                }
                records.clear();
                JSONObject csApp = response; // ApiClient hands over the cs_app object itself
                // A null response, or a donation_list that is missing or not an array, leaves
                // records empty, so the empty text shows.
                JSONArray list = csApp != null ? csApp.optJSONArray("donation_list") : null;
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        // Entries that are not objects are skipped and the rest of the list is
                        // kept. For example, three entries with one null give two rows.
                        if (item == null) {
                            continue;
                        }
                        // The keys are the ones MultiTypeListAdapter's donation row (type 27) reads.
                        Map<String, String> row = new HashMap<>();
                        // optString gives an empty string for a missing key, so every row holds
                        // all four keys the adapter reads.
                        row.put("create_date", item.optString("create_date"));
                        row.put("cp_name", item.optString("cp_name"));
                        row.put("amount", item.optString("amount"));
                        row.put("channel_id", item.optString("channel_id"));
                        records.add(row);
                    }
                }
                listView.setAdapter(new MultiTypeListAdapter(activity, records, 27));
                // Zero records shows the empty text; one or more hide it.
                emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(VolleyError error, String url, String errorCode, String errorDesc) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError volleyError) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, getClass().getSimpleName());
    }
}
