/*
 * Lets the user switch monthly call-detail items on or off and submits only the items whose choice
 * differs from their current status. Taps on list rows flip the row's check mark and the matching
 * item's selected flag, then rebuild the JSON request value and the parallel lists of changed
 * descriptions and action labels. The confirm button is visible only while that request value is
 * non-empty. On confirm it shows a progress alert and sends the value as the action query
 * parameter. Success hands the two lists to ETransactionCallDetailFragment. Each failure path
 * dismisses the progress alert and shows an error sheet whose button goes back.
 */
package com.ixvinix.pt.customerservice.Fragment.calldetails;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.customadapter.CheckStatusAdapter;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingFragment;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChangeCallDetailsMonthlyFragment extends BaseFragment {
    private final String logTag = ChangeCallDetailsMonthlyFragment.class.getSimpleName();
    /**
     * System code compared in onError: "6" selects the busy message, any other non-empty code
     * selects the generic modify error.
     */
    private final String statusCode = "6";

    private CustomerParam customerParam;
    private ListView listView;
    private Button confirmButton;
    private CheckStatusAdapter adapter;

    /**
     * changedItems and actionItems are parallel by index and are handed to ETransactionCallDetailFragment as
     * string lists. upperItems is replaced by the "all_item" argument in onCreate.
     */
    private ArrayList upperItems = new ArrayList<>(1);
    private ArrayList changedItems = new ArrayList<>(1);
    private ArrayList actionItems = new ArrayList<>(1);
    private String requestValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerParam = new CustomerParam();
        // The title style depends on the A/B test flag and on the user not being prepaid; both
        // paths remove line breaks from the string resource so the title fits on one line.
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.change_every_month_call_detail).replace("\n", ""), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.change_every_month_call_detail).replace("\n", ""));
        }
        // Requires arguments holding "all_item". The click handler and buildRequestValue cast its
        // elements to SettingFragment.SettingItem, so the list must hold only that type.
        upperItems = (ArrayList) getArguments().getSerializable("all_item");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_call_details_monthly, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CustomActivity) activity).dismissProgressAlert();
        if (upperItems != null)
            upperItems.clear();
        if (changedItems != null)
            changedItems.clear();
        if (actionItems != null)
            actionItems.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout root = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);

        confirmButton = view.findViewById(R.id.comfirm);
        confirmButton.setOnClickListener(confirmClickListener);

        listView = view.findViewById(R.id.funcListView);
        listView.setDividerHeight(0);

        adapter = new CheckStatusAdapter(activity);
        adapter.setOnClickListener(itemClickListener);
        listView.setAdapter(adapter);
        refreshAdapter();
    }

    private String buildUrl(String actionName) {
        // Uri.Builder percent-encodes each query value, so the JSON array in action (brackets,
        // braces and quotes) travels safely inside the URL alongside os, ver and token.
        Uri.Builder builder = Uri.parse(CustomerParam.callDetailsUrl).buildUpon();
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("action", actionName);
        String url = builder.build().toString();
        AppLog.logDebug(logTag, " action=" + actionName);
        return url;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckedTextView checkView = (CheckedTextView) view;
            // The new state is the inverse of the row's current check mark; the view is updated
            // first so the row reflects the tap at once.
            boolean isSelected = !checkView.isChecked();
            checkView.setChecked(isSelected);

            // The tag must be an Integer position into upperItems; the flag is written on the item
            // at that index.
            int position = (int) checkView.getTag();
            if (upperItems != null) {
                ((SettingFragment.SettingItem) upperItems.get(position)).selected = isSelected;
                AppLog.logDebug(logTag, "checkClickListener position = "+position+" isSelected = "+isSelected);
                // Rebuilt on every toggle, so requestValue, changedItems and actionItems always
                // match the current check marks.
                buildRequestValue();
            }
        }
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            customerParam.trackClick(activity, "url", "http://cs.carrier.example/UIUXApplyCDRMonthlyCfm");
            AnalyticsLogger.logFirebaseEvent(activity, "帳單", "申請通話明細", "UIUX_帳單_申請通話明細_每月_確定");
            ((CustomActivity) activity).showProgressAlert(false, "");

            String url = buildUrl(requestValue);
            ApiClient.getJson(activity, url, requestCallback, logTag);
        }
    };


    private ApiCallback requestCallback = new ApiCallback() {
        @Override
        public void onComplete(JSONObject response) {
            ((CustomActivity) activity).dismissProgressAlert();
            Bundle data = new Bundle();
            // Both lists hold only strings: item descriptions and the apply or cancel labels at
            // the same indexes.
            data.putStringArrayList("change_item", changedItems);
            data.putStringArrayList("action_item", actionItems);
            // Swaps this screen for ETransactionCallDetailFragment in R.id.custom_Layout, passing
            // the two lists as arguments.
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, new ETransactionCallDetailFragment(), R.id.custom_Layout, data, true, true, false);
        }

        @Override
        public void onError(VolleyError volleyError, String systemCode, String msg, String action) {
            ((CustomActivity) activity).dismissProgressAlert();
            // With a system code, "6" gives the busy text and any other code gives the generic
            // modify error. Without one, errorAlert(null) falls back to the system or network
            // text.
            if (!TextUtils.isEmpty(systemCode))
                if (statusCode.equals(systemCode)) {
                    errorAlert(activity.getString(R.string.modify_call_details_error_message_busy));
                } else {
                    errorAlert(activity.getString(R.string.modify_call_details_error_message));
                }
            else
                errorAlert(null);
        }

        @Override
        public void onFail(CsVolleyError csVolleyError) {
            ((CustomActivity) activity).dismissProgressAlert();
            // Failures with no server result are treated like an error without a system code.
            errorAlert(null);
        }
    };

    // Collects the items whose checked state differs from their current status
    // and builds the JSON array sent as the request action.
    private void buildRequestValue() {
        // Starts from scratch so items toggled back to their original state drop out of all three
        // outputs.
        requestValue = "";
        changedItems.clear();
        actionItems.clear();

        for (int i = 0; i < upperItems.size(); i++) {
            SettingFragment.SettingItem item = (SettingFragment.SettingItem) upperItems.get(i);
            // Only real changes are sent. An item selected with an empty status is applied ("A");
            // one unselected with a non-empty status is cancelled ("D"); any other item is
            // skipped. For example, X selected with empty status and Y unselected with status
            // present give {"code":"X","status":"A"},{"code":"Y","status":"D"}, with a trailing
            // comma.
            if (item.selected) {
                if (TextUtils.isEmpty(item.status)) {
                    changedItems.add(item.description);
                    actionItems.add(activity.getString(R.string.modify_content_apply));
                    requestValue = requestValue + "{\"code\":\"" + item.code + "\",\"status\":\"A\"},";
                }
            } else {
                if (!TextUtils.isEmpty(item.status)) {
                    changedItems.add(item.description);
                    actionItems.add(activity.getString(R.string.modify_content_cancel));
                    requestValue = requestValue + "{\"code\":\"" + item.code + "\",\"status\":\"D\"},";
                }
            }
        }

        if (!TextUtils.isEmpty(requestValue))
            requestValue = "[" + requestValue.substring(0, requestValue.length() - 1) + "]";
        AppLog.logDebug(logTag, "requestValue = " + requestValue);

        // With no change there is nothing to submit, so confirm is hidden.
        if (TextUtils.isEmpty(requestValue))
            confirmButton.setVisibility(View.GONE);
        else
            confirmButton.setVisibility(View.VISIBLE);
    }

    private void refreshAdapter() {
        adapter.setItems(upperItems);
    }

    public void errorAlert(final String msg) {
        // Returns without a dialog once the fragment is detached, since activity-based UI would no
        // longer belong to this screen.
        if (!isAdded()) return;

        try {
            AlertBottomSheet dialog = new AlertBottomSheet(activity);
            String content;
            String[] buttonArray = new String[]{activity.getString(R.string.sure)};
            // An empty message means no server text: the system error is shown, or the network
            // error with a retry label when offline. Whichever label is shown, tapping it runs
            // onBackPressed.
            if (TextUtils.isEmpty(msg)) {
                content = activity.getString(R.string.systemerror);
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    content = activity.getString(R.string.networkerror);
                    buttonArray = new String[]{activity.getString(R.string.retry)};
                }
            } else {
                content = msg;
            }

            dialog.setDialogTitle(activity.getString(R.string.systemerror_title));
            dialog.setContent(content);
            dialog.setButtonTexts(buttonArray);
            dialog.setButtonClickListener(new AlertBottomSheet.ButtonActionListener() {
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
}
