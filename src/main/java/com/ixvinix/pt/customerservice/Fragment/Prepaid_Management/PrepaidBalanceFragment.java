/*
 * Shows the balance of one prepaid line. onViewCreated opens a progress dialog and sends an RP0041
 * request, and responseCallback fills the views from the reply. The request is keyed by the
 * "subid" argument when that is non-empty, otherwise by the "token" argument, which
 * PrepaidFeaturesFragment supplies. A reply with "details" gives the number, a whole-unit balance
 * with its expiry date, one row per stored-value item, and one block per "product_detail" entry
 * with its key/value lines. A reply without details, a thrown exception or a request error calls
 * errorAlert, whose button pops the back stack; the progress dialog is dismissed in every
 * callback.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrepaidBalanceFragment extends BaseFragment {

    /**
     * Used both as the log tag and as the request tag passed to ApiClient.
     */
    private final String tag = PrepaidBalanceFragment.class.getName();
    protected CustomerParam appConfig;
    /**
     * Screen density set in onCreate; it converts dp to pixels for the separators drawn between 4G
     * blocks.
     */
    private float density;
    private TextView informationView;
    private TextView msisdnView;
    private LinearLayout storedLayout;
    private LinearLayout project4gLayout;

    /**
     * Needs a non-null arguments Bundle. The two branches differ only in how the caller is
     * identified: by subid or by the passed token.
     */
    private String buildUrl() {
        String builtUrl;

        // An empty or missing subid falls through to the token branch.
        if (!TextUtils.isEmpty(getArguments().getString("subid"))) {
            Uri.Builder builder = Uri.parse(CustomerParam.prepaidUrl).buildUpon();
            builder.appendQueryParameter("os", "android")
                    .appendQueryParameter("ver", CustomerParam.appVersion)
                    .appendQueryParameter("type", "RP0041");
            builder.appendQueryParameter("token", "DEV");
            builder.appendQueryParameter("subid", getArguments().getString("subid"));
            builtUrl = builder.build().toString();
        } else {
            Uri.Builder builderw = Uri.parse(CustomerParam.prepaidUrl).buildUpon();
            builderw.appendQueryParameter("os", "android")
                    .appendQueryParameter("ver", CustomerParam.appVersion)
                    .appendQueryParameter("type", "RP0041");
            builderw.appendQueryParameter("token", getArguments().getString("token"));
            builtUrl = builderw.build().toString();
            // the query carries the user token, so only the base address is logged
            AppLog.logDebug(tag, " url=" + CustomerParam.prepaidUrl);
        }
        return builtUrl;
    }

    private ApiCallback responseCallback = new ApiCallback() {
        @Override
        public void onComplete(JSONObject response) {
            try {
                // A reply lacking "details" is treated as a failure, even when it carries other
                // fields.
                if (response != null && response.has("details")) {
                    // optString yields an empty string for a missing field, so the text is still
                    // formatted, just with a blank value.
                    String msisdn = response.optString("msisdn");
                    msisdnView.setText(String.format(activity.getString(R.string.prepaid_msisdn), msisdn));
                    String expDate = response.optString("supervision_expirydate");
                    String balance = response.optString("bal_amount");
                    // The balance is truncated, not rounded: "123.75" shows as "123", and a value
                    // with no dot is left as it is.
                    if (balance.contains(".")) {
                        balance = balance.split("\\.")[0];
                    }
                    informationView.setText(String.format(activity.getString(R.string.prepaid_dollar_left), balance)
                            + " " + String.format(activity.getString(R.string.prepaid_expired_data), expDate));

                    JSONArray jAry = response.optJSONArray("details");

                    // Each entry adds one row to storedLayout, and entries that are not objects
                    // are skipped. Nothing clears storedLayout first, so a second reply would
                    // append after the first.
                    for (int i = 0; i < jAry.length(); i++) {
                        JSONObject jObj = jAry.optJSONObject(i);
                        if (jObj != null) {
                            // The row is inflated without a parent and then added to storedLayout
                            // below.
                            LinearLayout divider = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.prepaid_balance_inquire_stored_list, null);
                            String name = jObj.optString("name");
                            String value = jObj.optString("value");
                            String unit = jObj.optString("unit");
                            String date = jObj.optString("expirydate");
                            ((TextView) divider.findViewById(R.id.name)).setText(name);
                            ((TextView) divider.findViewById(R.id.dollar)).setText(value + unit);
                            ((TextView) divider.findViewById(R.id.expireDate)).setText(date);
                            storedLayout.addView(divider);
                        }
                    }

                    // insert 4G project
                    JSONArray pAry = response.optJSONArray("product_detail");

                    // This section is optional; a reply without "product_detail" shows only the
                    // stored-value rows.
                    if (pAry != null) {
                        for (int i = 0; i < pAry.length(); i++) {
                            JSONObject pObj = pAry.optJSONObject(i);
                            if (pObj != null) {
                                LinearLayout project4gDivider = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.prepaid_balance_inquire_stored_4g_list, null);

                                String subtitle = pObj.optString("title");
                                ((TextView) project4gDivider.findViewById(R.id.name)).setText(subtitle);

                                // "info" is read as text and then parsed. Malformed text throws
                                // JSONException, which the catch below turns into errorAlert,
                                // leaving any rows already added on screen.
                                String infoAry = pObj.optString("info");
                                if (!TextUtils.isEmpty(infoAry)) {
                                    JSONArray infoJAry = new JSONArray(infoAry);

                                    for (int j = 0; j < infoJAry.length(); j++) {
                                        LinearLayout detailDivider = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.prepadi_detail_item, null);
                                        JSONObject infoObj = infoJAry.optJSONObject(j);
                                        // Every key of one info object writes into the same two
                                        // TextViews of a single row. An object with several keys
                                        // therefore shows only the last key iterated.
                                        Iterator<String> iter = infoObj.keys();
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            String value = infoObj.optString(key);
                                            ((TextView) detailDivider.findViewById(R.id.expireTitle)).setText(key);
                                            ((TextView) detailDivider.findViewById(R.id.expireDate)).setText(value);
                                            // The last info row is highlighted only when there are
                                            // at least two rows. For example, with three rows the
                                            // row at index 2 is coloured, and a single row is
                                            // never coloured.
                                            if (j == infoJAry.length() - 1 && infoJAry.length() != 1) {
                                                ((TextView) detailDivider.findViewById(R.id.expireTitle)).setTextColor(activity.getResources().getColor(R.color.bt_ok_color));
                                                ((TextView) detailDivider.findViewById(R.id.expireDate)).setTextColor(activity.getResources().getColor(R.color.bt_ok_color));
                                            }
                                        }
                                        project4gDivider.addView(detailDivider);
                                    }
                                }
                                project4gLayout.addView(project4gDivider);

                                // A separator goes between blocks but not after the last one. It
                                // is 1dp high with a 20dp top margin and a 16dp left margin, which
                                // at density 3.0 is 3px, 60px and 48px.
                                if (i != pAry.length() -1) {
                                    View v = new View(activity);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                            (ViewGroup.LayoutParams.MATCH_PARENT, (int) (1 * density));
                                    layoutParams.topMargin = (int) (20 * density);
                                    layoutParams.leftMargin = (int) (16 * density);
                                    v.setBackgroundColor(activity.getResources().getColor(R.color.main_func_divider_color));
                                    v.setLayoutParams(layoutParams);
                                    project4gLayout.addView(v);
                                }
                            }
                        }
                    }
                } else {
                    errorAlert();
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorAlert();
            } finally {
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }

        @Override
        public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
            // The finally block dismisses the progress dialog even if building the alert throws.
            try {
                errorAlert();
            } finally {
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }

        @Override
        public void onFail(CsVolleyError error) {
            try {
                errorAlert();
            } finally {
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }
    };

    /**
     * Does nothing once the fragment is detached, so no dialog is built on a gone screen. The
     * message is the network error when no network is available, otherwise the system error. Its
     * single button pops the back stack, leaving this screen.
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
            dialog.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {

                @Override
                public void action(View v, int position) {
                    FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = new CustomerParam();
        DisplayMetrics dm = appConfig.getDisplayMetrics(activity);
        density = dm.density;
        if (CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.prepaid_management_features1), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.prepaid_management_features1));
        }
        // Kept as the fragment that the shared base class can hide when moving on.
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prepaid_management_features1_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        informationView = (TextView) view.findViewById(R.id.information);
        msisdnView = (TextView) view.findViewById(R.id.msisdn);
        storedLayout = (LinearLayout) view.findViewById(R.id.project_content);
        project4gLayout = (LinearLayout) view.findViewById(R.id.project_content_4g);

        ((CustomActivity) activity).showProgressAlert(false, "");

        // Runs each time the view is created, so returning to this screen fetches the balance
        // again.
        ApiClient.getJson(activity, buildUrl(), responseCallback, tag);
    }
}
