/*
 * Lists the time zones passed in as a JSON string and lets the user tick one before moving on to
 * the identity check step. onViewCreated parses the "RP0023" argument into timezones, and setUI
 * binds them to a MultiTypeListAdapter together with a checkedStates array of the same length.
 * Each row tap goes to itemClickListener, which keeps at most one row ticked and shows the submit
 * button only while a row is ticked. onClick stores the chosen timezone_id in the arguments and
 * replaces this fragment with MiIdVerifyFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.MI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiTimezoneFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    private TextView submitButton;
    private MultiTypeListAdapter adapter;
    private List timezones = new ArrayList();
    /**
     * Holds one flag per entry in timezones and is shared with the adapter; row i is ticked when
     * its flag is true.
     */
    private boolean[] checkedStates;
    private String timezoneJson;
    /**
     * Position of the row tapped last; onClick reads it to pick the timezone_id.
     */
    private int selectedPosition;
    private int previousPosition;
    /**
     * Recomputed on each tap as the number of unticked rows.
     */
    private int checkedCount;
    protected CustomerParam appState;
    /**
     * Screen density, used to turn the 56dp bottom margin into pixels.
     */
    private float density;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !appState.isPrepaidUser(activity)) {
            setNewToolBarTitle(getArguments().getString("header_title"), false, false, true);
        } else {
            setToolBarTitle(getArguments().getString("header_title"));
        }
        density = appState.getDisplayMetrics(activity).density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mi_step_1_1_2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout viewTree = view.findViewById(R.id.root);
        viewTree.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0);
        listView = view.findViewById(R.id.listV);
        submitButton = view.findViewById(R.id.submit);
        // A JSON string that holds a "timezone_ids" array of objects.
        timezoneJson = getArguments().getString("RP0023");
        listView.setDividerHeight(0);
        parseTimezones(timezoneJson);
        submitButton.setOnClickListener(this);
    }

    private void parseTimezones(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray tzs = jsonObject.getJSONArray("timezone_ids");
            for (int i = 0; i < tzs.length(); i++) {
                HashMap tz_data = new HashMap();
                JSONObject item = tzs.getJSONObject(i);
                // A missing field is stored as an empty string, so every map has both keys.
                tz_data.put("timezone_dscr", item.has("timezone_dscr") ? item.getString("timezone_dscr") : "");
                tz_data.put("timezone_id", item.has("timezone_id") ? item.getString("timezone_id") : "");
                timezones.add(tz_data);
            }
            setUI();
        } catch (JSONException e) {
            // On a parse failure only the stack trace is printed, and setUI is never reached, so
            // the list gets no adapter.
            e.printStackTrace();
        }
    }

    private void setUI() {
        adapter = new MultiTypeListAdapter(activity, timezones, 33);
        adapter.setItemClickListener(itemClickListener);
        // Created after timezones is filled, so its length matches the number of rows.
        checkedStates = new boolean[timezones.size()];
        adapter.setCheckedStates(checkedStates);
        adapter.setAdapterView(listView);
        listView.setAdapter(adapter);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckedTextView physicalCheckbox = (CheckedTextView) v;
            // The row position comes from the view tag, which the adapter must have set as an
            // Integer.
            selectedPosition = (Integer) physicalCheckbox.getTag();
            // isChecked still holds the state from before this tap, so an unticked row becomes
            // ticked and a ticked row becomes unticked.
            if (!physicalCheckbox.isChecked()) {
                previousPosition = selectedPosition;
                checkedStates[selectedPosition] = true;
            } else {
                checkedStates[selectedPosition] = false;
            }
            // Single selection: clear all other items and count the unchecked ones
            checkedCount = 0;
            // Example with three rows and a tap on unticked row 1: rows 0 and 2 are cleared and
            // counted, making 2, while row 1 is now ticked and not counted. Since 2 < 3, the
            // button shows. Tapping row 1 again gives 3, which hides the button.
            for (int i = 0; i < timezones.size(); i++) {
                if (i != selectedPosition) {
                    checkedCount++;
                    checkedStates[i] = false;
                } else if (!checkedStates[i]){
                    checkedCount++;
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (checkedCount == timezones.size()) {
                params.addRule(RelativeLayout.BELOW, R.id.toptxt);
                listView.setLayoutParams(params);
                submitButton.setVisibility(View.GONE);
            } else {
                params.addRule(RelativeLayout.BELOW, R.id.toptxt);
                // The 56dp bottom margin keeps the last row clear of the visible submit button; at
                // density 2.0 it is 112 px.
                params.bottomMargin = (int) (56*density);
                listView.setLayoutParams(params);
                submitButton.setVisibility(View.VISIBLE);
            }
            // The same array is passed back and the adapter is told to redraw, so every row shows
            // its new tick state.
            adapter.setCheckedStates(checkedStates);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        Bundle args = getArguments();
        // Writes into this fragment's own argument bundle, which then goes to the next step with
        // everything already in it. If no row was ever tapped, selectedPosition is still 0.
        args.putString("timezone_id", (String) ((Map) timezones.get(selectedPosition)).get("timezone_id"));
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, new MiIdVerifyFragment(), R.id.custom_Layout, args, true, true, false);
    }
}
