/*
 * Shows a subscriber's unbilled data-usage detail: byte counts from the fragment arguments become
 * GB strings with styled digits, and the CI0054 JSON adds offer text and a suspend-or-cancel
 * button. onAttach stores the host activity and onViewCreated looks up every view before calling
 * renderData, which fills the quantity rows and then calls bindResponse to apply the JSON. Taps
 * open detail fragments through FragmentUtils.hideAndReplaceFragment, which hides the parent
 * fragment and fills R.id.custom_Layout. After a cancel request succeeds, needsRefresh is set so
 * that onHiddenChanged calls fetchDetail and bindResponse runs again on fresh JSON.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.databinding.MonthBottomDialogLayoutBinding;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.FiveGUsage;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//未出帳明細：傳輸量查詢
public class NotOutDetailFragment4 extends Fragment implements View.OnClickListener{
    /**
     * Volley tag for the FiveGUsage request in loadStatus; the CI0054 and CI0058 requests are
     * tagged with the class's simple name instead.
     */
    public static final String requestTag = "l";
    /**
     * Set in onAttach and cast to CustomActivity for progress and error dialogs and to
     * MainActivity for the toolbar, so the host must be both for those calls to work.
     */
    protected AppCompatActivity activity;
    protected CustomerParam request;
    /**
     * Server time read from the "mCurrentServerTime" argument and checked against the promotion
     * window saved in preferences.
     */
    private long currentServerTime;
    private Bundle arguments;

    private TextView desc1;
    private TextView dateText;
    private TextView total4gQuantity;
    private TextView used4gQuantity;
    private TextView left4gQuantity;
    private TextView specialDesc;//準用型限速說明文字
    private TextView specialDesc2;//非準用型限速說明文字
    private TextView specialDesc3;
    private LinearLayout offerDescriptionLinear;//優惠說明欄位

    private LinearLayout noSlowUsdataLinear;
    private TextView noSlowUsdata;//無降速使用量
    private View noSlowUsdataLine;
    private View imgLinearLine;//漢堡線條
    private LinearLayout noSlowUsdataItemLinear;
    private Button cancellationsButton;//即日起停權註銷
    /**
     * CI0054 response as JSON text, read first from the arguments and later replaced by
     * fetchDetail; null or empty makes bindResponse hide the response-driven rows.
     */
    private String responseJson;
    /**
     * The quantity fields hold byte counts (renderData divides by 1024 three times for GB) and are
     * kept so the total-quantity tap can pass them on as raw numbers.
     */
    private double totalQty = 0;
    private double balanceQty = 0;
    private double usageQty = 0;
    private double ctrlQty = 0;
    private double lastDeferQty = 0;
    /**
     * Sum of lastDeferQty, ctrlQty and totalQty, computed in renderData.
     */
    private double totalAmountQty = 0;
    /**
     * Set after a successful cancel request and cleared by fetchDetail's callbacks;
     * onHiddenChanged refetches only while it is true.
     */
    private boolean needsRefresh;
    private TextView info1Txt;//用戶目前選擇的說明
    private TextView info3Txt;//優惠說明
    private LinearLayout info1TxtLinear;
    private LinearLayout info3TxtLinear;
    /**
     * Only a status of "N" makes bindResponse read the rest of the response.
     */
    private String status;
    /**
     * "B" or "C" selects the cancellations button text and its tap action; any other value hides
     * the button.
     */
    private String crStatus;
    private String info1;
    private String info2;
    private String info3; //優惠說明
    private String effDate;
    private String endDate;
    private String projSeqNbr;
    private String projectCde; //方案代碼
    private String timezoneId;
    private String paramName;
    private String paramValue;
    private String attributeName;
    private String attributeValue;
    private String attributeValueDscr;
    private String ndaypFreeQty;
    private String hhourFreeQty;
    private boolean hasDataTransmitFee;
    private int networkType;
    /**
     * Each list holds HashMaps keyed by the JSON field names and is cleared at the start of every
     * bindResponse call, so repeated binds do not pile up entries.
     */
    private List bandCtrlList = new ArrayList(); //band_ctrl
    /**
     * Holds only attributes whose end_date is an empty string; its first entry supplies the info_1
     * label and the proj_seq_nbr sent on suspension.
     */
    private List attributeList = new ArrayList(); //attribute
    private List usageInfoList = new ArrayList(); //ucs_infos

    private LinearLayout ndaypFreeQtyLinear; // 5g流量
    private TextView ndaypFreeQtyText; //5g流量
    private LinearLayout hotFreeQtyLinear; // 熱門app
    private TextView hotFreeQtyText; //熱門app

    private LinearLayout network5gPurchaseLayout; // 5g購買加值

    private ConstraintLayout layoutMonth;
    private TextView textMonthTitle;
    private TextView textMonthUsedTitle;


    /**
     * Requests the FiveGUsage data; when either of its two show flags is "Y" the purchase row is
     * shown and the parsed object is stored as the row's tag for onClick. Errors only close the
     * progress dialog, so the row keeps its layout visibility.
     */
    private void loadStatus() {
        ((CustomActivity)activity).showProgressAlert(false,null);
        FiveGUsage usage = new FiveGUsage();

        ApiClient.getJson(activity, usage.buildUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                ((CustomActivity)activity).dismissProgressAlert();
                usage.parseJson(jsonObject);

                if (usage.getShow5GAdvol().equals("Y") || usage.getShow5GDpass().equals("Y")) {
                    network5gPurchaseLayout.setVisibility(View.VISIBLE);
                    network5gPurchaseLayout.setOnClickListener(NotOutDetailFragment4.this);
                    // onClick reads this tag back and passes it to Network5gUsageFragment.
                    network5gPurchaseLayout.setTag(usage);
                }
            }

            // A failed request leaves the purchase row as it is and only closes the progress
            // dialog.
            @Override
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage) {
                ((CustomActivity)activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity)activity).dismissProgressAlert();
            }
        }, requestTag);
    }

    /**
     * Sends CI0058. The response body is not inspected, so any completed response counts as
     * success. needsRefresh makes onHiddenChanged re-request CI0054, but a pager page is not hidden
     * itself (its host screen is), so the new state shows when the unbilled screen opens again.
     */
    private void openCancelPage() {
        ((CustomActivity) activity).showProgressAlert(false,null);
        // Request URL carries the session token, platform, app version and the CI0058 type code as
        // query parameters on the base URL.
        String url = Uri.parse(CustomerParam.baseUrl).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0058")
                .build().toString();
        ApiClient.getJson(activity, url, new ApiCallback() {
            // Any exception from the fragment swap shows the generic error alert; the finally
            // block closes the progress dialog on both paths.
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // Set before the navigation so the flag is already on when this page is later
                    // shown again.
                    needsRefresh = true; //重新打個人化
                    FragmentUtils.hideAndReplaceFragment(
                            activity.getSupportFragmentManager(),
                            getParentFragment(), // the screen that holds this pager page
                            new CancelSuccessFragment(), R.id.custom_Layout,
                            null,
                            true, true, false);
                } catch (Exception e) {
                    ((CustomActivity)activity).errorAlert();
                }finally{
                    ((CustomActivity)activity).dismissProgressAlert();
                }
            }

            // Both failure callbacks show the error alert and close the progress dialog without
            // changing needsRefresh.
            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity)activity).errorAlert();
                ((CustomActivity)activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)activity).errorAlert();
                ((CustomActivity)activity).dismissProgressAlert();
            }
        }, this.getClass().getSimpleName());
    }


    /**
     * Fetches CI0054 and rebinds the page. On error or fail bindResponse still runs, and because
     * onHiddenChanged clears responseJson first, that call takes the empty-JSON branch and hides
     * the response rows. needsRefresh is cleared on every outcome, so a failure is not retried on
     * its own.
     */
    private void fetchDetail() {
        ((CustomActivity)activity).showProgressAlert(false, null);
        String url = Uri.parse(CustomerParam.baseUrl).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0054")
                .build().toString();
        ApiClient.getJson(activity, url, new ApiCallback() {
            // Stores the new JSON and rebinds; an exception raised while binding shows the error
            // alert, and the progress dialog closes in finally either way.
            @Override
            public void onComplete(JSONObject response) {
                try {
                    needsRefresh = false;
                    // Kept as text because bindResponse reparses responseJson itself rather than
                    // taking an object.
                    responseJson = response.toString();
                    bindResponse();
                } catch (Exception e) {
                    ((CustomActivity) activity).errorAlert();
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            // responseJson is not replaced here, so bindResponse works on whatever value it holds
            // at this point.
            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                needsRefresh = false;
                bindResponse();
                ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                needsRefresh = false;
                bindResponse();
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * Builds a span over a numeric string: the leading run of characters in the range '/' to '9'
     * is the number, and the last '.' in that run marks where the decimals start. Decimal digits
     * are scaled by size, and any trailing text is made black and scaled. Example: "12.3456" gives
     * dotIndex 2 and endIndex 7, so "3456" is scaled and no suffix span is set. "0" has no dot and
     * no suffix, so it gets no span. Callers append "GB" after the span, so that suffix stays
     * unstyled.
     */
    private Spannable buildNumberSpan(String source, float size) {
        int length = source.length();
        int endIndex = -1;
        int dotIndex = -1;
        for (int i = 0; i < length; i++) {
            char number = source.charAt(i);
            if (number == '.') {
                dotIndex = i;
            } else if (number < '/' || number > '9') {
                endIndex = i;
                break;
            }
        }
        // No character stopped the scan, so the whole string is numeric.
        if (endIndex == -1) {
            endIndex = length;
        }
        SpannableString span = new SpannableString(source);
        // endIndex of 0 means the string does not start with a number, and then no span is
        // applied; a dot at index 0 is also skipped by the dotIndex > 0 check.
        if (endIndex > 0) {
            if (dotIndex > 0) {
                span.setSpan(new RelativeSizeSpan(size), dotIndex + 1, endIndex, 0);
            }
            if (endIndex != length) {
                span.setSpan(new ForegroundColorSpan(Color.BLACK), endIndex, length, 0);
                span.setSpan(new RelativeSizeSpan(size), endIndex, length, 0);
            }
        }
        return span;
    }

    /**
     * Window bounds come from default SharedPreferences and both ends are inclusive; if the keys
     * are missing both default to 0, so only a time of exactly 0 falls inside.
     */
    private boolean inPromotionPeriod(long currentTime) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        long begin = sp.getLong("F002_Begin", 0);
        long end = sp.getLong("F002_End", 0);
        return currentTime <= end && currentTime >= begin;
    }

    /**
     * Close-button handler for the web dialog; only the dialog is used.
     */
    private static void dismissDialog(BottomSheetDialog bottomMothDialog, View view) {
        bottomMothDialog.dismiss();
    }


    /**
     * Applies the CI0054 JSON held in responseJson: fills the three lists, sets the cancellations
     * button, shows info_1 and info_3, and shows the no-slowdown quantity. A JSONException is only
     * logged, so the views keep whatever state they had reached when parsing stopped. Finally the
     * offer section is shown if any description view is on screen.
     */
    private void bindResponse() {

        bandCtrlList.clear();
        attributeList.clear();
        usageInfoList.clear();

        if (responseJson != null && responseJson.length() > 0) {
            try {
                JSONObject jObject = new JSONObject(responseJson);
                status = jObject.getString("status");
                Log.d("699","status" + status);
                if (status.equals("N")) {
                    crStatus = jObject.getString("cr_status");
                    Log.d("699","cr__status" + crStatus);
                    // Each optional info field defaults to "" when absent, so later length checks
                    // treat a missing key like an empty one.
                    if (jObject.has("info_1")) {
                        info1 = jObject.getString("info_1");
                    }else{
                        info1 ="";
                    }

                    if (jObject.has("info_2")) {
                        info2 = jObject.getString("info_2");
                    }else{
                        info2 ="";
                    }

                    if (jObject.has("info_3")) {
                        info3 = jObject.getString("info_3");
                    }else{
                        info3 ="";
                    }

                    if (jObject.has("project_cde")) {
                        projectCde = jObject.getString("project_cde");
                    }else{
                        projectCde = "";
                    }

                    if (jObject.has("timezone_id")) {
                        timezoneId = jObject.getString("timezone_id");
                    }else{
                        timezoneId = "";
                    }

                    // optJSONArray returns null when the key is missing or not an array, and then
                    // the loop is skipped.
                    JSONArray band_ctrl = jObject.optJSONArray("rec_bandctrl");
                    if(band_ctrl != null) {
                        for (int i = 0; i < band_ctrl.length(); i++) {
                            HashMap<String, Object> bandCtrlMap = new HashMap<>();
                            JSONObject object = band_ctrl.optJSONObject(i);
                            paramName = object.optString("param_name");
                            paramValue = object.optString("param_value");

                            bandCtrlMap.put("param_name", paramName);
                            bandCtrlMap.put("param_value", paramValue);
                            bandCtrlList.add(bandCtrlMap);
                        }
                    }

                    JSONArray rec_attributes = jObject.optJSONArray("rec_attributes");
                    if(rec_attributes != null) {
                        for (int i = 0; i < rec_attributes.length(); i++) {
                            HashMap<String, Object> attributeMap = new HashMap<>();
                            JSONObject object = rec_attributes.optJSONObject(i);
                            attributeName = object.optString("attribute_name");
                            attributeValue = object.optString("attribute_value");
                            attributeValueDscr = object.optString("attribute_value_dscr");
                            effDate = object.optString("eff_date");
                            endDate = object.optString("end_date");
                            projSeqNbr = object.optString("proj_seq_nbr");

                            attributeMap.put("attribute_name", attributeName);
                            attributeMap.put("attribute_value", attributeValue);
                            attributeMap.put("attribute_value_dscr", attributeValueDscr);
                            attributeMap.put("eff_date", effDate);
                            attributeMap.put("end_date", endDate);
                            attributeMap.put("proj_seq_nbr", projSeqNbr);

                            // optString returns "" for a missing key, so attributes without an
                            // end_date also count as open and are kept.
                            if (endDate != null && endDate.equals("")) {
                                attributeList.add(attributeMap);
                            }
                        }
                    }

                    // getJSONObject throws JSONException when "ucs_infos" is missing, which jumps
                    // to the catch and leaves the button, info rows and no-slowdown row as they
                    // were before this call.
                    JSONObject ucs_infos = jObject.getJSONObject("ucs_infos");
                    if(ucs_infos != null) {

                        JSONArray po_cur_subscr_usage_info = ucs_infos.optJSONArray("po_cur_subscr_usage_info");
                        for (int i = 0; po_cur_subscr_usage_info != null && i < po_cur_subscr_usage_info.length(); i++) {

                            HashMap<String, Object> usageInfoMap = new HashMap<>();
                            JSONObject object = po_cur_subscr_usage_info.optJSONObject(i);
                            ndaypFreeQty = object.optString("ndayp_free_qty");
                            hhourFreeQty = object.optString("hhour_free_qty");

                            usageInfoMap.put("ndayp_free_qty", ndaypFreeQty);
                            usageInfoMap.put("hhour_free_qty", hhourFreeQty);

                            usageInfoList.add(usageInfoMap);
                        }
                    }

                    // "B" needs at least one open attribute because the suspension tap reads
                    // attributeList.get(0); "C" needs none, since its tap only asks for
                    // confirmation and sends CI0058.
                    if (crStatus.equals("B") && attributeList.size() > 0) {
                        cancellationsButton.setVisibility(View.VISIBLE);
                        cancellationsButton.setText(getString(R.string.cr_status1));
                        cancellationsButton.setOnClickListener(this);
                    }else{
                        if(crStatus.equals("C")){
                            cancellationsButton.setVisibility(View.VISIBLE);
                            cancellationsButton.setText(getString(R.string.cr_status2));
                            cancellationsButton.setOnClickListener(this);
                        }else{
                            cancellationsButton.setVisibility(View.GONE);
                        }
                    }
                    // info_1 is shown only together with an open attribute, labelled with that
                    // attribute's attribute_value_dscr, for example "info:name" joined by a colon.
                    if (info1 != null && info1.length() > 0) {
                        if(attributeList.size() > 0){
                            String info1name = (String) ((Map) attributeList.get(0)).get("attribute_value_dscr");
                            info1Txt.setText(info1 + ":" + info1name);
                            info1Txt.setVisibility(View.VISIBLE);
                            info1TxtLinear.setVisibility(View.VISIBLE);
                            offerDescriptionLinear.setVisibility(View.VISIBLE);
                        }
                    }
                    // info_3 also reveals the no-slowdown item container, even when there is no
                    // usage entry to fill it.
                    if (info3 != null && info3.length() > 0) {
                        info3Txt.setText(info3);
                        info3Txt.setVisibility(View.VISIBLE);
                        info3TxtLinear.setVisibility(View.VISIBLE);
                        noSlowUsdataItemLinear.setVisibility(View.VISIBLE);
                    }

                    // Only the first usage entry is used. A value that fails to parse leaves
                    // freeVal at 0 and shows "0GB". Example: 1610612736 bytes is 1.5 GB, so
                    // ava*100 is 150, rounding keeps 150.0, dividing by 100 gives 1.5, and it is
                    // shown as "1.5000GB".
                    if(usageInfoList.size() > 0){
                        ndaypFreeQty  = (String) ((Map) usageInfoList.get(0)).get("ndayp_free_qty");
                        double freeVal = 0;
                        try {
                            freeVal = Double.parseDouble(ndaypFreeQty);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        double ava = ( freeVal/ 1024) / 1024 / 1024; // 轉換為GB
                        float freeGB = roundToFloat(ava * 100,5) / 100;

                        if(freeGB == 0){
                            ndaypFreeQty = "0";
                        }else{
                            ndaypFreeQty = String.format("%.4f", freeGB);
                        }
                        noSlowUsdata.setText(ndaypFreeQty + "GB" );
                        noSlowUsdataLinear.setVisibility(View.VISIBLE);
                        noSlowUsdataLine.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("699","e" + e.toString());
            }

            // isShown is true only when the view and all its ancestors are visible and attached,
            // so this also depends on the state of the parent layout.
            if (specialDesc.isShown() || specialDesc2.isShown() || specialDesc3.isShown()|| info1Txt.isShown() || info3Txt.isShown()) {
                offerDescriptionLinear.setVisibility(View.VISIBLE);
            } else {
                offerDescriptionLinear.setVisibility(View.GONE);
            }
        } else {
            // Without a response, every row driven by it is hidden, including the button.
            noSlowUsdataLinear.setVisibility(View.GONE);
            noSlowUsdataLine.setVisibility(View.GONE);
            noSlowUsdataItemLinear.setVisibility(View.GONE);
            info1TxtLinear.setVisibility(View.GONE);
            info3TxtLinear.setVisibility(View.GONE);
            cancellationsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Loads htmlUrl into the bottom sheet's WebView; the sheet cannot be cancelled by back or by
     * touching outside, so only the close button dismisses it.
     */
    private void showWebDialog(String htmlUrl) {

        MonthBottomDialogLayoutBinding dialogLayoutBinding;
        dialogLayoutBinding = MonthBottomDialogLayoutBinding.inflate(LayoutInflater.from(activity));
        dialogLayoutBinding.webView.loadUrl(htmlUrl);

        BottomSheetDialog bottomMothDialog = new BottomSheetDialog(activity);
        bottomMothDialog.setContentView(dialogLayoutBinding.getRoot());
        bottomMothDialog.setCancelable(false);
        bottomMothDialog.setCanceledOnTouchOutside(false);
        dialogLayoutBinding.close.setOnClickListener(view -> dismissDialog(bottomMothDialog, view));
        bottomMothDialog.show();
    }




    /**
     * Shows the message saved under "F002_Msg" in a dialog with one confirm button whose listener
     * does nothing; a missing or empty message shows no dialog, and any exception while building
     * it is only printed.
     */
    private void showSavedMessage() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String message = sp.getString("F002_Msg", null);
        if (!TextUtils.isEmpty(message)) {
            try {
                ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
                alertDialog.setDialogTitle("");
                alertDialog.setContent(message);
                alertDialog.setButtonTexts(new String[] {getResources().getString(R.string.sure)});
                alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View v, int index) {
                    }

                });
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the page from the arguments in order: the error flag, the 5G and hot-app rows, the
     * description lines, the 4G quantities, the promotion text, then bindResponse and the
     * offer-section check. When is_error is set, only the error alert is shown and nothing else is
     * filled, not even the JSON bind.
     */
    private void renderData(Bundle arguments) {

        String qtyLimit = arguments.getString("qty_limit");
        String logicGruop = arguments.getString("hlrg_type");
        boolean isVD = arguments.getBoolean("isV_D");

        if (arguments.getBoolean("is_error", false)) {
            ((CustomActivity) activity).errorAlert();
            return;
        }
        responseJson = arguments.getString("CI0054");
        hasDataTransmitFee = arguments.getBoolean("has_data_transmit_fee");
        networkType = arguments.getInt("user_network_type");
        // Computed before any views are filled, and used at the end to decide whether to show the
        // saved promotion message.
        boolean inPromotionPeriod = inPromotionPeriod(currentServerTime);
        dateText.setText(arguments.getString("data_period"));

        String poStatus = arguments.getString("po_status");
        String poHotStatus = arguments.getString("po_hot_status");
        String fivegQty = arguments.getString("ndayp_free_qty");

        // Same conversion as the other quantities: bytes divided by 1024 three times, rounded, and
        // shown as "0" or to four decimal places.
        double ava = (Double.parseDouble(fivegQty)/ 1024) / 1024 / 1024; // 轉換為GB
        float ndaypFreeGB = roundToFloat(ava * 100,5) / 100;

        if(ndaypFreeGB == 0){
            fivegQty = "0";
        }else{
            fivegQty = String.format("%.4f", ndaypFreeGB);
        }

        // Network type 2 with po_status "N" hides the free 5G row, may show the relieved-5G month
        // row, and calls loadStatus to decide whether to offer a 5G purchase. Any other po_status
        // shows the free 5G row only when its value is not zero.
        if (networkType == 2) {
            if (poStatus.equals("N")) {
                ndaypFreeQtyLinear.setVisibility(View.GONE);

                String relieved5GQty = arguments.getString("relieved_5G_qty");
                String relieved5GUrl = arguments.getString("relieved_5G_url");

                // An empty or literal "0" relieved quantity leaves the month row hidden; the check
                // is done on the raw string, before the GB conversion.
                if (!TextUtils.isEmpty(relieved5GQty) && !"0".equals(relieved5GQty)) {
                    layoutMonth.setVisibility(View.VISIBLE);
                    double value = Double.valueOf(relieved5GQty);
                    double relievedAva = ( value / 1024) / 1024 / 1024; // 轉換為GB
                    float relievedGB = roundToFloat(relievedAva * 100,5) / 100;
                    if(relievedGB == 0){
                        relieved5GQty = "0";
                    }else{
                        relieved5GQty = String.format("%.4f", relievedGB);
                    }
                    textMonthUsedTitle.setText(relieved5GQty + "GB");
                    // The URL rides on the title's tag, and onClick opens it in the web dialog.
                    textMonthTitle.setTag(relieved5GUrl);
                    textMonthTitle.setOnClickListener(this);
                }

                loadStatus();
            }else{
                if (fivegQty.equals("0")) {
                    ndaypFreeQtyLinear.setVisibility(View.GONE);
                }else{
                    ndaypFreeQtyLinear.setVisibility(View.VISIBLE);
                    ndaypFreeQtyText.setText(fivegQty + "GB");
                }
            }
        }else{
            // For other network types, "N" with hot status "Y" hides the free 5G row. "N" with "N"
            // also opens the hot-app row with its tap handler, and every remaining combination
            // shows only the free 5G row by its value.
            if (poStatus.equals("N") && poHotStatus.equals("Y")) {
                ndaypFreeQtyLinear.setVisibility(View.GONE);
            }else {

                if (poStatus.equals("N") && poHotStatus.equals("N")) {
                    hotFreeQtyLinear.setVisibility(View.VISIBLE);
                    hotFreeQtyText.setOnClickListener(this);
                }

                if (fivegQty.equals("0")) {
                    ndaypFreeQtyLinear.setVisibility(View.GONE);
                } else {
                    ndaypFreeQtyLinear.setVisibility(View.VISIBLE);
                    ndaypFreeQtyText.setText(fivegQty + "GB");
                }
            }
        }


        String totalQty = arguments.getString("total_qty");
        String balanceQty = arguments.getString("balance_qty");

        String usageQty = null;
        boolean isNotLowDownSpeed = arguments.getBoolean("is_not_low_down_speed",false);

        //不降速時用量顯示實際用量
        if (isNotLowDownSpeed) {
            usageQty = arguments.getString("real_qty");
        }else if (isVD && qtyLimit.equals("N")) {
            usageQty = arguments.getString("real_qty");
        } else {
            usageQty = arguments.getString("usage_qty");
        }
        String ctrlQty = arguments.getString("ctrl_qty");
        String lastDeferQty = arguments.getString("last_defer_qty");

        // Lines for the no-slowdown case: with no end date both lines are shown and numbered 1 and
        // 2. With an end date already past, the first line is hidden and the warning is renumbered
        // as 1. Otherwise the first line includes the end date.
        if(isNotLowDownSpeed){

            specialDesc.setVisibility(View.VISIBLE);
            specialDesc2.setVisibility(View.VISIBLE);
            Date strDate = new Date();
            String timeStr = arguments.getString("not_low_down_speed_endDate");

            // The end-date argument must match this pattern, or the ParseException path leaves
            // both lines with their layout text.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss"); //格式化時間格式
            try {


                if (TextUtils.isEmpty(timeStr)) {
                    // timeStr is empty in this branch, so the ternary always picks the undated
                    // string.
                    specialDesc.setText("1."+ (TextUtils.isEmpty(timeStr)? getString(R.string.lte_package_not_slow_down_speed): getString(R.string.lte_package_not_slow_down_speed_date,timeStr)));
                    specialDesc2.setText("2."+getString(R.string.non_billing_4g_data_not_slow_down_speed_warning));
                }else{
                    long strTimer = formatter.parse(timeStr).getTime();
                    if (strTimer < System.currentTimeMillis()) {
                        specialDesc.setVisibility(View.GONE);
                        specialDesc2.setText("1."+getString(R.string.non_billing_4g_data_not_slow_down_speed_warning));
                    }else{
                        // timeStr is non-empty here, so the ternary always picks the dated string.
                        specialDesc.setText("1."+ (TextUtils.isEmpty(timeStr)? getString(R.string.lte_package_not_slow_down_speed): getString(R.string.lte_package_not_slow_down_speed_date,timeStr)));
                        specialDesc2.setText("2."+getString(R.string.non_billing_4g_data_not_slow_down_speed_warning));
                    }
                }
            } catch (ParseException e) {
               e.printStackTrace();
            }
        }else{
            specialDesc.setVisibility(View.GONE);
            specialDesc2.setVisibility(View.GONE);
        }

        String poErrCde = arguments.getString("4g_po_err_cde");
        // Reset before parsing so that a missing or non-numeric argument leaves 0 instead of the
        // value from an earlier call.
        this.totalQty = 0;
        this.balanceQty = 0;
        this.usageQty = 0;
        this.ctrlQty = 0;
        this.lastDeferQty = 0;
        this.totalAmountQty = 0;

        try{
            this.totalQty = Double.parseDouble(totalQty);
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            this.balanceQty = Double.parseDouble(balanceQty);
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            this.usageQty = Double.parseDouble(usageQty);
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            this.ctrlQty = Double.parseDouble(ctrlQty);
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            this.lastDeferQty = Double.parseDouble(lastDeferQty);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The displayed total is the sum of all three allowances. Example: 1 GB carried over plus
        // 0.5 GB controlled plus 2 GB this period gives 3.5 GB, shown as "3.5000".
        this.totalAmountQty = this.lastDeferQty + this.ctrlQty + this.totalQty;

        double availableUsed  = (this.usageQty / 1024) / 1024 / 1024; // 轉換為GB
        double availableBalance = (this.balanceQty / 1024) / 1024 / 1024; // 轉換為GB
        double availableTotalQty = (this.totalQty / 1024) / 1024 / 1024; // 轉換為GB
        double availableTotalAmountQty = (this.totalAmountQty / 1024) / 1024 / 1024; // 轉換為GB
        double availableCtrlQty = (this.ctrlQty / 1024) / 1024 / 1024; // 轉換為GB
        double availablelLastDefer = (this.lastDeferQty / 1024) / 1024 / 1024; // 轉換為GB

        // Each value is multiplied by 100, rounded half-up to 5 places, cast to float and divided
        // by 100, then formatted with four decimals. A result of exactly 0 is shown as "0", which
        // buildNumberSpan leaves unstyled.
        float usedGB = roundToFloat(availableUsed * 100,5) / 100;
        float balanceGB = roundToFloat(availableBalance * 100,5) / 100;
        float totalQtyGB = roundToFloat(availableTotalQty * 100,5) / 100;
        float totalAmountQtyGB = roundToFloat(availableTotalAmountQty * 100,5) / 100;
        float ctrlQtyGB = roundToFloat(availableCtrlQty * 100,5) / 100;
        float lastDeferGB = roundToFloat(availablelLastDefer * 100,5) / 100;

        if(usedGB == 0){
            usageQty = "0";
        }else{
            usageQty = String.format("%.4f", usedGB);
        }

        if(balanceGB == 0){
            balanceQty = "0";
        }else{
            balanceQty = String.format("%.4f", balanceGB);
        }

        String totalAmountQty;
        if(totalAmountQtyGB == 0){
            totalAmountQty = "0";
        }else{
            totalAmountQty = String.format("%.4f", totalAmountQtyGB);
        }

        if(lastDeferGB == 0){
            lastDeferQty = "0";
        }else{
            lastDeferQty = String.format("%.4f", lastDeferGB);
        }

        if(totalQtyGB == 0){
            totalQty = "0";
        }else{
            totalQty = String.format("%.4f", totalQtyGB);
        }

        if(ctrlQtyGB == 0){
            ctrlQty = "0";
        }else{
            ctrlQty = String.format("%.4f", ctrlQtyGB);
        }

        // Relative sizes for the decimal digits: 0.7 for the used, left and total spans and 0.9
        // for the others.
        float usedPercent = 0.7f;
        float leftPercent = 0.7f;
        float totalPercent = 0.7f;
        float freePercent = 0.9f;
        float ctrlQtyPercent = 0.9f;
        float totalQtyPercent = 0.9f;
        float totalAmountQtyPercent = 0.9f;
        Spannable usedSpan = buildNumberSpan(usageQty, usedPercent);
        Spannable leftSpan = buildNumberSpan(balanceQty, leftPercent);
        Spannable totalSpan = buildNumberSpan(totalAmountQty, totalPercent);
        Spannable freeSpan = buildNumberSpan(lastDeferQty,freePercent);

        Spannable ctrlQtySpan = buildNumberSpan(ctrlQty,ctrlQtyPercent);
        Spannable totalQtySpan = buildNumberSpan(totalQty,totalQtyPercent);
        Spannable totalAmountQtySpan = buildNumberSpan(totalAmountQty,totalAmountQtyPercent);

        // "00".equals also covers a null code, and any code other than "00" blanks all three
        // quantity fields instead of showing them.
        if ("00".equals(poErrCde)) {
            used4gQuantity.setText(TextUtils.concat(usedSpan, "GB"));
            left4gQuantity.setText(TextUtils.concat(leftSpan, "GB"));
            // In the no-slowdown case, the total and left values are replaced by the
            // not_down_value text, and the arrow and tap are removed so the quota detail cannot be
            // opened.
            if(isNotLowDownSpeed) {
                total4gQuantity.setText(getString(R.string.not_down_value));
                left4gQuantity.setText(getString(R.string.not_down_value));
                total4gQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                total4gQuantity.setOnClickListener(null);
            }else{
                total4gQuantity.setText(TextUtils.concat(totalSpan, "GB"));
                Drawable right = getResources().getDrawable(R.mipmap.ic_arrow_right_gray);
                total4gQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                // Display density turns 5dp into pixels for the gap between the text and the
                // arrow.
                float dpTSize = activity.getResources().getDisplayMetrics().density;
                total4gQuantity.setCompoundDrawablePadding((int) (5 * dpTSize)); // 5dp
                total4gQuantity.setOnClickListener(this);
            }

            String trafficPayDesc = arguments.getString("traffic_pay_desc");
            if (!TextUtils.isEmpty(trafficPayDesc)) {
                desc1.setVisibility(View.VISIBLE);
                // traffic_pay_desc is treated as HTML markup and rendered as styled text.
                Spanned styled = Html.fromHtml(trafficPayDesc);
                desc1.setText(styled);
            } else {
                desc1.setVisibility(View.GONE);
            }
        } else {
            total4gQuantity.setText("");
            left4gQuantity.setText("");
            used4gQuantity.setText("");
        }

        String specialPromoteDesc = arguments.getString("special_promote_desc");
        if (!TextUtils.isEmpty(specialPromoteDesc)) {
            specialDesc3.setVisibility(View.VISIBLE);
            specialDesc3.setText(specialPromoteDesc);
        } else {
            specialDesc3.setVisibility(View.GONE);
        }

        // Runs after the description lines are set, so the offer-section check that follows sees
        // their final visibility.
        bindResponse();

        if (specialDesc.isShown() || specialDesc2.isShown() || specialDesc3.isShown() || info1Txt.isShown() || info3Txt.isShown()) {
            offerDescriptionLinear.setVisibility(View.VISIBLE);
        } else {
            offerDescriptionLinear.setVisibility(View.GONE);
        }


        // Uses the promotion check made at the start of this method.
        if (inPromotionPeriod) {
            showSavedMessage();
        }
    }
    /**
     * Rounds half-up at the given number of decimal places; new BigDecimal(double) starts from the
     * exact binary value of the double, and the result is narrowed to float.
     */
    private float roundToFloat(double value,int decimal){
        return new BigDecimal(value).setScale(decimal,BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Stores the host as AppCompatActivity; onAttach runs before onCreate, so activity is already
     * set when onCreate logs analytics.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    /**
     * Dispatches by comparing the view against the stored views, and at most one branch can match.
     * Each navigation branch builds a new argument Bundle, hides the parent fragment and shows the
     * target fragment in R.id.custom_Layout.
     */
    @Override
    public void onClick(View view) {
        if (view == network5gPurchaseLayout) {
            FiveGUsage fiveGUsage = (FiveGUsage) view.getTag();
            Bundle arguments = new Bundle();
            arguments.putSerializable("po_cur_subscr_svc_usage_info", fiveGUsage);
            FragmentUtils.hideAndReplaceFragment(
                    activity.getSupportFragmentManager(),
                    getParentFragment(),
                    new Network5gUsageFragment(), R.id.custom_Layout,
                    arguments,
                    true,
                    true,
                    false);
        }

        if (view == total4gQuantity) {
            Bundle arguments = new Bundle();
            // Raw byte counts from the last renderData call are passed as doubles, not the
            // formatted GB strings.
            arguments.putDouble("lasttimeDeferQty", this.lastDeferQty);
            arguments.putDouble("thistimeTotalQty", this.totalQty);
            arguments.putDouble("thistimeCtrlQty", this.ctrlQty);
            arguments.putDouble("totalAmountQty", this.totalAmountQty);

            FragmentUtils.hideAndReplaceFragment(
                    activity.getSupportFragmentManager(),
                    getParentFragment(),
                    new QuotaDetailFragment(), R.id.custom_Layout,
                    arguments,
                    true,
                    true,
                    false);
        }

        if (view == cancellationsButton) {
            // Suspension opens the time-zone list with the first open attribute's proj_seq_nbr;
            // bindResponse shows the "B" button only when that list is not empty.
            if (crStatus.equals("B")) {
                //即日停權註銷
                Bundle arguments = new Bundle();
                arguments.putString("proj_seq_nbr", (String) ((Map) attributeList.get(0)).get("proj_seq_nbr"));
                arguments.putString("old_timezone_id", timezoneId);
                arguments.putString("project_cde", projectCde);
                FragmentUtils.hideAndReplaceFragment(
                        activity.getSupportFragmentManager(),
                        getParentFragment(),
                        new TimeZoneListFragment(), R.id.custom_Layout,
                        arguments,
                        true,
                        true,
                        false);
            } else {
                // Cancelling asks for confirmation first; only button index 0 sends the CI0058
                // request, and any other button closes without action.
                if (crStatus.equals("C")) {
                    //取消即日停權註銷
                    try {

                        String title = getResources().getString(R.string.cr_status2);

                        String msg = getResources().getString(R.string.param_cancel1);

                        ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
                        alertDialog.setDialogTitle(title);
                        alertDialog.setContent(msg);
                        alertDialog.setButtonTexts(new String[] {getResources().getString(R.string.param_cancel2), getResources().getString(R.string.param_cancel3)});
                        alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                            @Override
                            public void action(View v, int index) {
                                switch (index) {
                                    case 0:
                                        openCancelPage(); //開啟取消頁面
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reads the hot-app strings from the stored fragment arguments, not the new Bundle, and
        // parses each one to a double; hs_totalAmountQty is their carry-over, period and
        // controlled sum, like totalAmountQty.
        if (view == hotFreeQtyText) {
            Bundle arguments = new Bundle();
            String hsLastDeferQty = this.arguments.getString("hs_last_defer_qty");
            arguments.putDouble("hs_last_defer_qty", Double.parseDouble(hsLastDeferQty));
            String hsTotalQty = this.arguments.getString("hs_total_qty");
            arguments.putDouble("hs_total_qty", Double.parseDouble(hsTotalQty));
            String hsCtrlQty = this.arguments.getString("hs_ctrl_qty");
            arguments.putDouble("hs_ctrl_qty", Double.parseDouble(hsCtrlQty));
            arguments.putDouble("hs_totalAmountQty", Double.parseDouble(hsLastDeferQty) + Double.parseDouble(hsTotalQty) + Double.parseDouble(hsCtrlQty));
            arguments.putDouble("hs_usage_qty", Double.parseDouble(this.arguments.getString("hs_usage_qty")));
            arguments.putDouble("hs_balance_qty", Double.parseDouble(this.arguments.getString("hs_balance_qty")));
            FragmentUtils.hideAndReplaceFragment(
                    activity.getSupportFragmentManager(),
                    getParentFragment(),
                    new HotQuantityDetailFragment(), R.id.custom_Layout,
                    arguments,
                    true,
                    true,
                    false);
        }

        // Opens the web dialog only when renderData stored a non-empty URL on the title's tag.
        if (view == textMonthTitle) {
            String titleUrl = (String) view.getTag();

            if (!TextUtils.isEmpty(titleUrl)) {
                showWebDialog(titleUrl);
            }
        }
    }

    /**
     * Sends the page-view click tracking and the analytics event once, each time the fragment is
     * created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new CustomerParam();
        request.trackClick(activity, "url", "http://service.example/UIUXNonBillDetailData");
        AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "未出帳", "UIUX_DA_未出帳明細_傳輸量查詢");
    }

    /**
     * The view is inflated without attaching it to the container; the fragment manager attaches
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.not_out_data_detail, container, false);
    }

    /**
     * Needs the host to be a MainActivity; it is called each time the page becomes visible again.
     */
    public void setToolbarTitle() {
        ((MainActivity)activity)
                .setCustomActionBar(activity,R.layout.actionbar_title_left,
                        activity.getString(R.string.not_out_detail),3,0,0, R.mipmap.ic_back);
    }

    /**
     * When shown again, the toolbar title is restored. If needsRefresh is set, the old JSON is
     * cleared first so that a failed refetch hides the response rows rather than showing stale
     * data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbarTitle();

            if (needsRefresh) {
                responseJson = "";
                fetchDetail();
            }
        }
    }

    /**
     * The arguments Bundle must be present, because the server time and every value renderData
     * reads come from it. All views are looked up before renderData runs, since it writes to them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Kept in a field because the hot-app tap in onClick reads more values from it later.
        arguments = getArguments();
        currentServerTime = arguments.getLong("mCurrentServerTime");

        desc1 = view.findViewById(R.id.desc1);
        dateText = view.findViewById(R.id.textDate);
        total4gQuantity = view.findViewById(R.id.total_4g_quantity);
        used4gQuantity = view.findViewById(R.id.used_4g_quantity);
        left4gQuantity = view.findViewById(R.id.left_4g_quantity);
        specialDesc = view.findViewById(R.id.special_desc);
        specialDesc2 = view.findViewById(R.id.special_desc2);
        specialDesc3 = view.findViewById(R.id.special_desc3);
        offerDescriptionLinear = view.findViewById(R.id.offer_description_Linear);
        imgLinearLine = view.findViewById(R.id.imgLinear_line);
        noSlowUsdataLinear = view.findViewById(R.id.no_slow_usdata_Linear);
        noSlowUsdataLine = view.findViewById(R.id.no_slow_usdata_Line);
        noSlowUsdata = view.findViewById(R.id.no_slow_usdata);
        info1Txt = view.findViewById(R.id.info_1_txt);
        info3Txt = view.findViewById(R.id.info_3_txt);
        noSlowUsdataItemLinear = view.findViewById(R.id.no_slow_usdata_itmeLinear);
        cancellationsButton  = view.findViewById(R.id.cancellations);
        info1TxtLinear  = view.findViewById(R.id.info_1_txt_Linear);
        info3TxtLinear = view.findViewById(R.id.info_3_txt_Linear);

        ndaypFreeQtyLinear = view.findViewById(R.id.ndayp_free_qty_Linear);
        ndaypFreeQtyText = view.findViewById(R.id.ndayp_free_qty);
        hotFreeQtyLinear = view.findViewById(R.id.hot_free_qty_Linear);
        hotFreeQtyText = view.findViewById(R.id.hot_free_qty);

        network5gPurchaseLayout = view.findViewById(R.id.network5G_purchase_Layout);

        layoutMonth = view.findViewById(R.id.layout_month);
        textMonthTitle = view.findViewById(R.id.text_month_title);
        textMonthUsedTitle = view.findViewById(R.id.text_month_used_title);

        renderData(arguments);
    }
}
