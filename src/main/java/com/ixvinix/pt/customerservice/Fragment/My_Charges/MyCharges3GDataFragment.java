/*
 * Shows the user's data rate plan and up to four benefit rows for that plan. onViewCreated reads
 * the plan code, phone number, short description and network type from the arguments, then calls
 * callAPI. callAPI opens a progress dialog, fetches primary account info to record the number,
 * charge description and any WCA service, then chains to fetchPackageDescription. That second
 * request parses each returned package description into rates, and setUI fills or hides the rows
 * from the first entry. Four link views replace this fragment with related rate screens, and the
 * host activity must be a CustomActivity for the dialogs and the toolbar.
 */
package com.ixvinix.pt.customerservice.Fragment.My_Charges;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.MoreRates.MoreRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.NewRatesChange.RatesPagerFragment;
import com.ixvinix.pt.customerservice.Fragment.RatesChange.RateChangeRecordFragment;
import com.ixvinix.pt.customerservice.Fragment.Recommended_Rates.RecommendedRatesFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.models.TextWidthFitter;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCharges3GDataFragment extends Fragment implements View.OnClickListener {

    private String packageCode;
    private String phoneNumber;
    private String gprsShortDesc;
    private String type4G;
    private boolean ratesLoaded = false;
    private boolean detailsShown = false;
    protected CustomerParam config;
    /**
     * Gets one map per package description entry, and only the first entry is displayed. Entries
     * are appended and never cleared in this class.
     */
    private List rates = new ArrayList();
    private String gprsDesc = "";
    private String packageName = "";
    private String monthlyFee = "";
    private String packageType = "";
    private String type3g = "";
    private String type2g = "";
    private String statusText = "";
    private String cchsCode = "";
    private HashMap detailsMap = new HashMap();
    String rateDesc = "";
    String rateNote = "";
    protected AppCompatActivity activity;
    private TextView desc4Text, desc5Text, desc6Text, desc7Text;
    private TextView cItem4Text, cItem5Text, cItem6Text, cItem7Text;
    private TextView pItem4Text;
    private TextView moreRatesText, changeRecordText, changeRatesText;
    private TextView rateValueText;
    private TextView numberText;
    private TextView recommendedRatesText;
    private LinearLayout desc4Layout, desc5Layout, desc6Layout, desc7Layout;
    private LinearLayout pItem4Layout;
    private LinearLayout detailDataLayout;
    private String msisdn;
    private String chargeDescription;
    /**
     * Stays null unless the primary info lists a service whose id is WCA. It is passed unchanged
     * to the rate change screen.
     */
    private String wca;

    /**
     * The query type is D4G for VD4G, D5G for VD5G and empty for any other value. type4G must be
     * non-null, or the first equals call throws.
     */
    private void fetchPackageDescription(String strPackageCode) {
        String queryType = "";

        // Determine query_type based on type_4G
        if (type4G.equals("VD4G")) {
            queryType = "D4G";
        } else if (type4G.equals("VD5G")) {
            queryType = "D5G";
        }

        // The package code goes last. For example, type VD5G and code X end the URL with
        // query_type=D5G&query_pkg_code=X.
        String urlStr = CustomerParam.packageDescUrl + "?token=" + CustomerParam.token +"&os=android" + "&&ver=" + CustomerParam.appVersion +
                "&type=RP0022&query_type=" + queryType + "&query_pkg_code=" + strPackageCode;

        // Each of the three callbacks dismisses the progress dialog that callAPI opened, so the
        // chained pair of requests closes it exactly once per path.
        ApiClient.getJson(getActivity(), urlStr, new ApiCallback() {
            @Override
            public void onComplete(JSONObject resp) {
                try {
                    // A missing key makes getJSONArray throw, and the catch below turns that into
                    // a hidden details block. An empty array hides the block here.
                    JSONArray newPkgDescArray = resp.getJSONArray("new_pkg_desc");
                    if (newPkgDescArray == null || newPkgDescArray.length() <= 0) {
                        detailDataLayout.setVisibility(View.GONE);
                        return;
                    }

                    for (int i = 0; i < newPkgDescArray.length(); i++) {
                        JSONObject arrayItem = newPkgDescArray.getJSONObject(i);
                        // optJSONObject gives null when cs_desc is missing, and the has call on it
                        // then throws. So one entry without cs_desc hides the whole block through
                        // the catch.
                        JSONObject csDesc = arrayItem.optJSONObject("cs_desc");
                        Map<String, String> rateItem = new HashMap<>();

                        // Every key is written, and absent fields become empty strings, so setUI
                        // can read all of them from the map.
                        rateItem.put("desc_2", csDesc.has("desc_2") ? csDesc.optString("desc_2") : "");
                        rateItem.put("desc_3", csDesc.has("desc_3") ? csDesc.optString("desc_3") : "");
                        rateItem.put("desc_4", csDesc.has("desc_4") ? csDesc.optString("desc_4") : "");
                        rateItem.put("c_item_4", csDesc.has("c_item_4") ? csDesc.optString("c_item_4") : "");
                        rateItem.put("p_item_4", csDesc.has("p_item_4") ? csDesc.optString("p_item_4") : "");
                        rateItem.put("desc_5", csDesc.has("desc_5") ? csDesc.optString("desc_5") : "");
                        rateItem.put("c_item_5", csDesc.has("c_item_5") ? csDesc.optString("c_item_5") : "");
                        rateItem.put("desc_6", csDesc.has("desc_6") ? csDesc.optString("desc_6") : "");
                        rateItem.put("c_item_6", csDesc.has("c_item_6") ? csDesc.optString("c_item_6") : "");
                        rateItem.put("desc_7", csDesc.has("desc_7") ? csDesc.optString("desc_7") : "");
                        rateItem.put("c_item_7", csDesc.has("c_item_7") ? csDesc.optString("c_item_7") : "");
                        rateItem.put("package_code", csDesc.has("package_code") ? csDesc.optString("package_code") : "");
                        rateItem.put("package_name", csDesc.has("package_name") ? csDesc.optString("package_name") : "");
                        rateItem.put("monthly_fee", csDesc.has("monthly_fee") ? csDesc.optString("monthly_fee") : "");
                        rateItem.put("package_type", csDesc.has("package_type") ? csDesc.optString("package_type") : "");
                        rateItem.put("type_3g", csDesc.has("type_3g") ? csDesc.optString("type_3g") : "");
                        rateItem.put("type_2g", csDesc.has("type_2g") ? csDesc.optString("type_2g") : "");
                        rateItem.put("status", csDesc.has("status") ? csDesc.optString("status") : "");
                        rateItem.put("cchs_code", csDesc.has("cchs_code") ? csDesc.optString("cchs_code") : "");

                        rates.add(rateItem);

                    }
                    // setUI reads rates.get(0), so it runs only when at least one entry exists.
                    if(rates.size() > 0) {
                        setUI();
                    }
                    else {
                        detailDataLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown inside setUI, so a failure while filling
                    // rows hides the block again. The finally block still closes the dialog.
                    detailDataLayout.setVisibility(View.GONE);

                } finally {
                    ((CustomActivity)activity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage) {
                detailDataLayout.setVisibility(View.GONE);
                ((CustomActivity)activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError e1) {
                detailDataLayout.setVisibility(View.GONE);
                ((CustomActivity)activity).dismissProgressAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * On a successful response it always moves on to the package description request, whether or
     * not a primary object was present. Parse failures and request errors close the dialog and
     * show the activity's error alert instead.
     */
    private void callAPI() {

        String urlStr = CustomerParam.primaryInfoUrl + "?token=" + CustomerParam.token + "&os=android"  + "&ver=" + CustomerParam.appVersion;
        ((CustomActivity)activity).showProgressAlert(false, null);

        ApiClient.getJson(activity, urlStr, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                try {
                    // parse JSONObject here
                    JSONObject primary = (jsonObject.has("primary")) ?
                            jsonObject.getJSONObject("primary") : null;

                    // Without a primary object, msisdn, chargeDescription and wca keep their
                    // earlier values.
                    if(primary != null){
                        msisdn = (primary.has("msisdn"))? primary.getString("msisdn") :"";

                        chargeDescription = (primary.has("charge_description"))?
                                primary.getString("charge_description") :"";

                        if(primary.has("service_list")){
                            JSONArray service_list=primary.getJSONArray("service_list");
                            // wca is set as soon as any entry has service_id WCA, and later
                            // entries never reset it.
                            for(int i=0;i<service_list.length();i++) {
                                JSONObject arrayItem = service_list.getJSONObject(i);
                                String service_id = (arrayItem.has("service_id")) ? arrayItem.getString("service_id") : "";
                                if (service_id.equals("WCA")) {
                                    wca = "WCA";
                                }
                            }
                        }
                    }
                    // The second request starts only after the primary info is parsed, so the two
                    // calls run one after the other under the single dialog.
                    fetchPackageDescription(packageCode);
                } catch (Exception e) {
                    ((CustomActivity)activity).errorAlert();
                    ((CustomActivity)activity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage) {
                ((CustomActivity)activity).dismissProgressAlert();
                ((CustomActivity)activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError e) {
                ((CustomActivity)activity).dismissProgressAlert();
                ((CustomActivity)activity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Each row n from 4 to 7 shows c_item_n as its label and desc_n with every space removed, or
     * is hidden when desc_n is null or empty. For example, a desc_5 of "2 GB" shows as "2GB". Each
     * shown description also gets a TextWidthFitter registered as a global layout listener.
     */
    private void setUI() {
        // The block is made visible before the rows are filled. An exception below is caught in
        // fetchPackageDescription, which hides the block again.
        detailDataLayout.setVisibility(View.VISIBLE);

        // 優惠資料0
        if (((Map)(rates.get(0))).get("desc_4") != null && ((String)((Map)(rates.get(0))).get("desc_4")).length() > 0) {


            // The label is set even when empty. Only desc_4 decides whether the row shows.
            cItem4Text.setText((CharSequence)((Map)(rates.get(0))).get("c_item_4"));
            desc4Text.setText(((String)((Map)(rates.get(0))).get("desc_4")).replace(" ", ""));
            desc4Text.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TextWidthFitter(desc4Text) );

        }
        else {
            // Rows are only hidden here and never made visible again, so a row hidden once stays
            // hidden for this view.
            desc4Layout.setVisibility(View.GONE);
        }

        // 優惠資料1
        if (((Map)(rates.get(0))).get("desc_5") != null && ((String)((Map)(rates.get(0))).get("desc_5")).length() > 0) {

            cItem5Text.setText((CharSequence)((Map)(rates.get(0))).get("c_item_5"));
            desc5Text.setText(((String)((Map)(rates.get(0))).get("desc_5")).replace(" ", ""));
            desc5Text.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TextWidthFitter(desc5Text) );
        }
        else {
            desc5Layout.setVisibility(View.GONE);
        }

        // 優惠資料2
        if (((Map)(rates.get(0))).get("desc_6") != null && ((String)((Map)(rates.get(0))).get("desc_6")).length() > 0) {

            cItem6Text.setText((CharSequence)((Map)(rates.get(0))).get("c_item_6"));
            desc6Text.setText(((String)((Map)(rates.get(0))).get("desc_6")).replace(" ", ""));
            desc6Text.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TextWidthFitter(desc6Text) );
        }
        else {
            desc6Layout.setVisibility(View.GONE);
        }

        // 優惠資料3
        if (((Map)(rates.get(0))).get("desc_7") != null && ((String)((Map)(rates.get(0))).get("desc_7")).length() > 0) {

            cItem7Text.setText((CharSequence)((Map)(rates.get(0))).get("c_item_7"));
            desc7Text.setText(((String)((Map)(rates.get(0))).get("desc_7")).replace(" ", ""));
            desc7Text.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TextWidthFitter(desc7Text) );

        }
        else {
            desc7Layout.setVisibility(View.GONE);
        }

        // Each row's own visibility is checked, so a row set GONE above reads as hidden.
        // pItem4Layout is hidden only when all four rows are GONE.
        if(desc4Layout.getVisibility() == View.GONE && desc5Layout.getVisibility() == View.GONE && desc6Layout.getVisibility() == View.GONE && desc7Layout.getVisibility() == View.GONE) {
            pItem4Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // callAPI, the callbacks and setToolbarTitle cast this to CustomActivity, so any other
        // host fails with a ClassCastException there.
        activity = (AppCompatActivity) context;
    }

    /**
     * Matches the clicked view by identity against the four link views. Each match hides this
     * fragment and shows another screen in R.id.custom_Layout through FragmentUtils.
     */
    @Override
    public void onClick(View v) {

        if (v == recommendedRatesText) {

            RecommendedRatesFragment fragment = new RecommendedRatesFragment();
            FragmentUtils.hideAndReplaceFragment( activity.getSupportFragmentManager(),
                    MyCharges3GDataFragment.this,
                    fragment, R.id.custom_Layout,null,  true,true, false);
        }

        if (v == moreRatesText) {
            Bundle bundle = new Bundle();
            // Only MoreRatesFragment gets this flag. The recommended-rates and change-record
            // screens get no bundle at all.
            bundle.putBoolean("isV_D",true);
            MoreRatesFragment fragment = new MoreRatesFragment();
            FragmentUtils.hideAndReplaceFragment( activity.getSupportFragmentManager(),
                    MyCharges3GDataFragment.this,
                    fragment, R.id.custom_Layout,bundle,  true,true, false);

        }

        if (v == changeRecordText) {
            RateChangeRecordFragment fragment = new RateChangeRecordFragment();
            FragmentUtils.hideAndReplaceFragment( activity.getSupportFragmentManager(),
                    MyCharges3GDataFragment.this,
                    fragment, R.id.custom_Layout,null,  true,true, false);
        }

        if (v == changeRatesText) {
            // Records a click event before navigating.
            config.trackClick(activity, "url", "http://analytics.example/UIUXMyBill4GVD&DataRate&ChangeRate");
            Bundle bundle = new Bundle();
            // Passes the text currently shown in rate_value, together with the package code and
            // wca. The text is the short description when that was non-empty, or the layout's own
            // text otherwise. wca may be null.
            bundle.putString("strGprsDesc",rateValueText.getText().toString());
            bundle.putString("package_code", packageCode);
            bundle.putString("wca",wca);

                RatesPagerFragment fragment = new RatesPagerFragment();
                // Unlike the other three screens, this one passes false as the second boolean flag
                // to hideAndReplaceFragment.
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                        MyCharges3GDataFragment.this,
                        fragment, R.id.custom_Layout, bundle, true, false, false);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();
        // activity is already set here, because the fragment lifecycle runs onAttach before
        // onCreate.
        config.trackClick(activity, "url", "http://analytics.example/UIUXMyBill4GVD&DataRate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View linearLayout = inflater.inflate(R.layout.my_charges3gdata, parent, false);
        return linearLayout;
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // 要為false
        if (!hidden){
            setToolbarTitle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        moreRatesText = (TextView) view.findViewById(R.id.more_rates);
        changeRecordText = (TextView) view.findViewById(R.id.change_record);
        changeRatesText = (TextView) view.findViewById(R.id.change_rates);
        rateValueText = (TextView) view.findViewById(R.id.rate_value);
        numberText = (TextView) view.findViewById(R.id.number);
        recommendedRatesText = (TextView) view.findViewById(R.id.recommended_rates);

        pItem4Text = (TextView) view.findViewById(R.id.p_item_4);
        pItem4Layout = (LinearLayout) view.findViewById(R.id.p_item_4_Linear);
        desc4Text = (TextView) view.findViewById(R.id.desc_4);
        cItem4Text = (TextView) view.findViewById(R.id.c_item_4);
        desc4Layout = (LinearLayout) view.findViewById(R.id.desc_4_Linear);

        desc5Text = (TextView) view.findViewById(R.id.desc_5);
        cItem5Text = (TextView) view.findViewById(R.id.c_item_5);
        desc5Layout = (LinearLayout) view.findViewById(R.id.desc_5_Linear);

        desc6Text = (TextView) view.findViewById(R.id.desc_6);
        cItem6Text = (TextView) view.findViewById(R.id.c_item_6);
        desc6Layout = (LinearLayout) view.findViewById(R.id.desc_6_Linear);

        desc7Text = (TextView) view.findViewById(R.id.desc_7);
        cItem7Text = (TextView) view.findViewById(R.id.c_item_7);
        desc7Layout = (LinearLayout) view.findViewById(R.id.desc_7_Linear);

        detailDataLayout = (LinearLayout) view.findViewById(R.id.detail_data_Linear);

        moreRatesText.setOnClickListener(this);
        changeRecordText.setOnClickListener(this);
        changeRatesText.setOnClickListener(this);
        recommendedRatesText.setOnClickListener(this);

        // The arguments must be non-null. A missing phone_nbr or gprs_prs_short_desc makes the
        // trim or equals call below throw, and a missing type_4G throws later in
        // fetchPackageDescription.
        packageCode = getArguments().getString("gprs_package_code");
        phoneNumber = getArguments().getString("phone_nbr");
        gprsShortDesc = getArguments().getString("gprs_prs_short_desc");
        type4G = getArguments().getString("type_4G");

        // Shows the trimmed phone number after a fixed label.
        numberText.setText("目前查詢門號" + phoneNumber.trim());

        // An empty short description leaves rate_value with the visibility set in its layout.
        if(!gprsShortDesc.equals("")) {
            rateValueText.setText(gprsShortDesc);
            rateValueText.setVisibility(View.VISIBLE);
        }

        // The requests start only after every view reference above is assigned, because their
        // callbacks write to detailDataLayout and the rows.
        callAPI();
    }

    /**
     * Writes the title directly to the CustomActivity's toolbarTitle view.
     */
    public void setToolbarTitle() {
        ((CustomActivity) activity).toolbarTitle.setText(activity.getString(R.string.my_rates_title));
    }

}
