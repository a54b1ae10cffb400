/*
 * Shows the confirmation step of a roaming application and submits it. The fragment arguments
 * carry the plan, country, times and zone IDs, and onViewCreated writes them into the views. For
 * an immediate application, onResume first fetches the server time and derives the end time from
 * it. Tapping confirm logs analytics and runs a restriction check, then sendApplication builds a
 * request whose type and parameters depend on applyType and actionType, reading several values
 * back out of the on-screen TextViews. A successful submission, followed by a status call when
 * renewal was ticked, opens RoamingApplicationFragment4 with the details in a Bundle.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.ConfirmBottomSheet;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.RoamingStep4Binding;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.ActionRequest;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.ApiResultCallback;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.StatusBarHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RoamingApplyFragment extends BaseFragment implements View.OnClickListener {
    private static final String logTag = "u";
    private RoamingStep4Binding binding;
    /**
     * Filled from the fragment arguments in onViewCreated, before the confirm listener is
     * attached; sendApplication and goToResultPage read them afterwards.
     */
    private String beginDate,beginTime,endDate,endTime,actionType,countryName,planName,info3Text,svcItem,imageUrl,projectFee,subType,packageDescription,mainMsisdn,countryCode;
    /**
     * Replaced in onViewCreated by the "endZoneID" argument; updateEndDateTime uses it both to
     * convert the end time and to label the end zone.
     */
    private String endZoneId = "";
    /**
     * Sub-numbers each followed by a newline, built in onViewCreated for type "E", then shown on
     * screen and passed on to the result page.
     */
    private String subMsisdnTextValue = "";
    /**
     * Shared layout of every date-time string parsed or formatted here; request parameters append
     * ":00" to add seconds.
     */
    private final String dateFormatPattern = "yyyy/MM/dd HH:mm";
    /**
     * Seeded from the "endCurrentTime" argument, then overwritten by the server "date_time" in
     * onResume for the immediate flow.
     */
    private String endCurrentTime = "";
    /**
     * Raw list from the "sub_msisdn" argument; type "E" requests send its toString() form
     * Base64-encoded.
     */
    private ArrayList subMsisdns;
    private boolean renewChecked;
    private TextView startCountryView,startLocalTimeView,startDateView,endCountryView,endDateView,endLocalTimeView,daySelectView,moneyView;
    /**
     * Day count as text from the "day" argument; updateEndDateTime parses it with Integer.valueOf,
     * so it must be numeric on the immediate path.
     */
    private String dayCount;
    /**
     * Zone-ID-to-name map read from the raw timezone resource in onCreate; lookupTimeZoneName
     * falls back to ICU names when it has no entry.
     */
    private JSONObject timezoneJson;
    /**
     * 0 selects the scheduled flow with begin and end times; any other value takes the immediate
     * branches, though onResume fetches the server time only when it equals 1.
     */
    private int applyType;
    private AppCompatActivity hostActivity;
    /**
     * Used for trackClick and isPrepaidUser; created in onAttach so that onCreate can already call
     * it.
     */
    private CustomerParam urlHelper;

    /**
     * Runs only after a successful submission with renewal ticked. Success and failure both lead
     * to the result page; the flag only tells it whether this second call succeeded. The success
     * branch leaves dismissing the progress dialog to goToResultPage.
     */
    private void checkRoamingStatus() {

        ActionRequest request = new ActionRequest();
        String url = request.buildActionUrl("A");
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject responseObj) {
                goToResultPage(true);
            }

            @Override
            public void onError(VolleyError err, String errorCode, String title, String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                // A failed status call still opens the result page, since the application itself
                // was already accepted.
                goToResultPage(false);
            }

            @Override
            public void onFail(CsVolleyError err) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                goToResultPage(false);
            }
        }, getClass().getSimpleName());
    }

    /**
     * First step after the confirm tap. On success the dialog shown here is not dismissed;
     * sendApplication shows it again and carries on.
     */
    private void submitRestrictionCheck() {
        String url = "";
        ((CustomActivity) hostActivity).showProgressAlert(false, null);

        url = CustomerParam.roamingBaseUrl + "?token=" + CustomerParam.token
                + "&os=android&ver=" + CustomerParam.appVersion + "&type=RP0042"+ "&svc_item=" + svcItem;
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject responseObj) {
                sendApplication();
            }

            @Override
            public void onError(VolleyError err, String apiCode, String apiCodeCmt, String apiCodeDescription) {
                // Result codes: "1" shows the server message only, "2" offers to lift the
                // restriction and proceed, and any other code or no code shows the generic error.
                // The progress dialog is dismissed after whichever alert was built.
                if (!TextUtils.isEmpty(apiCode)) {
                    if (apiCode.equals("1")) {
                        ((CustomActivity) activity).msgAlert(apiCodeDescription, false);
                    } else if (apiCode.equals("2")) {
                        ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
                        String[] btnText = {activity.getResources().getString(R.string.lift_restrictions), activity.getResources().getString(R.string.cancel)};
                        dialog.setButtonTexts(btnText);
                        if (TextUtils.isEmpty(apiCodeDescription)) {
                            dialog.setContent(activity.getResources().getString(R.string.lift_restrictions_error_msg));
                        } else {
                            dialog.setContent(apiCodeDescription);
                        }
                        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                            @Override
                            public void action(View v, int which) {
                                // Index 0 is the lift-restrictions button from btnText; the cancel
                                // button closes the dialog without submitting.
                                if (which == 0) {
                                    sendApplication();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        ((CustomActivity) activity).errorAlert(false);
                    }
                } else {
                    ((CustomActivity) activity).errorAlert(false);
                }
                ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError err) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert(false);
            }
        }, getClass().getSimpleName());
    }


    /**
     * Picks one of six request shapes: applyType 0 (scheduled) or other (immediate), crossed with
     * actionType "B"/"D", "E" or anything else. Scheduled "B"/"D" send begin and end with their
     * local times, scheduled "E" and others send only the begin, immediate "B"/"D" send only the
     * end, and immediate "E" and others send no dates. Local times and zone names come from the
     * TextViews filled by onViewCreated or updateEndDateTime.
     */
    private void sendApplication() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);

        String url="";
        if (applyType==0) {
            if (actionType.equals("B") || actionType.equals("D")) {
                // Dates are "yyyy/MM/dd HH:mm" plus ":00". Country and zone names are
                // Base64-encoded with Base64.DEFAULT, whose output ends with a newline, and
                // appendQueryParameter percent-encodes that with the rest.
                url = Uri.parse(CustomerParam.roamingBaseUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("type", "RP0019")
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("svc_item", svcItem)
                        .appendQueryParameter("action_date", beginDate + " " + beginTime + ":00")
                        .appendQueryParameter("end_date", endDate + " " + endTime + ":00")
                        .appendQueryParameter("country_name", new String(Base64.encode(countryName.getBytes(), Base64.DEFAULT)))
                        .appendQueryParameter("country_cde",countryCode)
                        .appendQueryParameter("action_date_timezone", startLocalTimeView.getText().toString()+":00")
                        .appendQueryParameter("action_date_timezone_site", new String(Base64.encode(startCountryView.getText().toString().trim().getBytes(), Base64.DEFAULT)))
                        .appendQueryParameter("end_date_timezone",endLocalTimeView.getText().toString()+":00")
                        .appendQueryParameter("end_date_timezone_site", new String(Base64.encode(endCountryView.getText().toString().trim().getBytes(), Base64.DEFAULT)))
                        .build().toString();
            }else if(actionType.equals("E")){
                // Type "E" goes to the sub-number endpoint; the list travels as its toString()
                // form, e.g. "[a, b]", Base64-encoded.
                url = Uri.parse(CustomerParam.roamingSubUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("type", "RS0002")
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("sub_msisdn",new String(Base64.encode(subMsisdns.toString().getBytes(), Base64.DEFAULT)))
                        .appendQueryParameter("svc_item", svcItem)
                        .appendQueryParameter("country_name", new String(Base64.encode(countryName.getBytes(), Base64.DEFAULT)))
                        .appendQueryParameter("country_cde",countryCode)
                        .appendQueryParameter("action_date", beginDate + " " + beginTime + ":00")
                        .appendQueryParameter("action_date_timezone", startLocalTimeView.getText().toString()+":00")
                        .appendQueryParameter("action_date_timezone_site", new String(Base64.encode(startCountryView.getText().toString().trim().getBytes(), Base64.DEFAULT)))
                        .build().toString();
            }else {
                url = Uri.parse(CustomerParam.roamingBaseUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("type", "RP0019")
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("svc_item", svcItem)
                        .appendQueryParameter("country_name", new String(Base64.encode(countryName.getBytes(), Base64.DEFAULT)))
                        .appendQueryParameter("country_cde",countryCode)
                        .appendQueryParameter("action_date", beginDate + " " + beginTime + ":00")
                        .appendQueryParameter("action_date_timezone",startLocalTimeView.getText().toString()+":00")
                        .appendQueryParameter("action_date_timezone_site", new String(Base64.encode(startCountryView.getText().toString().trim().getBytes(), Base64.DEFAULT)))
                        .build().toString();
            }
        }else {
            if (actionType.equals("B") || actionType.equals("D")) {
                // endDateView holds "台灣 " followed by the Taiwan end time written by
                // updateEndDateTime, so the prefix is stripped to leave "yyyy/MM/dd HH:mm" before
                // ":00" is added.
                url = Uri.parse(CustomerParam.roamingBaseUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("type", "RP0066")
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("svc_item", svcItem)
                        .appendQueryParameter("end_date", endDateView.getText().toString().replace("台灣 ","") + ":00")
                        .appendQueryParameter("country_name", new String(Base64.encode(countryName.getBytes(), Base64.DEFAULT)))
                        .appendQueryParameter("country_cde",countryCode)
                        .appendQueryParameter("end_date_timezone", endLocalTimeView.getText().toString()+":00")
                        .appendQueryParameter("end_date_timezone_site", new String(Base64.encode(endCountryView.getText().toString().trim().getBytes(), Base64.DEFAULT)))
                        .build().toString();
            }else if(actionType.equals("E")){
                url = Uri.parse(CustomerParam.roamingSubUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("type", "RS0004")
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("sub_msisdn",new String(Base64.encode(subMsisdns.toString().getBytes(), Base64.DEFAULT)))
                        .appendQueryParameter("svc_item", svcItem)
                        .appendQueryParameter("country_name", new String(Base64.encode(countryName.getBytes(), Base64.DEFAULT)))
                        .appendQueryParameter("country_cde",countryCode)
                        .build().toString();
            }else {
                url = Uri.parse(CustomerParam.roamingBaseUrl).buildUpon()
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("type", "RP0066")
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("svc_item", svcItem)
                        .appendQueryParameter("country_name", new String(Base64.encode(countryName.getBytes(), Base64.DEFAULT)))
                        .appendQueryParameter("country_cde",countryCode)
                        .build().toString();
            }
        }

        // Sent through the retrying call with 50000 as its last argument; the progress dialog from
        // the start of this method stays up until a callback or goToResultPage dismisses it.
        ApiClient.getJsonWithRetry(hostActivity, url, new ApiResultCallback() {
            @Override
            public void onError(VolleyError err, String apiCode, String apiCodeCmt, String apiCodeDescription, String btnText, String btnAction) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                // With no second action, the server message goes into a single-button alert. With
                // one, a bottom sheet offers going back (btnText) or opening the roaming record
                // tabs (btnAction).
                if(btnAction.isEmpty()) {
                    showAlert(apiCodeDescription, btnText);
                }else{
                    ConfirmBottomSheet confirmBottomSheet = new ConfirmBottomSheet(activity);
                    confirmBottomSheet.setDialogTitle(getResources().getString(R.string.remind_you));
                    confirmBottomSheet.setContent(apiCodeDescription);
                    confirmBottomSheet.setPositiveButton(btnText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With nothing on the back stack there is no earlier screen to return
                            // to, so the activity is closed instead.
                            if(activity.getSupportFragmentManager().getBackStackEntryCount()==0){
                                activity.finish();
                            }else{
                                onBackPressed();
                            }
                            confirmBottomSheet.dismiss();
                        }
                    });
                    confirmBottomSheet.setNegativeButton(btnAction, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentUtils.hideAndReplaceFragment(
                                    activity.getSupportFragmentManager(),
                                    hideFragment,
                                    new RoamingRecordTabsFragment(),
                                    R.id.custom_Layout,
                                    null,
                                    true,
                                    false,
                                    false
                            );
                            confirmBottomSheet.dismiss();
                        }
                    });
                    confirmBottomSheet.show();
                }
            }

            @Override
            public void onComplete(JSONObject responseObj) {
                // Renewal ticked adds the follow-up status call before the result page; otherwise
                // the result page opens directly with the status flag false.
                if (renewChecked){
                    checkRoamingStatus();
                }else {
                    goToResultPage(false);
                }
            }

            @Override
            public void onFail(CsVolleyError err) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                // An empty message makes showAlert fall back to the generic roaming_apply_fail
                // text.
                showError("");
            }
        },getClass().getSimpleName(),50000);
    }

    /**
     * Reads dateTimeStr as an Asia/Taipei wall-clock time in dateFormatPattern and formats the
     * same instant in timeZone, e.g. 12:00 in Taipei (UTC+8) becomes 13:00 for a UTC+9 zone. On a
     * parse failure the stack trace is printed and "" is returned, so callers display an empty
     * time.
     */
    private String convertTimeZone(TimeZone timeZone, String dateTimeStr){
        String convertTimeStr = "";
        SimpleDateFormat inputFormatter = new SimpleDateFormat(dateFormatPattern);
        inputFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        try {
            Date currentDate = inputFormatter.parse(dateTimeStr);
            SimpleDateFormat timeZoneformatter = new SimpleDateFormat(dateFormatPattern);
            timeZoneformatter.setTimeZone(timeZone);
            String formatterTime = timeZoneformatter.format(currentDate);
            convertTimeStr = formatterTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertTimeStr;
    }

    private void showError(String msg) {
        showAlert(msg, "");
    }

    /**
     * A blank msg uses roaming_apply_fail and a blank btnText uses the "sure" string as the only
     * button. Any button press routes to onAlertDismissed.
     */
    private void showAlert(String msg, String btnText) {
        ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
        dialog.setDialogTitle("");
        if (TextUtils.isEmpty(msg)) {
            dialog.setContent(getResources().getString(R.string.roaming_apply_fail));
        } else {
            dialog.setContent(msg);
        }
        dialog.setButtonTexts(btnText.isEmpty()? new String[]{getResources().getString(R.string.sure)}:new String[]{btnText});
        dialog.setListener((v, which) -> onAlertDismissed(v, which));
        dialog.show();
    }

    /**
     * Refreshes the main toolbar and bottom bar, then calls FragmentUtils.popBackStackUntil with
     * 0; the cast requires activity to be a MainActivity.
     */
    private void onAlertDismissed(View v, int which) {
        ((MainActivity) activity).updateToolBarAndBottomBarStatus();
        FragmentUtils.popBackStackUntil(activity.getSupportFragmentManager(), 0);
    }


    /**
     * Derives the immediate application's end from the server time. The minute is rounded up to
     * the next multiple of 5 and then moved 5 more: 10:03 gives 3+2+5 = 10, so 10:10, and 10:05
     * gives 5+5+5 = 15, so 10:15. Values past 59 roll into the next hour because Calendar is
     * lenient, so 10:58 gives 65, which is 11:05. The result fills the end zone, local time and
     * Taiwan date views that sendApplication later reads.
     */
    private void updateEndDateTime(String endDateTime) throws ParseException {
        Calendar endTimeCal = Calendar.getInstance();
        SimpleDateFormat inputFormatter = new SimpleDateFormat(dateFormatPattern);
        endTimeCal.setTime(inputFormatter.parse(endDateTime));
        //日期時間差5分鐘
        endTimeCal.set(Calendar.MINUTE,endTimeCal.get(Calendar.MINUTE)+(5-endTimeCal.get(Calendar.MINUTE)%5)+5);
        // Adds dayCount days through DAY_OF_YEAR, where leniency carries past the year end; types
        // "B", "BC" and "D" then get one hour more.
        endTimeCal.set(Calendar.DAY_OF_YEAR,endTimeCal.get(Calendar.DAY_OF_YEAR)+Integer.valueOf(dayCount));
        if (actionType.equals("B") || actionType.equals("BC") || actionType.equals("D")) {
            endTimeCal.set(Calendar.HOUR_OF_DAY, endTimeCal.get(Calendar.HOUR_OF_DAY)+1);
        }
        // This Taiwan-time string feeds both the converted local time and endDateView.
        endDateTime = inputFormatter.format(endTimeCal.getTime());
        //轉換各國時間
        String convertCurrentTime = convertTimeZone(TimeZone.getTimeZone(endZoneId),endDateTime);
        TimeZone timeZone = TimeZone.getTimeZone(endZoneId);
        String endZoneDisplayName = timeZone.getDisplayName(true, TimeZone.GENERIC_LOCATION,Locale.TAIWAN);
        // The label comes from the raw JSON map when it has an entry, otherwise from the ICU
        // generic-location name in the Taiwan locale; "時間" is removed from either.
        String endCountryZoneName = lookupTimeZoneName(endZoneId,endZoneDisplayName).replace("時間", "");
        endCountryView.setText(endCountryZoneName);
        endLocalTimeView.setText(convertCurrentTime);
        endDateView.setText("台灣 " + endDateTime);
    }

    /**
     * isRn002Success reports only the renewal status call and is false whenever renewal was not
     * ticked. Sends a tracking URL, then hides this fragment and shows RoamingApplicationFragment4
     * in custom_Layout, with a Bundle of plan details and the texts currently in the time views.
     */
    private void goToResultPage(boolean isRn002Success) {
        ((CustomActivity) hostActivity).dismissProgressAlert();

        if (applyType==0) {
            // Tracking tokens: spaces become "_" and local times lose "/" and ":", so "yyyy/MM/dd
            // HH:mm" turns into "yyyyMMdd_HHmm". The scheduled label carries start and end; the
            // immediate label carries only the end.
            String startLoc = startCountryView.getText().toString().replace(" ", "_");
            String startLocDate = startLocalTimeView.getText().toString().replace("/", "").replace(":", "").replace(" ", "_");
            String endLoc = endCountryView.getText().toString().replace(" ", "_");
            String endLocDate = endLocalTimeView.getText().toString().replace("/", "").replace(":", "").replace(" ", "_");
            String url = "http://tracking.example/UIUXRoamModifyContent^預約申請^" + svcItem + "^" + countryName + "^" + startLoc + "_" + startLocDate + "_" + endLoc + "_" + endLocDate;
            urlHelper.trackClick(activity, "url", url);
        }else{
            String endLoc = endCountryView.getText().toString().replace(" ", "_");
            String endLocDate = endLocalTimeView.getText().toString().replace("/", "").replace(":", "").replace(" ", "_");
            String url="http://tracking.example/UIUXRoamModifyContent^立即申請^" + svcItem + "^" + countryName + "^" + endLoc + "_" + endLocDate;
            urlHelper.trackClick(activity, "url", url);
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", planName);
        bundle.putString("country_name", countryName);
        bundle.putString("info_3", info3Text);
        bundle.putString("img_3_url", imageUrl);
        bundle.putString("start_country", startCountryView.getText().toString());
        bundle.putString("start_local_date", startLocalTimeView.getText().toString());
        bundle.putString("start_date", startDateView.getText().toString());
        bundle.putString("end_country", endCountryView.getText().toString());
        bundle.putString("end_local_date", endLocalTimeView.getText().toString());
        bundle.putString("end_date", endDateView.getText().toString());
        // "_end_country" carries the same text as "end_country"; both keys are written.
        bundle.putString("_end_country", endCountryView.getText().toString());
        bundle.putString("project_fee", projectFee);
        bundle.putString("action_type", actionType);
        bundle.putString("subType", subType);
        bundle.putString("pk_long_dscr", packageDescription);
        bundle.putBoolean("isrenew_CheckBox", renewChecked);
        bundle.putBoolean("isRn002Success", isRn002Success);
        bundle.putInt("applyType", applyType);
        // Day count and price go only with type "D", and the main and sub numbers only with type
        // "E", matching the rows onViewCreated shows for those types.
        if (actionType.equals("D")) {
            bundle.putString("day", daySelectView.getText().toString());
            bundle.putString("money", moneyView.getText().toString());
        }
        if (actionType.equals("E")) {
            bundle.putString("main_msisdn", mainMsisdn);
            bundle.putString("sub_msisdn", subMsisdnTextValue);
        }
        bundle.putString("country_cde", countryCode);
        FragmentUtils.hideAndReplaceFragment(
                activity.getSupportFragmentManager(),
                hideFragment,
                new RoamingApplicationFragment4(),
                R.id.custom_Layout,
                bundle,
                true,
                false,
                false
        );
    }

    /**
     * optString yields "" for a missing key, so a missing map, an absent entry and an empty entry
     * all return defaultText.
     */
    public String lookupTimeZoneName(String zoneId, String defaultText) {
        if(timezoneJson==null){
            return defaultText;
        }
        if (TextUtils.isEmpty(timezoneJson.optString(zoneId))) {
            return defaultText;
        }else {
            return timezoneJson.optString(zoneId);
        }
    }

    /**
     * Appends lines while the reader reports ready, each without its line break, so the returned
     * text is the lines run together.
     */
    public String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        while (r.ready()) {
            sb.append(r.readLine());
        }
        r.close();
        return sb.toString();
    }

    /**
     * The public no-argument constructor lets the fragment framework re-create the fragment; all
     * input arrives through the arguments.
     */
    public RoamingApplyFragment () {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an AppCompatActivity host; later calls also cast it to CustomActivity.
        hostActivity = (AppCompatActivity) context;
        urlHelper = new CustomerParam();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button ("sure") uses this listener; the event and tracking labels tell
        // scheduled (applyType 0) from immediate before the restriction check starts.
        if (applyType==0) {
            AnalyticsLogger.logFirebaseEvent(activity, "服務", "漫遊","UIUX_漫遊申請_預約_3確認申請");
            urlHelper.trackClick(activity, "url", "http://tracking.example/UIUXRoamModifyResCfm");
        }
        else {
            AnalyticsLogger.logFirebaseEvent(activity, "服務", "漫遊","UIUX_漫遊申請_立即_3確認申請");
            urlHelper.trackClick(activity, "url", "http://tracking.example/UIUXRoamModifyInsCfm");
        }
        submitRestrictionCheck();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on urlHelper from onAttach; the new-style toolbar is used only when the AB test
        // is on and the user is not prepaid.
        if (CustomerParam.isAbTestEnabled(activity)&&!urlHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.roaming_application_title),false,false,true);
        }else {
            setToolBarTitle(getString(R.string.roaming_application_title));
        }
        // goToResultPage and the record-tabs button pass hideFragment to FragmentUtils as the
        // fragment to hide.
        hideFragment = this;
        // Loaded before the view exists so that lookupTimeZoneName has the map in onViewCreated;
        // any read or JSON failure is rethrown as a RuntimeException, which crashes the app.
        try {timezoneJson = new JSONObject(readStream(getResources().openRawResource(R.raw.timezone)));} catch (Exception e) {throw new RuntimeException(e);}
        AppLogger.logInfo(logTag, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = RoamingStep4Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view binding so the destroyed fragment no longer holds the inflated views.
        binding = null;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Only the immediate flow fetches the server time, and it does so on every resume; the
        // scheduled flow already has its times from the arguments.
        if(applyType==1) {
            ((CustomActivity) activity).showProgressAlert(false, null);
            String url = Uri.parse(CustomerParam.serverTimeUrl).buildUpon()
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("ver", CustomerParam.appVersion)
                    .build().toString();
            ApiClient.getJson(activity, url, new ApiCallback() {
                @Override
                public void onComplete(JSONObject responseObj) {
                    ((CustomActivity) activity).dismissProgressAlert();
                    endCurrentTime = responseObj.optString("date_time");
                    try {
                        // isAdded skips the view update when the response arrives after the
                        // fragment has left its activity. A ParseException on the server string is
                        // rethrown unchecked.
                        if (isAdded())
                            updateEndDateTime(endCurrentTime);
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onError(VolleyError err, String errorCode, String title, String errorMessage) {
                    ((CustomActivity) activity).dismissProgressAlert();
                    ((CustomActivity) activity).errorAlert(true);
                }

                @Override
                public void onFail(CsVolleyError err) {
                    ((CustomActivity) activity).dismissProgressAlert();
                    ((CustomActivity) activity).errorAlert(true);
                }
            }, getClass().getSimpleName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.INSTANCE.applyInsets(binding.rootLayout, StatusBarHelper.StatusBarMode.StatusBarAndActionBar);
        TextView countryName =(TextView) view.findViewById(R.id.country_name);
        TextView planName =(TextView) view.findViewById(R.id.cancel_Program);
        TextView cost =(TextView) view.findViewById(R.id.roaming_alert_query_haspkg_text2);
        startCountryView = (TextView) view.findViewById(R.id.text_start_country);
        startLocalTimeView = (TextView) view.findViewById(R.id.text_start_local_date);
        startDateView = (TextView) view.findViewById(R.id.text_start_date);
        endCountryView = (TextView) view.findViewById(R.id.text_end_country);
        endLocalTimeView = (TextView) view.findViewById(R.id.text_end_local_date);
        endDateView = (TextView) view.findViewById(R.id.text_end_date);
        TextView endCountry = (TextView) view.findViewById(R.id.reservation_reminder2);
        LinearLayout endDateLL = (LinearLayout) view.findViewById(R.id.end_date_linear);
        LinearLayout typeDMoneyLL = (LinearLayout) view.findViewById(R.id.typeDMoney);
        LinearLayout typeDDayLL = (LinearLayout) view.findViewById(R.id.typeDDay);
        moneyView = (TextView) view.findViewById(R.id.roaming_alert_query_haspkg_text3);
        daySelectView = (TextView) view.findViewById(R.id.select_day);
        LinearLayout mainPhonenum = (LinearLayout) view.findViewById(R.id.main_phonenum_linear);
        LinearLayout sharePhonenum = (LinearLayout) view.findViewById(R.id.share_phonenum_linear);
        TextView text_mainPhonenum = (TextView) view.findViewById(R.id.main_phonenum);
        TextView text_sharePhonenum = (TextView) view.findViewById(R.id.share_phonenum);
        TextView pk_long_dscr =(TextView) view.findViewById(R.id.pk_long_dscrText);
        LinearLayout renewCheckBox = (LinearLayout) view.findViewById(R.id.renewLinear);


        TextView sure = (TextView) view.findViewById(R.id.sure);

        // getArguments() must be non-null, and every value here comes from the previous step.
        // countryName and planName are local TextViews in this method, so the fields of the same
        // name are set through this.
        beginDate = getArguments().getString("begin_date");
        beginTime = getArguments().getString("begin_time");
        endDate = getArguments().getString("end_date");
        endTime = getArguments().getString("end_time");
        actionType = getArguments().getString("action_type");
        this.countryName = getArguments().getString("country_name");
        countryCode = getArguments().getString("country_cde");
        this.planName = getArguments().getString("name");
        info3Text = getArguments().getString("info_3");
        String info_1 = getArguments().getString("info_1");
        svcItem = getArguments().getString("svc_item");
        imageUrl = getArguments().getString("img_3_url");
        projectFee = getArguments().getString("project_fee");
        subType = getArguments().getString("subType");
        // For type "E" this list must be non-null, because onViewCreated and sendApplication both
        // read it.
        subMsisdns = (ArrayList<String>) getArguments().getSerializable("sub_msisdn");
        mainMsisdn = getArguments().getString("main_msisdn");
        packageDescription = getArguments().getString("pk_long_dscr");
        renewChecked = getArguments().getBoolean("isrenew_CheckBox");
        applyType = getArguments().getInt("applyType");
        endCurrentTime = getArguments().getString("endCurrentTime");
        String startZoneID = getArguments().getString("startZoneID");
        endZoneId = getArguments().getString("endZoneID");
        String startZoneTime = getArguments().getString("startZoneTime");
        String endZoneTime = getArguments().getString("endZoneTime");
        // The renewal row is made visible only when renewal was ticked; otherwise it keeps the
        // layout's own visibility.
        if (renewChecked) {
            renewCheckBox.setVisibility(View.VISIBLE);
        }
        countryName.setText(this.countryName);
        planName.setText(this.planName);
        text_mainPhonenum.setText(mainMsisdn);
        if (TextUtils.isEmpty(packageDescription)){
            pk_long_dscr.setVisibility(View.GONE);
        }else {
            pk_long_dscr.setText(packageDescription);
        }
        if (actionType.equals("E")) {
            for (int i=0;i<subMsisdns.size();i++){
                subMsisdnTextValue += subMsisdns.get(i) + "\n";
            }
            text_sharePhonenum.setText(subMsisdnTextValue);
        }
        // Read for every type, because updateEndDateTime also needs it on the immediate path, not
        // only type "D".
        dayCount = getArguments().getString("day");
        if (actionType.equals("D")) {
            endDateLL.setVisibility(View.GONE);
            typeDMoneyLL.setVisibility(View.VISIBLE);
            typeDDayLL.setVisibility(View.VISIBLE);
            daySelectView.setText(dayCount + "天");
            // cs_detail is a JSON object keyed by day count. The price for the chosen count is
            // shown, or "" if absent, and a malformed string leaves the money view as laid out.
            final String cs_detail = getArguments().getString("cs_detail");
            try {
                JSONObject jsonObject2 = new JSONObject(cs_detail);
                moneyView.setText(jsonObject2.optString(dayCount));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Cost text order: subType "BC" first, then actionType "C" or "E", both showing
            // info3Text without its "費用：" label; any other type shows the daily maximum charge
            // built from projectFee.
            if (!TextUtils.isEmpty(subType) && subType.equals("BC")) {
                cost.setText(info3Text.replace("費用：",""));
            } else if (actionType.equals("C") || actionType.equals("E")) {
                if (actionType.equals("E")) {
                    mainPhonenum.setVisibility(View.VISIBLE);
                    sharePhonenum.setVisibility(View.VISIBLE);
                }
                cost.setText(info3Text.replace("費用：",""));
            } else {
                cost.setText("每日最高收費"+projectFee);
            }
        }

        // The scheduled flow fills both ends from the arguments: zone labels through
        // lookupTimeZoneName, local times as passed in, and Taiwan times prefixed with "台灣 ".
        if (applyType==0) {

            TimeZone startTz = TimeZone.getTimeZone(startZoneID);
            String startZoneDisplayName = startTz.getDisplayName(true, TimeZone.GENERIC_LOCATION, Locale.TAIWAN);
            String endZoneDisplayName = TimeZone.getTimeZone(endZoneId).getDisplayName(true, TimeZone.GENERIC_LOCATION, Locale.TAIWAN);
            String startCountryZoneName = lookupTimeZoneName(startZoneID,startZoneDisplayName).replace("時間", "");
            String endCountryZoneName = lookupTimeZoneName(endZoneId,endZoneDisplayName).replace("時間", "");
            startCountryView.setText(startCountryZoneName);
            startLocalTimeView.setText(startZoneTime);
            startDateView.setText("台灣 " + beginDate + " " + beginTime);
            endCountryView.setText(endCountryZoneName);
            endLocalTimeView.setText(endZoneTime);
            endDateView.setText("台灣 " + endDate + " " + endTime);
        }else{
            // Immediate flow: the start shows a placeholder, and the end views stay empty until
            // onResume's server-time call runs updateEndDateTime.
            startLocalTimeView.setText("(立即申請)");
        }

        endCountry.setText(info_1);


        sure.setOnClickListener(this);
    }
}
