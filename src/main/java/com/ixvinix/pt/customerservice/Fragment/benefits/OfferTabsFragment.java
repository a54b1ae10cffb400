/*
 * Tab host for the offers section that picks its tabs from a campaign-status request. onCreate
 * sets the toolbar title, using the new toolbar style when the A/B test is on and the user is not
 * prepaid. It then shows the activity's progress alert and calls the campaign API with type
 * CI0078. The response and campaign count are kept in fields that setTabHostStatus reads. A count
 * of 0, which includes request errors and failures, gives a GoodiesFragment2 tab and an
 * ActionOfferFragment tab. Any other count puts a GoodiesFragment in front, with the full response
 * JSON as an argument.
 */
package com.ixvinix.pt.customerservice.Fragment.benefits;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.ActionOfferFragment;
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.models.TabItem;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferTabsFragment extends TabHostFragment {
    private final String logTag = OfferTabsFragment.class.getSimpleName();
    private CustomerParam appConfig;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    private JSONObject responseJson;
    private String sessionId = "";
    private SparseArray tabCache = new SparseArray();
    private SparseArray detailCache = new SparseArray();
    private SparseArray links = new SparseArray();
    /**
     * Stays 0 unless a response has hascampaign "Y"; the field keeps its last value between
     * requests.
     */
    private int campaignCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appConfig = new CustomerParam();
        // Uses the inherited activity field, which must already be set when onCreate runs.
        if (CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.content_title_exclusive_offer).replace("\n", ""), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.content_title_exclusive_offer).replace("\n", ""));
        }

        // The request starts in onCreate, before the view exists, so the tab data can arrive
        // before or after onViewCreated.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orange_base_tab_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void loadData() {
        AppLog.logDebug(logTag, "collectData");
        ((CustomActivity) activity).showProgressAlert(false, "");
        requestTabStatus();
    }

    private void requestTabStatus() {
        AppLog.logDebug(logTag, "callApi");
        String url = buildStatusUrl();
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject responseJson) {
                ((CustomActivity) activity).dismissProgressAlert();

                OfferTabsFragment.this.responseJson = responseJson;

                // optString returns "" for a missing key, so only an exact "Y" counts. For
                // example, "Y" with three campaigns sets campaignCount to 3 and produces the
                // three-tab layout.
                String hasCampaign = responseJson.optString("hascampaign");
                if (hasCampaign.equals("Y")) {
                    JSONArray campaigns = responseJson.optJSONArray("campaigns");
                    int length = campaigns.length();

                    campaignCount = length;
                }

                // The count is passed as a string, and setTabHostStatus compares only with "0".
                setTabHostStatus("" + campaignCount);
            }

            @Override
            public void onError(VolleyError error, String csErrorCode, String csVolleyMsg, String volleyMsg) {
                // Errors and failures fall back to the two-tab layout, and finally dismisses the
                // alert even if building the tabs throws.
                try {
                    setTabHostStatus("0");
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                try {
                    setTabHostStatus("0");
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }
        }, getClass().getSimpleName());
    }

    /**
     * Built the same way as the carousel's campaign URL, with a different type value; the token is
     * masked in the log.
     */
    private String buildStatusUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.campaignApiUrl).buildUpon();
        builder.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token).appendQueryParameter("type", "CI0078");
        String url = builder.build().toString();
        AppLog.logDebug(logTag, " url=" + url.replace("token=" + Uri.encode(CustomerParam.token), "token=***"));

        return url;
    }

    private void setTabHostStatus(String count) {
        // The initial capacity of 1 only sizes the backing array; each add at the next index
        // appends, so the tabs appear in insertion order.
        ArrayList<TabItem> tabs = new ArrayList<TabItem>(1);

        if (count.equals("0")) {
            tabs.add(0, new TabItem(activity.getString(R.string.goodies_title), new GoodiesFragment2()));
            tabs.add(1, new TabItem(activity.getString(R.string.actionoffer_title), new ActionOfferFragment()));
            setTabHostData(tabs);
        } else {
            Fragment fragment = new GoodiesFragment();
            Bundle arguments = new Bundle();
            // The whole response is serialized into "responseResult", so the first tab parses the
            // same JSON this fragment received; "links" is read from key 0 of the links array.
            arguments.putString("links", (String) links.get(0));
            arguments.putString("sessionid", sessionId);
            arguments.putString("responseResult", responseJson.toString());
            fragment.setArguments(arguments);
            tabs.add(0, new TabItem(activity.getString(R.string.exclusive_title), fragment));
            tabs.add(1, new TabItem(activity.getString(R.string.goodies_title), new GoodiesFragment2()));
            tabs.add(2, new TabItem(activity.getString(R.string.actionoffer_title), new ActionOfferFragment()));
            setTabHostData(tabs);
        }
    }
}
