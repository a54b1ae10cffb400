/*
 * Shows and changes a user's push-notification preferences, one toggle per notification type code,
 * against a remote service at CustomerParam.CloudMessageControl. On create it seeds the three
 * usage toggles off and reads the new and old registration ids from shared preferences. It then
 * calls init, which runs callApi once on a Timer thread. callApi posts a result Bundle to
 * mHandler, which sets the toggles on the main thread and only then attaches the change listener.
 * A tap flips its toggle back, detaches all listeners and has toggleNotifyInThread send enable or
 * disable requests. On success the handler runs callApi again, so the toggles show the server's
 * state, and a progress dialog covers each round trip until its result is handled.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixvinix.pt.CommonActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens to its own toggles, but only between a successful settings fetch and the next tap, which
 * detaches every listener.
 */
public class PushNotifySetting extends CommonActivity implements
        CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "PushNotifySetting";

    private ToggleButton mToggleBirthdayButton; //生日提醒
    /**
     * Type codes are sent as cm_type in update requests and are the keys of the fetched result
     * Bundle.
     */
    private static final String BIRTHDAY_NOTIFY = "0001";
    private ToggleButton mToggleContractButton; //合約到期提醒
    private static final String CONTRACT_NOTIFY = "0003";
    private ToggleButton mToggleAllDayButton; //全日使用量提醒
    private ToggleButton mToggleDayButton; //日間使用量提醒
    private ToggleButton mToggleNightButton; //夜間使用量提醒
    private ToggleButton mTogglePreferentialButton; //業者優惠活動
    private static final String PREFERENTIAL_NOTIFY = "0009";
    private ToggleButton mContractExpireBeforeOneMonthNotifyButton; //合約到期前一個月提醒
    private static final String CONTRACT_EXPIRE_NOTIFY_BEFORE_ONE_MONTH = "0010";

    /**
     * Holds enabled flags for the three usage codes only. The other toggles are set directly from
     * the Bundle.
     */
    private HashMap<String, Boolean> mStatusMap = new HashMap<String, Boolean>();

    private static final String USAGE_ALLDAY_NOTIFY = "0008";
    private static final String USAGE_DAY_NOTIFY = "0006";
    private static final String USAGE_NIGHT_NOTIFY = "0007";

    /**
     * In both directions "0" means enabled and "1" disabled. Any other or missing fetched value
     * leaves a toggle unchecked.
     */
    private static final String NOTIFY_ENABLE = "0";
    private static final String NOTIFY_DISABLE = "1";

    /**
     * Read from shared preferences in onCreate and sent by callApi as new_token and old_token. An
     * empty new id makes callApi skip the request.
     */
    private String regId_new = "";
    private String regId_old = "";

    /**
     * Shared by fetch and update. Each show replaces the reference, and the handler dismisses
     * whichever dialog is current.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The what codes of the two messages posted to mHandler, by callApi and toggleNotifyInThread
     * respectively.
     */
    private static final int MSG_GET_NOTIFY_SETTING_RESULT = 0;
    private static final int MSG_SET_NOTIFY_RESULT = 1;

    /**
     * A Handler built without a Looper binds to the creating thread, which for an activity field
     * is the main thread. Views and dialogs are therefore touched here rather than on the Timer or
     * worker threads.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_GET_NOTIFY_SETTING_RESULT) {

                try {

                    Bundle data = msg.getData();

                    boolean isError = data.getBoolean("error");
                    boolean isTimeout = data.getBoolean("timeout");
                    String retCode = data.getString("retCode");

                    // A null reply from connectData arrives as timeout and offers retry or leave.
                    // An exception or a ret_code other than "0" goes to errorAlert(true), which
                    // finishes on OK. An empty Bundle, as when callApi skips for an empty
                    // registration id, has a null retCode and lands in the error branch.
                    if (isTimeout) {

                        timeoutAlert();

                    } else if (isError || !"0".equals(retCode)) {

                        errorAlert(true);
                    } else {
                        // Example: a new_status entry with cm_type "0001" and status "0" leaves
                        // "0001" → "0" in the Bundle, so the birthday toggle is checked. A type
                        // absent from the reply reads as null and stays unchecked.
                        String birthdayNotify = data.getString(BIRTHDAY_NOTIFY);
                        mToggleBirthdayButton.setChecked(NOTIFY_ENABLE
                                .equals(birthdayNotify));

                        String contractNotify = data.getString(CONTRACT_NOTIFY);

                        mToggleContractButton.setChecked(NOTIFY_ENABLE
                                .equals(contractNotify));

                        String preferentialNotify = data
                                .getString(PREFERENTIAL_NOTIFY);

                        mTogglePreferentialButton.setChecked(NOTIFY_ENABLE
                                .equals(preferentialNotify));

                        // 合約到期前一個月提醒
                        String contractExpireBeforeOneMonthNotify = data.getString(CONTRACT_EXPIRE_NOTIFY_BEFORE_ONE_MONTH);
                        mContractExpireBeforeOneMonthNotifyButton.setChecked(NOTIFY_ENABLE
                                .equals(contractExpireBeforeOneMonthNotify));

                        String usageAllDayNotify = data
                                .getString(USAGE_ALLDAY_NOTIFY);

                        mStatusMap.put(USAGE_ALLDAY_NOTIFY,
                                NOTIFY_ENABLE.equals(usageAllDayNotify));

                        String usageDayNotify = data.getString(USAGE_DAY_NOTIFY);

                        mStatusMap.put(USAGE_DAY_NOTIFY,
                                NOTIFY_ENABLE.equals(usageDayNotify));

                        String usageNightNotify = data
                                .getString(USAGE_NIGHT_NOTIFY);

                        mStatusMap.put(USAGE_NIGHT_NOTIFY,
                                NOTIFY_ENABLE.equals(usageNightNotify));

                        // Applied after all three map entries are refreshed, so each usage toggle
                        // reflects this fetch.
                        changeToggleStatusBaseOnStatus();

                        // Listeners go on only after every setChecked above, so filling in the
                        // fetched state does not fire onCheckedChanged and send update requests.
                        mToggleBirthdayButton.setOnCheckedChangeListener(PushNotifySetting.this);
                        mToggleContractButton.setOnCheckedChangeListener(PushNotifySetting.this);
                        mTogglePreferentialButton.setOnCheckedChangeListener(PushNotifySetting.this);
                        mToggleAllDayButton.setOnCheckedChangeListener(PushNotifySetting.this);
                        mToggleDayButton.setOnCheckedChangeListener(PushNotifySetting.this);
                        mToggleNightButton.setOnCheckedChangeListener(PushNotifySetting.this);
                        mContractExpireBeforeOneMonthNotifyButton.setOnCheckedChangeListener(PushNotifySetting.this);
                    }
                } finally {
                    // Dismissed in finally so the dialog closes whether the branches above apply
                    // state, show an alert or throw.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }

            } else if (msg.what == MSG_SET_NOTIFY_RESULT) {

                Bundle data = msg.getData();

                boolean isError = data.getBoolean("error");
                boolean isTimeout = data.getBoolean("timeout");
                String retCode = data.getString("retCode");

                // Any failure, whether timeout, exception or a non-"0" ret_code, shows an alert
                // whose only button closes the screen.
                if (isTimeout || isError || !"0".equals(retCode)) {
                    setNewSettingError();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } else {
                     // On success the settings are fetched again off the main thread, so the
                     // toggles show what the server now holds. The progress dialog stays up until
                     // that fetch's result is handled.
                     new Thread(() -> callApi()).start();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push_notify_setting);
        setReturnClass(SettingActivity.class);

        TextView title = ((TextView)findViewById(R.id.textView_01));
        if (title != null) {
            title.setText(R.string.setting);
        }

        mToggleBirthdayButton = (ToggleButton)findViewById(R.id.notify_birthday_toggle);
        mToggleContractButton = (ToggleButton)findViewById(R.id.notify_contract_toggle);
        mToggleAllDayButton = (ToggleButton)findViewById(R.id.notify_usage_allday_toggle);
        mToggleDayButton = (ToggleButton)findViewById(R.id.notify_usage_day_toggle);
        mToggleNightButton = (ToggleButton)findViewById(R.id.notify_usage_night_toggle);
        mTogglePreferentialButton = (ToggleButton)findViewById(R.id.notify_preferential_toggle);
        mContractExpireBeforeOneMonthNotifyButton = (ToggleButton)findViewById(R.id.notify_contract_expire_before_one_month_toggle);

        // The usage toggles start unchecked until the fetched state arrives. The other toggles
        // keep their layout state until then.
        mStatusMap.put(USAGE_ALLDAY_NOTIFY, false);
        mStatusMap.put(USAGE_DAY_NOTIFY, false);
        mStatusMap.put(USAGE_NIGHT_NOTIFY, false);

        changeToggleStatusBaseOnStatus();

        // Must be read before init, since callApi reads these fields from the Timer thread.
        regId_new = cpm.getSharedPreferences("regId_new",PushNotifySetting.this);
        regId_old = cpm.getSharedPreferences("regId_old",PushNotifySetting.this);

        init();
	}

    /**
     * Copies each mStatusMap entry onto its toggle. Iteration order does not matter because each
     * key maps to a different toggle, and unknown keys are ignored.
     */
    private void changeToggleStatusBaseOnStatus() {

        Set<Map.Entry<String, Boolean>> set = mStatusMap.entrySet();
        Iterator<Map.Entry<String, Boolean>> itr = set.iterator();

        while (itr.hasNext()) {
            Map.Entry<String,Boolean> entry = itr.next();
            String key = entry.getKey();
            boolean enable = entry.getValue();

            if (USAGE_ALLDAY_NOTIFY.equals(key)) {
                mToggleAllDayButton.setChecked(enable);
            } else if (USAGE_DAY_NOTIFY.equals(key)) {
                mToggleDayButton.setChecked(enable);
            } else if (USAGE_NIGHT_NOTIFY.equals(key)) {
                mToggleNightButton.setChecked(enable);
            }
        }
    }

    /**
     * Called only for user taps while listeners are attached. The change is not kept locally: the
     * toggle flips back and stays at its old state until the refetch after a successful update
     * sets it from the server.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {

        // All listeners are removed first, so the revert below does not call this method again. No
        // further tap sends a request until the next successful fetch re-attaches them.
        mToggleBirthdayButton.setOnCheckedChangeListener(null);
        mToggleContractButton.setOnCheckedChangeListener(null);
        mToggleAllDayButton.setOnCheckedChangeListener(null);
        mToggleDayButton.setOnCheckedChangeListener(null);
        mToggleNightButton.setOnCheckedChangeListener(null);
        mTogglePreferentialButton.setOnCheckedChangeListener(null);
        mContractExpireBeforeOneMonthNotifyButton.setOnCheckedChangeListener(null);

        // Example: turning the birthday toggle on gives checked true. It is set back to unchecked,
        // and toggleNotify("0001", "") sends one enable request.
        button.setChecked(!checked);

        // Each toggle maps to its code. Checked sends the code as the enabled type with an empty
        // disable entry, unchecked does the reverse, and toggleNotifyInThread skips empty codes.
        if (button == mToggleAllDayButton) {
            if (checked) {
                toggleNotify(USAGE_ALLDAY_NOTIFY,"");
            } else {
                toggleNotify("",USAGE_ALLDAY_NOTIFY);
            }

        } else if (button == mToggleDayButton) {
            if (checked) {
                toggleNotify(USAGE_DAY_NOTIFY,"");
            } else {
                toggleNotify("",USAGE_DAY_NOTIFY);
            }

        } else if (button == mToggleNightButton) {
            if (checked) {
                toggleNotify(USAGE_NIGHT_NOTIFY,"");
            } else {
                toggleNotify("",USAGE_NIGHT_NOTIFY);
            }
        } else if (button == mToggleBirthdayButton) {
            if (checked) {
                toggleNotify(BIRTHDAY_NOTIFY,"");
            } else {
                toggleNotify("",BIRTHDAY_NOTIFY);
            }
        } else if (button == mToggleContractButton) {
            if (checked) {
                toggleNotify(CONTRACT_NOTIFY,"");
            } else {
                toggleNotify("",CONTRACT_NOTIFY);
            }
        } else if (button == mTogglePreferentialButton) {
            if (checked) {
                toggleNotify(PREFERENTIAL_NOTIFY,"");
            } else {
                toggleNotify("",PREFERENTIAL_NOTIFY);
            }
        } else if (button == mContractExpireBeforeOneMonthNotifyButton) {
            if (checked) {
                toggleNotify(CONTRACT_EXPIRE_NOTIFY_BEFORE_ONE_MONTH,"");
            } else {
                toggleNotify("",CONTRACT_EXPIRE_NOTIFY_BEFORE_ONE_MONTH);
            }
        }
    }

    /**
     * Shows the progress dialog on the calling main thread, then moves the requests to a one-shot
     * Timer thread so connectData runs off the UI thread.
     */
    private void toggleNotify(final String enableType, final String... diableType) {

        mProgressDialog = ProgressDialog.show(
                PushNotifySetting.this,
                "",
                getString(R.string.loading),
                true);

        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                toggleNotifyInThread(enableType,diableType);
                // A zero delay runs the task at once. Cancelling after the single run ends the
                // Timer's thread.
                timer.cancel();
            }
        }, 0);

    }

    /**
     * Sends the enable request first, then one disable request per non-empty code, each with type
     * CM0002 and status "0" or "1". The first null reply or non-"0" ret_code stops the sequence.
     * The finally block always posts MSG_SET_NOTIFY_RESULT, so the handler hears exactly once of
     * success, failure or exception.
     */
    private void toggleNotifyInThread(String enableType, String... disableTypes) {

        Bundle data = new Bundle();

        try {

            JSONObject json = null;

            if (!TextUtils.isEmpty(enableType)) {

                Uri uri = Uri.parse(CustomerParam.CloudMessageControl);

                String url = uri.buildUpon()
                        .appendQueryParameter("token", CustomerParam.token)
                        .appendQueryParameter("os", "android")
                        .appendQueryParameter("ver", CustomerParam.appVersion)
                        .appendQueryParameter("type", "CM0002")
                        .appendQueryParameter("status", NOTIFY_ENABLE)
                        .appendQueryParameter("cm_type", enableType)
                        .build().toString();

                json = cpm.connectData(url);

                // A null reply is treated as a timeout. Returning here still runs finally, so the
                // handler is told.
                if (json == null) {
                    data.putBoolean("timeout",true);
                    return;
                }

                String retCode = json.getString("ret_code");

                data.putString("retCode", retCode);

                if (!"0".equals(retCode)) {
                    data.putBoolean("error",true);
                    return;
                }

                // A click log is recorded only after the server accepts the change.
                sendLog(enableType);

            }

            if (disableTypes != null) {

                // Each disable reply overwrites retCode, so the Bundle carries the last reply's
                // code.
                for (String disableType : disableTypes) {

                    if (!TextUtils.isEmpty(disableType)) {

                        Uri uri = Uri.parse(CustomerParam.CloudMessageControl);

                        String url = uri.buildUpon()
                                .appendQueryParameter("token", CustomerParam.token)
                                .appendQueryParameter("os", "android")
                                .appendQueryParameter("ver", CustomerParam.appVersion)
                                .appendQueryParameter("type", "CM0002")
                                .appendQueryParameter("status", NOTIFY_DISABLE)
                                .appendQueryParameter("cm_type", disableType)
                                .build().toString();

                        json = cpm.connectData(url);
                        if (json == null) {
                            data.putBoolean("timeout",true);
                            return;
                        }

                        String retCode = json.getString("ret_code");

                        data.putString("retCode", retCode);

                        if (!"0".equals(retCode)) {
                            data.putBoolean("error",true);
                            return;
                        }

                        sendLog(disableType);
                    }
                }
            }

        } catch(Exception e) {
            Log.e(TAG, "occur error", e);
            data.putBoolean("error",true);
        } finally {
            // Posting from finally guarantees a result message even when a JSON read throws, so
            // the progress dialog is always dismissed by the handler.
            Message msg = Message.obtain(mHandler,MSG_SET_NOTIFY_RESULT);
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * Also the retry path from timeoutAlert and errorAlert(false). Each call shows a new dialog
     * and starts a fresh Timer.
     */
    private void init() {

        mProgressDialog = ProgressDialog.show(
                PushNotifySetting.this,
                "",
                getString(R.string.loading),
                true);

        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                callApi();
                timer.cancel();
            }
        }, 0);
    }

    /**
     * Fetches the current settings with type CM0001, sending both registration ids. It packs
     * ret_code and each new_status entry into a Bundle keyed by cm_type. It runs on a Timer thread
     * from init, or on a plain thread after an update, and always posts
     * MSG_GET_NOTIFY_SETTING_RESULT from finally.
     */
    private void callApi() {

        Bundle data = new Bundle();

        try {

            // With no new registration id nothing is requested, but finally still posts an empty
            // Bundle, which the handler shows as an error.
            if (regId_new.equals("")) {
                return;
            }

            Uri uri = Uri.parse(CustomerParam.CloudMessageControl);

            String url = uri.buildUpon()
                    .appendQueryParameter("token", CustomerParam.token)
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("ver", CustomerParam.appVersion)
                    .appendQueryParameter("type", "CM0001")
                    .appendQueryParameter("new_token", regId_new)
                    .appendQueryParameter("old_token", regId_old)
                    .build().toString();

            JSONObject json = cpm.connectData(url);

            if (json == null) {
                data.putBoolean("timeout",true);
                return;
            }

            String retCode = json.getString("ret_code");

            data.putString("retCode", retCode);

            // Entries are read only on a "0" ret_code. The optional status field is stored under
            // "status", which the handler does not read.
            if ("0".equals(retCode)) {

                String status = null;

                if (json.has("status")) {
                    status = json.getString("status");
                }

                if (!TextUtils.isEmpty(status)) {
                    data.putString("status", status);
                }

                JSONArray ary = null;

                if (json.has("new_status")) {
                    ary = json.getJSONArray("new_status");
                }

                if (ary != null) {
                    final int length = ary.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = ary.getJSONObject(i);
                        String type = null;

                        if (item.has("cm_type")) {
                            type = item.getString("cm_type");
                        }

                        String value = null;

                        if (item.has("status")) {
                            value = item.getString("status");
                        }

                        // Entries missing cm_type or status, or with empty values, are logged and
                        // left out, so their toggles read as disabled.
                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
                            data.putString(type, value);
                        } else {
                            Log.e(TAG, "fetch notify setting error occur: type "+ type + ", value " + value);
                        }

                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "occur error", e);
            data.putBoolean("error",true);
        } finally {
            Message msg = Message.obtain(mHandler,MSG_GET_NOTIFY_SETTING_RESULT);
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * Shown after a fetch timeout. Retry calls init again and leave finishes the activity; the
     * dialog cannot be dismissed any other way.
     */
    private void timeoutAlert() {
        new AlertDialog.Builder(PushNotifySetting.this)
                .setTitle("")
                .setMessage(R.string.errornwetwork)
                .setCancelable(false)
                .setPositiveButton("重試", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        init();
                    }
                })
                .setNegativeButton("離開", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Shown after a failed update. Leaving is the only choice, since the tap detached the
     * listeners and this path does not re-attach them.
     */
    private void setNewSettingError() {
        new AlertDialog.Builder(PushNotifySetting.this)
                .setTitle("")
                .setMessage(R.string.errornwetwork)
                .setCancelable(false)
                .setNegativeButton("離開", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * With isBack true, OK finishes the activity; with false it retries the fetch through init.
     * Only the true form is used in this class.
     */
    public void errorAlert(final boolean isBack) {

        new AlertDialog.Builder(PushNotifySetting.this)
                .setTitle("")
                .setMessage(R.string.errornwetwork)
                .setCancelable(false)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        if (isBack) {
                            finish();
                        } else {
                            init();
                        }
                    }
                })
                .show();
    }

    /**
     * Maps a type code to a click-log call after a successful change. Codes without a doClickLog
     * call, such as the preferential code, log nothing.
     */
    private void sendLog(String type) {

        if (BIRTHDAY_NOTIFY.equals(type)) { //生日提醒
            doClickLog("url", "http://clicklog.example/Birthday");

        } else if (CONTRACT_NOTIFY.equals(type)) { //合約到期提醒
            doClickLog("url", "http://clicklog.example/Contract");

        } else if (USAGE_ALLDAY_NOTIFY.equals(type)) { //全日使用量提醒
            doClickLog("url", "http://clicklog.example/AllDay");

        } else if (USAGE_DAY_NOTIFY.equals(type)) { //日間使用量提醒
            doClickLog("url", "http://clicklog.example/Day");

        } else if (USAGE_NIGHT_NOTIFY.equals(type)) { //夜間使用量提醒
            doClickLog("url", "http://clicklog.example/Night");

        } else if (CONTRACT_EXPIRE_NOTIFY_BEFORE_ONE_MONTH.equals(type)) { //合約到期前一個月提醒

        }
    }
}
