/*
 * Queries the subscriber's roaming usage and shows either a pay-per-use summary or the active
 * roaming package. onCreate sets the toolbar title, shows a progress alert and sends a GET request
 * with this fragment as the ApiCallback. onComplete parses the "used" array into planMap keyed by
 * rate plan id, then plan 1 fills the no-package rows and plans 202, 203, 204 and 206 switch the
 * screen to the package view. The progress alert is dismissed in onComplete, onError, onFail and
 * onDestroy, and every error path ends in errorAlert, whose button pops the back stack. onComplete
 * writes into views bound in onViewCreated.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AmountsQueryFragment extends BaseFragment implements ApiCallback, View.OnClickListener {
    /**
     * Used as the log tag and also passed to ApiClient.getJson along with the request.
     */
    private static final String TAG = "com.ixvinix.pt.customerservice.Fragment.roaminghelper.c";

    /**
     * Raw SparseArray from plan id to a HashMap of string fields; rebuilt from scratch on every
     * response.
     */
    private SparseArray planMap;

    private TextView noPkgTitle;
    private TextView noPkgNote;
    private TextView noPkgAmount;
    private TextView noPkgBeginDate;
    private TextView noPkgEndDate;
    private LinearLayout hasPkgLayout;
    private TextView hasPkgName;
    private TextView hasPkgPrice;
    private TextView hasPkgUsedData;
    private TextView hasPkgEffectiveDate;
    private TextView hasPkgEndDate;
    private LinearLayout transRow;

    private TextView payServiceExplanation;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerParam appSession = new CustomerParam();
        // The new toolbar style is used only when the A/B test is on and the user is not prepaid;
        // otherwise the classic title.
        if (CustomerParam.isAbTestEnabled(activity) && !appSession.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.list_how_to_roaming_internet_alert_service_title), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.list_how_to_roaming_internet_alert_service_title));
        }

        ((CustomActivity) activity).showProgressAlert(false, "");
        // The request starts in onCreate, before the view exists; the callbacks below handle the
        // response.
        ApiClient.getJson(activity, buildQueryUrl(), this, TAG);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roaming_helper_amounts_query, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the root for the status bar and action bar using the shared insets helper.
        ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
        noPkgTitle = (TextView) view.findViewById(R.id.nopkg_title);
        noPkgNote = (TextView) view.findViewById(R.id.nopkg_note);
        noPkgAmount = (TextView) view.findViewById(R.id.nopkg_desc1);
        noPkgBeginDate = (TextView) view.findViewById(R.id.nopkg_desc2);
        noPkgEndDate = (TextView) view.findViewById(R.id.nopkg_desc3);
        hasPkgName = (TextView) view.findViewById(R.id.haspkg_desc1);
        hasPkgPrice = (TextView) view.findViewById(R.id.haspkg_desc2);
        hasPkgUsedData = (TextView) view.findViewById(R.id.haspkg_desc3);
        hasPkgEffectiveDate = (TextView) view.findViewById(R.id.haspkg_desc4);
        hasPkgEndDate = (TextView) view.findViewById(R.id.haspkg_desc5);
        hasPkgLayout = (LinearLayout) view.findViewById(R.id.view_haspkg);
        transRow = (LinearLayout) view.findViewById(R.id.trans_row);

        payServiceExplanation = view.findViewById(R.id.pay_service_explanation);
        // This text is the only view registered with this listener, so onClick always means it was
        // tapped.
        payServiceExplanation.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CustomActivity) activity).dismissProgressAlert();
    }

    @Override
    public void onComplete(final JSONObject obj) {

        // The outer finally dismisses the progress alert on every path, including a null response
        // and a parse failure.
        try {
            try {
                if (obj != null) {
                    planMap = new SparseArray();

                    // optJSONArray returns null when "used" is missing or not an array; then
                    // planMap stays empty and only the default title is set.
                    JSONArray dataArray = obj.optJSONArray("used");

                    // Default title; it is replaced by title2 further down when a package plan is
                    // found.
                    noPkgTitle.setText(getString(R.string.roaming_alert_query_nopkg_title1));

                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            HashMap<String, String> map = new HashMap();
                            JSONObject item = dataArray.optJSONObject(i);

                            // A missing rate_plan_id gives key 0, which the display loop ignores;
                            // a non-numeric id throws NumberFormatException and ends in
                            // errorAlert.
                            int planId = (item.has("rate_plan_id")) ? Integer.parseInt(item.optString("rate_plan_id")) : 0;
                            map.put("name", (item.has("name")) ? item.optString("name") : "");
                            // optString returns an empty string for a missing key, so every map
                            // value is non-null.
                            map.put("price", item.optString("price"));
                            map.put("used_data", item.optString("used_data"));
                            map.put("used_fin", item.optString("used_fin"));
                            map.put("used_begin_datetime", item.optString("used_begin_datetime"));
                            map.put("used_end_datetime", item.optString("used_end_datetime"));
                            map.put("eff_date", item.optString("eff_date"));
                            map.put("end_date", item.optString("end_date"));

                            // If two entries share a plan id, the later one replaces the earlier.
                            planMap.put(planId, map);
                        }
                    }

                    // These initial maps are only placeholders; each is replaced by the plan's own
                    // map before use.
                    HashMap<String, String> mMap = new HashMap();
                    HashMap<String, String> mMap2 = new HashMap();
                    // SparseArray keys iterate in ascending order, so when several package plans
                    // are present the highest id is shown last, e.g. 202 and 204 both present
                    // leaves 204 on screen.
                    for (int i = 0; i < planMap.size(); i++) {
                        int nowPlanId = planMap.keyAt(i);
                        if (nowPlanId == 1) {
                            mMap = (HashMap<String, String>) planMap.get(nowPlanId);
                            // The amount gets a dollar prefix, e.g. used_fin "12.5" shows as
                            // "$12.5".
                            noPkgAmount.setText("$" + mMap.get("used_fin"));
                            noPkgBeginDate.setText(mMap.get("used_begin_datetime"));
                            noPkgEndDate.setText(mMap.get("used_end_datetime"));
                        }

                        // Any of these package plans switches the screen to the package layout and
                        // overwrites the title and note.
                        if (nowPlanId == 202 || nowPlanId == 203 || nowPlanId == 204 || nowPlanId == 206) {
                            mMap2 = (HashMap<String, String>) planMap.get(nowPlanId);

                            noPkgTitle.setText(getString(R.string.roaming_alert_query_nopkg_title2));
                            noPkgNote.setVisibility(View.VISIBLE);

                            hasPkgLayout.setVisibility(View.VISIBLE);
                            hasPkgName.setText(mMap2.get("name"));
                            hasPkgPrice.setText(mMap2.get("price"));

                            // plan 206 shows no used data row
                            if (nowPlanId != 206) {
                                // transRow is only ever made visible here and never hidden again.
                                transRow.setVisibility(View.VISIBLE);
                                hasPkgUsedData.setText(mMap2.get("used_data"));
                            }

                            hasPkgEffectiveDate.setText(mMap2.get("eff_date"));
                            hasPkgEndDate.setText(mMap2.get("end_date"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorAlert();
            }
        } finally {
            ((CustomActivity) activity).dismissProgressAlert();
        }
    }

    /**
     * The error details are not shown; the user sees the same generic dialog as on onFail.
     */
    @Override
    public void onError(final VolleyError error, final String errorCode, final String title,
            final String errorMessage) {
        ((CustomActivity) activity).dismissProgressAlert();
        errorAlert();
    }

    @Override
    public void onFail(final CsVolleyError error) {
        ((CustomActivity) activity).dismissProgressAlert();
        errorAlert();
    }

    /**
     * Appends os, ver, token and type=CI0021 to the query base URL; Uri.Builder encodes each
     * value, e.g. "base?os=android&ver=...&token=...&type=CI0021".
     */
    private String buildQueryUrl() {
        final String url;
        Uri.Builder builder = Uri.parse(CustomerParam.queryApiUrl).buildUpon();
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("type", "CI0021");
        url = builder.build().toString();
        AppLog.logDebug(TAG, " url=" + url);
        return url;
    }

    /**
     * Hides this fragment and puts the given one into custom_Layout; the three flags are passed
     * straight to FragmentUtils.
     */
    private void showFragment(final Fragment f) {
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
                f, R.id.custom_Layout,
                null, true, true, false);
    }

    /**
     * Returns early when the fragment is detached, since the dialog needs a live activity. The
     * message is the network error when no network is available and the system error otherwise,
     * and the single button pops the back stack, leaving this screen.
     */
    public void errorAlert() {

        if (!isAdded()) {
            return;
        }

        try {
            String msg = activity.getString(R.string.systemerror);
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                msg = activity.getString(R.string.networkerror);
            }

            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setDialogTitle("");
            dialog.setContent(msg);
            dialog.setButtonTexts(new String[] { activity.getString(R.string.sure) });
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(final View view, final int index) {
                    FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
                }
            });
            dialog.show();
        } catch (Exception e) {
            // Failures while building or showing the dialog are only printed, so the caller never
            // sees an exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        // Opens the roaming alert service explanation on top of this screen.
        showFragment(new RoamingAlertServiceDetailFragment());
    }
}
