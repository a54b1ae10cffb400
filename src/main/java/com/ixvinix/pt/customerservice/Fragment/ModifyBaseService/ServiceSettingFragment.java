/*
 * Shows one customer service's current on/off state and lets the user switch it, choosing one of
 * three paths in onViewCreated from the fragment arguments. With a non-empty service_id it is a
 * basic service: the id picks one of six layouts, the service_status argument sets the labels, and
 * the button calls submitServiceAction. With position 9 it is roaming: fetchServiceStatus chains
 * three GET requests (status, apply state, service list) that fill alertMessage, roamingStatus,
 * pendingAction and hasServiceList before setupRoamingViews shows the button, whose click may pass
 * through confirmation dialogs before submitRoamingToggle. Otherwise fetchCurrentStatus reads a
 * CI0035 status and the button sends CI0036 through submitServiceToggle. On a successful submit,
 * each path replaces this fragment with ServiceSuccessFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.ModifyBaseService;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingContinentFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceSettingFragment extends BaseFragment {

    private Button actionButton;
    /**
     * Read only when service_id is empty; the value 9 selects the roaming path and any other value
     * selects the CI0035/CI0036 path.
     */
    private int position;
    private LinearLayout serviceLayout1;
    private LinearLayout serviceLayout2;
    private LinearLayout serviceLayout3;
    private LinearLayout serviceLayout4;
    private LinearLayout serviceLayout5;
    private LinearLayout serviceLayout6;
    private LinearLayout serviceLayout7;
    private LinearLayout serviceLayout8;
    private TextView titleText;
    private TextView descriptionText;
    private TextView detailText;
    private TextView tipsText;
    /**
     * The three roaming URLs are built in onViewCreated before the first fetchServiceStatus call,
     * which tells the chain steps apart by comparing its url argument against them.
     */
    private String statusUrl;
    private String applyUrl;
    private String listUrl;
    private String serviceId;
    private String serviceName;
    private String serviceStatus;
    /**
     * Position of serviceId in serviceIds, used to pick which of serviceLayout1 to serviceLayout6
     * becomes visible.
     */
    private int serviceIndex;
    /**
     * Order matters: the entry at index i is shown by serviceLayout(i+1), so inserting or
     * reordering ids changes which layout appears. "VMS" also gets a confirmation dialog before it
     * is turned off.
     */
    private String[] serviceIds = {"CBALL", "CLIR", "CFU", "CW", "VMS", "TS031"};
    /**
     * The "status" value from the roaming apply-state response. "N" means roaming is off; it
     * decides the labels, the toggle action and the status passed to the success page.
     */
    private String roamingStatus;
    /**
     * Filled from "alert_msg" in the status response, or "" when that key is absent; a non-empty
     * value makes turning roaming off go through showReminderDialog first.
     */
    private String alertMessage = "";
    protected CustomerParam config;
    /**
     * 現在功能狀態
     * Y: 開通
     * N: 未開通
     */
    private String currentStatus = "";
    /**
     * Source text for wrapTextToWidth; it is set in setupRoamingViews before the layout listener
     * runs.
     */
    private String roamingNote; //出國漫遊注意事項
    /**
     * "A" (apply) when roamingStatus is "N", otherwise "D"; it stays null if the apply-state
     * response has no "status" key.
     */
    private String pendingAction;
    /**
     * "Y" when the roaming list response holds a non-empty service_list array, otherwise "N".
     */
    private String hasServiceList;
    /**
     * Set in onAttach and later cast to CustomActivity for the progress and error alerts, so the
     * host must be a CustomActivity.
     */
    protected AppCompatActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // AppCompatActivity.
        this.hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();
        // The new toolbar style is used only when the A/B test is on and the user is not prepaid;
        // both branches need a "service_name" argument.
        if (CustomerParam.isAbTestEnabled(activity) && !config.isPrepaidUser(activity)) {
            setNewToolBarTitle(getArguments().getString("service_name"), false, false, true);
        } else {
            setToolBarTitle(getArguments().getString("service_name"));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basic_service_settingstep1, null);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        // Top padding equals the status bar height plus the action bar height, so the content
        // starts below both bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);

        // Find service layouts
        serviceLayout1 = (LinearLayout) view.findViewById(R.id.setservice1);
        serviceLayout2 = (LinearLayout) view.findViewById(R.id.setservice2);
        serviceLayout3 = (LinearLayout) view.findViewById(R.id.setservice3);
        serviceLayout4 = (LinearLayout) view.findViewById(R.id.setservice4);
        serviceLayout5 = (LinearLayout) view.findViewById(R.id.setservice5);
        serviceLayout6 = (LinearLayout) view.findViewById(R.id.setservice6);
        serviceLayout7 = (LinearLayout) view.findViewById(R.id.setservice7);
        serviceLayout8 = (LinearLayout) view.findViewById(R.id.setservice8);

        // Get UI elements
        titleText = (TextView) view.findViewById(R.id.status);
        descriptionText = (TextView) view.findViewById(R.id.status2);
        detailText = (TextView) view.findViewById(R.id.status3);
        tipsText = (TextView) view.findViewById(R.id.tips);
        actionButton = (Button) view.findViewById(R.id.ok_tiny);

        // Get arguments
        serviceId = getArguments().getString("service_id");
        serviceName = getArguments().getString("service_name");
        serviceStatus = getArguments().getString("service_status");

        // Basic service settings
        if (serviceId.length() > 0) {
            // Loop through service IDs to assign int
            for (int i = 0; i < serviceIds.length; i++) {
                if (serviceId.equals(serviceIds[i])) {
                    serviceIndex = i;
                }
            }

            // Show the layout of the matched service
            if (serviceIndex == 0) {
                serviceLayout1.setVisibility(View.VISIBLE);
            } else if (serviceIndex == 1) {
                serviceLayout2.setVisibility(View.VISIBLE);
            } else if (serviceIndex == 2) {
                serviceLayout3.setVisibility(View.VISIBLE);
            } else if (serviceIndex == 3) {
                serviceLayout4.setVisibility(View.VISIBLE);
            } else if (serviceIndex == 4) {
                serviceLayout5.setVisibility(View.VISIBLE);
            } else if (serviceIndex == 5) {
                serviceLayout6.setVisibility(View.VISIBLE);
            }

            // Update text views and button text
            if (serviceStatus != null && serviceStatus.equals("0")) {
                if (!serviceName.contains("服務")) {
                    titleText.setText(serviceName + getString(R.string.not_apply));
                }
                descriptionText.setText(getString(R.string.applied_click));
                actionButton.setText(getString(R.string.applied_button));
            } else {
                titleText.setText(serviceName + getString(R.string.already_applied));
                descriptionText.setText(getString(R.string.close_apply_click));
                actionButton.setText(getString(R.string.close_button));
            }

            // Set button click events
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only turning off an active VMS asks the user to confirm; every other
                    // basic-service click submits right away.
                    if ("VMS".equals(serviceId) && "1".equals(serviceStatus)) {
                        showConfirmCancelDialog();
                    } else {
                        submitServiceAction();
                    }
                }
            });
        } else {
            // Roaming service settings
            position = getArguments().getInt("position");

            if (position == 9) {
                // 申請/取消出國漫遊
                statusUrl = CustomerParam.roamingStatusUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
                applyUrl = CustomerParam.roamingApplyUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
                listUrl = CustomerParam.roamingListUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;

                // Hide the button for now
                actionButton.setVisibility(View.GONE);

                // Get and show roaming service status first
                fetchServiceStatus(statusUrl);

                // Set button click events
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Applying for roaming while the account's roaming service list is empty
                        // needs explicit confirmation before the request goes out.
                        if (!TextUtils.isEmpty(pendingAction) && !TextUtils.isEmpty(hasServiceList) && pendingAction.equals("A") && hasServiceList.equals("N")) {
                            // Applying roaming with an empty service list: ask the user to confirm first.
                            ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(hostActivity);
                            buttonAlertDialog.setContent(getResources().getString(R.string.roamingLeave_notifi));
                            buttonAlertDialog.setButtonTexts(new String[]{getString(R.string.sure), getString(R.string.cancel)});
                            buttonAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                                @Override
                                public void action(View dialog, int index) {
                                    // Index 0 is the "sure" button; choosing cancel does nothing.
                                    if (index == 0) {
                                        if (pendingAction.equals("D") && !alertMessage.equals("")) {
                                            showReminderDialog(alertMessage);
                                        } else {
                                            submitRoamingToggle();
                                        }
                                    }
                                }
                            });

                            buttonAlertDialog.show();

                        } else if (!TextUtils.isEmpty(pendingAction) && pendingAction.equals("D") && !alertMessage.equals("")) {
                            // When turning roaming off and "alert_msg" is not empty, show the reminder popup.
                            showReminderDialog(alertMessage);
                        } else {
                            // All remaining cases submit directly, including a null pendingAction
                            // or hasServiceList.
                            submitRoamingToggle();
                        }
                    }
                });
            } else {
                // Neither a basic service nor roaming: the state comes from the CI0035
                // customer-info query, and the button is wired only after that query succeeds.
                fetchCurrentStatus();
            }
        }
    }

    /**
     * Three buttons: index 0 continues with submitRoamingToggle, index 1 opens
     * RoamingContinentFragment so the user can read the notes first, and index 2 (cancel) does
     * nothing.
     */
    private void showReminderDialog(String alertMessage) {
        ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(activity);
        buttonAlertDialog.setDialogTitle("提醒您！");
        buttonAlertDialog.setContent(alertMessage);
        buttonAlertDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure), getResources().getString(R.string.check), getResources().getString(R.string.cancel)});
        buttonAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View dialog, int index) {
                if (index == 0) {
                    submitRoamingToggle(); //接著停用
                } else if (index == 1) {
                    //查看停用須知，要再開啟國家列表
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                            ServiceSettingFragment.this, new RoamingContinentFragment(), R.id.custom_Layout,
                            null, true, true, false);

                }
            }
        });
        buttonAlertDialog.show();
    }

    /**
     * Rewraps detailText once layout has given it a real width, because wrapTextToWidth measures
     * against getWidth(), which is 0 before layout. It is registered on titleText's observer and
     * removed through detailText's; attached views in one window share the same ViewTreeObserver.
     */
    private class TipTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            detailText.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除監聽器，避免重複調用

            String wrappedText = wrapTextToWidth(detailText);
            // Html.fromHtml collapses plain newlines, so each "\n" that wrapTextToWidth inserted
            // becomes "<br>". trim() drops the leading and trailing breaks first.
            if (!TextUtils.isEmpty(wrappedText)) {
                detailText.setText(Html.fromHtml(wrappedText.trim().replace("\n", "<br>")));
            }
        }
    }

    // 將字串根據textview的寬度強制在適當的位置加入換行(\n)換行符, 讓textview正常換行不換段
    private String wrapTextToWidth(TextView textView) {
        // Splits roamingNote into lines after removing "\r". A line that fits the content width is
        // copied unchanged. A longer line is copied one character at a time while the running
        // width is summed, and a "\n" is inserted where the sum would pass the width. Example:
        // width 100 and characters 30 px wide; after three characters the sum is 90, the fourth
        // makes 120, so "\n" is appended, the sum resets and i-- replays the fourth character on
        // the new line (sum 30).
        String text = roamingNote;

        Paint paint = textView.getPaint();
        // Width available for text: the view width minus the left and right padding. It is 0 or
        // less before layout, which is why the method runs from the layout listener.
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        String[] list = text.replaceAll("\r", "").split("\n");
        StringBuilder bob = new StringBuilder();
        for (String line : list) {
            if (paint.measureText(line) <= width) {
                bob.append(line);
            } else {

                float temWidth = 0;
                int i;
                for (i = 0; i != line.length(); i++) {
                    char letter = line.charAt(i);
                    temWidth += paint.measureText(String.valueOf(letter));
                    // The character is also accepted when bob is empty or ends with "\n". This
                    // keeps a single character wider than the line from being broken forever,
                    // because a fresh line always takes at least one character.
                    if (temWidth <= width || bob.length() == 0 || bob.charAt(bob.length() - 1) == '\n') {
                        bob.append(letter);
                    } else {
                        bob.append("\n");
                        temWidth = 0;
                        i--;
                    }
                }
            }
            // Restores the original break after each source line, so existing paragraphs stay
            // separate.
            bob.append("\n");
        }

        // String.split drops trailing empty strings, so bob always ends with exactly one extra
        // "\n". It is kept only when the source text itself ended with a newline. Example: "ab"
        // gives "ab\n" and is trimmed to "ab".
        if (!text.endsWith("\n")) { //去除最後多的換行
            bob.deleteCharAt(bob.length() - 1);
        }
        return bob.toString();
    }

    /**
     * CI0035 returns "status"; "N" shows the not-applied labels and any other value shows the
     * applied ones. A missing key throws inside the try and ends in errorAlert, leaving the button
     * without a listener.
     */
    private void fetchCurrentStatus() {
        String url = CustomerParam.customerInfoUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion +
                "&type=CI0035";

        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonResult) {
                try {
                    currentStatus = jsonResult.getString("status");
                    if (currentStatus.equals("N")) {
                        titleText.setText(serviceName + getString(R.string.not_apply));
                        descriptionText.setText(getString(R.string.applied_click));
                        actionButton.setText(getString(R.string.applied_button));
                    } else {
                        titleText.setText(serviceName + getString(R.string.already_applied));
                        descriptionText.setText(getString(R.string.close_apply_click));
                        actionButton.setText(getString(R.string.close_button));
                    }
                    // serviceLayout8 and the 4G tip appear only after a successful response.
                    tipsText.setText(getString(R.string.v_page13_3_4G));
                    serviceLayout8.setVisibility(View.VISIBLE);

                    //服務開關
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitServiceToggle();
                        }
                    });
                } catch (Exception e) {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    // 服務開關選擇後
    private void submitServiceToggle() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);

        // Maps the current state to the request: "N" (off) sends "A" to apply and anything else
        // sends "D" to cancel. currentStatus must already be set by fetchCurrentStatus, which
        // wiring the click only after that response guarantees.
        final String action = currentStatus.equals("N") ? "A" : "D";

        // The same customer-info endpoint as the read, with type CI0036, and action carrying the
        // direction.
        String url = CustomerParam.customerInfoUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion +
                "&action=" + action + "&type=CI0036"; // 透過action變數控制動作狀態

        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonResult) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("service_name", serviceName);
                    // service_status describes the state before the toggle: "0" when the service
                    // was off and has just been applied.
                    if (currentStatus.equals("N")) {
                        bundle.putString("service_status", "0");
                    } else {
                        bundle.putString("service_status", "1");
                    }

                    FragmentUtils.replaceFragment(hostActivity.getSupportFragmentManager(),
                            new ServiceSuccessFragment(), R.id.custom_Layout, bundle, true, false, false);
                } catch (Exception e) {
                    showErrorDialog();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                showErrorDialog();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                showErrorDialog();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Runs as a chain in which each successful response starts the next request: statusUrl, then
     * applyUrl, then listUrl, and only the last step calls setupRoamingViews. A failure at any
     * step ends the chain with errorAlert and the button stays hidden. The branches are chosen by
     * string equality, so the three URLs must differ.
     */
    private void fetchServiceStatus(String url) {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);

        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonResult) {
                try {
                    if (url.equals(statusUrl)) {
                        // 取得提醒訊息
                        alertMessage = jsonResult.has("alert_msg") ? jsonResult.getString("alert_msg") : "";
                        fetchServiceStatus(applyUrl);
                    } else if (url.equals(applyUrl)) {
                        // 獲取服務狀態
                        if (jsonResult.has("status")) {
                            roamingStatus = jsonResult.getString("status");
                            // "N" (off) means the next action is "A" (apply); every other status
                            // means "D" (cancel).
                            if (roamingStatus.equals("N")) {
                                pendingAction = "A";
                            } else {
                                pendingAction = "D";
                            }
                        }
                        fetchServiceStatus(listUrl);
                    } else if (url.equals(listUrl)) {
                        // A missing key and an empty array both count as "N", which triggers the
                        // empty-list confirmation when applying.
                        if (jsonResult.has("service_list") && jsonResult.getJSONArray("service_list").length() > 0) {
                            hasServiceList = "Y";
                        } else {
                            hasServiceList = "N";
                        }
                        setupRoamingViews();
                    }
                } catch (Exception e) {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    // 進行出國漫遊開關狀態變更
    private void submitRoamingToggle() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        final String url;
        // roamingStatus comes from the applyUrl step; the button is only visible after that step,
        // so it is set by the time a click reaches here.
        if (roamingStatus.equals("N")) { // open
            url = CustomerParam.roamingToggleUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&action=A";
        } else { // close
            url = CustomerParam.roamingToggleUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&action=D";
        }

        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonResult) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("service_name", serviceName);

                    // As in submitServiceToggle, the success page receives the status before the
                    // change: "0" means roaming was off and has just been applied.
                    if (roamingStatus.equals("N")) {
                        bundle.putString("service_status", "0");
                    } else {
                        bundle.putString("service_status", "1");
                    }

                    FragmentUtils.replaceFragment(hostActivity.getSupportFragmentManager(),
                            new ServiceSuccessFragment(), R.id.custom_Layout, bundle, true, false, false);
                } catch (Exception e) {
                    showErrorDialog();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                showErrorDialog();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                showErrorDialog();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Builds the URL with Uri.Builder, which percent-encodes each query value. The action follows
     * the service_status argument: "0" sends A (apply) and anything else sends D.
     */
    private void submitServiceAction() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);

        Uri.Builder uriBuilder = Uri.parse(CustomerParam.serviceActionUrl).buildUpon();
        uriBuilder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("service_id", serviceId);

        if (serviceStatus.equals("0")) { // 0 = 未開通, 1 = 已開通
            uriBuilder.appendQueryParameter("action", "A");
        } else {
            uriBuilder.appendQueryParameter("action", "D");
        }

        String url = uriBuilder.build().toString();

        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonResult) {
                try {
                    // 獲取服務狀態
                    JSONArray jsonArray = null;
                    // Success is judged by the first service_list entry: its service_status must
                    // be "0" in either direction. An empty array makes getJSONObject(0) throw,
                    // which leads to the error dialog.
                    if (jsonResult.has("service_list")) {
                        jsonArray = jsonResult.getJSONArray("service_list");
                    }

                    if (jsonArray != null) {
                        if (jsonArray.getJSONObject(0).getString("service_status").equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("service_name", serviceName);
                            // Passes the original serviceStatus, the state before the action, so
                            // the success page sees "0" after an apply and "1" after a cancel.
                            bundle.putString("service_status", serviceStatus);

                            FragmentUtils.replaceFragment(hostActivity.getSupportFragmentManager(),
                                    new ServiceSuccessFragment(), R.id.custom_Layout, bundle, true, false, false);
                        } else {
                            showErrorDialog();
                        }
                    }
                } catch (Exception e) {
                    showErrorDialog();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                showErrorDialog();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                showErrorDialog();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Both branches set the same note and description; only the title suffix and the button label
     * depend on roamingStatus. The title removes "服務" from the service name. The layout listener
     * is added last so that wrapping runs on the note text that has just been set.
     */
    private void setupRoamingViews() {
        // Update text views and button text
        serviceLayout7.setVisibility(View.VISIBLE);

        if (roamingStatus.equals("N")) {
            roamingNote = getString(R.string.applied_click_roaming_2);
            titleText.setText(serviceName.replace("服務", "") + getString(R.string.not_apply));
            descriptionText.setText(getString(R.string.applied_click_roaming));
            detailText.setText(getString(R.string.applied_click_roaming_2));
            actionButton.setText(getString(R.string.applied_button));
        } else {
            roamingNote = getString(R.string.applied_click_roaming_2);
            titleText.setText(serviceName.replace("服務", "") + getString(R.string.already_applied));
            descriptionText.setText(getString(R.string.applied_click_roaming));
            detailText.setText(getString(R.string.applied_click_roaming_2));
            actionButton.setText(getString(R.string.close_button));
        }
        // The button is shown here, at the end of the request chain, after roamingStatus and
        // pendingAction have been filled.
        actionButton.setVisibility(View.VISIBLE);
        titleText.getViewTreeObserver().addOnGlobalLayoutListener(new TipTextLayoutListener());
    }

    /**
     * Confirmation used only when turning off an active VMS service; "sure" (index 0) calls
     * submitServiceAction and cancel does nothing.
     */
    private void showConfirmCancelDialog() {
        ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
        dialog.setDialogTitle("");
        dialog.setContent(getResources().getString(R.string.v_page1_6_2));
        dialog.setButtonTexts(new String[]{
                getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel)
        });
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View alertDialog, int index) {
                if (index == 0) {
                    submitServiceAction();
                }
            }
        });
        dialog.show();
    }

    /**
     * Generic failure message with a single "sure" button whose listener does nothing; the submit
     * paths use it for network errors, parse errors and an unexpected service_status.
     */
    private void showErrorDialog() {
        ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
        dialog.setDialogTitle("");
        dialog.setContent(getResources().getString(R.string.v_page1_8));
        dialog.setButtonTexts(new String[]{
                getResources().getString(R.string.sure)
        });
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View alertDialog, int index) {

            }
        });
        dialog.show();
    }
}
