/*
 * Shows the billing-notice terms with an agree checkbox and, on confirm, sends the application
 * picked by the fragment arguments to CustomerParam.serviceApplyUrl. A non-empty "mail" argument
 * chains a TS064 APPLY request and then a TS018 APPLY request that carries the encoded address,
 * ending on EbillingSuccessFragment. A non-empty "close_TS018" argument sends a TS018 CANCEL and
 * then a TS064 APPLY, ending on MsgBillSuccessFragment. Any other case sends only the TS064 APPLY.
 * The progress alert is raised before the first request, stays up across a chain, and is dismissed
 * in the callbacks of the request that ends the flow.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;

import org.json.JSONObject;

public class ApplyMsgBillFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = ApplyMsgBillFragment.class.getSimpleName();

    /**
     * The checked state is the agreement to the terms; confirm sends nothing while it is
     * unchecked.
     */
    public CheckedTextView applyCheckBox;
    public TextView confirm;
    public AppCompatActivity hostActivity;
    private String billIndic, personalIndic;
    /**
     * A per-fragment instance, used only for its instance calls isPrepaidUser and trackClick; the
     * token, URLs and AB test flag are read statically.
     */
    public CustomerParam csState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Every later dialog and request call casts this host further to CustomActivity, so the
        // fragment only works inside that activity.
        hostActivity = (AppCompatActivity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        csState = new CustomerParam();

        // hideAndReplaceFragment receives this value as the fragment to hide when a success screen
        // is shown.
        hideFragment = this;

        // Arguments are checked in the order "mail", "close_TS018", then the default, matching the
        // request order in onClick; inside the mail case a non-empty "change" picks another title.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("mail"))) {//申請email通知
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("change"))) {
                // The new-style toolbar is used only when the AB test is on and the user is not
                // prepaid; the 「 and 」 brackets are stripped from the title text.
                if (CustomerParam.isAbTestEnabled(activity) && !csState.isPrepaidUser(activity)) {
                    setNewToolBarTitle(getString(R.string.msgebilling_text1_4_1).replace("「", "").replace("」", ""), false, false, true);
                } else {
                    setToolBarTitle(getString(R.string.msgebilling_text1_4_1).replace("「", "").replace("」", ""));
                }
            } else {
                if (CustomerParam.isAbTestEnabled(activity) && !csState.isPrepaidUser(activity)) {
                    setNewToolBarTitle(getString(R.string.applying_ebilling).replace("「", "").replace("」", ""), false, false, true);
                } else {
                    setToolBarTitle(getString(R.string.applying_ebilling).replace("「", "").replace("」", ""));
                }
            }
        } else if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("close_TS018"))) {//取消TS018，改申請簡訊通知
            if (CustomerParam.isAbTestEnabled(activity) && !csState.isPrepaidUser(activity)) {
                setNewToolBarTitle(getString(R.string.msgebilling_text1_3_1), false, false, true);
            } else {
                setToolBarTitle(getString(R.string.msgebilling_text1_3_1));
            }
        } else {//申請簡訊通知
            if (CustomerParam.isAbTestEnabled(activity) && !csState.isPrepaidUser(activity)) {
                setNewToolBarTitle(getString(R.string.msg_terms), false, false, true);
            } else {
                setToolBarTitle(getString(R.string.msg_terms));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.application_msgbilling, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pads the root by the status bar and action bar insets so that content is not drawn under
        // them.
        ViewUtilsKt.applyInsetsPadding(
                (RelativeLayout) view.findViewById(R.id.root),
                StatusBarMode.StatusBarAndActionBar
        );
        applyCheckBox = (CheckedTextView) view.findViewById(R.id.applying_msbilling);
        confirm = (TextView) view.findViewById(R.id.sure);

        applyCheckBox.setOnClickListener(this);
        confirm.setOnClickListener(this);


        billIndic = getArguments().getString("bill_indic");
        personalIndic = getArguments().getString("personal_indic");
    }

    @Override
    public void onClick(View view) {
        String url;
        // CheckedTextView does not toggle itself on click, so the checked state is flipped here by
        // hand.
        if (view == applyCheckBox) {
            if (applyCheckBox.isChecked()) {
                applyCheckBox.setChecked(false);
            } else {
                applyCheckBox.setChecked(true);
            }
        }
        if (view == confirm) {
            // Without agreement only a toast is shown; no tracking is logged and no request is
            // made.
            if (!applyCheckBox.isChecked()) {
                Toast.makeText(hostActivity, getString(R.string.msgbillingrule_alertconfirm), Toast.LENGTH_SHORT).show();
            } else {
                // Analytics and click tracking run only after agreement, once per confirm tap,
                // before the request branch is chosen.
                AnalyticsLogger.logFirebaseEvent(this.activity, "服務", "申辦e帳單", "UIUX_申辦e帳單_同意條款");
                csState.trackClick(hostActivity, "url", "http://csapp.example/UIUXApplySMSEmailBillAgreement");

                // Sends the TS064 request first; submitMailApply runs only if that request
                // succeeds.
                if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("mail"))) {//申請email通知
                    ((CustomActivity) hostActivity).showProgressAlert(false, null);
                    submitSmsOnlyApply();
                } else if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("close_TS018"))) {//取消TS018，改申請簡訊通知
                    // The TS018 CANCEL request must succeed before the TS064 APPLY request is
                    // sent.
                    url = CustomerParam.serviceApplyUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&service_item=TS018&action_type=CANCEL";
                    ((CustomActivity) hostActivity).showProgressAlert(false, null);
                    ApiClient.getJson(hostActivity, url, new ApiCallback() {
                        @Override
                        public void onComplete(JSONObject response) {
                            // Passing true makes submitSmsApply forward these arguments to the
                            // success screen and use its fixed failure message.
                            submitSmsApply(true);
                        }

                        @Override
                        public void onError(VolleyError volleyError, String errorCode, String errorMsg, String requestID) {
                            // Shows the server's message when there is one, otherwise the generic
                            // error alert, then clears the progress alert so the user can retry.
                            if(TextUtils.isEmpty(errorMsg)){
                                ((CustomActivity) hostActivity).errorAlert();
                            }else {
                                ((CustomActivity) hostActivity).msgAlert(errorMsg, false);
                            }
                            ((CustomActivity) hostActivity).dismissProgressAlert();
                        }

                        @Override
                        public void onFail(CsVolleyError errorCode) {
                            ((CustomActivity) hostActivity).dismissProgressAlert();
                            ((CustomActivity) hostActivity).errorAlert();
                        }
                    }, getClass().getSimpleName());
                } else {//申請簡訊通知
                    ((CustomActivity) hostActivity).showProgressAlert(false, null);
                    submitSmsApply(false);
                }
            }
        }
    }

    /**
     * The view and tag from the dialog are ignored; any button tap leaves this screen by popping
     * the back stack.
     */
    private void popOnAlert(View v, int tag) {

        FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), false);

    }

    /**
     * Shows a one-button dialog whose tap pops back to the previous screen, so each chained
     * failure ends this flow; a failure to build or show the dialog is only printed.
     */
    public void msgAlert(String msg) {
        try {
            final ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
            dialog.setDialogTitle("");
            dialog.setContent(msg);
            dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
            dialog.setListener(this::popOnAlert);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag b is true only when this runs after a TS018 cancel; it decides which arguments the
     * success screen gets and which error text is shown.
     */
    private void submitSmsApply(boolean b) {
        String url = CustomerParam.serviceApplyUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&service_item=TS064&action_type=APPLY";
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                if (b) {
                    // With the forwarded arguments MsgBillSuccessFragment finds "close_TS018" and
                    // takes the matching title; passing null gives it the default title.
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new MsgBillSuccessFragment(), R.id.custom_Layout,
                            getArguments(), true, false, false);
                } else {
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new MsgBillSuccessFragment(), R.id.custom_Layout,
                            null, true, false, false);
                }
                ((CustomActivity) hostActivity).dismissProgressAlert();
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String errorMsg, String requestID) {
                // After a cancel, the TS064 failure shows a fixed resource message through
                // msgAlert, which also pops this screen; otherwise the server text or a generic
                // alert is shown and the screen stays.
                if (b) {
                    msgAlert(getResources().getString(R.string.apply_TS064_fail));
                } else {
                    if(TextUtils.isEmpty(errorMsg)){
                        ((CustomActivity) hostActivity).errorAlert();
                    }else {
                        ((CustomActivity) hostActivity).msgAlert(errorMsg, false);
                    }
                }
                ((CustomActivity) hostActivity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError errorCode) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Reached only from the success callback of submitSmsOnlyApply, so the progress alert shown in
     * onClick is still up and is dismissed here.
     */
    private void submitMailApply() {

        String mail = getArguments().getString("mail");

        // Uri.encode escapes reserved characters in the address, for example "@" becomes "%40", so
        // it stays one query value.
        String url = CustomerParam.serviceApplyUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&service_item=TS018&action_type=APPLY"
                + "&new_email=" + Uri.encode(mail);
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                // Forwarding the arguments lets EbillingSuccessFragment read "change" to choose
                // its title.
                FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new EbillingSuccessFragment(), R.id.custom_Layout,
                        getArguments(), true, false, false);
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String errorMsg, String requestID) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                // A fixed message is shown instead of the server's, because the SMS request sent
                // before this one has already succeeded.
                msgAlert("email認證信發送失敗，目前帳單通知方式為「簡訊通知」，如需「簡訊及email通知」請重新申請，或以手機撥123洽客服！");

            }

            @Override
            public void onFail(CsVolleyError errorCode) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                msgAlert("email認證信發送失敗，目前帳單通知方式為「簡訊通知」，如需「簡訊及email通知」請重新申請，或以手機撥123洽客服！");
            }
        }, getClass().getSimpleName());
    }

    /**
     * The first step of the mail flow, sending the same TS064 APPLY request as submitSmsApply, but
     * on success it chains to the mail request and leaves the progress alert up.
     */
    private void submitSmsOnlyApply() {
        String url = CustomerParam.serviceApplyUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&service_item=TS064&action_type=APPLY";
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                submitMailApply();
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String errorMsg, String requestID) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                msgAlert("帳單通知方式改為「簡訊及email通知」服務申請失敗，請重新申請，或以手機撥123洽客服！");

            }

            @Override
            public void onFail(CsVolleyError errorCode) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                msgAlert("帳單通知方式改為「簡訊及email通知」服務申請失敗，請重新申請，或以手機撥123洽客服！");
            }
        }, getClass().getSimpleName());
    }
}
