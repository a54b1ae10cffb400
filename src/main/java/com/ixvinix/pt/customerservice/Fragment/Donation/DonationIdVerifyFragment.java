/*
 * Asks for a four-character ID, checks it with the server and, if it passes, submits the donation.
 * A tap on the yes button calls yesAlert, which checks the length and sends the verify request. A
 * "Y" status there leads to callAPI, which sends the donation request and opens
 * DonationSuccessFragment when it succeeds. A progress dialog is shown before each request and
 * dismissed in every callback path. The charity_id, checkValue and checkStatY values come from the
 * arguments built up by the earlier donation screens.
 */
package com.ixvinix.pt.customerservice.Fragment.Donation;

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
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonationIdVerifyFragment extends BaseFragment implements View.OnClickListener {
    private TextView changeButton;
    private EditText inputMiid;
    protected AppCompatActivity hostActivity;
    protected CustomerParam appSettings;
    private boolean checkStatY;
    private List items = new ArrayList();
    private String alertTitle, alertMessage;
    private String takeReceipt;
    /**
     * Sends the donation as a GET request with the session token, app version, charity id, numeric
     * amount and a receipt flag. The flag is "Y" when checkStatY is true and "N" otherwise.
     */
    private void callAPI() {
        if (checkStatY) {
            takeReceipt = "Y";
        } else {
            takeReceipt = "N";
        }

        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        String url = CustomerParam.donateUrl + "?"
                + "token=" + CustomerParam.token
                + "&os=android"
                + "&ver=" + CustomerParam.appVersion
                + "&charity_id=" + getArguments().getString("charity_id")
                + "&donate_amount=" + getArguments().getString("checkValue")
                + "&receipt_flag=" + takeReceipt;

        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // A response whose status is present and not "Y" counts as failure. Any other
                // completed response moves to the success screen.
                try {
                    if (response.has("status") && !response.get("status").equals("Y")) {
                        ((CustomActivity) hostActivity).errorAlert();
                        return;
                    }
                    // The finally block dismisses the progress dialog on the early-return path,
                    // the success path and the exception path alike.
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment,
                            new DonationSuccessFragment(), R.id.custom_Layout,
                            null, true, true, false);
                } catch (Exception e) {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String url, String errorCode, String errorDesc) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError volleyError) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Uses a number-only keyboard when appSettings reports ready. Otherwise it uses text input
     * with the visible-password variation, which keeps the characters shown and turns off
     * suggestions.
     */
    private void setKeyboardType() {
        if (appSettings.isReady()) {
            inputMiid.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            inputMiid.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    private void yesAlert() {
        String input = inputMiid.getText().toString();
        // The check comes down to a length of exactly 4: "12" or "12345" opens the error dialog,
        // while "1234" goes on to verification.
        if (input.length() > 0 && input.length() == 4) {
            ((CustomActivity) hostActivity).showProgressAlert(false, null);
            // Only the user input is passed through Uri.encode. The other query values are added
            // as they are.
            String url1 = CustomerParam.verifyIdUrl +
                    "?token=" + CustomerParam.token +
                    "&os=android" +
                    "&ver=" + CustomerParam.appVersion +
                    "&type=RP0012" +
                    "&input_id=" + Uri.encode(input);

            ApiClient.getJson(hostActivity, url1, new ApiCallback() {
                @Override
                public void onComplete(JSONObject response) {
                    // callAPI runs after the finally block, so the verify request's progress
                    // dialog is dismissed before the donation request shows its own.
                    boolean verified = false;
                    try {
                        // Unlike callAPI, a missing status here is treated as an error rather than
                        // a success.
                        if (response.has("status") && response.get("status").equals("Y")) {
                            verified = true;
                        } else if (response.has("status") && response.get("status").equals("N")) {
                            // For each entry in "parameter", the text from the first "cs_info"
                            // element becomes the dialog message, and one dialog is shown per
                            // entry. A missing key throws, which ends in the generic error alert
                            // instead.
                            JSONArray paramArray = response.getJSONArray("parameter");
                            for (int i = 0; i < paramArray.length(); i++) {
                                JSONObject paramObj = paramArray.getJSONObject(i);
                                JSONArray csInfoArray = paramObj.getJSONArray("cs_info");
                                for (int j = 0; j < csInfoArray.length(); j++) {
                                    JSONObject infoObj = csInfoArray.getJSONObject(j);
                                    if (j == 0) {
                                        alertTitle = infoObj.getString("text1");
                                        alertMessage = infoObj.getString("text2");
                                    }
                                }

                                // The dialog title comes from resources, so the server's "text1"
                                // is stored in alertTitle but never displayed.
                                ButtonAlertDialog confirmDialog = new ButtonAlertDialog(hostActivity);
                                confirmDialog.setDialogTitle(getResources().getString(R.string.verify_id_error));
                                confirmDialog.setContent(alertMessage);
                                confirmDialog.setButtonTexts(new String[]{getResources().getString(R.string.verify_id_error_btn)});
                                confirmDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                                    @Override
                                    public void action(View view, int position) {
                                    }
                                });
                                confirmDialog.show();
                            }
                        } else {
                            ((CustomActivity) hostActivity).errorAlert();
                        }
                    } catch (Exception e) {
                        ((CustomActivity) hostActivity).errorAlert();
                    } finally {
                        ((CustomActivity) hostActivity).dismissProgressAlert();
                    }
                    if (verified) {
                        callAPI();
                    }
                }

                @Override
                public void onError(VolleyError error, String url, String errorCode, String errorDesc) {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                    ((CustomActivity) hostActivity).errorAlert();
                }

                @Override
                public void onFail(CsVolleyError volleyError) {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                    ((CustomActivity) hostActivity).errorAlert();
                }
            }, getClass().getSimpleName());
        } else {
            // Shown for any input whose length is not 4. No request is sent.
            ButtonAlertDialog errorDialog = new ButtonAlertDialog(hostActivity);
            errorDialog.setContent(getResources().getString(R.string.mi_id_check_error));
            errorDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
            errorDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int position) {
                }
            });
            errorDialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host is stored here. appSettings is created later in onCreate.
        this.hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.yes) {
            yesAlert();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the toolbar condition below and before onCreateView and setKeyboardType,
        // all of which read it.
        appSettings = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(this.hostActivity) && !appSettings.isPrepaidUser(this.hostActivity)) {
            setNewToolBarTitle(this.hostActivity.getString(R.string.donation_confirm), false, false, true);
        } else {
            setToolBarTitle(this.hostActivity.getString(R.string.donation_confirm));
        }
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View donationView;

        if (CustomerParam.isAbTestEnabled(hostActivity) && !appSettings.isPrepaidUser(hostActivity)) {
            donationView = inflater.inflate(R.layout.new_donation_step3, null);
        } else {
            donationView = inflater.inflate(R.layout.donation_step3, null);
        }

        return donationView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        inputMiid = view.findViewById(R.id.user_id_edit);
        inputMiid.requestFocus();
        // Bundle.getBoolean returns false when the key is missing, which sends receipt_flag "N".
        checkStatY = getArguments().getBoolean("checkStatY");
        changeButton = view.findViewById(R.id.yes);
        changeButton.setOnClickListener(this);
        setKeyboardType();
    }
}
