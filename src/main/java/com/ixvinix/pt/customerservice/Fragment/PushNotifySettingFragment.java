/*
 * Shows a screen of seven push-notification switches, loads their current values from the server
 * and sends a change whenever one is tapped. Each ImageView's selected state stands for on or off.
 * Four switches are set straight from the load result, while the three usage switches go through
 * the toggleStates map and updateToggles. onViewCreated restores the stored tokens and calls
 * callAPI (request type CM0001), whose result reaches handleResponse with phase 0; that fills the
 * switches and attaches the click listeners. A tap detaches every listener, flips the switch and
 * sends one CM0002 request through sendCmStatus; success comes back with phase 1 and triggers a
 * fresh load, while a transport failure undoes the flip.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifySettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for preferences, dialogs, the progress alert and the system
     * connectivity service.
     */
    protected AppCompatActivity hostActivity;
    protected CustomerParam banner;

    /**
     * Each toggle's selected state is its on/off value: selected means the notification is
     * enabled, and the server reports that as "0".
     */
    private ImageView contractToggle;
    private ImageView allDayToggle;
    private ImageView dayToggle;
    private ImageView nightToggle;
    private ImageView preferentialToggle;
    private ImageView contractExpireToggle;
    private ImageView billExpireToggle;

    /**
     * Keyed by cm_type code ("0008", "0006", "0007") with Boolean values; only these three codes
     * are read back by updateToggles, so a key added under any other code has no effect on the
     * screen.
     */
    private HashMap toggleStates = new HashMap<String, Boolean>();

    /**
     * Tells handleResponse which request produced the bundle: 0 for the settings load from
     * callAPI, 1 for a single switch change from sendCmStatus. Each onComplete sets it just before
     * calling handleResponse.
     */
    private int phase;
    /**
     * Both tokens are sent as the new_token and old_token query parameters of the CM0001 load; an
     * empty string is sent when nothing usable was stored.
     */
    private String newToken = "";
    private String oldToken = "";
    /**
     * The switch flipped in onClick ahead of the server's reply, kept so a failed request can flip
     * it back.
     */
    private View pendingToggle;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        hostActivity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        banner = new CustomerParam();

        // The shown code chooses between two toolbar styles; the title text is the same in both
        // branches.
        if(CustomerParam.isAbTestEnabled(activity) && !banner.isPrepaidUser(activity)) {
            this.setNewToolBarTitle(getString(R.string.notify_setting_title), false, false, true);
        } else {
            this.setToolBarTitle(getString(R.string.notify_setting_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pushnotifysetting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
        contractToggle = (ImageView) view.findViewById(R.id.notify_contract_toggle);
        allDayToggle = (ImageView) view.findViewById(R.id.notify_usage_allday_toggle);
        dayToggle = (ImageView) view.findViewById(R.id.notify_usage_day_toggle);
        nightToggle = (ImageView) view.findViewById(R.id.notify_usage_night_toggle);
        preferentialToggle = (ImageView) view.findViewById(R.id.notify_preferential_toggle);
        contractExpireToggle = (ImageView) view.findViewById(R.id.notify_contract_expire_before_one_month_toggle);
        billExpireToggle = (ImageView) view.findViewById(R.id.notify_bill_expire_before_one_month_toggle);

        // Seeding all three usage codes as off makes updateToggles show them unselected until the
        // server's values arrive, and guarantees each key holds a Boolean that the unboxing in
        // updateToggles can read.
        toggleStates.put("0008", false);
        toggleStates.put("0006", false);
        toggleStates.put("0007", false);
        updateToggles();
        //新的id還原
        newToken = PreferenceHelper.getInstance(hostActivity).getString("regId_new");
        // A stored "no" is treated like an empty value, so either case sends an empty new_token.
        if (newToken.equals("no") || newToken.equals("")) {
            newToken = "";
        }
        //舊的id還原
        oldToken = PreferenceHelper.getInstance(hostActivity).getString("regId_old");
        if (oldToken.equals("no") || oldToken.equals("")) {
            oldToken = "";
        }
        // The load starts with no listeners attached, so taps do nothing until handleResponse
        // phase 0 attaches them.
        callAPI();
    }

    /**
     * Copies each usage entry of toggleStates onto its ImageView; for example "0006" -> true makes
     * dayToggle selected. Entries under other keys are passed over.
     */
    private void updateToggles() {
        Iterator itr = toggleStates.entrySet().iterator();
        String key;
        boolean val;
        while (itr.hasNext()) {
            Map.Entry toggle = (Map.Entry) itr.next();
            key = (String) toggle.getKey();
            // Unboxes the map value, which is always a Boolean because every put in this class
            // stores a boolean.
            val = (boolean) toggle.getValue();

            if (("0008").equals(key)) {
                allDayToggle.setSelected(val);
            } else if (("0006").equals(key)) {
                dayToggle.setSelected(val);
            } else if (("0007").equals(key)) {
                nightToggle.setSelected(val);
            }
        }
    }

    /**
     * Undoes the optimistic flip from onClick, then re-enables all taps. When nothing is pending,
     * only the listeners are attached again.
     */
    private void revertPendingToggle() {
        if (pendingToggle != null) {
            pendingToggle.setSelected(!pendingToggle.isSelected());
            pendingToggle = null;
        }
        listenToToggles();
    }

    /**
     * The fragment itself handles every toggle's click; onClick tells the toggles apart by
     * comparing the view with each field.
     */
    private void listenToToggles() {
        contractToggle.setOnClickListener(this);
        preferentialToggle.setOnClickListener(this);
        allDayToggle.setOnClickListener(this);
        dayToggle.setOnClickListener(this);
        nightToggle.setOnClickListener(this);
        billExpireToggle.setOnClickListener(this);
        contractExpireToggle.setOnClickListener(this);
    }

    /**
     * Posts the dialog work to the main thread's looper so the dialog is built on the UI thread
     * whatever thread calls this method.
     */
    private void showNetworkErrorDialog(){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                String systemerror = getResources().getString(R.string.systemerror);
                ConnectivityManager connectivityManager = (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no active network the message becomes the network error text; otherwise the
                // generic system error text is shown.
                if(connectivityManager.getActiveNetworkInfo() == null ) {
                    systemerror = getResources().getString(R.string.networkerror);
                }
                String[] buttons = {getString(R.string.exit)};
                ButtonAlertDialog dialog_ = new ButtonAlertDialog(hostActivity);
                dialog_.setDialogTitle("");
                dialog_.setContent(systemerror);
                dialog_.setButtonTexts(buttons);
                dialog_.setListener(new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View button, int which) {
                        // The dialog's only button leaves the screen by popping this fragment off
                        // the back stack.
                        hostActivity.getSupportFragmentManager().popBackStack();
                    }

                });
                dialog_.show();

            }
        });
    }

    private void handleResponse(Bundle bundle){
        // Phase 0 handles the initial load and every reload. Phase 1 handles the reply to a single
        // switch change.
        if(phase == 0){
            //頁面初始化
            try{
                // 重試
                if(bundle.getBoolean("timeout") || bundle.getBoolean("error") || !"0".equals(bundle.getString("retCode"))){
                    // Any failure of the load, including a non-zero retCode, lets the user retry
                    // or leave.
                    showRetryDialog();
                }
                else
                {
                    // 更新UI
                    String CONTRACT_STATUS = "0003";
                    String contract = bundle.getString(CONTRACT_STATUS);
                    // A code missing from the bundle gives null here, so that switch shows as off;
                    // for example, a new_status array without a "0003" entry leaves contractToggle
                    // unselected.
                    boolean CONTRACT_NOTIFY_STATUS = "0".equals(contract) ? true : false;
                    contractToggle.setSelected(CONTRACT_NOTIFY_STATUS);

                    String PREFERENTIAL_STATUS = "0009";
                    String preferential = bundle.getString(PREFERENTIAL_STATUS);
                    boolean PREFERENTIAL_NOTIFY_STATUS = "0".equals(preferential) ? true : false;//電信優惠通知
                    preferentialToggle.setSelected(PREFERENTIAL_NOTIFY_STATUS);

                    String CONTRACT_EXPIRE_STATUS = "0010";
                    String contractExpire = bundle.getString(CONTRACT_EXPIRE_STATUS);
                    boolean CONTRACT_EXPIRE_NOTIFY_STATUS = "0".equals(contractExpire) ? true : false;
                    contractExpireToggle.setSelected(CONTRACT_EXPIRE_NOTIFY_STATUS);

                    String BILL_EXPIRE_STATUS = "0011";
                    String billExpire = bundle.getString(BILL_EXPIRE_STATUS);
                    boolean BILL_EXPIRE_NOTIFY_STATUS = "0".equals(billExpire) ? true : false;
                    billExpireToggle.setSelected(BILL_EXPIRE_NOTIFY_STATUS);

                    String ALL_DAY_STATUS = "0008";
                    String allDayStr = bundle.getString(ALL_DAY_STATUS);
                    boolean allDay = "0".equals(allDayStr) ? true : false;
                    // The usage values are stored in the map rather than set directly, and
                    // updateToggles below copies them onto the three switches.
                    toggleStates.put(ALL_DAY_STATUS, allDay);

                    String DAY_STATUS = "0006";
                    String dayStr = bundle.getString(DAY_STATUS);
                    boolean day = "0".equals(dayStr) ? true : false;
                    toggleStates.put(DAY_STATUS, day);

                    String NIGHT_STATUS = "0007";
                    String nightStr = bundle.getString(NIGHT_STATUS);
                    boolean night = "0".equals(nightStr) ? true : false;
                    toggleStates.put(NIGHT_STATUS, night);

                    updateToggles();

                    // Taps are enabled again only after a successful load, which is also the end
                    // of the success path for a switch change.
                    listenToToggles();
                }
            } catch (Exception exception){
                //給值有問題
            }
        } else if (phase == 1){
            boolean error = bundle.getBoolean("error");
            boolean timeout = bundle.getBoolean("timeout");
            String retCode = bundle.getString("retCode");

            // A successful change is followed by a full reload, so the screen shows the server's
            // values and not just the local flip.
            if(!timeout && !error && "0".equals(retCode)) {
                // 回到step 0
                callAPI();
            } else {
                //提示訊息
                showNetworkErrorDialog();
            }
        }
    }

    /**
     * Unlike showNetworkErrorDialog, this builds the dialog directly on the calling thread without
     * posting to the main looper.
     */
    private void showRetryDialog() {
        String[] buttons = {getString(R.string.retry), getString(R.string.exit)};
        String systemerror = getResources().getString(R.string.systemerror);
        ConnectivityManager connectivityManager = (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager.getActiveNetworkInfo() == null ) {
            systemerror = getResources().getString(R.string.networkerror);
        }

        ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
        dialog.setDialogTitle("");
        dialog.setContent(systemerror);
        dialog.setButtonTexts(buttons);
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View button, int which) {
                // The index follows the order of the buttons array: 0 is retry, which runs the
                // load again, and 1 is exit.
                if (which == 0) {
                    callAPI();
                } else if(which == 1) {
                    hostActivity.getSupportFragmentManager().popBackStack();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // All listeners are detached first so no second request can start while one is pending.
        // They are attached again after a successful reload in handleResponse phase 0, or after
        // onError or onFail, which also undo the flip.
        billExpireToggle.setOnClickListener(null);
        contractToggle.setOnClickListener(null);
        allDayToggle.setOnClickListener(null);
        dayToggle.setOnClickListener(null);
        nightToggle.setOnClickListener(null);
        preferentialToggle.setOnClickListener(null);
        contractExpireToggle.setOnClickListener(null);
        // The switch is flipped before the request, so its new selected state decides below
        // whether the code is turned on or off.
        view.setSelected(!view.isSelected());
        pendingToggle = view;
        // Selected after the flip means turn on: for example, tapping an unselected dayToggle
        // makes it selected and calls toggleSetting("0006", ""), which sends status 0 for cm_type
        // 0006.
        if(view == allDayToggle){
            if(allDayToggle.isSelected()){
                toggleSetting("0008","");
            } else {
                toggleSetting("","0008");
            }
        }else if(view == dayToggle){
            if(dayToggle.isSelected()){
                toggleSetting("0006","");
            } else {
                toggleSetting("","0006");
            }
        }else if(view == nightToggle){
            if(nightToggle.isSelected()){
                toggleSetting("0007","");
            } else {
                toggleSetting("","0007");
            }
        }else if(view == contractToggle){
            if(contractToggle.isSelected()){
                toggleSetting("0003","");
            } else {
                toggleSetting("","0003");
            }
        }else if(view == contractExpireToggle){
            if(contractExpireToggle.isSelected()){
                toggleSetting("0010","");
            } else {
                toggleSetting("","0010");
            }
        }else if(view == billExpireToggle){
            if(billExpireToggle.isSelected()){
                toggleSetting("0011","");
            } else {
                toggleSetting("","0011");
            }
        }else if(view == preferentialToggle){
            if(preferentialToggle.isSelected()){
                toggleSetting("0009","");
            } else {
                toggleSetting("","0009");
            }
        }
    }

    /**
     * Shows the progress alert before the request goes out. Each callback of sendCmStatus
     * dismisses it again.
     */
    private void toggleSetting(String action_on, String... action_off) {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        sendCmStatus(action_on, action_off);
    }

    /**
     * Sends one CM0002 request per non-empty code, with status 0 for the on code and status 1 for
     * each off code. From onClick exactly one of the two holds a code, so a single request goes
     * out.
     */
    private void sendCmStatus(String action_on, String... action_off) {
        // Do the request
        // Handle the response
        Bundle result = new Bundle();

        try {
            // An empty on code, as passed when a switch is turned off, sends no status-0 request.
            if (!TextUtils.isEmpty(action_on)) {
                {
                    Uri.Builder builder = Uri.parse(CustomerParam.API_URL)
                            .buildUpon()
                            .appendQueryParameter("token", CustomerParam.token)
                            .appendQueryParameter("os", "android")
                            .appendQueryParameter("ver", CustomerParam.appVersion)
                            .appendQueryParameter("type", "CM0002")
                            .appendQueryParameter("status", "0")//上線
                            .appendQueryParameter("cm_type", action_on);
                    String url_on = builder.build().toString();

                    // The reply arrives through one of three callbacks: onComplete with a parsed
                    // or null response, or onError or onFail for failures.
                    ApiClient.getJsonLogged(hostActivity, url_on, new ApiCallback() {

                        @Override
                        public void onComplete(JSONObject response) {

                            try {
                                // A null response is recorded as a timeout, which handleResponse
                                // phase 1 treats as a failure.
                                if (response == null) {
                                    result.putBoolean("timeout", true);
                                } else {
                                    JSONObject cs_app = response.getJSONObject("cs_app");
                                    String ret_code_on = cs_app.getString("ret_code");
                                    result.putString("retCode", ret_code_on);
                                    if("0".equals(ret_code_on)){
                                        // success, do nothing
                                    } else {
                                        //something error
                                        result.putBoolean("error", true);
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSONException is thrown before retCode is stored, so the
                                // bundle has no retCode; phase 1 then fails the "0".equals check
                                // and shows the network error dialog.
                                e.printStackTrace();
                            }
                            finally {
                                // Set before handleResponse so the reply is routed to the
                                // switch-change branch.
                                phase = 1;
                                try {
                                    ((CustomActivity) hostActivity).dismissProgressAlert();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                handleResponse(result);
                            }


                        }

                        // Unlike onComplete, this path never calls handleResponse, so the phase
                        // is left as the click set it; the flip is undone and listeners restored.
                        @Override
                        public void onError(VolleyError error, String url, String tag, String information) {
                            try {
                                // error
                                ((CustomActivity) getActivity()).errorAlert();
                            } finally {
                                try {
                                    ((CustomActivity) hostActivity).dismissProgressAlert();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                revertPendingToggle();
                            }

                        }

                        @Override
                        public void onFail(CsVolleyError error) {
                            try {
                                // failure
                                ((CustomActivity) getActivity()).errorAlert();
                            } finally {
                                try {
                                    ((CustomActivity) hostActivity).dismissProgressAlert();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                revertPendingToggle();
                            }
                        }

                    }, this.getClass().getSimpleName());


                }
            }
            // send it off to server
            if (action_off != null && action_off.length > 0) {
                // Empty entries are skipped: when onClick turns a switch on it passes ("0006",
                // ""), so the array holds one empty string and nothing is sent from this loop.
                for (String action_off_ : action_off) {
                    if (!TextUtils.isEmpty(action_off_)) {
                        {
                            Uri.Builder builder = Uri.parse(CustomerParam.API_URL)
                                    .buildUpon()
                                    .appendQueryParameter("token", CustomerParam.token)
                                    .appendQueryParameter("os", "android")
                                    .appendQueryParameter("ver", CustomerParam.appVersion)
                                    .appendQueryParameter("type", "CM0002")
                                    .appendQueryParameter("status", "1")//下線
                                    .appendQueryParameter("cm_type", action_off_);
                            String url_off = builder.build().toString();

                            ApiClient.getJsonLogged(hostActivity, url_off, new ApiCallback() {

                                @Override
                                public void onComplete(JSONObject response) {

                                    try {
                                        if (response == null) {
                                            result.putBoolean("timeout", true);
                                        } else {
                                            JSONObject cs_app = response.getJSONObject("cs_app");
                                            String ret_code_off = cs_app.getString("ret_code");
                                            result.putString("retCode", ret_code_off);
                                            if("0".equals(ret_code_off)){
                                                // success, do nothing
                                            } else {
                                                //something error
                                                result.putBoolean("error", true);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    finally {
                                        // As in the on branch, phase 1 routes this reply to the
                                        // switch-change handling in handleResponse.
                                        phase = 1;
                                        try {
                                            ((CustomActivity) hostActivity).dismissProgressAlert();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        handleResponse(result);
                                    }


                                }

                                @Override
                                public void onError(VolleyError error, String url, String tag, String information) {
                                    // Same failure handling as the on branch: an error alert, the
                                    // progress alert dismissed, and the flip undone with the
                                    // listeners restored.
                                    try {
                                        // error
                                        ((CustomActivity) getActivity()).errorAlert();
                                    } finally {
                                        try {
                                            ((CustomActivity) hostActivity).dismissProgressAlert();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        revertPendingToggle();
                                    }

                                }

                                @Override
                                public void onFail(CsVolleyError error) {
                                    try {
                                        // failure
                                        ((CustomActivity) getActivity()).errorAlert();
                                    } finally {
                                        try {
                                            ((CustomActivity) hostActivity).dismissProgressAlert();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        revertPendingToggle();
                                    }
                                }

                            }, this.getClass().getSimpleName());


                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while building the URL or starting the request are logged here. No
            // callback runs for them, so handleResponse is not called.
            Log.e("PushNotifySetting", "occur error", e);
            result.putBoolean("error", true);
        }
    }

    /**
     * Loads every notification setting in one CM0001 request, sending the stored tokens along.
     * Used for the first load, the retry button and the reload after a successful change.
     */
    private void callAPI() {
        // Do the request
        // Handle the response
        Bundle result = new Bundle();

        Uri.Builder builder = Uri.parse(CustomerParam.API_URL)
                .buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CM0001")
                .appendQueryParameter("new_token", newToken)
                .appendQueryParameter("old_token", oldToken);
        String url = builder.build().toString();

        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        ApiClient.getJsonLogged(hostActivity, url, new ApiCallback() {

            @Override
            public void onComplete(JSONObject response) {

                try {
                    if (response == null) {
                        result.putBoolean("timeout", true);
                    } else {
                        JSONObject object = response.getJSONObject("cs_app");
                        String ret_code = object.getString("ret_code");
                        result.putString("retCode", ret_code);
                        // With a non-zero ret_code, only retCode is stored and timeout stays
                        // false. Phase 0 then shows the retry dialog. A JSONException sets
                        // "error", which phase 0 also treats as a failure.
                        if("0".equals(ret_code)){
                            // A non-empty top-level status is copied under the key "status".
                            // handleResponse in this class never reads that key.
                            String status = object.has("status") ? object.getString("status") : null;
                            if(!TextUtils.isEmpty(status)) {
                                result.putString("status", status);
                            }
                            JSONArray new_status = object.has("new_status") ? object.getJSONArray("new_status") : null;
                            if(new_status!=null) {
                                // Each entry becomes a bundle string keyed by its cm_type: for
                                // example {"cm_type":"0006","status":"0"} becomes "0006" -> "0",
                                // which handleResponse turns into a selected dayToggle.
                                for(int index=0,len=new_status.length();index<len;index++) {
                                    JSONObject json_cm_setting = new_status.getJSONObject(index);
                                    String status_type = json_cm_setting.has("cm_type") ? json_cm_setting.getString("cm_type") : null;
                                    String status_value = json_cm_setting.has("status") ? json_cm_setting.getString("status") : null;
                                    if(!TextUtils.isEmpty(status_type) && !TextUtils.isEmpty(status_value)) {
                                        result.putString(status_type, status_value);
                                    } else {
                                        // An entry missing either field is logged and skipped, so
                                        // its switch later shows as off.
                                        Log.e("PushNotifySetting","fetch notify setting error occur: type " + status_type + ", value " + status_value);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.putBoolean("error", true);
                }
                finally {
                    // Set in finally so the bundle always goes to the load branch, including after
                    // a timeout or a JSONException.
                    phase = 0;
                    try {
                        ((CustomActivity) hostActivity).dismissProgressAlert();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handleResponse(result);
                }


            }

            // Neither failure callback calls handleResponse, so no retry dialog appears and no
            // listeners are attached. After a failed first load the switches do not respond to
            // taps.
            @Override
            public void onError(VolleyError error, String url, String tag, String information) {
                try {
                    // error
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    try {
                        ((CustomActivity) hostActivity).dismissProgressAlert();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFail(CsVolleyError error) {
                try {
                    // failure
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    try {
                        ((CustomActivity) hostActivity).dismissProgressAlert();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, this.getClass().getSimpleName());

    }
}
