/*
 * Runs the time-setting step of a roaming application: the user picks a start time and the time
 * zones for start and end, the end is derived from a day count, and the choice is checked against
 * server time and a server availability call before the data moves to the next fragment in a
 * Bundle. Every time is kept twice in datePattern form, as a Taipei wall time (beginTime, endTime)
 * and as a wall time in the chosen zone (startZoneTime, endZoneTime), and each edit path rebuilds
 * the other form through convertToZone and convertToTaipei. setUI fetches server time and
 * applyBeginTimeAndZone picks the first zones and times. The date picker and wheels feed
 * onTimePicked and refreshTimeDisplay, and the zone popup calls back into onResult. The confirm
 * button runs fetchAndApplyCalendar, validateSelectedTime, checkAvailability and openNextFragment
 * in that order, while applyType switches between the reservation tab (0) and the immediate tab
 * (1).
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ConfirmBottomSheet;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.RoamingApplicationStep4Binding;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.ServiceActionInfo;
import com.ixvinix.pt.customerservice.models.Zone;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.ApiResultCallback;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.StatusBarHelper;
import com.ixvinix.pt.customerservice.adapters.ArrayWheelAdapter;
import com.ixvinix.pt.customerservice.adapters.OnWheelChangedListener;
import com.ixvinix.pt.customerservice.adapters.OnWheelScrollListener;
import com.ixvinix.pt.customerservice.adapters.WheelViewAdapter;
import com.ixvinix.pt.customerservice.adapters.WheelView;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AutoCallback extends BaseFragment implements View.OnClickListener, RoamingApplicationCallback {
    /**
     * Tag passed to AppLogger.logInfo for this fragment's log lines.
     */
    private static final String logTag = "s";
    private DisplayMetrics displayMetrics;
    private RoamingApplicationStep4Binding binding;
    /**
     * Format of every time string held here: four-digit year, zero-padded month and day, 24-hour
     * hour and minute, with no seconds; checkAvailability and validateSelectedTime append ":00"
     * themselves.
     */
    private String datePattern = "yyyy/MM/dd HH:mm";
    /**
     * Two-digit hour labels 00 to 23, rebuilt on each opening of the wheel dialog; index h holds
     * hour h, which lets hourIndex equal the hour.
     */
    private ArrayList hourItems = new ArrayList();
    /**
     * Two-digit minute labels in steps of five, rebuilt together with hourItems; left empty for
     * action types other than B, BC, C, D and E.
     */
    private ArrayList minuteItems = new ArrayList();

    /**
     * Created in onCreate; supplies display metrics and click tracking.
     */
    protected CustomerParam appConfig;
    private String renewFlag;
    private String countryCode;
    private String countryName;
    /**
     * Plan length in days as a decimal string; every end-time computation adds it through
     * Integer.valueOf, so it must stay numeric.
     */
    private String dayCount;
    /**
     * Action type from the arguments: B, BC and D add one hour to the end time, E adds the share
     * checkbox and routes to a different next fragment, and C and E fix the day count.
     */
    private String actionType;
    private String serviceName;
    /**
     * Start as Taipei wall time in datePattern.
     */
    private String beginTime;
    /**
     * End as Taipei wall time: beginTime plus dayCount days, plus one more hour for B, BC and D.
     */
    private String endTime;
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    /**
     * Start as wall time in startTimeZone; the date picker and wheels write this form, and
     * refreshTimeDisplay derives beginTime from it.
     */
    private String startZoneTime;
    /**
     * End as wall time in endTimeZone, derived from endTime except when the immediate tab changes
     * the end zone in onResult.
     */
    private String endZoneTime;
    /**
     * Inclusive day range offered by showDayCountPicker, set in setUI from the arguments.
     */
    private int minDays = 0;
    private int maxDays = 0;
    /**
     * 0 while the reservation tab is active and 1 after the immediate tab is chosen; it decides
     * which checks validateSelectedTime applies and how end times are rebuilt.
     */
    private int applyType = 0;
    /**
     * Null until applyBeginTimeAndZone finds a zone; every method that formats offsets or converts
     * times dereferences these.
     */
    private TimeZone startTimeZone = null;
    private TimeZone endTimeZone = null;

    /**
     * Values that preselect the wheels: the rounded Taipei start from applyBeginTime or
     * applyBeginTimeAndZone, then whatever the wheels last moved to.
     */
    private int hour, minute;
    /**
     * Positions in hourItems and minuteItems that onTimePicked reads to build the chosen time.
     */
    private int hourIndex, minuteIndex;
    private String serviceItem;
    private String info1;
    private String info2;
    private String info3;
    private String image2Url;
    private String image3Url;
    private String projectFee;
    private String subType;
    private String shareNum;
    private String mainMsisdn;
    private String packageDescription;
    /**
     * Zone list shown in the popup, rebuilt by loadZoneItems for a given moment so the offsets in
     * its labels match that moment.
     */
    private final List<Zone> zoneItems = new ArrayList<>();
    /**
     * Raw ICU display names already added during one loadZoneItems pass, used to keep one entry
     * per name.
     */
    private final List<String> seenZoneNames = new ArrayList<>();
    /**
     * Tells onResult whether a popup result applies to the start zone (true) or the end zone
     * (false); set just before the popup is shown.
     */
    private boolean selectingStart = true;
    /**
     * Date from onDatePicked, zero-padded to match datePattern, held until the wheel dialog
     * supplies a time.
     */
    private String selectedDate;
    private String selectedTime;
    private String serviceStartDay;
    private String serviceEndDay;
    private String hasService;
    private final String taiwanTimeLabel = "台灣時間:";
    private java.util.TimeZone fallbackStartZone = null;
    private java.util.TimeZone fallbackEndZone = null;
    /**
     * Mapping from zone ID to a preferred display name, parsed from a raw resource in
     * onViewCreated; getZoneDisplayName falls back to the ICU name when it is null or lacks an
     * entry.
     */
    private JSONObject timeZoneNames;
    /**
     * Server date_time from fetchServerDateTime; stays empty until the immediate tab has loaded
     * server time, and the immediate branch of refreshEndTime parses it.
     */
    private String currentTime = "";
    /**
     * The start zone wall time of the reservation tab, kept while the immediate tab is shown.
     */
    private String reservedStartZoneTime = null;
    private String placeholderText = "";
    /**
     * Forwards the chosen date to onDatePicked, which then opens the time wheels.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> AutoCallback.this.onDatePicked(view, year, month, dayOfMonth);

    /**
     * Checks the chosen start against serverTime and the device clock, and either shows an error
     * alert or calls checkAvailability. The begin limits apply only on the reservation tab: the
     * start must be at least five minutes after server time and no later than the device's current
     * time plus 90 days. For action type B, extra end checks run first, and any error returns
     * without the availability request. Example: server 10:00 and begin 10:03 fail, since 10:03 is
     * before the adjusted 10:05.
     */
    private void validateSelectedTime(Calendar serverTime) {
        Calendar selectedBegin = Calendar.getInstance();
        Calendar latestBegin = Calendar.getInstance();
        Calendar latestEnd = Calendar.getInstance();
        try {
            // The trailing ":00" is not in datePattern, and parse stops after the minutes. If
            // parsing fails, the exception is only printed and selectedBegin keeps the device's
            // current time.
            selectedBegin.setTime(new SimpleDateFormat(this.datePattern).parse(this.beginTime + ":00"));
            // The 90-day ceiling counts from the device's clock, not from serverTime.
            latestBegin.set(Calendar.DAY_OF_YEAR, latestBegin.get(Calendar.DAY_OF_YEAR) + 90);
            // Mutates the caller's Calendar: serverTime becomes the earliest allowed start, five
            // minutes after server time.
            serverTime.set(Calendar.MINUTE, serverTime.get(Calendar.MINUTE) + 5);
            if (this.actionType.equals("B")) {
                Calendar selectedEnd = Calendar.getInstance();
                // Combines the end date with the begin time of day, so the extra hour that B adds
                // to endTime does not count. Example: begin 10:20 and an endTime three days later
                // at 11:20 give selectedEnd three days later at 10:20, then 10:15 after the next
                // line.
                selectedEnd.setTime(new SimpleDateFormat(this.datePattern).parse(this.endTime.split(" ")[0] + " " + this.beginTime.split(" ")[1] + ":00"));
                // Five minutes of slack before the comparisons below.
                selectedEnd.set(Calendar.MINUTE, selectedEnd.get(Calendar.MINUTE) - 5);
                Log.d("csapp", "selectEndDay=" + selectedEnd.getTime());
                latestEnd.setTime(selectedBegin.getTime());
                // latestEnd is the begin plus 30 days; an end past it raises errortime5 on either
                // tab.
                latestEnd.set(Calendar.DAY_OF_YEAR, latestEnd.get(Calendar.DAY_OF_YEAR) + 30);
                // Calendar.compareTo returns 1 only when selectedBegin is later than selectedEnd;
                // this error is raised only on the reservation tab.
                if (selectedBegin.compareTo(selectedEnd) == 1 && this.actionType.equals("B") && this.applyType == 0) {
                    ((CustomActivity) this.activity).msgAlert(getString(R.string.errortime3), false);
                    return;
                } else if (latestEnd.compareTo(selectedEnd) == -1 && this.actionType.equals("B")) {
                    ((CustomActivity) this.activity).msgAlert(getString(R.string.errortime5), false);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the immediate tab this condition is always false, so the request goes ahead without
        // the begin limits.
        if ((selectedBegin.compareTo(serverTime) < 0 || selectedBegin.compareTo(latestBegin) > 0) && this.applyType == 0) {
            ((CustomActivity) this.activity).msgAlert(getString(R.string.errortime2), false);
        } else {
            checkAvailability();
        }
    }

    /**
     * Reads taipeiTime as a wall time in Asia/Taipei and prints the same instant as wall time in
     * timeZone. Example: 10:00 in Taipei (GMT+8) becomes 11:00 for a GMT+9 zone and 07:00 for a
     * GMT+5 zone. A string that does not parse yields an empty string instead of an exception.
     */
    private String convertToZone(TimeZone timeZone, String taipeiTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.datePattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        try {
            Date parse = simpleDateFormat.parse(taipeiTime);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(this.datePattern);
            simpleDateFormat2.setTimeZone(timeZone);
            return simpleDateFormat2.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Inverse of convertToZone: reads zoneTime as wall time in timeZone and prints it as Taipei
     * wall time. Example: 11:00 in a GMT+9 zone becomes 10:00 in Taipei. A parse failure yields an
     * empty string.
     */
    private String convertToTaipei(TimeZone timeZone, String zoneTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.datePattern);
        simpleDateFormat.setTimeZone(timeZone);
        try {
            Date parse = simpleDateFormat.parse(zoneTime);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(this.datePattern);
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            return simpleDateFormat2.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Asks the server whether the service can be applied for from beginTime to endTime, both sent
     * in Taipei time with seconds appended. Success dismisses the progress alert and moves on
     * through openNextFragment; onFail, or an error with an empty message, shows the generic error
     * alert. An error with a message but no negative button text shows the message alone, and with
     * both button texts it shows a confirm sheet instead.
     */
    private void checkAvailability() {
        ServiceActionInfo serviceActionInfo = new ServiceActionInfo();
        // The URL is built twice from the same arguments, once for the log line and once for the
        // request.
        AppLogger.logInfo(logTag, "url=" + serviceActionInfo.buildActionUrl(this.serviceItem, this.beginTime + ":00", this.endTime + ":00"));
        ApiClient.getJsonWithRetry(this.activity, serviceActionInfo.buildActionUrl(this.serviceItem, this.beginTime + ":00", this.endTime + ":00"), new ApiResultCallback() {
            @Override // com.ixvinix.pt.customerservice.util.ApiResultCallback
            public void onError(VolleyError apiError, String code, String errorCode, String message, String positiveText, String negativeText) {
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                if (message.isEmpty()) {
                    ((CustomActivity) AutoCallback.this.activity).errorAlert();
                } else if (negativeText.isEmpty()) {
                    ((CustomActivity) AutoCallback.this.activity).msgAlert(message, true);
                } else {
                    ConfirmBottomSheet confirmBottomSheet = new ConfirmBottomSheet(AutoCallback.this.activity);
                    confirmBottomSheet.setDialogTitle(AutoCallback.this.getResources().getString(R.string.remind_you));
                    confirmBottomSheet.setContent(message);
                    confirmBottomSheet.setPositiveButton(positiveText, new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            // The positive button leaves this step: with no back stack entry it
                            // finishes the activity, otherwise it goes back.
                            if (AutoCallback.this.activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                AutoCallback.this.activity.finish();
                            } else {
                                AutoCallback.this.onBackPressed();
                            }
                            confirmBottomSheet.dismiss();
                        }
                    });
                    confirmBottomSheet.setNegativeButton(negativeText, new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            // The negative button replaces this screen with the roaming record
                            // tabs.
                            FragmentUtils.hideAndReplaceFragment(AutoCallback.this.activity.getSupportFragmentManager(), AutoCallback.this.hideFragment, new RoamingRecordTabsFragment(), R.id.custom_Layout, null, true, false, false);
                            confirmBottomSheet.dismiss();
                        }
                    });
                    confirmBottomSheet.show();
                }
            }

            @Override // com.ixvinix.pt.customerservice.util.ApiResultCallback
            public void onComplete(JSONObject jsonResult) {
                serviceActionInfo.fromJson(jsonResult);
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                // openNextFragment builds its Bundle only from this fragment's fields.
                AutoCallback.this.openNextFragment();
            }

            @Override // com.ixvinix.pt.customerservice.util.ApiResultCallback
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                ((CustomActivity) AutoCallback.this.activity).errorAlert();
            }
        }, getClass().getSimpleName(), 50000);
    }

    /**
     * Ties the confirm button to the share checkbox for action type E: the box is shown, the
     * button label changes, and the button is enabled and orange only while the box is checked,
     * light gray otherwise. For any other type it only hides the checkbox and leaves the button's
     * enabled state, colour and label as they are. Called from setUI, onTimePicked and each share
     * checkbox toggle.
     */
    private void updateNextButton() {
        if (this.actionType.equals("E")) {
            this.binding.roamingShareCheckBox.setVisibility(View.VISIBLE);
            this.binding.sure.setText(this.activity.getResources().getString(R.string.roaming_share_next));
            this.binding.sure.setEnabled(this.binding.roamingShareCheckBox.isChecked());
            if (this.binding.roamingShareCheckBox.isChecked()) {
                this.binding.sure.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.orange));
                return;
            } else {
                this.binding.sure.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.light_gray));
                return;
            }
        }
        this.binding.roamingShareCheckBox.setVisibility(View.GONE);
    }

    /**
     * Shows a non-cancelable dialog with an hour wheel and a minute wheel side by side. The wheels
     * write hour, minute, hourIndex and minuteIndex as they turn, and the confirm button hands off
     * to onTimePicked. Both wheels start at the fields' current hour and minute.
     */
    private void showTimeWheelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        WheelView wheelView = new WheelView(this.activity);
        WheelView wheelView2 = new WheelView(this.activity);
        // Width 0 with weight 1 splits the row evenly between the two wheels; the 150 dp height
        // and the margins are scaled by the screen density captured in onCreate.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) (this.displayMetrics.density * 150.0f));
        layoutParams.weight = 1.0f;
        layoutParams.topMargin = (int) (this.displayMetrics.density * 10.0f);
        layoutParams.leftMargin = (int) (this.displayMetrics.density * 10.0f);
        layoutParams.rightMargin = (int) (this.displayMetrics.density * 5.0f);
        layoutParams.bottomMargin = (int) (this.displayMetrics.density * 10.0f);
        wheelView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, (int) (this.displayMetrics.density * 150.0f));
        layoutParams2.weight = 1.0f;
        layoutParams2.topMargin = (int) (this.displayMetrics.density * 10.0f);
        layoutParams2.leftMargin = (int) (this.displayMetrics.density * 5.0f);
        layoutParams2.rightMargin = (int) (this.displayMetrics.density * 10.0f);
        layoutParams2.bottomMargin = (int) (this.displayMetrics.density * 10.0f);
        wheelView2.setLayoutParams(layoutParams2);
        linearLayout.addView(wheelView);
        linearLayout.addView(wheelView2);
        builder.setView(linearLayout);
        builder.setCancelable(false);
        builder.setNegativeButton(this.activity.getResources().getString(R.string.cancel), (dialogInterface, i) -> AutoCallback.this.onDialogCancel(dialogInterface, i));
        builder.setPositiveButton(this.activity.getResources().getString(R.string.sure), (dialogInterface, i) -> AutoCallback.this.onTimePicked(dialogInterface, i));
        // The dialog is shown before the adapters are attached; the steps below fill the wheels
        // within the same call.
        builder.show();
        // Both lists are cleared first so repeated openings do not append a second set of labels.
        this.hourItems.clear();
        this.minuteItems.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                this.hourItems.add("0" + i);
            } else {
                this.hourItems.add("" + i);
            }
        }
        if (this.actionType.equals("B") || this.actionType.equals("BC") || this.actionType.equals("E") || this.actionType.equals("C") || this.actionType.equals("D")) {
            // Minutes run 00 to 55 in steps of five, twelve entries. They are added only for
            // action types B, BC, C, D and E.
            for (int i2 = 0; i2 < 56; i2 += 5) {
                if (i2 < 10) {
                    this.minuteItems.add("0" + i2);
                } else {
                    this.minuteItems.add("" + i2);
                }
            }
        }
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(this.activity, (String[]) this.hourItems.toArray(new String[0]));
        ArrayWheelAdapter arrayWheelAdapter2 = new ArrayWheelAdapter(this.activity, (String[]) this.minuteItems.toArray(new String[0]));
        arrayWheelAdapter.setTextSize(24);
        arrayWheelAdapter2.setTextSize(24);
        wheelView.setViewAdapter(arrayWheelAdapter);
        wheelView2.setViewAdapter(arrayWheelAdapter2);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override // com.ixvinix.pt.customerservice.wheelView.OnWheelChangedListener
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Keeps both the index for onTimePicked and the numeric hour used to preselect the
                // wheel next time.
                AutoCallback.this.hourIndex = newValue;
                AutoCallback autoCallback = AutoCallback.this;
                autoCallback.hour = Integer.valueOf((String) autoCallback.hourItems.get(newValue)).intValue();
            }
        });
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override // com.ixvinix.pt.customerservice.wheelView.OnWheelScrollListener
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override // com.ixvinix.pt.customerservice.wheelView.OnWheelScrollListener
            public void onScrollingFinished(WheelView wheel) {
            }
        });
        wheelView2.addChangingListener(new OnWheelChangedListener() {
            @Override // com.ixvinix.pt.customerservice.wheelView.OnWheelChangedListener
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                AutoCallback.this.minuteIndex = newValue;
                AutoCallback autoCallback = AutoCallback.this;
                autoCallback.minute = Integer.valueOf((String) autoCallback.minuteItems.get(newValue)).intValue();
            }
        });
        wheelView2.addScrollingListener(new OnWheelScrollListener() {
            @Override // com.ixvinix.pt.customerservice.wheelView.OnWheelScrollListener
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override // com.ixvinix.pt.customerservice.wheelView.OnWheelScrollListener
            public void onScrollingFinished(WheelView wheelView3) {
            }
        });
        // minute is a multiple of five, from the rounding in applyBeginTime or from this wheel, so
        // dividing by five finds its slot: minute 20 gives index 4, the label 20. hourItems holds
        // hour h at index h, so the hour needs no conversion.
        this.minuteIndex = this.minute / 5;
        this.hourIndex = this.hour;
        wheelView2.setCurrentItem(this.minuteIndex);
        wheelView.setCurrentItem(this.hour);
    }

    /**
     * Formats timeZone's offset at the moment dateTime names as GMT+h:mm, so daylight saving time
     * is taken into account; dateTime is parsed in the formatter's default zone to find that
     * moment. Hours are truncated toward zero and the minute remainder is made positive: +5:30
     * gives GMT+5:30, and -3:30 gives hours -3 and minutes 30, printed GMT-3:30 by the second
     * branch, where %d supplies the minus sign. A parse failure reaches the caller as
     * ParseException.
     */
    private String formatGmtOffset(TimeZone timeZone, String dateTime) throws ParseException {
        long millis = new SimpleDateFormat(this.datePattern).parse(dateTime).getTime();
        long hours = TimeUnit.MILLISECONDS.toHours(timeZone.getOffset(millis));
        long abs = Math.abs(TimeUnit.MILLISECONDS.toMinutes(timeZone.getOffset(millis)) - TimeUnit.HOURS.toMinutes(hours));
        return hours >= 0 ? String.format("GMT+%d:%02d", Long.valueOf(hours), Long.valueOf(abs)) : String.format("GMT%d:%02d", Long.valueOf(hours), Long.valueOf(abs));
    }

    /**
     * Used when the immediate tab is chosen: loads server time, keeps it in currentTime for
     * refreshEndTime and the next step, and resets begin and end from it through applyBeginTime,
     * keeping the zones already chosen. A date_time that the pattern cannot parse is rethrown as a
     * RuntimeException in the callback; network and server errors show the error alert.
     */
    private void fetchServerDateTime() {
        ((CustomActivity) this.activity).showProgressAlert(false, null);
        // The timezone endpoint is queried with the platform and app version, and only its
        // date_time field is read.
        ApiClient.getJson(this.activity, Uri.parse(CustomerParam.timezoneUrl).buildUpon().appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).build().toString(), new ApiCallback() {
            @Override // com.ixvinix.pt.customerservice.util.ApiCallback
            public void onComplete(JSONObject jsonResult) {
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                AutoCallback.this.currentTime = jsonResult.optString("date_time");
                try {
                    applyBeginTime(AutoCallback.this.currentTime);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override // com.ixvinix.pt.customerservice.util.ApiCallback
            public void onError(VolleyError responseError, String errorCode, String title, String errorMessage) {
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                ((CustomActivity) AutoCallback.this.activity).errorAlert(true);
            }

            @Override // com.ixvinix.pt.customerservice.util.ApiCallback
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                ((CustomActivity) AutoCallback.this.activity).errorAlert(true);
            }
        }, getClass().getSimpleName());
    }

    /**
     * Runs when the confirm button is pressed: fetches fresh server time, parses it with
     * datePattern, and hands it to validateSelectedTime, which may go on to checkAvailability. A
     * parse failure shows the error alert, and the finally block dismisses the progress alert in
     * every outcome of onComplete.
     */
    private void fetchAndApplyCalendar() {
        ((CustomActivity) this.activity).showProgressAlert(false, null);
        ApiClient.getJson(this.activity, Uri.parse(CustomerParam.timezoneUrl).buildUpon().appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).build().toString(), new ApiCallback() {
            @Override // com.ixvinix.pt.customerservice.util.ApiCallback
            public void onComplete(JSONObject jsonResult) {
                try {
                    Calendar instance = Calendar.getInstance();
                    String optString = jsonResult.optString("date_time");
                    instance.setTimeInMillis(new SimpleDateFormat(AutoCallback.this.datePattern).parse(optString).getTime());
                    AutoCallback.this.validateSelectedTime(instance);
                } catch (ParseException e) {
                    ((CustomActivity) AutoCallback.this.activity).errorAlert(true);
                } finally {
                    ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                }
            }

            @Override // com.ixvinix.pt.customerservice.util.ApiCallback
            public void onError(VolleyError responseError, String errorCode, String title, String errorMessage) {
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                ((CustomActivity) AutoCallback.this.activity).errorAlert(true);
            }

            @Override // com.ixvinix.pt.customerservice.util.ApiCallback
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                ((CustomActivity) AutoCallback.this.activity).errorAlert(true);
            }
        }, getClass().getSimpleName());
    }

    /**
     * Rebuilds zoneItems from every ICU zone ID, with one entry per localized display name, and
     * the first ID seen for a name wins. Names starting with GMT are skipped. Each label carries
     * the offset in force at dateTime.
     */
    private void loadZoneItems(String dateTime) {
        this.zoneItems.clear();
        this.seenZoneNames.clear();
        String[] availableIDs = TimeZone.getAvailableIDs();
        for (int i = 0; i < availableIDs.length; i++) {
            try {
                TimeZone timeZone = TimeZone.getTimeZone(availableIDs[i]);
                // The raw display name is what seenZoneNames is checked against, so deduplication
                // works on the ICU name, not on the name from timeZoneNames.
                String displayName = timeZone.getDisplayName(true, 7, Locale.TAIWAN);
                if (!displayName.startsWith("GMT") && !this.seenZoneNames.contains(displayName)) {
                    String zoneDisplayName = getZoneDisplayName(availableIDs[i], displayName);
                    // Taipei or Taiwan entries are inserted at the front of the list; when several
                    // match, the one added last ends up first.
                    if (zoneDisplayName.contains("台北") || zoneDisplayName.contains("台灣")) {
                        // Labels drop every 時間 and append the offset from formatGmtOffset at
                        // dateTime.
                        this.zoneItems.add(0, new Zone(availableIDs[i], zoneDisplayName.replace("時間", "") + " " + formatGmtOffset(timeZone, dateTime)));
                    } else {
                        this.zoneItems.add(new Zone(availableIDs[i], zoneDisplayName.replace("時間", "") + " " + formatGmtOffset(timeZone, dateTime)));
                    }
                    this.seenZoneNames.add(displayName);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Packs the chosen times and the service fields into a Bundle and replaces this fragment in
     * R.id.custom_Layout, hiding it. Dates and times of day are split at the single space of
     * datePattern. Action type E goes to RoamingApplicationFragment with the extra image URL, and
     * every other type goes to RoamingApplyFragment. Both zones must already be set, since their
     * IDs are read here.
     */
    private void openNextFragment() {
        String beginDate = this.beginTime.split(" ")[0];
        String beginTimeOfDay = this.beginTime.split(" ")[1];
        String endDate = this.endTime.split(" ")[0];
        String endTimeOfDay = this.endTime.split(" ")[1];
        Bundle bundle = new Bundle();
        bundle.putString("startZoneTime", this.startZoneTime);
        bundle.putString("endZoneTime", this.endZoneTime);
        bundle.putString("begin_date", beginDate);
        bundle.putString("begin_time", beginTimeOfDay);
        bundle.putString("end_date", endDate);
        bundle.putString("end_time", endTimeOfDay);
        bundle.putString("action_type", this.actionType);
        bundle.putInt("applyType", this.applyType);
        // currentTime is the server time loaded for the immediate tab, or empty if it was never
        // loaded.
        bundle.putString("endCurrentTime", this.currentTime);
        bundle.putString("startZoneID", this.startTimeZone.getID());
        bundle.putString("endZoneID", this.endTimeZone.getID());
        if (this.actionType.equals("D")) {
            // Only type D forwards cs_detail from this fragment's own arguments.
            bundle.putString("cs_detail", getArguments().getString("cs_detail"));
        }
        bundle.putString("day", this.dayCount);
        bundle.putString("country_name", this.countryName);
        bundle.putString("country_cde", this.countryCode);
        bundle.putString("name", this.serviceName);
        bundle.putString("info_3", this.info3);
        bundle.putString("info_1", this.info1);
        bundle.putString("svc_item", this.serviceItem);
        bundle.putString("img_3_url", this.image3Url);
        bundle.putString("project_fee", this.projectFee);
        bundle.putString("subType", this.subType);
        bundle.putString("share_num", this.shareNum);
        bundle.putString("main_msisdn", this.mainMsisdn);
        bundle.putString("pk_long_dscr", this.packageDescription);
        bundle.putBoolean("isrenew_CheckBox", this.binding.roamingRenewCheckBox.isChecked());
        if (this.actionType.equals("E")) {
            bundle.putString("img_2_url", this.image2Url);
            FragmentUtils.hideAndReplaceFragment(this.activity.getSupportFragmentManager(), this.hideFragment, new RoamingApplicationFragment(), R.id.custom_Layout, bundle, true, false, false);
            return;
        }
        FragmentUtils.hideAndReplaceFragment(this.activity.getSupportFragmentManager(), this.hideFragment, new RoamingApplyFragment(), R.id.custom_Layout, bundle, true, false, false);
    }

    /**
     * Both bounds are inclusive.
     */
    private static boolean isSdkInRange(int minSdk, int maxSdk) {
        int sdk = Build.VERSION.SDK_INT;
        return sdk >= minSdk && sdk <= maxSdk;
    }

    /**
     * Decides in onClick whether the date picker is wrapped in the Holo light dialog theme.
     */
    private static boolean isSamsungLegacyDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isSdkInRange(21, 22); // Android 5.0 to 5.1
    }

    /**
     * Cancel only closes the dialog; startZoneTime and the displays stay unchanged, though values
     * the wheels reached remain in hour, minute and the index fields.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {

    }

    /**
     * Joins the picked date and the wheel labels into a start wall time in the start zone; for
     * example, selectedDate with hour 09 and minute 05 gives a string ending 09:05.
     * refreshTimeDisplay then derives the Taipei begin, the end and their labels from it, and
     * updateNextButton re-applies the share rule.
     */
    private void onTimePicked(DialogInterface dialog, int which) {
        this.selectedTime = this.hourItems.get(this.hourIndex) + ":" + this.minuteItems.get(this.minuteIndex);
        String startDateTime = this.selectedDate + " " + this.selectedTime;
        this.startZoneTime = startDateTime;
        this.binding.textStartTime.setText(startDateTime);
        refreshTimeDisplay();
        updateNextButton();
    }

    /**
     * DatePicker months count from 0, hence the +1; month and day are zero-padded to two digits,
     * so month 0 and day 7 become 01 and 07, matching datePattern. The time is asked for next, and
     * nothing shown changes until it is confirmed.
     */
    private void onDatePicked(DatePicker view, int year, int month, int dayOfMonth) {
        int monthNumber = month + 1;
        this.selectedDate = year+"/" + (String.valueOf(monthNumber).length() == 1 ? "0" + monthNumber : String.valueOf(monthNumber)) + "/" + (String.valueOf(dayOfMonth).length() == 1 ? "0" + dayOfMonth : String.valueOf(dayOfMonth));
        showTimeWheelDialog();
    }

    /**
     * Takes the day count from the sheet's selected number, used as an index into the list built
     * by showDayCountPicker, rather than from the clicked position. refreshEndTime then rebuilds
     * the end from the new count.
     */
    private void onDayCountSelected(AlertBottomSheet sheet, ArrayList list, View view, int position) {
        this.dayCount = (String) list.get(sheet.getSelectedNumber());
        refreshEndTime();
        this.binding.textSelectDay.setText(this.dayCount + "天");
    }

    /**
     * image2Url is appended as a path to the configured host over https.
     */
    private void loadRoamingImage() {
        Picasso.get().load("https://" + CustomerParam.csHost + this.image2Url).into(this.binding.imageV);
    }

    /**
     * Offers every day count from minDays to maxDays inclusive: 3 and 5 give 3, 4 and 5. If
     * minDays exceeds maxDays the picker gets an empty list. Reachable only for B, BC and D, the
     * types for which setUI wires typeDaddV.
     */
    private void showDayCountPicker() {
        ArrayList arrayList = new ArrayList();
        for (int i = this.minDays; i <= this.maxDays; i++) {
            arrayList.add(String.valueOf(i));
        }
        AlertBottomSheet alertBottomSheet = new AlertBottomSheet(this.activity);
        alertBottomSheet.setDialogTitle("方案天數");
        alertBottomSheet.setButtonTexts(new String[]{"選取"});
        alertBottomSheet.setNumberPickerValues((String[]) arrayList.toArray(new String[0]));
        alertBottomSheet.setButtonClickListener((view, position) -> onDayCountSelected(alertBottomSheet, arrayList, view, position));
        alertBottomSheet.show();
    }

    /**
     * Resets the start to the rounded server time and rebuilds every displayed time, keeping the
     * zones already chosen. Begin is the Taipei wall time; end is begin plus dayCount days, and
     * one more hour for B, BC and D. Example: server 10:12 with 3 days and type B gives begin
     * 10:20 and an end three days later at 11:20. Both zones must be non-null.
     */
    private void applyBeginTime(String currentTime) throws ParseException {
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.datePattern);
        instance.setTime(simpleDateFormat.parse(currentTime));
        // Rounds up to the next multiple of five and then adds five more minutes, so the earliest
        // start is always at least five minutes ahead. Minute 12 becomes 20, an exact 15 becomes
        // 25, and 58 becomes 65, which the lenient Calendar rolls over to :05 of the next hour.
        instance.set(Calendar.MINUTE, instance.get(Calendar.MINUTE) + (5 - (instance.get(Calendar.MINUTE) % 5)) + 5);
        // The wheels will preselect this Taipei hour and minute.
        this.minute = instance.get(Calendar.MINUTE);
        this.hour = instance.get(Calendar.HOUR_OF_DAY);
        this.beginTime = simpleDateFormat.format(instance.getTime());
        this.startZoneTime = convertToZone(this.startTimeZone, this.beginTime);
        this.binding.textStartTime.setText(this.startZoneTime);
        this.binding.textStartTwTime.setText(this.beginTime);
        // Raising DAY_OF_YEAR past the end of the year rolls into the next year, because Calendar
        // is lenient by default.
        instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) + Integer.valueOf(this.dayCount).intValue());
        if (this.actionType.equals("B") || this.actionType.equals("BC") || this.actionType.equals("D")) {
            instance.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY) + 1);
        }
        this.endTime = simpleDateFormat.format(instance.getTime());
        this.endZoneTime = convertToZone(this.endTimeZone, this.endTime);
        this.binding.textEndTwTime.setText("台灣時間:" + this.endTime);
        this.binding.textEndTime.setText(this.endZoneTime);
        try {
            // Zone labels are rebuilt with the offset at the new start and end wall times, so a
            // daylight saving change between them shows.
            String displayName = this.startTimeZone.getDisplayName(true, 7, Locale.TAIWAN);
            String zoneDisplayName = getZoneDisplayName(this.startTimeZone.getID(), displayName);
            this.binding.textStartTimeZone.setText(zoneDisplayName.replace("時間", "") + " " + formatGmtOffset(this.startTimeZone, this.startZoneTime));
            String displayName2 = this.endTimeZone.getDisplayName(true, 7, Locale.TAIWAN);
            String zoneDisplayName2 = getZoneDisplayName(this.endTimeZone.getID(), displayName2);
            this.binding.textEndTimeZone.setText(zoneDisplayName2.replace("時間", "") + " " + formatGmtOffset(this.endTimeZone, this.endZoneTime));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets up the first times on screen load: rounds server time as applyBeginTime does, then
     * picks the start zone from zoneItems and uses it for the end as well. The first label
     * containing countryName wins; if none does, the first Taipei or Taiwan label is used, and if
     * neither exists both zones stay null. The end zone label is a copy of the start label.
     */
    private void applyBeginTimeAndZone(String currentTime) throws ParseException {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new SimpleDateFormat(this.datePattern).parse(currentTime));
        instance.set(Calendar.MINUTE, instance.get(Calendar.MINUTE) + (5 - (instance.get(Calendar.MINUTE) % 5)) + 5);
        this.minute = instance.get(Calendar.MINUTE);
        this.hour = instance.get(Calendar.HOUR_OF_DAY);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.datePattern);
        this.beginTime = simpleDateFormat.format(instance.getTime());
        // Zone labels are built for the begin moment, so their offsets are those in force then.
        loadZoneItems(this.beginTime);
        int i = 0;
        // Walks zoneItems in order and stops at the first label that contains the country name.
        while (true) {
            if (i >= this.zoneItems.size()) {
                break;
            }
            String zoneId = this.zoneItems.get(i).getZoneId();
            if (this.zoneItems.get(i).getName().contains(this.countryName)) {
                this.startTimeZone = TimeZone.getTimeZone(zoneId);
                try {
                    String displayName = this.startTimeZone.getDisplayName(true, 7, Locale.TAIWAN);
                    String zoneDisplayName = getZoneDisplayName(this.startTimeZone.getID(), displayName);
                    this.binding.textStartTimeZone.setText(zoneDisplayName.replace("時間", "") + " " + formatGmtOffset(this.startTimeZone, this.beginTime));
                    this.binding.textStartTwTime.setText("台灣時間:" + this.beginTime);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            } else {
                i++;
            }
        }
        // Fallback when no label carries the country name.
        if (this.startTimeZone == null) {
            for (int i2 = 0; i2 < this.zoneItems.size(); i2++) {
                String zoneId2 = this.zoneItems.get(i2).getZoneId();
                String name = this.zoneItems.get(i2).getName();
                if (name.contains("台北") || name.contains("台灣")) {
                    this.startTimeZone = TimeZone.getTimeZone(zoneId2);
                    try {
                        String displayName2 = this.startTimeZone.getDisplayName(true, 7, Locale.TAIWAN);
                        String zoneDisplayName2 = getZoneDisplayName(this.startTimeZone.getID(), displayName2);
                        this.binding.textStartTimeZone.setText(zoneDisplayName2.replace("時間", "") + " " + formatGmtOffset(this.startTimeZone, this.beginTime));
                        this.binding.textStartTwTime.setText("台灣時間:" + this.beginTime);
                        break;
                    } catch (ParseException e2) {
                        throw new RuntimeException(e2);
                    }
                }
            }
        }
        this.startZoneTime = convertToZone(this.startTimeZone, this.beginTime);
        this.binding.textStartTime.setText(this.startZoneTime);
        // The end label copies the start text, including its offset at the begin time rather than
        // at the end time.
        this.binding.textEndTimeZone.setText(this.binding.textStartTimeZone.getText().toString());
        instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) + Integer.valueOf(this.dayCount).intValue());
        if (this.actionType.equals("B") || this.actionType.equals("BC") || this.actionType.equals("D")) {
            instance.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY) + 1);
        }
        this.endTime = simpleDateFormat.format(instance.getTime());
        this.binding.textEndTwTime.setText("台灣時間:" + this.endTime);
        // The end zone and end zone time are set only when a start zone was found.
        TimeZone timeZone = this.startTimeZone;
        if (timeZone != null) {
            this.endTimeZone = timeZone;
            this.endZoneTime = convertToZone(timeZone, this.endTime);
            this.binding.textEndTime.setText(this.endZoneTime);
        }
    }

    /**
     * Recomputes the end after the day count changes. On the reservation tab it adds dayCount
     * days, plus one hour for B, BC and D, to the current beginTime. On the immediate tab it
     * starts again from the server currentTime with the same rounding as applyBeginTime, so
     * currentTime must already hold a parsable value; an empty one fails the parse and is
     * rethrown. Both branches then relabel the end zone with its offset at the new end.
     */
    private void refreshEndTime() {
        if (this.applyType == 0) {
            try {
                Calendar instance = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.datePattern);
                instance.setTime(simpleDateFormat.parse(this.beginTime));
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) + Integer.valueOf(this.dayCount).intValue());
                if (this.actionType.equals("B") || this.actionType.equals("BC") || this.actionType.equals("D")) {
                    instance.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY) + 1);
                }
                this.endTime = simpleDateFormat.format(instance.getTime());
                this.endZoneTime = convertToZone(this.endTimeZone, this.endTime);
                this.binding.textEndTwTime.setText("台灣時間:" + this.endTime);
                this.binding.textEndTime.setText(this.endZoneTime);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            try {
                String displayName = this.endTimeZone.getDisplayName(true, 7, Locale.TAIWAN);
                String zoneDisplayName = getZoneDisplayName(this.endTimeZone.getID(), displayName);
                this.binding.textEndTimeZone.setText(zoneDisplayName.replace("時間", "") + " " + formatGmtOffset(this.endTimeZone, this.endZoneTime));
            } catch (ParseException e2) {
                throw new RuntimeException(e2);
            }
        } else {
            try {
                Calendar instance2 = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(this.datePattern);
                instance2.setTime(simpleDateFormat2.parse(this.currentTime));
                // Same rounding as applyBeginTime, so the end matches the start that
                // fetchServerDateTime produced from this server time.
                instance2.set(Calendar.MINUTE, instance2.get(Calendar.MINUTE) + (5 - (instance2.get(Calendar.MINUTE) % 5)) + 5);
                instance2.set(Calendar.DAY_OF_YEAR, instance2.get(Calendar.DAY_OF_YEAR) + Integer.valueOf(this.dayCount).intValue());
                if (this.actionType.equals("B") || this.actionType.equals("BC") || this.actionType.equals("D")) {
                    instance2.set(Calendar.HOUR_OF_DAY, instance2.get(Calendar.HOUR_OF_DAY) + 1);
                }
                this.endTime = simpleDateFormat2.format(instance2.getTime());
                this.endZoneTime = convertToZone(this.endTimeZone, this.endTime);
                this.binding.textEndTwTime.setText("台灣時間:" + this.endTime);
                this.binding.textEndTime.setText(this.endZoneTime);
            } catch (ParseException e3) {
                throw new RuntimeException(e3);
            }
            try {
                String displayName2 = this.endTimeZone.getDisplayName(true, 7, Locale.TAIWAN);
                String zoneDisplayName2 = getZoneDisplayName(this.endTimeZone.getID(), displayName2);
                this.binding.textEndTimeZone.setText(zoneDisplayName2.replace("時間", "") + " " + formatGmtOffset(this.endTimeZone, this.endZoneTime));
            } catch (ParseException e4) {
                throw new RuntimeException(e4);
            }
        }
    }

    /**
     * Treats startZoneTime as the source and rebuilds everything else from it: the start zone
     * label with its offset at that time, beginTime in Taipei, endTime by the usual day and hour
     * rule, and the end zone time and label. Called after the wheels are confirmed and when the
     * reservation tab restores its saved start.
     */
    private void refreshTimeDisplay() {
        // zoneItems is rebuilt for the new start moment, so the next popup lists offsets in force
        // then.
        loadZoneItems(this.startZoneTime);
        try {
            String displayName = this.startTimeZone.getDisplayName(true, 7, Locale.TAIWAN);
            String zoneDisplayName = getZoneDisplayName(this.startTimeZone.getID(), displayName);
            this.binding.textStartTimeZone.setText(zoneDisplayName.replace("時間", "") + " " + formatGmtOffset(this.startTimeZone, this.startZoneTime));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // If startZoneTime does not parse, convertToTaipei returns an empty string, the parse
        // below throws, and it is rethrown as a RuntimeException.
        this.beginTime = convertToTaipei(this.startTimeZone, this.startZoneTime);
        this.binding.textStartTwTime.setText("台灣時間:" + this.beginTime);
        try {
            Calendar instance = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(this.datePattern);
            instance.setTime(simpleDateFormat2.parse(this.beginTime));
            instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) + Integer.valueOf(this.dayCount).intValue());
            if (this.actionType.equals("B") || this.actionType.equals("BC") || this.actionType.equals("D")) {
                instance.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY) + 1);
            }
            this.endTime = simpleDateFormat2.format(instance.getTime());
            this.binding.textEndTwTime.setText("台灣時間:" + this.endTime);
            this.endZoneTime = convertToZone(this.endTimeZone, this.endTime);
            this.binding.textEndTime.setText(this.endZoneTime);
            try {
                String displayName2 = this.endTimeZone.getDisplayName(true, 7, Locale.TAIWAN);
                String zoneDisplayName2 = getZoneDisplayName(this.endTimeZone.getID(), displayName2);
                this.binding.textEndTimeZone.setText(zoneDisplayName2.replace("時間", "") + " " + formatGmtOffset(this.endTimeZone, this.endZoneTime));
            } catch (ParseException e2) {
                throw new RuntimeException(e2);
            }
        } catch (ParseException e3) {
            throw new RuntimeException(e3);
        }
    }

    /**
     * Receives the zone picked in RoamingNumberPopup, which onClick opens with this fragment as
     * its callback. On the start side the displayed wall time stays and the Taipei begin moves:
     * 10:00 read in GMT+9 is 09:00 in Taipei, while read in GMT+7 it is 11:00. The end then
     * follows by the usual rule, and the label is the popup's name as given.
     */
    @Override // com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplicationCallback
    public void onResult(String zoneId, String name) {
        if (this.selectingStart) {
            this.binding.textStartTimeZone.setText(name);
            this.startTimeZone = TimeZone.getTimeZone(zoneId);
            this.beginTime = convertToTaipei(this.startTimeZone, this.startZoneTime);
            this.binding.textStartTwTime.setText("台灣時間:" + this.beginTime);
            try {
                Calendar instance = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.datePattern);
                instance.setTime(simpleDateFormat.parse(this.beginTime));
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) + Integer.valueOf(this.dayCount).intValue());
                if (this.actionType.equals("B") || this.actionType.equals("BC") || this.actionType.equals("D")) {
                    instance.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY) + 1);
                }
                this.endTime = simpleDateFormat.format(instance.getTime());
                this.endZoneTime = convertToZone(this.endTimeZone, this.endTime);
                this.binding.textEndTwTime.setText("台灣時間:" + this.endTime);
                this.binding.textEndTime.setText(this.endZoneTime);
                return;
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
        // End side: the new zone is stored before either branch converts with it.
        this.binding.textEndTimeZone.setText(name);
        TimeZone timeZone = TimeZone.getTimeZone(zoneId);
        this.endTimeZone = timeZone;
        // On the reservation tab the Taipei end is kept as derived from beginTime, and only its
        // wall time in the new zone changes.
        if (this.applyType == 0) {
            try {
                Calendar instance2 = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(this.datePattern);
                instance2.setTime(simpleDateFormat2.parse(this.beginTime));
                instance2.set(Calendar.DAY_OF_YEAR, instance2.get(Calendar.DAY_OF_YEAR) + Integer.valueOf(this.dayCount).intValue());
                if (this.actionType.equals("B") || this.actionType.equals("BC") || this.actionType.equals("D")) {
                    instance2.set(Calendar.HOUR_OF_DAY, instance2.get(Calendar.HOUR_OF_DAY) + 1);
                }
                this.endTime = simpleDateFormat2.format(instance2.getTime());
                this.endZoneTime = convertToZone(this.endTimeZone, this.endTime);
                this.binding.textEndTime.setText(this.endZoneTime);
                this.binding.textEndTwTime.setText("台灣時間:" + this.endTime);
                return;
            } catch (ParseException e2) {
                throw new RuntimeException(e2);
            }
        }
        // On the immediate tab the end's wall time is kept instead and read in the new zone as
        // Taipei time, and begin is derived backward by subtracting the days and the extra hour
        // for B, BC and D. Example: an end wall time of 18:00 moved from GMT+9 to GMT+10 gives a
        // Taipei end of 16:00 instead of 17:00, and begin also moves one hour earlier.
        this.endTime = convertToTaipei(timeZone, this.endZoneTime);
        this.binding.textEndTwTime.setText("台灣時間:" + this.endTime);
        try {
            Calendar instance3 = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat(this.datePattern);
            instance3.setTime(simpleDateFormat3.parse(this.endTime));
            instance3.set(Calendar.DAY_OF_YEAR, instance3.get(Calendar.DAY_OF_YEAR) - Integer.valueOf(this.dayCount).intValue());
            if (this.actionType.equals("B") || this.actionType.equals("BC") || this.actionType.equals("D")) {
                instance3.set(Calendar.HOUR_OF_DAY, instance3.get(Calendar.HOUR_OF_DAY) - 1);
            }
            this.beginTime = simpleDateFormat3.format(instance3.getTime());
            this.startZoneTime = convertToZone(this.startTimeZone, this.beginTime);
            this.binding.textStartTime.setText(this.startZoneTime);
            this.binding.textStartTwTime.setText("台灣時間:" + this.beginTime);
        } catch (ParseException e3) {
            throw new RuntimeException(e3);
        }
    }

    /**
     * Looks zoneId up in timeZoneNames; optString gives an empty string for a missing key, so a
     * missing or empty entry, or no loaded mapping, returns fallbackName.
     */
    public String getZoneDisplayName(String zoneId, String fallbackName) {
        if (this.timeZoneNames == null) {
            return fallbackName;
        }
        if (TextUtils.isEmpty(this.timeZoneNames.optString(zoneId))) {
            return fallbackName;
        }
        return this.timeZoneNames.optString(zoneId);
    }

    /**
     * Reads the stream as UTF-8, line by line while the reader reports ready, and joins the lines
     * with the line breaks dropped; closing the reader also closes the stream before returning.
     */
    public String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        while (bufferedReader.ready()) {
            sb.append(bufferedReader.readLine());
        }
        bufferedReader.close();
        return sb.toString();
    }

    /**
     * Handles every click this fragment registers by comparing the view with the binding's views.
     * The confirm button logs analytics for the current tab and type, then starts the check chain
     * in fetchAndApplyCalendar. The time and zone fields open pickers, the two checkboxes toggle,
     * and the tab buttons switch applyType.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FragmentActivity requireActivity;
        if (view == this.binding.sure) {
            // Analytics labels depend on the share step (E) and on the tab; the validation that
            // follows is the same call for all four cases.
            if (this.actionType.equals("E")) {
                if (this.applyType == 0) {
                    AnalyticsLogger.logFirebaseEvent(this.activity, "服務", "漫遊", "UIUX_漫遊申請_預約_2共享門號下一步");
                    this.appConfig.trackClick(this.activity, "url", "http://tracking.example/UIUXRoamModifyResMsisdnOK");
                } else {
                    AnalyticsLogger.logFirebaseEvent(this.activity, "服務", "漫遊", "UIUX_漫遊申請_立即_2共享門號下一步");
                    this.appConfig.trackClick(this.activity, "url", "http://tracking.example/UIUXRoamModifyInsMsisdnOK");
                }
            } else if (this.applyType == 0) {
                AnalyticsLogger.logFirebaseEvent(this.activity, "服務", "漫遊", "UIUX_漫遊申請_預約_1時間設定下一步");
                this.appConfig.trackClick(this.activity, "url", "http://tracking.example/UIUXRoamModifyResTimeOK");
            } else {
                AnalyticsLogger.logFirebaseEvent(this.activity, "服務", "漫遊", "UIUX_漫遊申請_立即_1時間設定下一步");
                this.appConfig.trackClick(this.activity, "url", "http://tracking.example/UIUXRoamModifyInsTimeOK");
            }
            fetchAndApplyCalendar();
        } else if (view == this.binding.textStartTime) {
            // The date picker opens at the device's current date, not at the currently chosen
            // start.
            Calendar instance = Calendar.getInstance();
            this.pickerYear = instance.get(Calendar.YEAR);
            this.pickerMonth = instance.get(Calendar.MONTH);
            this.pickerDay = instance.get(Calendar.DAY_OF_MONTH);
            if (isSamsungLegacyDevice()) {
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this.activity, android.R.style.Theme_Holo_Light_Dialog);
                new DatePickerDialog(contextThemeWrapper, this.dateSetListener, this.pickerYear, this.pickerMonth, this.pickerDay).show();
                return;
            }
            new DatePickerDialog(this.activity, this.dateSetListener, this.pickerYear, this.pickerMonth, this.pickerDay).show();
        } else if (view == this.binding.textStartTimeZone) {
            // The zone list is rebuilt at the start zone time so the offsets shown match the
            // chosen moment, and selectingStart routes the popup's result to the start side in
            // onResult.
            loadZoneItems(this.startZoneTime);
            this.selectingStart = true;
            requireActivity = requireActivity();
            new RoamingNumberPopup(requireActivity).show(requireActivity().getWindow().getDecorView(), null, this, this.zoneItems);
        } else if (view == this.binding.textEndTimeZone) {
            // Same for the end side, with offsets taken at the end zone time.
            loadZoneItems(this.endZoneTime);
            this.selectingStart = false;
            requireActivity = requireActivity();
            new RoamingNumberPopup(requireActivity).show(requireActivity().getWindow().getDecorView(), null, this, this.zoneItems);
        } else {
            CheckedTextView renewCheckBox = this.binding.roamingRenewCheckBox;
            if (view == renewCheckBox) {
                // The renew box only flips its checked state here; openNextFragment reads it.
                if (renewCheckBox.isChecked()) {
                    this.binding.roamingRenewCheckBox.setChecked(false);
                    return;
                } else {
                    this.binding.roamingRenewCheckBox.setChecked(true);
                    return;
                }
            }
            CheckedTextView shareCheckBox = this.binding.roamingShareCheckBox;
            if (view == shareCheckBox) {
                if (shareCheckBox.isChecked()) {
                    this.binding.roamingShareCheckBox.setChecked(false);
                } else {
                    this.binding.roamingShareCheckBox.setChecked(true);
                }
                // The share box gates the confirm button, so the button state is re-applied after
                // each toggle.
                updateNextButton();
            } else if (view == binding.btReserve) {
                AnalyticsLogger.logFirebaseEvent(this.activity, "服務", "漫遊", "UIUX_漫遊申請_預約申請頁籤");
                this.appConfig.trackClick(this.activity, "url", "http://tracking.example/UIUXRoamModifyRes");
                // Returning to the reservation tab sets applyType 0, restyles the tabs, and shows
                // the start row again; 8 ^ 8 is 0, which is View.VISIBLE.
                this.applyType = 0;
                this.binding.btReserve.setBackgroundResource(R.drawable.bg_orange_no_border_radius100);
                this.binding.btNow.setBackgroundResource(R.drawable.bg_white_border_lightgary_redius100);
                this.binding.btReserve.setTextColor(this.activity.getResources().getColor(R.color.white));
                this.binding.btNow.setTextColor(this.activity.getResources().getColor(R.color.home_text_black));
                this.binding.layoutStart.setVisibility(8 ^ 8);
                // A start saved when the immediate tab was chosen is restored once and cleared,
                // and refreshTimeDisplay rebuilds the Taipei begin and the end from it.
                if (this.reservedStartZoneTime != null) {
                    this.startZoneTime = this.reservedStartZoneTime;
                    this.reservedStartZoneTime = null;
                    refreshTimeDisplay();
                }
                this.binding.textStartTime.setText(this.startZoneTime);
                this.binding.textStartTwTime.setText("台灣時間:" + this.beginTime);
                this.binding.textEndTime.setText(this.endZoneTime);
                this.binding.textEndTwTime.setText("台灣時間:" + this.endTime);
            } else if (view == binding.btNow) {
                AnalyticsLogger.logFirebaseEvent(this.activity, "服務", "漫遊", "UIUX_漫遊申請_立即申請頁籤");
                this.appConfig.trackClick(this.activity, "url", "http://tracking.example/UIUXRoamModifyIns");
                // Only a switch coming from the reservation tab saves its start, so repeated taps
                // on the immediate tab do not overwrite it with the start derived from the server.
                if (this.applyType == 0) {
                    this.reservedStartZoneTime = this.startZoneTime;
                }
                this.applyType = 1;
                this.binding.btReserve.setBackgroundResource(R.drawable.bg_white_border_lightgary_redius100);
                this.binding.btNow.setBackgroundResource(R.drawable.bg_orange_no_border_radius100);
                this.binding.btReserve.setTextColor(this.activity.getResources().getColor(R.color.home_text_black));
                this.binding.btNow.setTextColor(this.activity.getResources().getColor(R.color.white));
                // The immediate tab hides the start row; fetchServerDateTime then replaces begin
                // and end with times based on the server clock.
                this.binding.layoutStart.setVisibility(View.GONE);
                fetchServerDateTime();
            } else if (view == binding.typeDaddV) {
                // typeDaddV has this listener only for B, BC and D.
                showDayCountPicker();
            }
        }
    }

    /**
     * Chooses between the two toolbar title styles, the new one only when
     * CustomerParam.isAbTestEnabled is true and isPrepaidUser is false, and captures display
     * metrics for sizing the time wheels.
     */
    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appConfig = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.roaming_application_title), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.roaming_application_title));
        }
        this.displayMetrics = this.appConfig.getDisplayMetrics(this.activity);
        AppLogger.logInfo(logTag, "onCreate");
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = RoamingApplicationStep4Binding.inflate(layoutInflater, viewGroup, false);
        return this.binding.root;
    }

    /**
     * Copies the arguments into fields, shows the renew row when is_renew is Y and the immediate
     * tab button when has_service is not Y, and registers this fragment as click listener. The
     * zone name mapping must be read from the raw resource before setUI, whose server callback
     * already reaches getZoneDisplayName through loadZoneItems; a read or parse failure is
     * rethrown as a RuntimeException.
     */
    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        StatusBarHelper.INSTANCE.applyInsets(this.binding.root, StatusBarHelper.StatusBarMode.StatusBarAndActionBar);
        this.serviceItem = getArguments().getString("svc_item");
        this.image2Url = getArguments().getString("img_2_url");
        this.image3Url = getArguments().getString("img_3_url");
        this.actionType = getArguments().getString("action_type");
        this.countryName = getArguments().getString("country_name");
        this.countryCode = getArguments().getString("country_cde");
        this.info1 = getArguments().getString("info_1");
        this.info2 = getArguments().getString("info_2");
        this.info3 = getArguments().getString("info_3");
        this.serviceName = getArguments().getString("name");
        this.projectFee = getArguments().getString("project_fee");
        this.subType = getArguments().getString("subType");
        this.shareNum = getArguments().getString("share_num");
        this.mainMsisdn = getArguments().getString("main_msisdn");
        this.packageDescription = getArguments().getString("pk_long_dscr");
        this.renewFlag = getArguments().getString("is_renew");
        this.serviceStartDay = getArguments().getString("svc_apply_s_day");
        this.serviceEndDay = getArguments().getString("svc_apply_e_day");
        this.hasService = getArguments().getString("has_service");
        // These equals calls need is_renew and has_service to be present in the arguments.
        if (this.renewFlag.equals("Y")) {
            this.binding.renewLinear.setVisibility(View.VISIBLE);
            DisplayUtils.fitTextOnLayout(this.binding.roamingRenewText);
        }
        if (!this.hasService.equals("Y")) {
            this.binding.btNow.setVisibility(View.VISIBLE);
        }
        this.binding.roamingRenewCheckBox.setOnClickListener(this);
        this.binding.roamingShareCheckBox.setOnClickListener(this);
        this.binding.sure.setOnClickListener(this);
        this.binding.btReserve.setOnClickListener(this);
        this.binding.btNow.setOnClickListener(this);
        this.binding.textStartTimeZone.setOnClickListener(this);
        this.binding.textStartTime.setOnClickListener(this);
        this.binding.textEndTimeZone.setOnClickListener(this);
        try {
            this.timeZoneNames = new JSONObject(readStream(getResources().openRawResource(R.raw.timezone)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        setUI();
        loadRoamingImage();
    }

    /**
     * Fills the headers, sets the day range and the starting day count for the action type, then
     * fetches server time and lets applyBeginTimeAndZone choose the zones and first times. B, BC
     * and D read the range from svc_apply_s_day and svc_apply_e_day and enable the day picker; C
     * and E take the minimum from info_2 and clear the day label's drawable. Other types keep
     * minDays at 0, so dayCount starts as 0.
     */
    private void setUI() {
        // The label and the country name are coloured separately through inline font tags.
        this.binding.toCountry.setText(Html.fromHtml("<font color=\"#333333\">" + this.activity.getResources().getString(R.string.roaming_application2_title2) + "</font><font color=\"#E95504\"> " + this.countryName + "</font>"));
        this.binding.serviceItemName.setText(Html.fromHtml("<font color=\"#333333\">" + this.activity.getResources().getString(R.string.roaming_application3_title) + "</font><font color=\"#E95504\"> " + this.serviceName + "</font>"));
        if (TextUtils.isEmpty(this.packageDescription)) {
            this.binding.pkLongDscrText.setVisibility(View.GONE);
        } else {
            this.binding.pkLongDscrText.setText(this.packageDescription);
        }
        updateNextButton();
        if (this.actionType.equals("B") || this.actionType.equals("BC")) {
            this.minDays = Integer.parseInt(this.serviceStartDay);
            this.maxDays = Integer.parseInt(this.serviceEndDay);
            this.binding.typeDaddV.setOnClickListener(this);
        }
        if (this.actionType.equals("D")) {
            this.minDays = Integer.parseInt(this.serviceStartDay);
            this.maxDays = Integer.parseInt(this.serviceEndDay);
            this.binding.typeDaddV.setOnClickListener(this);
        }
        if (this.actionType.equals("C") || this.actionType.equals("E")) {
            this.minDays = Integer.parseInt(this.info2);
            this.binding.textSelectDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The day count starts at the minimum: a minimum of 3 gives dayCount 3 and the label 3天.
        this.dayCount = String.valueOf(this.minDays);
        this.binding.textSelectDay.setText(this.minDays + "天");
        ((CustomActivity) this.activity).showProgressAlert(false, null);
        ApiClient.getJson(this.activity, Uri.parse(CustomerParam.timezoneUrl).buildUpon().appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).build().toString(), new ApiCallback() {
            @Override // com.ixvinix.pt.customerservice.util.ApiCallback
            public void onComplete(JSONObject jsonResult) {
                try {
                    String optString = jsonResult.optString("date_time");
                    // A parse failure shows the error alert, and the finally block dismisses the
                    // progress alert in either case.
                    applyBeginTimeAndZone(optString);
                } catch (ParseException e) {
                    ((CustomActivity) AutoCallback.this.activity).errorAlert(true);
                } finally {
                    ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                }
            }

            @Override // com.ixvinix.pt.customerservice.util.ApiCallback
            public void onError(VolleyError responseError, String errorCode, String title, String errorMessage) {
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                ((CustomActivity) AutoCallback.this.activity).errorAlert(true);
            }

            @Override // com.ixvinix.pt.customerservice.util.ApiCallback
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) AutoCallback.this.activity).dismissProgressAlert();
                ((CustomActivity) AutoCallback.this.activity).errorAlert(true);
            }
        }, getClass().getSimpleName());
    }
}
