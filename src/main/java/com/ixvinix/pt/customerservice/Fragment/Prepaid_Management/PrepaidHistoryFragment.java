/*
 * Shows the prepaid transaction history for one phone number. onCreate reads the title, token and
 * number from the fragment arguments and sets the toolbar. onViewCreated binds the views, shows
 * the number and starts callAPI. callAPI requests the records and turns each one into a map in
 * records. refreshUi then shows either a no-data message or a list built from those maps. The
 * progress alert is shown before the request and dismissed on success, on a parse failure, on an
 * error and on a failure.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidHistoryFragment extends BaseFragment {
    /**
     * Host activity captured in onAttach; it is cast to CustomActivity for alerts and browser
     * calls, so the host must be a CustomActivity.
     */
    private AppCompatActivity hostActivity;
    protected CustomerParam screenHelper;
    private TextView numberText;
    private ListView listView;
    private MultiTypeListAdapter adapter;
    private TextView recordTitle;
    private View dividerLine;
    /**
     * One HashMap per history record, with the keys srvc_label_dscr, transaction_time and price;
     * rows are only appended, so an empty list after a successful response means no history.
     */
    private List records = new ArrayList();
    /**
     * Screen density, used to turn dp into pixels for the list divider.
     */
    private float density;
    private String token;
    private String phoneNumber;
    private String title;

    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (AppCompatActivity) context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.screenHelper = new CustomerParam();
        this.density = this.screenHelper.getDisplayMetrics(this.activity).density;
        // getArguments() must be non-null here; an empty or missing title picks the default
        // toolbar title and also makes onViewCreated Base64-decode the number.
        title = this.getArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            // The classic toolbar is used when the A/B test is off or the user is prepaid;
            // otherwise the new toolbar variant is set with the same string.
            if (!CustomerParam.isAbTestEnabled(this.activity) || this.screenHelper.isPrepaidUser(this.activity)) {
                this.setToolBarTitle(this.getString(R.string.prepaid_management_features4));
            } else {
                this.setNewToolBarTitle(this.getString(R.string.prepaid_management_features4), false, false, true);
            }
        } else {
            this.setToolBarTitle(title);
        }
        token = this.getArguments().getString("token");
        phoneNumber = this.getArguments().getString("number");
        // Stores this instance in the base class's hideFragment field, the same field the number
        // list passes to FragmentUtils when it hides itself.
        this.hideFragment = this;

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.prepaid_management_features4_1, container, false);
        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Pads the root for the status bar and action bar; the root view in this layout must be a
        // LinearLayout or the cast throws.
        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        this.listView = (ListView) view.findViewById(R.id.listV);
        this.numberText = (TextView) view.findViewById(R.id.number);
        this.recordTitle = (TextView) view.findViewById(R.id.record_title);
        this.dividerLine = (View) view.findViewById(R.id.line);

        Button searchButton = (Button) view.findViewById(R.id.bt_search);

        // without a title the number arrives Base64-encoded
        if (TextUtils.isEmpty(title)) {
            // The number is decoded from Base64 with NO_WRAP into bytes and turned into a String
            // with the default charset; a value that is not valid Base64 makes Base64.decode throw
            // IllegalArgumentException.
            numberText.setText(this.hostActivity.getResources().getString(R.string.mylogin_id) + ":" + new String(Base64.decode(phoneNumber, Base64.NO_WRAP)));
        } else {
            numberText.setText(this.hostActivity.getResources().getString(R.string.mylogin_id) + ":" + phoneNumber);
        }
        // The search button opens the order-query page in the host's browser through
        // openOrderQuery.
        searchButton.setOnClickListener(this::openOrderQuery);

        // The request starts only after every view field is bound, because refreshUi writes to
        // them when the response arrives.
        this.callAPI();
    }

    private void openOrderQuery(View view) {
        ((CustomActivity) this.hostActivity).openBrowserURL("https://telecom.example/action/order.do?method=showOrderQuery");
    }

    /**
     * Builds the request URL for type CI0065, fetches the record list and fills records, then
     * calls refreshUi.
     */
    private void callAPI() {
        String url;

        ((CustomActivity) this.hostActivity).showProgressAlert(false, null);

        // with a subid the request is sent with the "DEV" token instead of the user token
        if (!TextUtils.isEmpty(this.getArguments().getString("subid"))) {
            // Both branches add ver, token, os and type; only this branch adds subid.
            url = Uri.parse(CustomerParam.baseUrl).buildUpon()
                    .appendQueryParameter("ver", CustomerParam.appVersion)
                    .appendQueryParameter("token", "DEV")
                    .appendQueryParameter("subid", this.getArguments().getString("subid"))
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("type", "CI0065").build().toString();
        } else {
            url = Uri.parse(CustomerParam.baseUrl).buildUpon()
                    .appendQueryParameter("ver", CustomerParam.appVersion)
                    .appendQueryParameter("token", this.token)
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("type", "CI0065").build().toString();
        }

        // The simple class name is passed as the last argument to ApiClient.getJson.
        ApiClient.getJson(this.hostActivity, url, new ApiCallback() {
            public void onComplete(JSONObject json) {
                try {
                    // A missing record_list throws JSONException, which is caught below and shows
                    // the generic error; optString turns missing fields into empty strings instead
                    // of failing.
                    JSONArray recordList = json.getJSONArray("record_list");

                    for (int index = 0; index < recordList.length(); ++index) {
                        JSONObject record = recordList.getJSONObject(index);
                        HashMap row = new HashMap();
                        row.put("srvc_label_dscr", record.optString("srvc_label_dscr"));
                        row.put("transaction_time", record.optString("transaction_time"));
                        row.put("price", record.optString("price"));
                        records.add(row);
                    }

                    // refreshUi runs inside the try, so a parse failure skips it and leaves the
                    // list unchanged.
                    refreshUi();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }

            }

            // On an error or failure the progress alert is dismissed and a generic error is shown;
            // refreshUi is not called, so the no-data text does not appear.
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage) {
                ((CustomActivity) PrepaidHistoryFragment.this.hostActivity).dismissProgressAlert();
                ((CustomActivity) PrepaidHistoryFragment.this.hostActivity).errorAlert();
            }

            public void onFail(CsVolleyError e) {
                ((CustomActivity) PrepaidHistoryFragment.this.hostActivity).dismissProgressAlert();
                ((CustomActivity) PrepaidHistoryFragment.this.hostActivity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    private void refreshUi() {
        // With no records, the record title shows the no-data string and the divider line is
        // removed from the layout.
        if (this.records.size() == 0) {
            this.recordTitle.setText(this.hostActivity.getResources().getString(R.string.prepaid_management_features5_subtitle4_1_nodata));
            this.dividerLine.setVisibility(View.GONE);
        } else {
            // The adapter gets view type 39 and the shared records list; setAdapterView links it
            // back to the ListView before it is attached.
            this.adapter = new MultiTypeListAdapter(this.hostActivity, this.records, 39);
            this.adapter.setAdapterView(this.listView);
            this.listView.setAdapter(this.adapter);
            // The divider is 1dp, truncated to whole pixels: at density 2.0 it is 2px, and at 1.5
            // it is (int)1.5 = 1px.
            this.listView.setDividerHeight((int) (1.0F * this.density));
        }
    }
}
