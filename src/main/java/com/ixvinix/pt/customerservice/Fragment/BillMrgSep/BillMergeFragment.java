/*
 * Shows whether the user's telecom and collected-fee charges are billed separately or merged, and
 * lets the user switch between the two. When the view is created, callAPI asks the server for the
 * current status and saves it in userStatus, and updateStatusText then fills in the labels and
 * reveals the OK button. Pressing OK runs a CHECK request. If it succeeds, a bottom-sheet
 * confirmation opens, and confirming it sends an UPDATE request that replaces this screen with
 * BillMergeSuccessFragment. All three requests go to the same endpoint, and each of them shows a
 * progress alert until its callback dismisses it.
 */
package com.ixvinix.pt.customerservice.Fragment.BillMrgSep;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONObject;

public class BillMergeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host set in onAttach; used for resources, the support fragment manager and the bottom sheet,
     * apart from the inherited activity field.
     */
    private AppCompatActivity hostActivity;
    private TextView statusText, changeText;
    private Button okButton;
    /**
     * Starts as "" so the equality checks work before the status call returns; until then any
     * value other than "分立" counts as merged.
     */
    private String userStatus = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billing_merge, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        hostActivity = (AppCompatActivity) context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerParam customerParam = new CustomerParam();
        // The inherited hideFragment is what submitMergeUpdate later passes to
        // hideAndReplaceFragment as the fragment to hide.
        hideFragment = this;
        // The new-style toolbar is used only when the A/B test is on and the user is not prepaid;
        // the title resource's newline is stripped in both branches.
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.content_title_billing_open).replace("\n", ""), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.content_title_billing_open).replace("\n", ""));
        }

    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        LinearLayout root = v.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        statusText = v.findViewById(R.id.status2);
        changeText = v.findViewById(R.id.text_change);
        okButton = v.findViewById(R.id.ok_tiny);
        okButton.setOnClickListener(this);
        // The status request runs every time the view is created, so the button stays hidden until
        // a fresh status arrives.
        callAPI();
    }

    @Override
    public void onClick(View view) {
        // Only okButton registers this listener, so any click starts the eligibility check.
        checkMergeEligibility();

    }

    private void checkMergeEligibility() {
        ((CustomActivity) activity).showProgressAlert(false, null);
        String status= "";

        // The action asks for the opposite of the current state: "分立" sends "N", and any other
        // value, including "" before the status loads, sends "Y".
        if(userStatus.equals("分立")){
            status = "N";
        }else{
            status = "Y";
        }
        // Uri.Builder encodes each query value, and type CHECK only validates the change without
        // applying it.
        String url = Uri.parse(CustomerParam.billMergeApiUrl).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "CHECK")
                .appendQueryParameter("action", status)
                .build()
                .toString();
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) activity).dismissProgressAlert();
                // Success only opens the confirmation; the response body is not read.
                openBillSettingDialog();

            }

            @Override
            public void onError(VolleyError error, String errorTitle, String errorMsg, String errorBtn) {
                // Prefers the server's message when it is non-empty and otherwise shows a generic
                // error; the progress alert is dismissed on every path.
                if (TextUtils.isEmpty(errorMsg))
                    ((CustomActivity) activity).errorAlert(false);
                else
                    ((CustomActivity) activity).msgAlert(errorMsg, false);

                ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert(false);
            }
        }, this.getClass().getSimpleName());
    }

    //打後台
    private void submitMergeUpdate() {
        ((CustomActivity) activity).showProgressAlert(false, null);
        String status= "";
        if(userStatus.equals("分立")){
            status = "N";
        }else{
            status = "Y";
        }

        // Same URL as the check except type UPDATE, which applies the change.
        String url = Uri.parse(CustomerParam.billMergeApiUrl).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "UPDATE")
                .appendQueryParameter("action", status)
                .build()
                .toString();
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) activity).dismissProgressAlert();

                Bundle bundle = new Bundle();
                // Passes the status from before the update, so the success screen can tell which
                // way the setting changed.
                bundle.putString("user_status",userStatus);
                FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment,
                        new BillMergeSuccessFragment(), R.id.custom_Layout, bundle, true, false, false);
            }

            @Override
            public void onError(VolleyError error, String errorTitle, String errorMsg, String errorBtn) {
                if (TextUtils.isEmpty(errorMsg))
                    ((CustomActivity) activity).errorAlert(false);
                else
                    ((CustomActivity) activity).msgAlert(errorMsg, false);

                ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert(false);
            }
        }, this.getClass().getSimpleName());

    }


    private void openBillSettingDialog() {
        try {
            // Any exception while building or showing the sheet is only printed, so the user then
            // sees no dialog and nothing is submitted.
            AlertBottomSheet alertBottomSheet = new AlertBottomSheet(hostActivity);
            alertBottomSheet.setDialogTitle("帳單設定");
            // The prompt shown depends on the current status, following the same "分立" test as the
            // request action.
            if(userStatus.equals("分立")){
                alertBottomSheet.setContent("請確定是否合併電信與代收費用帳單？");
            }else{
                alertBottomSheet.setContent("請確定是否分開列示電信與代收費用帳單？");
            }
            // Only one button text is set, so position 0 is the only index the listener receives
            // from these buttons.
            alertBottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.confirm_to_send)});
            alertBottomSheet.setButtonClickListener((v, position) -> {
                onSettingSelected(v, position);
            });
            alertBottomSheet.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSettingSelected(View v, int position){
        // Position 0 is the confirm button and submits the update; position 1 does nothing, which
        // leaves the setting unchanged.
        switch (position) {
            case 0:
                submitMergeUpdate();
                break;
            case 1:
                break;
        }
    }

    private void callAPI() {
        ((CustomActivity) activity).showProgressAlert(false, null);

        // The status query carries no action parameter.
        String url = Uri.parse(CustomerParam.billMergeApiUrl).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "STATUS")
                .build()
                .toString();
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) activity).dismissProgressAlert();
               // optString gives "" when user_status is missing, which updateStatusText then
               // treats as the merged case.
               userStatus = response.optString("user_status");
                updateStatusText(userStatus);

            }

            @Override
            public void onError(VolleyError error, String errorTitle, String errorMsg, String errorBtn) {
                if (TextUtils.isEmpty(errorMsg))
                    ((CustomActivity) activity).errorAlert(false);
                else
                    ((CustomActivity) activity).msgAlert(errorMsg, false);

              ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                 ((CustomActivity) activity).dismissProgressAlert();
                 ((CustomActivity) activity).errorAlert(false);
            }
        }, this.getClass().getSimpleName());

    }
    /**
     * Shows the OK button and picks the current-status and change-offer texts: "分立" selects
     * status1_1 and status3, and anything else selects status1_2 and status4.
     */
    public void updateStatusText(String status) {
        okButton.setVisibility(View.VISIBLE);
        if (status.equals("分立")) {
            statusText.setText(hostActivity.getResources().getString(R.string.billing_merge_status1_1));
            changeText.setText(hostActivity.getResources().getString(R.string.billing_merge_status3));
        } else {
            statusText.setText(hostActivity.getResources().getString(R.string.billing_merge_status1_2));
            changeText.setText(hostActivity.getResources().getString(R.string.billing_merge_status4));
        }
    }


}
