/*
 * Shows the roaming voice and data switches and lets the user change them. onViewCreated sends a
 * status request (type CI0004) with this fragment as its callback. onComplete copies each
 * service_item status into fields, and setUI turns them into button labels, the pending actions
 * and a numbered reminder list. The click handlers read that shared state: the voice button may
 * stop at a message or confirm dialog, built from the TS055, MRBT2 and RGBTS statuses, before
 * confirmCloseRoaming runs. submitAction sends the change, and on success it swaps in
 * RoamingVoiceResultFragment with the action and a point code.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoamingVoiceFragment extends BaseFragment implements ApiCallback, View.OnClickListener {
    /**
     * Fully qualified class name, used for debug logs and as the tag of the status request.
     */
    private final String logTag = RoamingVoiceFragment.class.getName();

    /**
     * Set in onAttach by casting the attaching context, so the host must be an AppCompatActivity;
     * later code also casts it to CustomActivity.
     */
    private AppCompatActivity hostActivity;
    private Button voiceButton;
    private Button dataButton;
    private LinearLayout reminderLayout;
    private TextView rateText;
    private TextView voiceStatusText;
    private TextView dataStatusText;
    /**
     * Raw reminder strings from the status response; null when the response has no reminder array.
     */
    private JSONArray reminders;
    private String chargeDescUrl;
    /**
     * Status strings taken from the RFGN and ANLMN items and compared only against "A" and "D";
     * they stay null until the status response is parsed.
     */
    private String voiceServiceStatus;
    private String dataServiceStatus;
    /**
     * The action_type sent for each button; setUI sets it to the opposite of the current status,
     * e.g. status "D" gives action "A".
     */
    private String voiceAction;
    private String dataAction;
    /**
     * Start as empty strings rather than null so the equals calls in onClick do not throw when the
     * response lacks these items.
     */
    private String rgbtsStatus = "";
    private String ts055Status = "";
    private String mrbt2Status = "";
    private CustomerParam appConfig;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (AppCompatActivity) context;

        appConfig = new CustomerParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A/B-test users who are not prepaid get the new toolbar style; both branches strip
        // newlines from the shared title resource so it fits on one line.
        if (CustomerParam.isAbTestEnabled(hostActivity) && !appConfig.isPrepaidUser(hostActivity)) {
            setNewToolBarTitle(getString(R.string.roaming_service_title).replace("\n", ""), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.roaming_service_title).replace("\n", ""));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_roaming_voice, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        ((CustomActivity) activity).showProgressAlert(false, "");

        voiceButton = (Button) view.findViewById(R.id.vicoe_bt);
        dataButton = (Button) view.findViewById(R.id.data_bt);
        reminderLayout = (LinearLayout) view.findViewById(R.id.reminder_Linea);
        rateText = (TextView) view.findViewById(R.id.rate_txt);
        voiceStatusText = (TextView) view.findViewById(R.id.voice_status);
        dataStatusText = (TextView) view.findViewById(R.id.data_status);
        // The progress alert shown just above is dismissed in onComplete, onError or onFail,
        // whichever answers this request.
        ApiClient.getJson(activity, buildStatusUrl(), RoamingVoiceFragment.this, logTag);

        voiceButton.setOnClickListener(this);
        dataButton.setOnClickListener(this);
        rateText.setOnClickListener(this);
    }

    /**
     * Index 0 (confirm) goes on to the same close or submit path as an unblocked click; index 1
     * (cancel) leaves the screen.
     */
    private void showRgbtsConfirmDialog(){
        ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
        dialog.setDialogTitle("");
        dialog.setContent(getResources().getString(R.string.roaming_voice_hasrgbts));
        String[] item = new String[]{getResources().getString(R.string.confirm), getResources().getString(R.string.cancel)};
        dialog.setButtonTexts(item);
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View view, int index) {
                if (index == 0) {
                    confirmCloseRoaming();
                }
                else if (index == 1){
                    onBackPressed();
                }
            }
        });
        dialog.show();
    }

    /**
     * Single-button notice; pressing the button always leaves the screen, so no request is sent.
     */
    private void showMessageDialog(String message) {
        ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
        dialog.setContent(message);
        dialog.setButtonTexts(new String[]{getResources().getString(R.string.confirm)});
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View view, int id) {
                onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view == voiceButton) {
            // Checks run only when the pending voice action is "A", and the combined MRBT2 plus
            // TS055 case comes first so it gets its own message; e.g. mrbt2Status "A" with
            // ts055Status "" shows the MRBT2-only message. RGBTS only asks for confirmation, while
            // the other three stop the change.
            if ("A".equals(voiceAction) && mrbt2Status.equals("A") && ts055Status.equals("A")) {
                showMessageDialog(getString(R.string.roaming_voice_hasmrbt2_ts055));
            } else if ("A".equals(voiceAction) && mrbt2Status.equals("A")) {
                showMessageDialog(getString(R.string.roaming_voice_hasmrbt2));
            } else if ("A".equals(voiceAction) && ts055Status.equals("A")) {
                showMessageDialog(getString(R.string.roaming_voice_hasts055));
            } else if ("A".equals(voiceAction) && rgbtsStatus.equals("A")) {
                showRgbtsConfirmDialog();
            } else {
                // Every other case, including any voice action other than "A", goes straight on to
                // confirmCloseRoaming.
                confirmCloseRoaming();
            }
        } else if (view == dataButton) {
            // Both services "D": only an alert is shown and nothing is sent. Voice "A" with data
            // "D" sends point 4, and both "A" sends point 5. Any other combination, such as voice
            // "D" with data "A", does nothing.
            if ("D".equals(voiceServiceStatus) && "D".equals(dataServiceStatus)) {
                ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
                dialog.setContent(activity.getResources().getString(R.string.roaming_alert_msg2));
                String[] item = new String[]{activity.getResources().getString(R.string.sure)};
                dialog.setButtonTexts(item);
                dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View v, int index) {
                    }
                });
                dialog.show();
            }
            if ("A".equals(voiceServiceStatus) && "D".equals(dataServiceStatus)) {
                submitAction(dataAction, 4, "CI0070");
            }
            if ("A".equals(voiceServiceStatus) && "A".equals(dataServiceStatus)) {
                submitAction(dataAction, 5, "CI0070");
            }
        } else if (view == rateText) {
            ((CustomActivity) hostActivity).openBrowserURL(chargeDescUrl);
        }
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it shows the network error text when
     * no network is available and the system error text when one is; the dialog button leaves the
     * screen.
     */
    public void errorAlert() {
        if (!isAdded()) {
            return;
        }
        try {
            String message = activity.getString(R.string.systemerror);
            boolean isAvailable = NetworkUtils.isNetworkAvailable(activity);
            if (!isAvailable) {
                message = activity.getString(R.string.networkerror);
            }
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setDialogTitle("");
            dialog.setContent(message);
            String[] items = new String[]{activity.getString(R.string.sure)};
            dialog.setButtonTexts(items);
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int index) {
                    onBackPressed();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(JSONObject json) {
        try {
            // Missing keys give an empty URL or a null reminders array rather than an exception.
            this.chargeDescUrl = json.optString("charge_desc_url");
            JSONArray array = json.optJSONArray("service_item");
            this.reminders = json.optJSONArray("reminder");
            // If service_item is absent, array is null and the loop throws; the catch then shows
            // errorAlert, and finally still dismisses the progress alert.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.optJSONObject(i);
                String code = jsonObj.optString("svc_item");
                // Each item is tested against all five codes; if a code repeats, the last
                // occurrence wins.
                if (code.equals("RFGN")) {
                    this.voiceServiceStatus = jsonObj.optString("status");
                }
                if (code.equals("ANLMN")) {
                    this.dataServiceStatus = jsonObj.optString("status");
                }
                if (code.equals("TS055")) {
                    this.ts055Status = jsonObj.optString("status");
                }
                if (code.equals("RGBTS")) {
                    this.rgbtsStatus  = jsonObj.optString("status");
                }
                if (code.equals("MRBT2")) {
                    this.mrbt2Status  = jsonObj.optString("status");
                }
            }
            // Runs only after the whole array is read, so both action fields are derived from the
            // final statuses.
            setUI();
        } catch (Exception e) {
            e.printStackTrace();
            errorAlert();
        } finally {
            ((CustomActivity) activity).dismissProgressAlert();
        }
        AppLog.logDebug(logTag, "status = " + voiceServiceStatus);
    }

    private String buildStatusUrl() {
        // Uri.Builder encodes each query value, so the version and token can contain any
        // characters.
        Uri.Builder builder = Uri.parse(CustomerParam.apiUrl).buildUpon();
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("type", "CI0004");
        String endPoint = builder.build().toString();
        AppLog.logDebug(logTag, " url=" + endPoint);
        return endPoint;
    }

    /**
     * When voice and data are both "A", the user must confirm first and the request carries point
     * 3, which the result screen shows as both services closed. Otherwise the change is sent at
     * once with point 0.
     */
    private void confirmCloseRoaming() {
        if ("A".equals(voiceServiceStatus) && "A".equals(dataServiceStatus)) {
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setContent(activity.getResources().getString(R.string.roaming_alert_msg1));
            String[] item = new String[]{activity.getResources().getString(R.string.sure), activity.getResources().getString(R.string.roaming__no_close)};
            dialog.setButtonTexts(item);
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int index) {
                    if (index == 0) {
                        submitAction(voiceAction, 3, "CI0005");
                    }
                }
            });
            dialog.show();
        } else {
            submitAction(voiceAction, 0, "CI0005");
        }
    }

    /**
     * point is never sent to the server; it only travels in the Bundle to the result screen. type
     * chooses the request kind, CI0005 for voice and CI0070 for data.
     */
    private void submitAction(final String actionType, final int point, String type) {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        String requestUrl = Uri.parse(CustomerParam.apiUrl)
                .buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("type", type)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("action_type", actionType)
                .build().toString();
        // Any successful reply moves to the result screen; the response body is not read.
        ApiClient.getJson(hostActivity, requestUrl, new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                // These keys are the ones RoamingVoiceResultFragment.onCreate reads back.
                Bundle data = new Bundle();
                data.putString("action_type", actionType);
                data.putInt("point", point);
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                        hideFragment,
                        new RoamingVoiceResultFragment(),
                        R.id.custom_Layout, data, true, false, false);
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * A status other than "A" or "D" leaves that button's text at the layout default and its
     * action unset.
     */
    private void setUI() {
        if ("D".equals(voiceServiceStatus)) {
            this.voiceAction = "A";
            voiceButton.setText(hostActivity.getResources().getString(R.string.roaming_bt_open));
            voiceStatusText.setText(hostActivity.getResources().getString(R.string.roaming_close));
        } else if ("A".equals(voiceServiceStatus)) {
            this.voiceAction = "D";
            voiceButton.setText(hostActivity.getResources().getString(R.string.roaming_bt_cloase));
            voiceStatusText.setText(hostActivity.getResources().getString(R.string.roaming_open));
        }
        if ("D".equals(dataServiceStatus)) {
            this.dataAction = "A";
            dataButton.setText(hostActivity.getResources().getString(R.string.roaming_bt_open));
            dataStatusText.setText(hostActivity.getResources().getString(R.string.roaming_close));
        } else if ("A".equals(dataServiceStatus)) {
            this.dataAction = "D";
            dataButton.setText(hostActivity.getResources().getString(R.string.roaming_bt_cloase));
            dataStatusText.setText(hostActivity.getResources().getString(R.string.roaming_open));
        }

        // A null or empty reminder array hides the whole reminder block.
        if (reminders == null) {
            reminderLayout.setVisibility(View.GONE);
        } else if (reminders.length() == 0) {
            reminderLayout.setVisibility(View.GONE);
        } else {
            reminderLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < reminders.length(); i++) {
                // Each reminder becomes a numbered row counted from 1, e.g. the third gets "3.".
                // If getString fails, the row is still added with its layout text.
                View view = hostActivity.getLayoutInflater().inflate(R.layout.update_4g_reminder_item, null, false);
                TextView number = (TextView) view.findViewById(R.id.order);
                TextView reminderText = (TextView) view.findViewById(R.id.purchase_reminder);
                number.setText((i + 1) + ".");
                try {
                    reminderText.setText(reminders.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reminderLayout.addView(view);
            }

        }

    }

    /**
     * A failed status request dismisses the progress alert and shows this fragment's errorAlert,
     * whose button leaves the screen.
     */
    @Override
    public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
        ((CustomActivity) activity).dismissProgressAlert();
        errorAlert();
    }

    @Override
    public void onFail(CsVolleyError error) {
        ((CustomActivity) activity).dismissProgressAlert();
        errorAlert();
    }
}
