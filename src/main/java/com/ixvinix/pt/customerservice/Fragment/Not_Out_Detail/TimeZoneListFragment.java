/*
 * Lets the user pick a new timezone for a project and submits the change. onViewCreated reads the
 * arguments and calls callAPI, which requests type CI0055, fills timeZones with maps of
 * timezone_dscr and timezone_id, and builds the list in setUI. Tapping a row runs checkListener,
 * which keeps at most one row checked and shows the change button only while one is. That button
 * triggers requestTimezoneChange, which sends type CI0056 and on completion replaces this fragment
 * with TimeChangeSuccessFragment. Each request shows a progress alert that every callback path
 * dismisses.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeZoneListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Rows as maps keyed timezone_dscr and timezone_id, in server order; their indices are shared
     * with checkedStates and clickedIndex.
     */
    private List timeZones = new ArrayList<>();
    private MultiTypeListAdapter adapter;
    private ListView listView;
    /**
     * One flag per row, allocated all false in setUI; checkListener indexes it and is only
     * attached there, after the allocation.
     */
    private boolean[] checkedStates;
    private int selectedIndex; //儲存目前選項
    private int checkedCount;
    private String projectCode;
    private String oldTimezoneId;
    private String projSeqNbr;
    private TextView changeButton;
    /**
     * Row of the last tap; requestTimezoneChange and its success callback read it to pick the new
     * id and the description.
     */
    private int clickedIndex;

    //用來將目前選項記錄傳回
    private View.OnClickListener checkListener = new View.OnClickListener() {
        // Toggles the tapped row, then clears every other row. checkedCount counts unchecked rows,
        // so it equals the list size only when the tapped row was just unchecked, and then the
        // button is hidden. With 3 rows, tapping unchecked row 1 gives [false, true, false], a
        // count of 2 and a shown button; tapping it again gives all false, a count of 3 and a
        // hidden button.
        @Override
        public void onClick(View view) {
            CheckedTextView chkV = (CheckedTextView)view;
            clickedIndex = (Integer) chkV.getTag();
            // isChecked is the view's state before this tap, so an unchecked row becomes selected
            // and a checked one is cleared.
            if (!chkV.isChecked()) {
                selectedIndex = clickedIndex;
                checkedStates[clickedIndex] = true;
            }
            else {
                checkedStates[clickedIndex] = false;
            }


            checkedCount = 0;
            for (int i = 0; i < timeZones.size(); i++) {
                if (i != clickedIndex) {
                    checkedCount++;
                    checkedStates[i] = false;
                }
                else if (checkedStates[i] == false)
                {
                    checkedCount++;
                }
            }

            if (checkedCount == timeZones.size())
            {
                changeButton.setVisibility(View.GONE);
            }
            else
            {
                changeButton.setVisibility(View.VISIBLE);
            }

            // The adapter gets the updated flags and redraws, so the rows show the single
            // selection.
            adapter.setCheckedStates(checkedStates);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout root = (RelativeLayout)view.findViewById(R.id.root);
        // Top padding equals the status bar plus action bar height so the list starts below both
        // bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0);

        listView = (ListView)view.findViewById(R.id.listV);
        listView.setDividerHeight(0);  //設置為不是分行線

        changeButton   = (TextView) view.findViewById(R.id.change_Bt);

        // projectCode and oldTimezoneId feed the list request; projSeqNbr and oldTimezoneId feed
        // the change request.
        projectCode    = getArguments().getString("project_cde");
        oldTimezoneId  = getArguments().getString("old_timezone_id");
        projSeqNbr     = getArguments().getString("proj_seq_nbr");




        changeButton.setOnClickListener(this);
        // The list is loaded on every view creation, and setUI then replaces the adapter and
        // clears all selections.
        callAPI();

    }

    private void callAPI() {
        ((CustomActivity)activity).showProgressAlert(false, null);
        // appendQueryParameter encodes each value; the current timezone id is sent along with the
        // project code.
        String url = Uri.parse(CustomerParam.apiUrl).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("project_cde", projectCode)
                .appendQueryParameter("timezone_id", oldTimezoneId)

                .appendQueryParameter("type", "CI0055")
                .build().toString();
        ApiClient.getJson(activity, url, new ApiCallback()
        {
            @Override
            public void onComplete(JSONObject jsonObject)
            {
                try
                {
                    // optJSONArray returns null when the key is missing, so length() throws; the
                    // catch shows errorAlert, and finally dismisses the progress alert either way.
                    JSONArray timezone_ids = jsonObject.optJSONArray("timezone_ids");

                    // Cleared before refilling so a repeated call does not duplicate rows.
                    timeZones.clear();
                    for (int i = 0; i< timezone_ids.length(); i++) {
                        HashMap timezoneItem = new HashMap<>();

                        JSONObject timezoneData = timezone_ids.optJSONObject(i);
                        timezoneItem.put("timezone_dscr", timezoneData.optString("timezone_dscr"));
                        timezoneItem.put("timezone_id", timezoneData.optString("timezone_id"));

                        timeZones.add(timezoneItem);
                    }

                    //設置UI畫面
                    setUI();
                }
                catch (Exception ex)
                {

                    ((CustomActivity)activity).errorAlert();
                }
                finally
                {
                    ((CustomActivity) activity).dismissProgressAlert();
                }

            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage)
            {
                ((CustomActivity)activity).errorAlert();
                ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError volleyError)
            {
                ((CustomActivity)activity).errorAlert();
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }, getClass().getSimpleName());
    }

    private void setUI() {
        // Builds a new adapter and a fresh all-false checkedStates each time, so no row is
        // selected after a load.
        adapter = new MultiTypeListAdapter(activity, timeZones, 32);
        adapter.setItemClickListener(checkListener);
        checkedStates = new boolean[timeZones.size()];
        adapter.setCheckedStates(checkedStates);
        adapter.setAdapterView(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {

            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callbacks cast this to CustomActivity for the progress and error alerts, so the host
        // must be one.
        activity = (AppCompatActivity) context;
    }

    protected AppCompatActivity activity;
    protected CustomerParam config;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();

        setToolBarTitle(activity.getString(R.string.param_change_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.param_time_list ,container ,false);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the change button is routed here; it is visible only while a row is checked, so
        // clickedIndex names that row.
        if (v == changeButton) {
            requestTimezoneChange();
        }
    }

    //變更時區
    private void requestTimezoneChange() {
        ((CustomActivity)activity).showProgressAlert(false, null);
        // Sends proj_seq_nbr rather than the project code, along with the old id and the id of the
        // row at clickedIndex.
        String url = Uri.parse(CustomerParam.apiUrl).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("proj_seq_nbr", projSeqNbr)
                .appendQueryParameter("old_timezone_id", oldTimezoneId)
                .appendQueryParameter("new_timezone_id", (String)((Map)timeZones.get(clickedIndex)).get("timezone_id"))
                .appendQueryParameter("type", "CI0056") //變更功能
                .build().toString();
        ApiClient.getJson(activity, url, new ApiCallback()
        {
            @Override
            public void onComplete(JSONObject jsonObject)
            {
                // The response body is not read: any completed response counts as success and
                // opens the confirmation screen with the chosen row's description.
                try
                {
                    //跳轉頁頁面(變更成功)
                    Bundle args = new Bundle();
                    args.putString("timezone_dscr", (String)((Map)timeZones.get(clickedIndex)).get("timezone_dscr"));
                    FragmentUtils.replaceFragment(activity.getSupportFragmentManager(), new TimeChangeSuccessFragment(),
                            R.id.custom_Layout, args, true, true, false);

                }
                catch (Exception ex)
                {
                    ((CustomActivity)activity).errorAlert();

                }
                finally
                {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            // Error and failure both show errorAlert and dismiss the progress alert, leaving this
            // screen and its selection in place.
            @Override
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage)
            {
                ((CustomActivity)activity).errorAlert();
                ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError volleyError)
            {
                ((CustomActivity)activity).errorAlert();
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }, getClass().getSimpleName());
    }
}
