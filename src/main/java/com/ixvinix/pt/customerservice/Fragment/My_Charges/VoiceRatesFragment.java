/*
 * Shows the voice rate plan details for one phone number, read from two chained JSON requests, and
 * links to four related rate screens. When the view is created it binds every label, value and
 * section layout, reads the package code, number, short description and 4G/5G type from the
 * arguments, and starts callAPI. callAPI reads the subscriber's primary record and then always
 * calls requestPackageDesc. requestPackageDesc turns each package description into a flat string
 * map in items, and setUI fills the screen from the first map only. One progress alert spans both
 * requests, and any failure ends in errorAlert, whose button pops the back stack.
 */
package com.ixvinix.pt.customerservice.Fragment.My_Charges;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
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

/**
 * The host must be an AppCompatActivity for onAttach and a CustomActivity for the progress,
 * dismiss and toolbar calls; otherwise those casts throw ClassCastException. Each button in
 * onClick hides this fragment rather than removing it, so the fragment and its filled views
 * survive and onHiddenChanged runs when the user returns.
 */
public class VoiceRatesFragment extends Fragment implements View.OnClickListener {
    /**
     * Rows are numbered 4 to 28 so that labelN and valueN match the c_item_N and desc_N keys in
     * the description map. pItem4Text, pItem11Text, pItem21Text and pItem25Text are section
     * headers over rows 4–10, 11–20, 21–24 and 25–27. pItem28Text labels row 28 from p_item_28,
     * since that row has no labelN view.
     */
    private TextView moreRatesButton,changeRecordButton,changeRatesButton,recommendedRatesButton,pItem4Text,label4,value4,label5,value5,label6,value6,
                    label7,value7,label8,value8,label9,value9,label10,value10,pItem11Text,label11,value11,label12,value12,label13,value13,
                    label14,value14,label15,value15,label16,value16,label17,value17,label18,value18,label19,value19,label20,value20,pItem21Text,
                    label21,value21,label22,value22,label23,value23,label24,value24,pItem25Text,label25,value25,label26,value26,label27,value27,
                    pItem28Text,value28;
    /**
     * rateValue shows the primary short description and is passed on as "strGprsDesc" when the
     * change-rates screen opens. numberText shows the queried number.
     */
    private TextView rateValue,numberText;
    /**
     * All four are copied from the fragment arguments in onViewCreated. type4G chooses the
     * query_type sent in requestPackageDesc, and primaryPackageCode is both the queried package
     * and a value passed to the change-rates screen.
     */
    private String primaryShortDesc,primaryPackageCode,phoneNumber,type4G;
    /**
     * Set in onAttach and used by every callback and dialog, so network responses and alerts reach
     * whatever host the fragment was attached to.
     */
    protected AppCompatActivity activity;
    /**
     * Created in onCreate. It records the screen title there, and records a second title when the
     * change-rates button is pressed.
     */
    protected CustomerParam analytics;
    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing.
     */
    private ButtonAlertDialog alertDialog;
    private boolean errorShown = false , dataLoaded = false;
    /**
     * Receives one map per element of "new_pkg_desc". It is appended to and never cleared, and
     * setUI reads only index 0. If the list is empty, setUI hides the whole content.
     */
    private List<Map<String, String>> items = new ArrayList<>();
    private String statusText = "",descText = "",nameText = "",codeText = "",planText = "",typeText = "",priceText = "";
    /**
     * wcaCode stays null unless some service in the primary record's service_list has service_id
     * "WCA". In that case it becomes "WCA" and is passed to the change-rates screen.
     */
    private String pkgText = "",msisdn,chargeDescription,wcaCode;
    private HashMap extras = new HashMap();
    /**
     * Each descNLayout wraps labelN and valueN, and setUI sets it to GONE when desc_N is empty.
     * pItemNLayout wraps a section header and is hidden when all rows of its section are gone.
     * allLayout holds all of the content.
     */
    private LinearLayout pItem4Layout,desc4Layout,desc5Layout,desc6Layout,desc7Layout,desc8Layout,desc9Layout,desc10Layout,pItem11Layout,
                        desc11Layout,desc12Layout,desc13Layout,desc14Layout,desc15Layout,desc16Layout,desc17Layout,desc18Layout,desc19Layout,
                        desc20Layout,pItem21Layout,desc21Layout,desc22Layout,desc23Layout,desc24Layout,pItem25Layout,desc25Layout,desc26Layout,
                        desc27Layout,desc28Layout,allLayout;
    /**
     * Divider views for the headers of rows 4, 11 and 21. They are hidden together with their
     * header. Section 25 has no divider.
     */
    private View pItem4Line,pItem11Line,pItem21Line;

    /**
     * Runs before onCreate, so activity is already set when onCreate passes it to the analytics
     * call.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is not an AppCompatActivity, which stops the fragment from
        // attaching at all.
        activity = (AppCompatActivity) context;
    }

    /**
     * Records a screen view once per fragment instance. onCreate does not run again when the
     * fragment is only hidden and shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new tracker per fragment; the same instance is reused by the change-rates click in
        // onClick.
        analytics = new CustomerParam();
        String gaScreenTitle = "http://app.telecom.example/UIUXMyBill4GVD&VoiceRate";
        // The second argument tells the tracker what kind of value the third one is.
        analytics.trackClick(activity, "url", gaScreenTitle);
    }

    /**
     * Inflates the layout without attaching it to the container; the fragment manager adds it. All
     * lookups and data loading happen afterwards in onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot is required here, because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.my_charges3gvoice, container, false);
        return view;
    }

    /**
     * Binds the views, wires the buttons, reads the arguments and starts loading, in that order.
     * callAPI must come last because its callbacks write to the bound views.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every findViewById here must succeed, because later code calls methods on these fields
        // without null checks. A missing id in the layout shows up as a NullPointerException in
        // setUI or when a listener is set.
        moreRatesButton = (TextView) view.findViewById(R.id.more_rates);
        changeRecordButton = (TextView) view.findViewById(R.id.change_record);
        changeRatesButton = (TextView) view.findViewById(R.id.change_rates);
        rateValue = (TextView) view.findViewById(R.id.rate_value);
        numberText = (TextView) view.findViewById(R.id.number);
        recommendedRatesButton = (TextView) view.findViewById(R.id.recommended_rates);
        pItem4Text = (TextView) view.findViewById(R.id.p_item_4);
        label4 = (TextView) view.findViewById(R.id.c_item_4);
        pItem4Layout = (LinearLayout) view.findViewById(R.id.p_item_4_Linear);
        pItem4Line = (View) view.findViewById(R.id.line_p_item_4);
        value4 = (TextView) view.findViewById(R.id.desc_4);
        desc4Layout = (LinearLayout) view.findViewById(R.id.desc_4_Linear);
        label5 = (TextView) view.findViewById(R.id.c_item_5);
        value5 = (TextView) view.findViewById(R.id.desc_5);
        desc5Layout = (LinearLayout) view.findViewById(R.id.desc_5_Linear);
        label6 = (TextView) view.findViewById(R.id.c_item_6);
        value6 = (TextView) view.findViewById(R.id.desc_6);
        desc6Layout = (LinearLayout) view.findViewById(R.id.desc_6_Linear);
        label7 = (TextView) view.findViewById(R.id.c_item_7);
        value7 = (TextView) view.findViewById(R.id.desc_7);
        desc7Layout = (LinearLayout) view.findViewById(R.id.desc_7_Linear);
        label8 = (TextView) view.findViewById(R.id.c_item_8);
        value8 = (TextView) view.findViewById(R.id.desc_8);
        desc8Layout = (LinearLayout) view.findViewById(R.id.desc_8_Linear);
        label9 = (TextView) view.findViewById(R.id.c_item_9);
        value9 = (TextView) view.findViewById(R.id.desc_9);
        desc9Layout = (LinearLayout) view.findViewById(R.id.desc_9_Linear);
        label10 = (TextView) view.findViewById(R.id.c_item_10);
        value10 = (TextView) view.findViewById(R.id.desc_10);
        desc10Layout = (LinearLayout) view.findViewById(R.id.desc_10_Linear);
        pItem11Text = (TextView) view.findViewById(R.id.p_item_11);
        pItem11Layout = (LinearLayout) view.findViewById(R.id.p_item_11_Linear);
        pItem11Line = (View) view.findViewById(R.id.line_p_item_11);
        label11 = (TextView) view.findViewById(R.id.c_item_11);
        value11 = (TextView) view.findViewById(R.id.desc_11);
        desc11Layout = (LinearLayout) view.findViewById(R.id.desc_11_Linear);
        label12 = (TextView) view.findViewById(R.id.c_item_12);
        value12 = (TextView) view.findViewById(R.id.desc_12);
        desc12Layout = (LinearLayout) view.findViewById(R.id.desc_12_Linear);
        label13 = (TextView) view.findViewById(R.id.c_item_13);
        value13 = (TextView) view.findViewById(R.id.desc_13);
        desc13Layout = (LinearLayout) view.findViewById(R.id.desc_13_Linear);
        label14 = (TextView) view.findViewById(R.id.c_item_14);
        value14 = (TextView) view.findViewById(R.id.desc_14);
        desc14Layout = (LinearLayout) view.findViewById(R.id.desc_14_Linear);
        label15 = (TextView) view.findViewById(R.id.c_item_15);
        value15 = (TextView) view.findViewById(R.id.desc_15);
        desc15Layout = (LinearLayout) view.findViewById(R.id.desc_15_Linear);
        label16 = (TextView) view.findViewById(R.id.c_item_16);
        value16 = (TextView) view.findViewById(R.id.desc_16);
        desc16Layout = (LinearLayout) view.findViewById(R.id.desc_16_Linear);
        label17 = (TextView) view.findViewById(R.id.c_item_17);
        value17 = (TextView) view.findViewById(R.id.desc_17);
        desc17Layout = (LinearLayout) view.findViewById(R.id.desc_17_Linear);
        label18 = (TextView) view.findViewById(R.id.c_item_18);
        value18 = (TextView) view.findViewById(R.id.desc_18);
        desc18Layout = (LinearLayout) view.findViewById(R.id.desc_18_Linear);
        label19 = (TextView) view.findViewById(R.id.c_item_19);
        value19 = (TextView) view.findViewById(R.id.desc_19);
        desc19Layout = (LinearLayout) view.findViewById(R.id.desc_19_Linear);
        value20 = (TextView) view.findViewById(R.id.desc_20);
        desc20Layout = (LinearLayout) view.findViewById(R.id.desc_20_Linear);
        label20 = (TextView) view.findViewById(R.id.c_item_20);
        pItem21Text = (TextView) view.findViewById(R.id.p_item_21);
        pItem21Layout = (LinearLayout) view.findViewById(R.id.p_item_21_Linear);
        pItem21Line = (View) view.findViewById(R.id.line_p_item_21);
        label21 = (TextView) view.findViewById(R.id.c_item_21);
        desc21Layout = (LinearLayout) view.findViewById(R.id.desc_21_Linear);
        value21 = (TextView) view.findViewById(R.id.desc_21);
        label22 = (TextView) view.findViewById(R.id.c_item_22);
        value22 = (TextView) view.findViewById(R.id.desc_22);
        desc22Layout = (LinearLayout) view.findViewById(R.id.desc_22_Linear);
        label23 = (TextView) view.findViewById(R.id.c_item_23);
        value23 = (TextView) view.findViewById(R.id.desc_23);
        desc23Layout = (LinearLayout) view.findViewById(R.id.desc_23_Linear);
        label24 = (TextView) view.findViewById(R.id.c_item_24);
        value24 = (TextView) view.findViewById(R.id.desc_24);
        desc24Layout = (LinearLayout) view.findViewById(R.id.desc_24_Linear);
        pItem25Text = (TextView) view.findViewById(R.id.p_item_25);
        pItem25Layout = (LinearLayout) view.findViewById(R.id.p_item_25_Linear);
        label25 = (TextView) view.findViewById(R.id.c_item_25);
        value25 = (TextView) view.findViewById(R.id.desc_25);
        desc25Layout = (LinearLayout) view.findViewById(R.id.desc_25_Linear);
        label26 = (TextView) view.findViewById(R.id.c_item_26);
        value26 = (TextView) view.findViewById(R.id.desc_26);
        desc26Layout = (LinearLayout) view.findViewById(R.id.desc_26_Linear);
        label27 = (TextView) view.findViewById(R.id.c_item_27);
        value27 = (TextView) view.findViewById(R.id.desc_27);
        desc27Layout = (LinearLayout) view.findViewById(R.id.desc_27_Linear);
        pItem28Text = (TextView) view.findViewById(R.id.p_item_28);
        value28 = (TextView) view.findViewById(R.id.desc_28);
        desc28Layout = (LinearLayout) view.findViewById(R.id.desc_28_Linear);
        allLayout = (LinearLayout) view.findViewById(R.id.all_Linear);
        // One listener serves all four buttons. onClick tells them apart by comparing the clicked
        // view with these fields.
        moreRatesButton.setOnClickListener(this);
        changeRecordButton.setOnClickListener(this);
        changeRatesButton.setOnClickListener(this);
        recommendedRatesButton.setOnClickListener(this);
        // getArguments() must be non-null. phone_nbr and primary_prs_short_desc must be present,
        // because trim() and equals() are called on them below. type_4G must be present, because
        // requestPackageDesc calls equals on it.
        primaryPackageCode = getArguments().getString("primary_package_code");
        phoneNumber = getArguments().getString("phone_nbr");
        primaryShortDesc = getArguments().getString("primary_prs_short_desc");
        type4G = getArguments().getString("type_4G");
        // The number is trimmed and shown after a fixed label prefix; for example, " 0912345678"
        // is shown without its leading space.
        numberText.setText("目前查詢門號"+phoneNumber.trim());
        // For an empty short description, rateValue keeps its layout visibility and text. That
        // text is still what onClick passes to the change-rates screen.
        if(!primaryShortDesc.equals("")){
            rateValue.setText(primaryShortDesc);
            rateValue.setVisibility(View.VISIBLE);
        }
        // Starts the request chain. The header text above is already set, so it does not depend on
        // either request.
        callAPI();
    }

    /**
     * First request of the chain. It shows the progress alert and leaves it up on success, because
     * requestPackageDesc dismisses it once the second response or failure arrives.
     */
    private void callAPI(){
        // The query string carries the session token, the platform and the app version, all read
        // from CustomerParam's static fields.
        final String userGetPrimary = CustomerParam.userGetPrimaryUrl + "?token=" + CustomerParam.token
                + "&os=android" + "&ver=" + CustomerParam.appVersion;
        ((CustomActivity) activity).showProgressAlert(false,null);
        // The last argument, this class's simple name, is passed to ApiClient with the request.
        // The anonymous callback captures the fragment, so the three callbacks write to its fields
        // and views.
        ApiClient.getJson(activity, userGetPrimary, new ApiCallback() {

            @Override
            public void onComplete(JSONObject response) {
                try {
                    // A response without "primary" is not an error: msisdn, chargeDescription and
                    // wcaCode are left as they were, and the chain still continues to
                    // requestPackageDesc.
                    JSONObject primary = null;
                    if (response.has("primary")) {
                        primary = response.getJSONObject("primary");
                    }
                    if (primary != null) {

                        // Missing keys default to "". A present but non-string value is converted
                        // by getString, and a JSON null there throws into the catch below.
                        msisdn = primary.has("msisdn") ? primary
                                .getString("msisdn") : "";
                        chargeDescription = primary.has("charge_description") ? primary
                                .getString("charge_description") : "";

                        // Scans every service. wcaCode is set on any match and never reset, so one
                        // "WCA" entry anywhere in the list is enough.
                        if (primary.has("service_list")) {
                            JSONArray item = primary
                                    .getJSONArray("service_list");
                            for (int i = 0; i < item.length(); i++) {
                                JSONObject data = item.getJSONObject(i);
                                String serviceId = data.has("service_id") ? data
                                        .getString("service_id") : "";

                                // The comparison is exact and case-sensitive; "wca" would not
                                // match.
                                if (serviceId.equals("WCA")) {
                                    wcaCode = "WCA";
                                }
                            }
                        }

                    }

                    // Runs whether or not "primary" was present. The package query uses
                    // primaryPackageCode from the arguments, not anything parsed from this
                    // response.
                    requestPackageDesc(primaryPackageCode);

                } catch (Exception e) {

                    // A parse failure shows the error dialog and ends the chain there, so setUI
                    // never runs and the content keeps its layout visibility.
                    errorAlert();
                    ((CustomActivity) activity).dismissProgressAlert();

                }

            }

            @Override
            public void onError(VolleyError error, String errorCode, String title,
                                String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                // The progress alert is dismissed before the dialog, so the dialog is not shown
                // under a still-running spinner.
                errorAlert();
            }

            @Override
            public void onFail(CsVolleyError errorType) {
                ((CustomActivity) activity).dismissProgressAlert();
                // Handled like onError: no second request is made and the screen is left unfilled
                // behind the dialog.
                errorAlert();
            }
        }, getClass().getSimpleName());

    }

    /**
     * Second request of the chain. Its success path always ends in setUI, even when parsing failed
     * part way, and it owns dismissing the progress alert opened by callAPI.
     */
    private void requestPackageDesc(String UUPackageCode) {

        String queryType = "";

        // Only two type values map to a query type, "VD4G" to "V4G" and "VD5G" to "V5G". Any other
        // value, such as "3G", leaves queryType empty and sends "&query_type=".
        if (type4G.equals("VD4G")) {
            queryType = "V4G";
        } else if (type4G.equals("VD5G")) {
            queryType = "V5G";
        }

        // The package code is appended as given, without URL encoding, and "RP0022" is a fixed
        // type parameter.
        final String jsonUrl = CustomerParam.packageDescUrl + "?token="
                + CustomerParam.token + "&os=android" + "&ver="
                + CustomerParam.appVersion + "&type=" + "RP0022"
                + "&query_type=" + queryType
                + "&query_pkg_code=" + UUPackageCode;

        // Uses getActivity() rather than the stored activity field. Both refer to the host while
        // the fragment is attached.
        ApiClient.getJson(getActivity(), jsonUrl, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // getJSONArray throws when "new_pkg_desc" is missing or not an array. That
                    // lands in the catch, which shows the error dialog, and the finally still
                    // calls setUI with items unchanged.
                    JSONArray descArray = response
                            .getJSONArray("new_pkg_desc");
                    for (int i = 0; i < descArray.length(); i++) {

                        JSONObject item = descArray.getJSONObject(i);

                        // optJSONObject returns null when "cs_desc" is missing or is not an
                        // object. The has() call below then throws NullPointerException, which the
                        // catch turns into errorAlert. Elements added before that one stay in
                        // items.
                        JSONObject csDesc = item
                                .optJSONObject("cs_desc");

                        // Every key listed below is always put, with "" when absent, so each map
                        // has the same key set. optString never returns null, so setUI's emptiness
                        // test is what decides each row.
                        HashMap<String, String> data = new HashMap<>();

                        // Row values desc_2 to desc_28; setUI shows a row only when its value is
                        // non-empty. Indexes 2 and 3 are stored but not displayed.
                        data.put("desc_2", csDesc.has("desc_2") ? csDesc.optString("desc_2") : "");
                        data.put("desc_3", csDesc.has("desc_3") ? csDesc.optString("desc_3") : "");
                        data.put("desc_4", csDesc.has("desc_4") ? csDesc.optString("desc_4") : "");
                        data.put("desc_5", csDesc.has("desc_5") ? csDesc.optString("desc_5") : "");
                        data.put("desc_6", csDesc.has("desc_6") ? csDesc.optString("desc_6") : "");
                        data.put("desc_7", csDesc.has("desc_7") ? csDesc.optString("desc_7") : "");
                        data.put("desc_8", csDesc.has("desc_8") ? csDesc.optString("desc_8") : "");
                        data.put("desc_9", csDesc.has("desc_9") ? csDesc.optString("desc_9") : "");
                        data.put("desc_10", csDesc.has("desc_10") ? csDesc.optString("desc_10") : "");
                        data.put("desc_11", csDesc.has("desc_11") ? csDesc.optString("desc_11") : "");
                        data.put("desc_12", csDesc.has("desc_12") ? csDesc.optString("desc_12") : "");
                        data.put("desc_13", csDesc.has("desc_13") ? csDesc.optString("desc_13") : "");
                        data.put("desc_14", csDesc.has("desc_14") ? csDesc.optString("desc_14") : "");
                        data.put("desc_15", csDesc.has("desc_15") ? csDesc.optString("desc_15") : "");
                        data.put("desc_16", csDesc.has("desc_16") ? csDesc.optString("desc_16") : "");
                        data.put("desc_17", csDesc.has("desc_17") ? csDesc.optString("desc_17") : "");
                        data.put("desc_18", csDesc.has("desc_18") ? csDesc.optString("desc_18") : "");
                        data.put("desc_19", csDesc.has("desc_19") ? csDesc.optString("desc_19") : "");
                        data.put("desc_20", csDesc.has("desc_20") ? csDesc.optString("desc_20") : "");
                        data.put("desc_21", csDesc.has("desc_21") ? csDesc.optString("desc_21") : "");
                        data.put("desc_22", csDesc.has("desc_22") ? csDesc.optString("desc_22") : "");
                        data.put("desc_23", csDesc.has("desc_23") ? csDesc.optString("desc_23") : "");
                        data.put("desc_24", csDesc.has("desc_24") ? csDesc.optString("desc_24") : "");
                        data.put("desc_25", csDesc.has("desc_25") ? csDesc.optString("desc_25") : "");
                        data.put("desc_26", csDesc.has("desc_26") ? csDesc.optString("desc_26") : "");
                        data.put("desc_27", csDesc.has("desc_27") ? csDesc.optString("desc_27") : "");
                        data.put("desc_28", csDesc.has("desc_28") ? csDesc.optString("desc_28") : "");

                        // Row labels c_item_2 to c_item_28, shown beside the matching desc value.
                        // c_item_28 is not displayed, because row 28 takes its label from
                        // p_item_28.
                        data.put("c_item_2", csDesc.has("c_item_2") ? csDesc.optString("c_item_2") : "");
                        data.put("c_item_3", csDesc.has("c_item_3") ? csDesc.optString("c_item_3") : "");
                        data.put("c_item_4", csDesc.has("c_item_4") ? csDesc.optString("c_item_4") : "");
                        data.put("c_item_5", csDesc.has("c_item_5") ? csDesc.optString("c_item_5") : "");
                        data.put("c_item_6", csDesc.has("c_item_6") ? csDesc.optString("c_item_6") : "");
                        data.put("c_item_7", csDesc.has("c_item_7") ? csDesc.optString("c_item_7") : "");
                        data.put("c_item_8", csDesc.has("c_item_8") ? csDesc.optString("c_item_8") : "");
                        data.put("c_item_9", csDesc.has("c_item_9") ? csDesc.optString("c_item_9") : "");
                        data.put("c_item_10", csDesc.has("c_item_10") ? csDesc.optString("c_item_10") : "");
                        data.put("c_item_11", csDesc.has("c_item_11") ? csDesc.optString("c_item_11") : "");
                        data.put("c_item_12", csDesc.has("c_item_12") ? csDesc.optString("c_item_12") : "");
                        data.put("c_item_13", csDesc.has("c_item_13") ? csDesc.optString("c_item_13") : "");
                        data.put("c_item_14", csDesc.has("c_item_14") ? csDesc.optString("c_item_14") : "");
                        data.put("c_item_15", csDesc.has("c_item_15") ? csDesc.optString("c_item_15") : "");
                        data.put("c_item_16", csDesc.has("c_item_16") ? csDesc.optString("c_item_16") : "");
                        data.put("c_item_17", csDesc.has("c_item_17") ? csDesc.optString("c_item_17") : "");
                        data.put("c_item_18", csDesc.has("c_item_18") ? csDesc.optString("c_item_18") : "");
                        data.put("c_item_19", csDesc.has("c_item_19") ? csDesc.optString("c_item_19") : "");
                        data.put("c_item_20", csDesc.has("c_item_20") ? csDesc.optString("c_item_20") : "");
                        data.put("c_item_21", csDesc.has("c_item_21") ? csDesc.optString("c_item_21") : "");
                        data.put("c_item_22", csDesc.has("c_item_22") ? csDesc.optString("c_item_22") : "");
                        data.put("c_item_23", csDesc.has("c_item_23") ? csDesc.optString("c_item_23") : "");
                        data.put("c_item_24", csDesc.has("c_item_24") ? csDesc.optString("c_item_24") : "");
                        data.put("c_item_25", csDesc.has("c_item_25") ? csDesc.optString("c_item_25") : "");
                        data.put("c_item_26", csDesc.has("c_item_26") ? csDesc.optString("c_item_26") : "");
                        data.put("c_item_27", csDesc.has("c_item_27") ? csDesc.optString("c_item_27") : "");
                        data.put("c_item_28", csDesc.has("c_item_28") ? csDesc.optString("c_item_28") : "");

                        // Header texts p_item_2 to p_item_28. setUI displays only 4, 11, 21, 25
                        // and 28.
                        data.put("p_item_2", csDesc.has("p_item_2") ? csDesc.optString("p_item_2") : "");
                        data.put("p_item_3", csDesc.has("p_item_3") ? csDesc.optString("p_item_3") : "");
                        data.put("p_item_4", csDesc.has("p_item_4") ? csDesc.optString("p_item_4") : "");
                        data.put("p_item_5", csDesc.has("p_item_5") ? csDesc.optString("p_item_5") : "");
                        data.put("p_item_6", csDesc.has("p_item_6") ? csDesc.optString("p_item_6") : "");
                        data.put("p_item_7", csDesc.has("p_item_7") ? csDesc.optString("p_item_7") : "");
                        data.put("p_item_8", csDesc.has("p_item_8") ? csDesc.optString("p_item_8") : "");
                        data.put("p_item_9", csDesc.has("p_item_9") ? csDesc.optString("p_item_9") : "");
                        data.put("p_item_10", csDesc.has("p_item_10") ? csDesc.optString("p_item_10") : "");
                        data.put("p_item_11", csDesc.has("p_item_11") ? csDesc.optString("p_item_11") : "");
                        data.put("p_item_12", csDesc.has("p_item_12") ? csDesc.optString("p_item_12") : "");
                        data.put("p_item_13", csDesc.has("p_item_13") ? csDesc.optString("p_item_13") : "");
                        data.put("p_item_14", csDesc.has("p_item_14") ? csDesc.optString("p_item_14") : "");
                        data.put("p_item_15", csDesc.has("p_item_15") ? csDesc.optString("p_item_15") : "");
                        data.put("p_item_16", csDesc.has("p_item_16") ? csDesc.optString("p_item_16") : "");
                        data.put("p_item_17", csDesc.has("p_item_17") ? csDesc.optString("p_item_17") : "");
                        data.put("p_item_18", csDesc.has("p_item_18") ? csDesc.optString("p_item_18") : "");
                        data.put("p_item_19", csDesc.has("p_item_19") ? csDesc.optString("p_item_19") : "");
                        data.put("p_item_20", csDesc.has("p_item_20") ? csDesc.optString("p_item_20") : "");
                        data.put("p_item_21", csDesc.has("p_item_21") ? csDesc.optString("p_item_21") : "");
                        data.put("p_item_22", csDesc.has("p_item_22") ? csDesc.optString("p_item_22") : "");
                        data.put("p_item_23", csDesc.has("p_item_23") ? csDesc.optString("p_item_23") : "");
                        data.put("p_item_24", csDesc.has("p_item_24") ? csDesc.optString("p_item_24") : "");
                        data.put("p_item_25", csDesc.has("p_item_25") ? csDesc.optString("p_item_25") : "");
                        data.put("p_item_26", csDesc.has("p_item_26") ? csDesc.optString("p_item_26") : "");
                        data.put("p_item_27", csDesc.has("p_item_27") ? csDesc.optString("p_item_27") : "");
                        data.put("p_item_28", csDesc.has("p_item_28") ? csDesc.optString("p_item_28") : "");

                        // Package metadata is copied into the map, but setUI does not display it.
                        data.put("package_code", csDesc.has("package_code") ? csDesc.optString("package_code") : "");
                        data.put("package_name", csDesc.has("package_name") ? csDesc.optString("package_name") : "");
                        data.put("monthly_fee", csDesc.has("monthly_fee") ? csDesc.optString("monthly_fee") : "");
                        data.put("package_type", csDesc.has("package_type") ? csDesc.optString("package_type") : "");
                        data.put("type_3g", csDesc.has("type_3g") ? csDesc.optString("type_3g") : "");
                        data.put("type_2g", csDesc.has("type_2g") ? csDesc.optString("type_2g") : "");
                        data.put("status", csDesc.has("status") ? csDesc.optString("status") : "");
                        data.put("cchs_code", csDesc.has("cchs_code") ? csDesc.optString("cchs_code") : "");


                        // Appended after all keys are filled, so a map is added only if its
                        // element parsed fully.
                        items.add(data);

                    }

                } catch (Exception e) {
                    // The catch covers any exception in the loop, including the
                    // NullPointerException from a missing cs_desc, and shows the same dialog as a
                    // network failure.
                    errorAlert();
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                    // Runs on success and on parse failure, so the progress alert is always closed
                    // and the screen always reflects whatever items holds. For example, if the
                    // first element parsed and the second threw, the dialog appears and the first
                    // element is still shown behind it.
                    setUI();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title,
                                String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                // A transport error skips setUI, so allLayout keeps its layout visibility and no
                // rows are filled.
                errorAlert();
            }

            @Override
            public void onFail(CsVolleyError errorType) {
                ((CustomActivity) activity).dismissProgressAlert();
                // Same as onError: dismiss, then dialog, with no setUI call.
                errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Fills the screen from items.get(0) only. Rows run in order 4 to 28, and a section header is
     * hidden only after all of its rows have been decided, which is why the header checks come
     * last.
     */
    private void setUI(){
        // An empty list, from an empty "new_pkg_desc" array or a failure on the first element,
        // hides all content and no row views are touched.
        if(items.size() > 0) {
            allLayout.setVisibility(View.VISIBLE);
            // Section headers get their text whether or not any row below them is shown; the
            // visibility checks at the end decide whether they stay visible.
            pItem4Text.setText(((String) items.get(0).get("p_item_4")));

            // A row is shown only when desc_N is non-empty. A label with an empty value is hidden
            // too, because only the value is tested.
            if (((String) items.get(0).get("desc_4")) != null && ((String) items.get(0).get("desc_4")).length() > 0 ) {
                label4.setText(((String) items.get(0).get("c_item_4")));
                value4.setText(((String) items.get(0).get("desc_4")));
                // The helper is registered as a global layout listener on the value view, so it
                // runs after layout, once the view has its laid-out width.
                TextWidthFitter layoutListener = new TextWidthFitter(value4);
                value4.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                // GONE rather than INVISIBLE, so the row takes no space and the section checks
                // below can treat it as absent.
                desc4Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_5")) != null && ((String) items.get(0).get("desc_5")).length() > 0) {
                label5.setText(((String) items.get(0).get("c_item_5")));
                value5.setText(((String) items.get(0).get("desc_5")));
                TextWidthFitter layoutListener = new TextWidthFitter(value5);
                value5.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc5Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_6")) != null && ((String) items.get(0).get("desc_6")).length() > 0) {
                label6.setText(((String) items.get(0).get("c_item_6")));
                value6.setText(((String) items.get(0).get("desc_6")));
                TextWidthFitter layoutListener = new TextWidthFitter(value6);
                value6.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc6Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_7")) != null && ((String) items.get(0).get("desc_7")).length() > 0) {
                label7.setText(((String) items.get(0).get("c_item_7")));
                value7.setText(((String) items.get(0).get("desc_7")));
                TextWidthFitter layoutListener = new TextWidthFitter(value7);
                value7.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc7Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_8")) != null && ((String) items.get(0).get("desc_8")).length() > 0) {
                label8.setText(((String) items.get(0).get("c_item_8")));
                value8.setText(((String) items.get(0).get("desc_8")));
                TextWidthFitter layoutListener = new TextWidthFitter(value8);
                value8.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc8Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_9")) != null && ((String) items.get(0).get("desc_9")).length() > 0) {
                label9.setText(((String) items.get(0).get("c_item_9")));
                value9.setText(((String) items.get(0).get("desc_9")));
                TextWidthFitter layoutListener = new TextWidthFitter(value9);
                value9.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc9Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_10")) != null && ((String) items.get(0).get("desc_10")).length() > 0) {
                label10.setText(((String) items.get(0).get("c_item_10")));
                value10.setText(((String) items.get(0).get("desc_10")));
                TextWidthFitter layoutListener = new TextWidthFitter(value10);
                value10.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc10Layout.setVisibility(View.GONE);
            }
            // Header of the second section, rows 11 to 20.
            pItem11Text.setText(((String) items.get(0).get("p_item_11")));
            if (((String) items.get(0).get("desc_11")) != null && ((String) items.get(0).get("desc_11")).length() > 0) {
                label11.setText(((String) items.get(0).get("c_item_11")));
                value11.setText(((String) items.get(0).get("desc_11")));
                TextWidthFitter layoutListener = new TextWidthFitter(value11);
                value11.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc11Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_12")) != null && ((String) items.get(0).get("desc_12")).length() > 0) {
                label12.setText(((String) items.get(0).get("c_item_12")));
                value12.setText(((String) items.get(0).get("desc_12")));
                TextWidthFitter layoutListener = new TextWidthFitter(value12);
                value12.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc12Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_13")) != null && ((String) items.get(0).get("desc_13")).length() > 0) {
                label13.setText(((String) items.get(0).get("c_item_13")));
                value13.setText(((String) items.get(0).get("desc_13")));
                TextWidthFitter layoutListener = new TextWidthFitter(value13);
                value13.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc13Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_14")) != null && ((String) items.get(0).get("desc_14")).length() > 0) {
                label14.setText(((String) items.get(0).get("c_item_14")));
                value14.setText(((String) items.get(0).get("desc_14")));
                TextWidthFitter layoutListener = new TextWidthFitter(value14);
                value14.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc14Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_15")) != null && ((String) items.get(0).get("desc_15")).length() > 0) {
                label15.setText(((String) items.get(0).get("c_item_15")));
                value15.setText(((String) items.get(0).get("desc_15")));
                TextWidthFitter layoutListener = new TextWidthFitter(value15);
                value15.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc15Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_16")) != null && ((String) items.get(0).get("desc_16")).length() > 0) {
                label16.setText(((String) items.get(0).get("c_item_16")));
                value16.setText(((String) items.get(0).get("desc_16")));
                TextWidthFitter layoutListener = new TextWidthFitter(value16);
                value16.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc16Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_17")) != null && ((String) items.get(0).get("desc_17")).length() > 0) {
                label17.setText(((String) items.get(0).get("c_item_17")));
                value17.setText(((String) items.get(0).get("desc_17")));
                TextWidthFitter layoutListener = new TextWidthFitter(value17);
                value17.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc17Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_18")) != null && ((String) items.get(0).get("desc_18")).length() > 0) {
                label18.setText(((String) items.get(0).get("c_item_18")));
                value18.setText(((String) items.get(0).get("desc_18")));
                TextWidthFitter layoutListener = new TextWidthFitter(value18);
                value18.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc18Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_19")) != null && ((String) items.get(0).get("desc_19")).length() > 0) {
                label19.setText(((String) items.get(0).get("c_item_19")));
                value19.setText(((String) items.get(0).get("desc_19")));
                TextWidthFitter layoutListener = new TextWidthFitter(value19);
                value19.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc19Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_20")) != null && ((String) items.get(0).get("desc_20")).length() > 0) {
                label20.setText(((String) items.get(0).get("c_item_20")));
                value20.setText(((String) items.get(0).get("desc_20")));
                TextWidthFitter layoutListener = new TextWidthFitter(value20);
                value20.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc20Layout.setVisibility(View.GONE);
            }
            // Header of the third section, rows 21 to 24.
            pItem21Text.setText(((String) items.get(0).get("p_item_21")));
            if (((String) items.get(0).get("desc_21")) != null && ((String) items.get(0).get("desc_21")).length() > 0) {
                label21.setText(((String) items.get(0).get("c_item_21")));
                value21.setText(((String) items.get(0).get("desc_21")));
                TextWidthFitter layoutListener = new TextWidthFitter(value21);
                value21.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc21Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_22")) != null && ((String) items.get(0).get("desc_22")).length() > 0) {
                label22.setText(((String) items.get(0).get("c_item_22")));
                value22.setText(((String) items.get(0).get("desc_22")));
                TextWidthFitter layoutListener = new TextWidthFitter(value22);
                value22.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc22Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_23")) != null && ((String) items.get(0).get("desc_23")).length() > 0) {
                label23.setText(((String) items.get(0).get("c_item_23")));
                value23.setText(((String) items.get(0).get("desc_23")));
                TextWidthFitter layoutListener = new TextWidthFitter(value23);
                value23.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc23Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_24")) != null && ((String) items.get(0).get("desc_24")).length() > 0) {
                label24.setText(((String) items.get(0).get("c_item_24")));
                value24.setText(((String) items.get(0).get("desc_24")));
                TextWidthFitter layoutListener = new TextWidthFitter(value24);
                value24.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc24Layout.setVisibility(View.GONE);
            }
            // Header of the fourth section, rows 25 to 27. That section has no divider view.
            pItem25Text.setText(((String) items.get(0).get("p_item_25")));
            if (((String) items.get(0).get("desc_25")) != null && ((String) items.get(0).get("desc_25")).length() > 0) {
                label25.setText(((String) items.get(0).get("c_item_25")));
                value25.setText(((String) items.get(0).get("desc_25")));
                TextWidthFitter layoutListener = new TextWidthFitter(value25);
                value25.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc25Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_26")) != null && ((String) items.get(0).get("desc_26")).length() > 0) {
                label26.setText(((String) items.get(0).get("c_item_26")));
                value26.setText(((String) items.get(0).get("desc_26")));
                TextWidthFitter layoutListener = new TextWidthFitter(value26);
                value26.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc26Layout.setVisibility(View.GONE);
            }
            if (((String) items.get(0).get("desc_27")) != null && ((String) items.get(0).get("desc_27")).length() > 0) {
                label27.setText(((String) items.get(0).get("c_item_27")));
                value27.setText(((String) items.get(0).get("desc_27")));
                TextWidthFitter layoutListener = new TextWidthFitter(value27);
                value27.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                desc27Layout.setVisibility(View.GONE);
            }
            // Row 28 differs from the others: its label comes from p_item_28 rather than
            // c_item_28, no width helper is attached, and no section header depends on it.
            if (((String) items.get(0).get("desc_28")) != null && ((String) items.get(0).get("desc_28")).length() > 0) {
                // pItem28Text is filled only when desc_28 is non-empty. Otherwise the whole
                // desc28Layout is hidden.
                pItem28Text.setText(((String) items.get(0).get("p_item_28")));
                value28.setText(((String) items.get(0).get("desc_28")));
            } else {
                desc28Layout.setVisibility(View.GONE);
            }

            // Hide a section header when none of its rows is shown
            if(desc4Layout.getVisibility() != View.VISIBLE && desc5Layout.getVisibility() != View.VISIBLE && desc6Layout.getVisibility() != View.VISIBLE && desc7Layout.getVisibility() != View.VISIBLE && desc8Layout.getVisibility() != View.VISIBLE
                && desc9Layout.getVisibility() != View.VISIBLE && desc10Layout.getVisibility() != View.VISIBLE) {
                // Only each row's own visibility is checked, so this test depends on the GONE
                // calls above and not on whether the hierarchy is on screen when setUI runs.
                pItem4Layout.setVisibility(View.GONE);
                pItem4Line.setVisibility(View.GONE);
            }
            if(desc11Layout.getVisibility() != View.VISIBLE && desc12Layout.getVisibility() != View.VISIBLE && desc13Layout.getVisibility() != View.VISIBLE && desc14Layout.getVisibility() != View.VISIBLE
                    && desc15Layout.getVisibility() != View.VISIBLE && desc16Layout.getVisibility() != View.VISIBLE && desc17Layout.getVisibility() != View.VISIBLE && desc18Layout.getVisibility() != View.VISIBLE
                    && desc19Layout.getVisibility() != View.VISIBLE && desc20Layout.getVisibility() != View.VISIBLE) {
                // For example, if desc_11 through desc_20 are all "", the ten rows are GONE and
                // the header and its divider are hidden. If only desc_15 is non-empty, the header
                // stays.
                pItem11Layout.setVisibility(View.GONE);
                pItem11Line.setVisibility(View.GONE);
            }
            if(desc21Layout.getVisibility() != View.VISIBLE && desc22Layout.getVisibility() != View.VISIBLE && desc23Layout.getVisibility() != View.VISIBLE && desc24Layout.getVisibility() != View.VISIBLE) {
                // Covers rows 21 to 24. Both the header and its divider go.
                pItem21Layout.setVisibility(View.GONE);
                pItem21Line.setVisibility(View.GONE);
            }
            if(desc25Layout.getVisibility() != View.VISIBLE && desc26Layout.getVisibility() != View.VISIBLE && desc27Layout.getVisibility() != View.VISIBLE) {
                // Covers rows 25 to 27. Only the header layout is hidden, because this section has
                // no divider.
                pItem25Layout.setVisibility(View.GONE);
            }

        } else {
            // With no data, every row stays in its inflated state inside the hidden container.
            allLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch opens a new fragment in R.id.custom_Layout through
     * FragmentUtils.hideAndReplaceFragment and hides this one, so returning shows it again with
     * its views still filled. The checks are separate ifs, but a view can equal only one of the
     * four fields.
     */
    @Override
    public void onClick(View view) {
        // The recommended-rates screen gets no arguments.
        if (view == recommendedRatesButton) {
            FragmentUtils.hideAndReplaceFragment(activity
                            .getSupportFragmentManager(), VoiceRatesFragment.this,
                    new RecommendedRatesFragment(), R.id.custom_Layout, null,
                    true, true, false);
        }
        if (view == moreRatesButton) {
            Bundle bundle = new Bundle();
            // The flag is the only argument this screen sends to the more-rates screen.
            bundle.putBoolean("isV_D",true);
            FragmentUtils.hideAndReplaceFragment(activity
                            .getSupportFragmentManager(), VoiceRatesFragment.this,
                    new MoreRatesFragment(), R.id.custom_Layout, bundle,
                    true, true, false);
        }
        if (view == changeRatesButton) {
            // Only this button records its own analytics title, through the same tracker created
            // in onCreate.
            String gaScreenTitle = "http://app.telecom.example/UIUXMyBill4GVD&VoiceRate&ChangeRate";
            analytics.trackClick(activity, "url", gaScreenTitle);
            Bundle bundle = new Bundle();
            // Sends the text currently shown in rateValue. That is the short description when it
            // was non-empty, or else the layout's own text.
            bundle.putString("strGprsDesc", rateValue.getText().toString());
            bundle.putString("package_code",primaryPackageCode);
            // wcaCode may still be null if callAPI found no "WCA" service or has not finished.
            // Bundle accepts a null String.
            bundle.putString("wca",wcaCode);
            FragmentUtils.hideAndReplaceFragment(activity
                            .getSupportFragmentManager(), VoiceRatesFragment.this,
                    new RatesPagerFragment(), R.id.custom_Layout, bundle,
                    true, true, false);
        }
        // The change-record screen gets no arguments.
        if (view == changeRecordButton) {
            FragmentUtils.hideAndReplaceFragment(activity
                            .getSupportFragmentManager(), VoiceRatesFragment.this,
                    new RateChangeRecordFragment(), R.id.custom_Layout, null,
                    true, true, false);
        }
    }

    /**
     * Picks the message by connectivity at the moment of failure: a system-error string by
     * default, or a network-error string when there is no active network. A single button pops the
     * back stack, which leaves this screen. The body is in a try/catch because getResources throws
     * IllegalStateException when a late callback arrives after the fragment has been detached;
     * that case is only logged.
     */
    public void errorAlert() {
        try {
            String text = getResources().getString(R.string.systemerror);
            // getActiveNetworkInfo returns null when the device has no active network, which is
            // what switches the message.
            ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr.getActiveNetworkInfo() == null) {
                text = getResources().getString(R.string.networkerror);
            }
            // A new dialog is built on every call and replaces the field, so onDestroy can dismiss
            // only the most recent one.
            alertDialog = new ButtonAlertDialog(activity);
            // The title is empty, so the message text alone explains the failure.
            alertDialog.setDialogTitle("");
            alertDialog.setContent(text);
            String[] buttonTexts = {
                    getResources().getString(R.string.sure)
            };
            alertDialog.setButtonTexts(buttonTexts);
            // The only button has index 0, and its action ignores methodIndex.
            alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {

                @Override
                public void action(View view, int methodIndex) {
                    // Popping the back stack leaves this screen after any load failure, since
                    // there is no retry path.
                    activity.getSupportFragmentManager().popBackStack();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            // Errors here are only logged, so a failed dialog leaves the user on the partly filled
            // screen.
            e.printStackTrace();
        }
    }

    /**
     * Runs when this fragment is hidden or shown by fragment transactions, such as those in
     * onClick, which hide it instead of destroying it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the show case matters: when the user comes back from one of the opened screens, the
        // toolbar title set by that screen is replaced with this one's.
        if(hidden == false) {
            setToolbarTitle();
        }
    }

    /**
     * Needs a CustomActivity host, because toolbarTitle is a field of that class.
     */
    public void setToolbarTitle(){
        ((CustomActivity) activity).toolbarTitle.setText(activity.getString(R.string.my_rates_title));
    }

    /**
     * Dismisses a dialog raised by a late callback, so it is not left on screen after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isShowing check skips dismiss when the dialog was never shown or the user already
        // closed it.
        if(alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

}
