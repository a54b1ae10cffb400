/*
 * Shows a history list of rate-plan changes: first a local entry built from the fragment
 * arguments, when they describe a charge or region change, then entries fetched from the server.
 * onViewCreated reads the arguments and may add that first entry through buildHistoryItem. callAPI
 * then appends the server entries to the same historyItems list, and setUI either binds that list
 * to a MultiTypeListAdapter or shows the no-change text. The host context is cast to
 * AppCompatActivity on attach and to CustomActivity for the progress and error dialogs, so it must
 * be a CustomActivity.
 */
package com.ixvinix.pt.customerservice.Fragment.RatesChange;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RateChangeRecordFragment extends BaseFragment {
    protected AppCompatActivity hostActivity;
    protected CustomerParam rateHelper;
    protected ListView historyList;

    private MultiTypeListAdapter adapter;
    private TextView noChangeText;
    /**
     * Argument values copied in onViewCreated; buildHistoryItem reads them as they stand when it
     * runs, so they must be set before it is called.
     */
    private String preprimaryTime = "", effectiveTime = "", chargeDescription = "";
    private String pkeyId = "", chargeCode = "", unusedText = "", zoneId = "", oldZoneId = "";
    private String displayFee = "";
    private String zoneLabel = "";
    private String primaryDesc = "";
    /**
     * Holds both directions in one map, region name to one-letter code and code to name, so a
     * lookup by zoneId returns the name and containsKey accepts either form.
     */
    private HashMap zoneNames = new HashMap();
    /**
     * Shared by the argument entry and the API entries; the argument entry is added first, so it
     * sits at the top of the list.
     */
    private List historyItems = new ArrayList();
    private String oldPrimaryDesc = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the callbacks can cast it to CustomActivity for the progress and error dialogs.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rateHelper = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !rateHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.change_record_title),false,false,true);
        }else {
            setToolBarTitle(getString(R.string.change_record_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rateschange_record, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = view.findViewById(R.id.root);
        // Top padding equals the status bar plus action bar height, so the content starts below
        // the bars drawn over it.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);
        // The list is a field that outlives the view, so a recreated view would otherwise show its
        // entries twice.
        historyItems.clear();

        if (getArguments() != null) {

            chargeDescription = getArguments().getString("preprimary_charge_description");
            pkeyId = getArguments().getString("preprimary_pkey_id");
            chargeCode = getArguments().getString("preprimary_charge_code");
            preprimaryTime = getArguments().getString("preprimary_time");
            effectiveTime = getArguments().getString("preprimary_effective_time");
            zoneId = getArguments().getString("zone_id"); // 若有此值，則以對照表產生區域文字
            primaryDesc = getArguments().getString("strPrimaryDesc"); // 其餘都沒有值的情況，則可以從strPrimaryDesc取代
            oldPrimaryDesc = getArguments().getString("oldstrPrimaryDesc"); // 舊的strPrimaryDesc
            oldZoneId = getArguments().getString("old_zone_id");
            AppLog.logDebug("599", "old_zone_id" + oldZoneId);
            zoneNames.put("北台灣", "N");
            zoneNames.put("桃竹苗", "M");
            zoneNames.put("中台灣", "C");
            zoneNames.put("南台灣", "S");
            zoneNames.put("東台灣", "E");

            zoneNames.put("N", "北台灣");
            zoneNames.put("M", "桃竹苗");
            zoneNames.put("C", "中台灣");
            zoneNames.put("S", "南台灣");
            zoneNames.put("E", "東台灣");

            // A charge-item entry needs all five charge fields non-empty; otherwise only a region
            // change with both zoneId and effectiveTime produces an entry, and when neither holds
            // no local entry is added.
            if (!preprimaryTime.equals("") && !chargeDescription.equals("")
                    && !pkeyId.equals("") && !chargeCode.equals("") && !effectiveTime.equals(""))  { //計費項目之異動，以時間為主
                if (!"".equals(zoneId)) {
                    zoneLabel = " 區域：" + zoneNames.get(zoneId);
                } else {
                    if (!primaryDesc.equals("") && (chargeCode.equals("3V") || chargeCode.equals("3U") || chargeCode.equals("3T"))) {
                        // Takes the text after the first full-width colon: for "A：B" indexOf is 1
                        // and substring(2) gives "B"; with no colon indexOf is -1, so the whole
                        // string is kept.
                        zoneLabel = " 區域：" + primaryDesc.substring(primaryDesc.indexOf("：") + 1).trim();
                    }
                }

                //無區域文字時，displayFee = chargeDescription
                displayFee = chargeDescription + zoneLabel;

                buildHistoryItem();
            } else if(!zoneId.equals("") && !effectiveTime.equals("")){//區域異動時沒有原始時間，需改用effectivetime
                // Keeps primaryDesc up to and including its colon and replaces the rest with the
                // region name for zoneId; with no colon the prefix is substring(0, 0), so only the
                // name remains.
                displayFee = primaryDesc.substring(0,primaryDesc.indexOf("：") + 1) + zoneNames.get(zoneId);
                buildHistoryItem();
            }
        }

        historyList = view.findViewById(R.id.listV);

        noChangeText = view.findViewById(R.id.rateChange_title);

        historyList.setDividerHeight(0);

        callAPI();

    }

    /**
     * Snapshots the current argument fields into one map entry for the adapter: "pre_fee1" carries
     * displayFee, and "data" carries the charge description, or the zone text when there is no
     * description.
     */
    private void buildHistoryItem() {
        HashMap unit = new HashMap();
        unit.put("preprimary_charge_description", chargeDescription);
        unit.put("pkey_id", pkeyId);
        unit.put("preprimary_charge_code", chargeCode);
        unit.put("preprimary_time", preprimaryTime);
        unit.put("preprimary_effective_time", effectiveTime);
        unit.put("pre_fee1", displayFee);
        unit.put("oldstrPrimaryDesc", oldPrimaryDesc);
        unit.put("zone_id", zoneId);
        unit.put("strPrimaryDesc", primaryDesc);

        if (!"".equals(chargeDescription)) {
            unit.put("data", chargeDescription);
        } else {
            unit.put("data", "區域：" + (String) zoneNames.get(zoneId));
        }

        // The old zone is stored only when the map knows it, and it is stored as the looked-up
        // value, so a code becomes its region name.
        if (zoneNames.containsKey(oldZoneId)) {
            unit.put("old_zone_id", zoneNames.get(oldZoneId));
        }

        historyItems.add(unit);
    }

    // 呼叫 API 取得方案異動紀錄
    private void callAPI() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // Requests the history with the session token and app version as query parameters; the
        // progress dialog shown above is dismissed on every callback path.
        String url = CustomerParam.rateChangeHistoryUrl + "?token="
                + CustomerParam.token
                + "&os=android&ver="
                + CustomerParam.appVersion;
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // A missing "histories" key throws here, so the catch shows the error dialog
                    // and setUI is skipped, leaving the list unbound even when a local entry
                    // exists.
                    JSONArray data = response.getJSONArray("histories");

                    if (data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            HashMap hashItem = new HashMap();
                            JSONObject jsonObject = data.getJSONObject(i);
                            // Absent fields become empty strings, so each server entry has all
                            // three keys.
                            hashItem.put("eff_date", jsonObject.has("eff_date") ? jsonObject.getString("eff_date") : "");
                            hashItem.put("package_nme_old", jsonObject.has("package_nme_old") ? jsonObject.getString("package_nme_old") : "");
                            hashItem.put("package_nme", jsonObject.has("package_nme") ? jsonObject.getString("package_nme") : "");
                            historyItems.add(hashItem);
                        }

                    }
                    // Runs even when the server returns no entries, so a local entry alone still
                    // fills the list.
                    setUI();

                } catch (Exception e) {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Chooses between the empty message and the adapter from the combined count of local and
     * server entries.
     */
    private void setUI() {
        if (historyItems.size() == 0) {
            noChangeText.setText(getString(R.string.rare_noChange));
            noChangeText.setTypeface(Typeface.DEFAULT);
            historyList.setVisibility(View.GONE);
        } else {
            adapter = new MultiTypeListAdapter(hostActivity, historyItems, 24);
            adapter.setAdapterView(historyList);
            adapter.setFragment(hideFragment);
            historyList.setAdapter(adapter);
        }
    }

}
