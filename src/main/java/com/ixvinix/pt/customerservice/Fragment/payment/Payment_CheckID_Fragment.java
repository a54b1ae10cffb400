/*
 * Asks the user for a four-character ID, checks it with a GET request, and on success passes its
 * own argument bundle on to one of two payment screens. onAttach stores the host activity,
 * onCreate sets the toolbar title from the "title_res_id" argument, onCreateView keeps the view
 * binding, and onViewCreated wires the confirm button to yesAlert and picks the keyboard type.
 * yesAlert checks the length, shows a progress alert and sends the request, and its callback
 * routes on the response's "status". The callback code casts mActivity to CustomActivity, so the
 * host must be one, and it writes text2 from the "N" response before showing it in a dialog.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.databinding.DonationStep3Binding;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Payment_CheckID_Fragment extends BaseFragment {
    public static final int $stable = 8;
    public static final String TITLE_RESOURCE_ID = "title_res_id";
    public static final Companion Companion = new Companion();
    private AppCompatActivity mActivity;
    private DonationStep3Binding binding;
    private CustomerParam appConfig;
    private String text2;

    /**
     * Uses a numeric keyboard when appConfig.isReady() is true and plain text otherwise; it reads
     * binding, so it runs only after onCreateView.
     */
    private void setKeyboardType() {
        if (this.appConfig.isReady()) {
            this.binding.userIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            this.binding.userIdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Input shorter or longer than four characters never reaches the network and only gets a local
     * alert. Otherwise the progress alert opened here is closed on every callback path: onError,
     * onFail, and the finally block of onComplete.
     */
    private final void yesAlert() {
        AppCompatActivity appCompatActivity;
        DonationStep3Binding donationStep3Binding = this.binding;
        String textStr = donationStep3Binding.userIdEdit.getText().toString();
        boolean validLength = false;
        // An empty field leaves validLength false; otherwise only an exact length of 4 passes, so
        // "1234" is sent and "123" or "12345" is rejected.
        if (textStr.length() > 0) {
            validLength = textStr.length() == 4;
        }
        if (validLength) {
            appCompatActivity = this.mActivity;
            ((CustomActivity)appCompatActivity).showProgressAlert(false, null);
            // Only the user's input is URL-encoded, so spaces or "&" in it cannot break the query:
            // "a b&" becomes "a%20b%26". The other parts are static CustomerParam values used as
            // they are.
            String urlString = CustomerParam.apiUrl + "?token=" + CustomerParam.token
                    + "&os=android&ver=" + CustomerParam.appVersion
                    + "&type=RP0012&input_id=" + Uri.encode(textStr);
            appCompatActivity = this.mActivity;
            ApiClient.getJson(appCompatActivity, urlString, new ApiCallback(){

                @Override
                public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                    ((CustomActivity)Payment_CheckID_Fragment.this.mActivity).dismissProgressAlert();
                    ((CustomActivity)Payment_CheckID_Fragment.this.mActivity).errorAlert();
                }

                @Override
                public void onComplete(JSONObject response) {
                    try {
                        // A missing "status" key, or any value other than "Y" or "N", ends in the
                        // generic errorAlert.
                        if (response.has("status")) {
                            if ("Y".equals(response.get("status"))) {
                                // The fragment's own arguments bundle is changed in place and
                                // handed to the next screen, so keys such as "isSmall" and
                                // "title_res_id" carry over.
                                Bundle bundle = Payment_CheckID_Fragment.this.requireArguments();
                                boolean isSmall = bundle.getBoolean("isSmall", false);
                                // SmallPaymentListFragment sets "isSmall" to true. When the key is
                                // absent it defaults to false, and the user goes to
                                // BankAccountCreditCardPayment with bankAccountPaymentLink.
                                if (!isSmall) {
                                    bundle.putString("link", CustomerParam.bankAccountPaymentLink);
                                    FragmentUtils.hideAndReplaceFragment(Payment_CheckID_Fragment.this.activity.getSupportFragmentManager(), Payment_CheckID_Fragment.this, new BankAccountCreditCardPayment(), R.id.custom_Layout, bundle, true, true, false);
                                } else {
                                    // Newlines are stripped from the title, so "Bank\nAccount"
                                    // becomes "BankAccount". If "title_res_id" is absent, getInt
                                    // returns 0, getString throws Resources.NotFoundException, and
                                    // the catch below shows errorAlert.
                                    String rawTitle = Payment_CheckID_Fragment.this.activity.getString(bundle.getInt("title_res_id"));
                                    String title = rawTitle.replace("\n", "");
                                    bundle.putString("title", title);
                                    String urlString = CustomerParam.smallPaymentBankAccountLink;
                                    bundle.putString("link", urlString);
                                    FragmentUtils.hideAndReplaceFragment(Payment_CheckID_Fragment.this.activity.getSupportFragmentManager(), Payment_CheckID_Fragment.this, new SmallPaymentWebviewFragment(), R.id.custom_Layout, bundle, true, true, false);
                                }
                            } else if ("N".equals(response.get("status"))) {
                                // A missing "parameter" or "cs_info" key throws JSONException,
                                // which also ends in errorAlert. One dialog is shown for each
                                // entry in "parameter".
                                JSONArray jsonArray = response.getJSONArray("parameter");
                                int parameterCount = jsonArray.length();
                                for (int i = 0; i < parameterCount; ++i) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    JSONArray csInfo = jsonObject.getJSONArray("cs_info");
                                    int infoCount = csInfo.length();
                                    // Only the first cs_info entry (j == 0) sets text2. If cs_info
                                    // is empty, text2 keeps whatever value it held before, which
                                    // is null on the first response.
                                    for (int j = 0; j < infoCount; ++j) {
                                        JSONObject info = csInfo.getJSONObject(j);
                                        if (j != 0) continue;
                                        Payment_CheckID_Fragment.this.text2 = info.getString("text2");
                                    }
                                    // With the A/B test on and a user who is not prepaid, a bottom
                                    // sheet is shown and continue skips the ButtonAlertDialog
                                    // below. Every other case falls through to that dialog.
                                    if (CustomerParam.isAbTestEnabled(Payment_CheckID_Fragment.this.activity)) {
                                        if (!Payment_CheckID_Fragment.this.appConfig.isPrepaidUser(Payment_CheckID_Fragment.this.activity)) {
                                            AppCompatActivity dialogActivity = Payment_CheckID_Fragment.this.mActivity;
                                            AlertBottomSheet alertBottomSheet = new AlertBottomSheet(dialogActivity);
                                            String title = Payment_CheckID_Fragment.this.getResources().getString(R.string.verify_id_error);
                                            alertBottomSheet.setDialogTitle(title);
                                            alertBottomSheet.setContent("" + Payment_CheckID_Fragment.this.text2);
                                            String buttonText = Payment_CheckID_Fragment.this.getResources().getString(R.string.verify_id_error_btn);
                                            alertBottomSheet.setButtonTexts(new String[]{buttonText});
                                            alertBottomSheet.setButtonClickListener(new AlertBottomSheet.ButtonActionListener() {
                                                @Override
                                                public void action(View view, int i) {
                                                }
                                            });
                                            alertBottomSheet.show();
                                            continue;
                                        }
                                    }
                                    AppCompatActivity dialogActivity = Payment_CheckID_Fragment.this.mActivity;
                                    ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(dialogActivity);
                                    String errorTitle = Payment_CheckID_Fragment.this.getResources().getString(R.string.verify_id_error);
                                    buttonAlertDialog.setDialogTitle(errorTitle);
                                    String textStr = Payment_CheckID_Fragment.this.text2;
                                    buttonAlertDialog.setContent(textStr);
                                    String buttonText = Payment_CheckID_Fragment.this.getResources().getString(R.string.verify_id_error_btn);
                                    buttonAlertDialog.setButtonTexts(new String[]{buttonText});
                                    buttonAlertDialog.setListener((view, which) -> {
                                    });
                                    buttonAlertDialog.show();
                                }
                            } else {
                                ((CustomActivity)Payment_CheckID_Fragment.this.mActivity).errorAlert();
                            }
                        } else {
                            ((CustomActivity)Payment_CheckID_Fragment.this.mActivity).errorAlert();
                        }
                    }
                    catch (Exception e2) {
                        ((CustomActivity)Payment_CheckID_Fragment.this.mActivity).errorAlert();
                    }
                    finally {
                        ((CustomActivity)Payment_CheckID_Fragment.this.mActivity).dismissProgressAlert();
                    }
                }

                @Override
                public void onFail(CsVolleyError error) {
                    ((CustomActivity)Payment_CheckID_Fragment.this.mActivity).dismissProgressAlert();
                    ((CustomActivity)Payment_CheckID_Fragment.this.mActivity).errorAlert();
                }
            }, Payment_CheckID_Fragment.class.getSimpleName());
        } else {
            // Input of the wrong length gets a single-button alert with mi_id_check_error, and no
            // request is made.
            appCompatActivity = this.mActivity;
            ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(appCompatActivity);
            String errorMsg = this.getResources().getString(R.string.mi_id_check_error);
            buttonAlertDialog.setContent(errorMsg);
            String sureText = this.getResources().getString(R.string.sure);
            buttonAlertDialog.setButtonTexts(new String[]{sureText});
            buttonAlertDialog.setListener((view, which) -> {
            });
            buttonAlertDialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity; later code
        // also needs it to be a CustomActivity.
        this.mActivity = (AppCompatActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appConfig = new CustomerParam();
        int titleRes = this.requireArguments().getInt("title_res_id");
        // The new-style toolbar is used only when the A/B test is on and the user is not prepaid.
        // Both paths strip newlines from the title.
        if (CustomerParam.isAbTestEnabled(this.activity)) {
            if (!this.appConfig.isPrepaidUser(this.activity)) {
                String title = this.getString(titleRes);
                String string = title.replace("\n", "");
                Boolean bool = Boolean.FALSE;
                this.setNewToolBarTitle(string, bool, bool, Boolean.TRUE);
            } else {
                String title = this.getString(titleRes);
                this.setToolBarTitle(title.replace("\n", ""));
            }
        } else {
            String title = this.getString(titleRes);
            this.setToolBarTitle(title.replace("\n", ""));
        }
        // Records this fragment in BaseFragment's hideFragment, the field that
        // SmallPaymentListFragment's startFragment passes as the fragment to hide.
        this.hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself. The
        // binding is kept for yesAlert and setKeyboardType.
        DonationStep3Binding donationStep3Binding = DonationStep3Binding.inflate(inflater, container, false);
        this.binding = donationStep3Binding;
        RelativeLayout relativeLayout = donationStep3Binding.container;
        return relativeLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DonationStep3Binding donationStep3Binding = this.binding;
        RelativeLayout relativeLayout = donationStep3Binding.container;
        StatusBarMode statusBarMode = StatusBarMode.StatusBarAndActionBar;
        // Pads the container by the status bar and action bar insets so the content starts below
        // both.
        ViewUtilsKt.applyInsetsPadding(relativeLayout, statusBarMode);
        TextView textView = donationStep3Binding.paymentIdTitle;
        AppCompatActivity appCompatActivity = this.mActivity;
        int titleRes = R.string.payment_Id_title;
        textView.setText(appCompatActivity.getResources().getString(titleRes));
        DonationStep3Binding stepBinding = this.binding;
        EditText editText = stepBinding.userIdEdit;
        // Excludes the field from autofill
        editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        editText = stepBinding.userIdEdit;
        // Focuses the ID field so the user can type at once.
        editText.requestFocus();
        stepBinding.yes.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View v) {
                Payment_CheckID_Fragment.this.yesAlert();
            }
        });
        // Runs last, once the binding is in place, because it changes userIdEdit.
        this.setKeyboardType();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
