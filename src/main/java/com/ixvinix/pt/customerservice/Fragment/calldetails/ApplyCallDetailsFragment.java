/*
 * Lets the user pick one option from a list of call-detail application choices, then sends an
 * apply request when Next is tapped. onViewCreated binds the views and setUI fills the list from a
 * string array resource. Tapping a row selects it and reveals Next, and Next runs callAPI. If the
 * request succeeds, the first option runs loadDetailList and any other option opens
 * ApplyMonthCallDetailFragment. loadDetailList fills the shared item fields from a second request
 * and passes them in a Bundle to one of two follow-up fragments. Every callback of both requests
 * dismisses the progress alert that was shown before the request started.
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

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingFragment;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.customadapter.SingleChoiceAdapter;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyCallDetailsFragment extends BaseFragment {

    private final String TAG = ApplyCallDetailsFragment.class.getSimpleName();

    /**
     * The three lists, hasChanges and actionString are rebuilt by each loadDetailList response.
     * changeItems and actionItems run in parallel and get one entry per pending item, while
     * allItems holds every parsed item.
     */
    private ArrayList changeItems = new ArrayList(1);
    private ArrayList actionItems = new ArrayList(1);
    private ArrayList allItems = new ArrayList(1);
    private boolean hasChanges = false;
    private String actionString = "";
    private SingleChoiceAdapter adapter;
    private CustomerParam config;

    private Button nextButton;
    private ListView listView;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row's tag must hold its Integer position, or this cast fails. That position
            // becomes the adapter's selected index, which callAPI later reads.
            int itemPos = (int) ((CheckedTextView) view).getTag();
            adapter.setSelectedIndex(itemPos);
            adapter.notifyDataSetChanged();
            // Next becomes visible once a row has been chosen, so callAPI is normally reached with
            // a selection in place.
            nextButton.setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callAPI();
        }
    };

    /**
     * Adds the platform, app version, session token and a fixed type code as query parameters to
     * the configured apply URL.
     */
    private String buildApplyUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.applyUrl).buildUpon();
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("type", "CI0071");
        String url = builder.build().toString();
        AppLog.logDebug(TAG, " url=" + url);
        return url;
    }

    /**
     * Same query parameters as buildApplyUrl except for the type code.
     */
    private String buildDetailsUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.detailsUrl).buildUpon();
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token);
        String url = builder.build().toString();
        AppLog.logDebug(TAG, " url=" + url);
        return url;
    }

    private void loadDetailList() {
        // Clears the results of any earlier load so that a repeated call does not add items on top
        // of the old ones.
        actionString = "";
        hasChanges = false;
        changeItems.clear();
        actionItems.clear();
        allItems.clear();
        ((CustomActivity) activity).showProgressAlert(false, null);
        ApiClient.getJson(activity, buildDetailsUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                ((CustomActivity) activity).dismissProgressAlert();
                // A missing or empty data_list shows the error alert and leaves this screen in
                // place without navigating.
                if (!json.has("data_list") || json.optJSONArray("data_list").length() <= 0) {
                    ((CustomActivity) activity).errorAlert();
                    return;
                }
                JSONArray list = json.optJSONArray("data_list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject itemJson = list.optJSONObject(i);
                    SettingFragment.SettingItem mCallDetailItem = new SettingFragment.SettingItem();
                    mCallDetailItem.index = itemJson.optString("index");
                    mCallDetailItem.code = itemJson.optString("code");
                    mCallDetailItem.description = itemJson.optString("desc");
                    mCallDetailItem.status = itemJson.optString("status");
                    AppLog.logDebug(TAG, "mCallDetailItem = " + mCallDetailItem.toString());
                    allItems.add(mCallDetailItem);
                    // Pending items are offered for cancellation; each one adds a JSON fragment
                    if (!TextUtils.isEmpty(mCallDetailItem.status) & mCallDetailItem.status.equals("P")) {
                        hasChanges = true;
                        changeItems.add(mCallDetailItem.description);
                        actionItems.add(activity.getString(R.string.modify_content_cancel));
                        // Each fragment ends with a comma. For example, pending codes A and B give
                        // {"code":"A","status":"D"},{"code":"B","status":"D"}, with nothing
                        // removed at the end.
                        actionString += "{\"code\":\"" + mCallDetailItem.code + "\",\"status\":\"D\"},";
                    }
                }
                // Any pending item sends the user to CallDetailsFragment with the cancel lists.
                // Only when none is pending does ChangeCallDetailsMonthlyFragment receive the full
                // item list.
                if (hasChanges) {
                    Bundle bundle = new Bundle();
                    // The Bundle keys are exact strings, spelling included, so whoever reads these
                    // arguments has to use the same keys.
                    bundle.putString("action_Sting", actionString);
                    bundle.putStringArrayList("change_item", changeItems);
                    bundle.putStringArrayList("action_item", actionItems);
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
                            new CallDetailsFragment(), R.id.custom_Layout, bundle, true, true, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("all_item", allItems);
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
                            new ChangeCallDetailsMonthlyFragment(), R.id.custom_Layout, bundle, true, true, false);
                }
            }

            @Override
            public void onError(VolleyError error, String code, String detail, String message) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * Navigates with no arguments, unlike loadDetailList, which always passes a Bundle.
     */
    private void showFragment(Fragment mFragment) {
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, mFragment,
                R.id.custom_Layout, null, true, true, false);
    }

    private void callAPI() {
        ((CustomActivity) activity).showProgressAlert(false, null);
        ApiClient.getJson(activity, buildApplyUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                ((CustomActivity) activity).dismissProgressAlert();
                // The response body is not inspected, so any successful reply counts. Index 0 is
                // the first entry of the menu_res_apply_call_details array, and every other index
                // is handled by the else branch.
                if (adapter.getSelectedIndex() == 0) {
                    config.trackClick(activity, "url", "http://tracking.example/UIUXApplyCDRMonthly");
                    AnalyticsLogger.logFirebaseEvent(activity, "帳單",
                            "申請通話明細", "UIUX_帳單_申請通話明細_每月");
                    // Starts a second request, which shows its own progress alert after this one
                    // has been dismissed.
                    loadDetailList();
                } else {
                    config.trackClick(activity, "url", "http://tracking.example/UIUXApplyCDROneMonth");
                    AnalyticsLogger.logFirebaseEvent(activity, "帳單",
                            "申請通話明細", "UIUX_帳單_申請通話明細_單月");
                    showFragment(new ApplyMonthCallDetailFragment());
                }
            }

            @Override
            public void onError(VolleyError error, String code, String detail, String message) {
                // Shows the server's message when one is given and the generic error alert
                // otherwise.
                if (TextUtils.isEmpty(message)) {
                    ((CustomActivity) activity).errorAlert(false);
                } else {
                    ((CustomActivity) activity).msgAlert(message, false);
                }
                ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    private void setUI() {
        // The order of this array fixes what each selected index means in callAPI.
        String[] settingItem = activity.getResources().getStringArray(R.array.menu_res_apply_call_details);
        adapter = new SingleChoiceAdapter(activity);
        adapter.setMode(SingleChoiceAdapter.modeNone);
        adapter.setOnClickListener(itemClickListener);
        // The adapter is attached before its items are set.
        listView.setAdapter(adapter);
        adapter.setItems(settingItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();
        // The newer toolbar is used only when the A/B test is on and the user is not prepaid.
        // Every other case falls back to the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !config.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.toolbar_title_apply_call_details), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.toolbar_title_apply_call_details));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_call_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the layout's root view is a RelativeLayout and pads it for the status bar and
        // action bar.
        ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root),
                StatusBarMode.StatusBarAndActionBar);

        nextButton = view.findViewById(R.id.next);
        listView = view.findViewById(R.id.funcListView);

        nextButton.setOnClickListener(nextClickListener);

        listView.setDividerHeight(0);

        // Must run after nextButton and listView are assigned. setUI attaches the adapter to
        // listView, and the row listener it installs later changes nextButton.
        setUI();
    }

}
