/*
 * Fetches the prepaid products available to a subscriber, shows them as a single-choice checkbox
 * list, and hands the chosen product on to the next screen. Once the view is created, callAPI
 * requests the product list. Its success callback flattens every project's prepayProducts into
 * productList and then calls setUI to build the adapter. Row clicks in itemClickListener keep at
 * most one entry of checked set and show or hide the next button. That button's onClick copies the
 * selected product's fields into the arguments bundle and opens PrepaidFeaturesFragment3.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs an arguments bundle holding "token", "sub_id" and a Base64 "number"; an optional "subid"
 * argument changes which request is sent.
 */
public class PrepaidFeaturesFragment2 extends BaseFragment implements View.OnClickListener {

    private final String tag = PrepaidFeaturesFragment2.class.getName();
    /**
     * Raw list of String-to-String maps, one per product with seven keys; its positions match
     * checked, selectedIndex and the adapter rows. The success callback appends to it and nothing
     * clears it.
     */
    private List productList = new ArrayList();
    /**
     * subId is read from the "sub_id" argument, while callAPI reads the "subid" argument directly.
     */
    private String token, subId, encodedNumber;
    /**
     * Converts the 56 dp bottom margin into pixels in the click handler.
     */
    private float density;
    private TextView numberText, nextButton;
    private ListView listView;
    private MultiTypeListAdapter adapter;
    protected CustomerParam config;
    /**
     * One flag per product, allocated in setUI, so every click before the list is built has
     * nothing to index into.
     */
    private boolean[] checked;
    // Number of products that are not checked
    private int checkedCount = 0, selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.config = new CustomerParam();
        // The new-style toolbar is used only when the A/B test is on and the user is not a prepaid
        // user.
        if (CustomerParam.isAbTestEnabled(this.activity) && !this.config.isPrepaidUser(this.activity)) {
            setNewToolBarTitle(getString(R.string.prepaid_management_features2), Boolean.valueOf(false), Boolean.valueOf(false), Boolean.valueOf(true));
        } else {
            setToolBarTitle(getString(R.string.prepaid_management_features2));
        }
        this.density = this.config.getDisplayMetrics(this.activity).density;
        // getArguments() must be non-null here; a missing key gives null, and a null encodedNumber
        // would fail later in setUI's Base64 decode.
        this.token = getArguments().getString("token");
        this.subId = getArguments().getString("sub_id");
        this.encodedNumber = getArguments().getString("number");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prepaid_management_features2_2, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding((RelativeLayout) root.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
        this.numberText = (TextView) root.findViewById(R.id.number);
        this.listView = (ListView) root.findViewById(R.id.listV);
        this.nextButton = (TextView) root.findViewById(R.id.next);
        this.nextButton.setOnClickListener(this);
        // The request is sent on each view creation, and its result is appended to productList.
        callAPI();
    }

    private void callAPI() {
        String url;
        CustomActivity customActivity = (CustomActivity) this.activity;
        // Every callback path below dismisses this progress alert, whether it succeeds, errors or
        // fails.
        customActivity.showProgressAlert(false, null);
        // With no "subid" argument the user's token is sent; otherwise the fixed "DEV" token goes
        // out with the subid parameter.
        if (TextUtils.isEmpty(getArguments().getString("subid"))) {
            url = Uri.parse(CustomerParam.API_URL).buildUpon().appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("token", this.token).appendQueryParameter("os", "android").appendQueryParameter("type", "CI0066").build().toString();
        } else {
            url = Uri.parse(CustomerParam.API_URL).buildUpon().appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("token", "DEV").appendQueryParameter("subid", getArguments().getString("subid")).appendQueryParameter("os", "android").appendQueryParameter("type", "CI0066").build().toString();
        }
        ApiClient.getJson(this.activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // getJSONArray throws JSONException when "project_list" or a "prepayProducts"
                    // key is missing, which lands in the catch below; optString turns missing
                    // product fields into empty strings.
                    JSONArray projectList = response.getJSONArray("project_list");
                    for (int i = 0; i < projectList.length(); i++) {
                        JSONArray products = projectList.optJSONObject(i).getJSONArray("prepayProducts");
                        for (int j = 0; j < products.length(); j++) {
                            Map<String, String> item = new HashMap<>();
                            JSONObject product = products.optJSONObject(j);
                            item.put("productId", product.optString("productId"));
                            item.put("displayName", product.optString("displayName"));
                            item.put("giftItem", product.optString("giftItem"));
                            item.put("etuServiceLabel", product.optString("etuServiceLabel"));
                            item.put("supplementText", product.optString("supplementText"));
                            item.put("productPrice", product.optString("productPrice"));
                            item.put("chrgItem", product.optString("chrgItem"));
                            productList.add(item);
                        }
                    }
                    ((CustomActivity) PrepaidFeaturesFragment2.this.activity).dismissProgressAlert();
                    PrepaidFeaturesFragment2.this.setUI();
                } catch (JSONException err) {
                    ((CustomActivity) PrepaidFeaturesFragment2.this.activity).errorAlert();
                    ((CustomActivity) PrepaidFeaturesFragment2.this.activity).dismissProgressAlert();
                    err.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                // An empty title gives the generic error alert; otherwise the server-supplied
                // title is shown.
                if (TextUtils.isEmpty(title)) {
                    ((CustomActivity) PrepaidFeaturesFragment2.this.activity).errorAlert(false);
                } else {
                    ((CustomActivity) PrepaidFeaturesFragment2.this.activity).msgAlert(title, false);
                }
                ((CustomActivity) PrepaidFeaturesFragment2.this.activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) PrepaidFeaturesFragment2.this.activity).errorAlert();
                ((CustomActivity) PrepaidFeaturesFragment2.this.activity).dismissProgressAlert();
            }
        }, getClass().getSimpleName());
    }

    private void setUI() {
        // Flag 2 is Base64.NO_WRAP; the decoded bytes become a String in the platform default
        // charset.
        this.numberText.setText(new String(Base64.decode(this.encodedNumber, 2)));
        this.adapter = new MultiTypeListAdapter(this.activity, this.productList, 40);
        this.adapter.setItemClickListener(this.itemClickListener);
        // A new array starts all false, so nothing is selected until the first row click.
        this.checked = new boolean[this.productList.size()];
        this.adapter.setCheckedStates(this.checked);
        this.adapter.setAdapterView(this.listView);
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(this.adapter);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckedTextView cBox = (CheckedTextView) view;
            // The row's tag must be an Integer holding its position in productList, or this cast
            // fails.
            int index = ((Integer) cBox.getTag()).intValue();
            // Toggles the clicked row; selectedIndex changes only when a row becomes checked, so
            // unchecking leaves the previous index in place.
            if (!cBox.isChecked()) {
                PrepaidFeaturesFragment2.this.selectedIndex = index;
                PrepaidFeaturesFragment2.this.checked[index] = true;
            } else {
                PrepaidFeaturesFragment2.this.checked[index] = false;
            }
            // After the loop, checkedCount is the number of unchecked products. For example, with
            // 3 products and row 1 newly checked, rows 0 and 2 are counted and cleared, giving 2.
            // Clicking row 1 again unchecks it and gives 3.
            PrepaidFeaturesFragment2.this.checkedCount = 0;
            for (int i = 0; i < PrepaidFeaturesFragment2.this.productList.size(); i++) {
                if (i != index) {
                    PrepaidFeaturesFragment2.this.checkedCount = PrepaidFeaturesFragment2.this.checkedCount + 1;
                    PrepaidFeaturesFragment2.this.checked[i] = false;
                } else if (!PrepaidFeaturesFragment2.this.checked[i]) {
                    PrepaidFeaturesFragment2.this.checkedCount = PrepaidFeaturesFragment2.this.checkedCount + 1;
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.top_sub_title);
            params.addRule(RelativeLayout.ABOVE, R.id.change_Bt);
            // A count equal to the list size means nothing is selected, so the list fills down to
            // change_Bt and the next button is hidden.
            if (PrepaidFeaturesFragment2.this.checkedCount == PrepaidFeaturesFragment2.this.productList.size()) {
                PrepaidFeaturesFragment2.this.listView.setLayoutParams(params);
                PrepaidFeaturesFragment2.this.nextButton.setVisibility(View.GONE);
            } else {
                // Reserves 56 dp under the list for the next button; at density 2.0 that is 112
                // px.
                params.bottomMargin = (int) (PrepaidFeaturesFragment2.this.density * 56.0f);
                PrepaidFeaturesFragment2.this.listView.setLayoutParams(params);
                PrepaidFeaturesFragment2.this.nextButton.setVisibility(View.VISIBLE);
            }
            // Pushes the single-selection state back to the adapter so every row redraws.
            PrepaidFeaturesFragment2.this.adapter.setCheckedStates(PrepaidFeaturesFragment2.this.checked);
            PrepaidFeaturesFragment2.this.adapter.notifyDataSetChanged();
            // When the last row is selected, the scroll is posted so it runs after the new layout
            // params and data refresh. This keeps that row visible above the next button.
            if (PrepaidFeaturesFragment2.this.selectedIndex == PrepaidFeaturesFragment2.this.productList.size() - 1) {
                PrepaidFeaturesFragment2.this.listView.post(new Runnable() {
                    @Override
                    public void run() {
                        PrepaidFeaturesFragment2.this.listView.setSelection(PrepaidFeaturesFragment2.this.adapter.getCount() - 1);
                    }
                });
            }
        }
    };

    @Override
    public void onClick(View v) {
        Bundle bundle = getArguments();
        // The next button is shown only while a row is checked, so selectedIndex points at that
        // row. These values are written into this fragment's own arguments bundle, which is then
        // passed on.
        bundle.putString("productId", (String) ((Map) this.productList.get(this.selectedIndex)).get("productId"));
        bundle.putString("chrgItem", (String) ((Map) this.productList.get(this.selectedIndex)).get("chrgItem"));
        bundle.putString("displayName", (String) ((Map) this.productList.get(this.selectedIndex)).get("displayName"));
        bundle.putString("giftItem", (String) ((Map) this.productList.get(this.selectedIndex)).get("giftItem"));
        bundle.putString("etuServiceLabel", (String) ((Map) this.productList.get(this.selectedIndex)).get("etuServiceLabel"));
        bundle.putString("supplementText", (String) ((Map) this.productList.get(this.selectedIndex)).get("supplementText"));
        bundle.putString("productPrice", (String) ((Map) this.productList.get(this.selectedIndex)).get("productPrice"));
        // Hides this fragment and adds PrepaidFeaturesFragment3 in custom_Layout with the enriched
        // bundle.
        FragmentUtils.hideAndReplaceFragment(this.activity.getSupportFragmentManager(), this.hideFragment, new PrepaidFeaturesFragment3(), R.id.custom_Layout, bundle, true, false, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment is shown again and the shared skipNextResume flag is set, it pops the
        // back stack right away instead of staying on screen.
        if (!hidden && PrepaidManagementFragment.skipNextResume) {
            FragmentUtils.popBackStack(this.activity.getSupportFragmentManager(), false);
        }
    }
}
