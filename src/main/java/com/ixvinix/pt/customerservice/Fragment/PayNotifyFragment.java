/*
 * Shows whether the user has the paid-notification service and lets them apply for it or cancel
 * it. Once the view exists, callAPI fetches the current status and fills the texts and button. It
 * also sets `action` and only then attaches the button listener. A tap runs submitAction, which
 * sends that action and, on success, swaps this fragment for PayNotifySuccessFragment with the
 * action in its arguments. Every request shows a progress dialog first; its callbacks dismiss that
 * dialog and show an error alert on failure.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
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
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONObject;

public class PayNotifyFragment extends BaseFragment {

    protected CustomerParam appUtil;
    /**
     * Set in onAttach; every callback also casts it to CustomActivity for the progress and error
     * dialogs, so the host must be a CustomActivity.
     */
    protected AppCompatActivity hostActivity;

    private LinearLayout setServiceLayout;
    private TextView statusText, statusText2;
    private Button okButton;

    /**
     * Raw "status" string from the status request; only the value "0" is told apart from the rest.
     */
    private String status;
    /**
     * Set by callAPI to "a" when status is "0" and to "d" otherwise; sent by submitAction and
     * passed on to the success screen.
     */
    private String action;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtil = new CustomerParam();
        // The new-style toolbar title is used only when the A/B test is enabled and the user is
        // not prepaid; otherwise the classic title is set. Line breaks in the string resource are
        // removed in both cases.
        if (CustomerParam.isAbTestEnabled(activity) && !appUtil.isPrepaidUser(activity)){
            setNewToolBarTitle(getString(R.string.pay_notify_title).replace("\n", ""), false, false, true);
        }else{
            setToolBarTitle(getString(R.string.pay_notify_title).replace("\n", ""));
        }
        // Registers this fragment as the one hidden when submitAction replaces it with the success
        // screen.
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_notify, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayout root = view.findViewById(R.id.root);
        // Pads the root by the status bar and action bar so the content starts below the toolbar.
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);

        statusText = (TextView) view.findViewById(R.id.status);
        statusText2 = (TextView) view.findViewById(R.id.status2);
        okButton = (Button) view.findViewById(R.id.ok_tiny);
        setServiceLayout = (LinearLayout) view.findViewById(R.id.setservice);

        // Called only after the views are bound, because the response callback writes straight
        // into statusText, statusText2, okButton and setServiceLayout.
        callAPI();
    }

    /**
     * Sends the chosen action to the pay action endpoint, with the token, OS and app version in
     * the query. A tap when status was "0" builds a URL ending in "&action=a".
     */
    private void submitAction() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        String url = CustomerParam.payActionUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&action=" + action;
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", PayNotifyFragment.this.action);
                    // Replaces this fragment in custom_Layout with the success screen. Any
                    // exception shows the error alert, and the finally block dismisses the
                    // progress dialog on both paths.
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new PayNotifySuccessFragment(), R.id.custom_Layout, bundle, true, false, false);
                } catch (Exception e) {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onFail(CsVolleyError result) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onError(VolleyError volleyError, String s, String s1, String s2) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    private void callAPI() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        String url = CustomerParam.payStatusUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                AppLog.logDebug("csapp", jsonObject.toString());
                try {
                    // getString throws if "status" is missing. The catch below then shows the
                    // error alert, and setServiceLayout stays hidden.
                    status = jsonObject.getString("status");
                    // Any status other than "0", including an unexpected value, is treated as
                    // already applied and offers cancelling.
                    if (status.equals("0")) {
                        statusText.setText(getString(R.string.pay_mms_no_applied));
                        statusText2.setText(getString(R.string.applied_click));
                        okButton.setText(getString(R.string.applied_button));
                        action = "a";
                    } else {
                        statusText.setText(getString(R.string.pay_mms_applied));
                        statusText2.setText(getString(R.string.close_apply_click));
                        okButton.setText(getString(R.string.close_button));
                        action = "d";
                    }

                    // The layout is revealed only after the texts and action are set, so the user
                    // never sees an unfilled screen.
                    setServiceLayout.setVisibility(View.VISIBLE);

                    // Attached here rather than in onViewCreated, so submitAction can only run
                    // after `action` has a value.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitAction();
                        }
                    });
                } catch (Exception e) {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onFail(CsVolleyError result) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onError(VolleyError volleyError, String s, String s1, String s2) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, PayNotifyFragment.this.getClass().getSimpleName());
    }

}
