/*
 * Lets the user type a ten-digit phone number, sends it to the inquiry endpoint and shows whether
 * the number is on-net or off-net in a one-button dialog. Input starts in the text field, which
 * strips dashes and whitespace and caps the length at ten. onClick then validates it,
 * queryByMsisdn encodes it into the request URL, and requestInquiry's callbacks turn the server's
 * ret_code into a message. The phoneNumber field is written in onClick and read later by the
 * response handlers. hostActivity, set in onAttach, backs every dialog, resource lookup and
 * progress indicator.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import org.json.JSONObject;

/**
 * 門號查詢
 */
public class MsisdnInquiryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach. The casts to CustomActivity elsewhere assume the host is that subclass.
     */
    protected AppCompatActivity hostActivity;
    /**
     * Created in onCreate and used for click tracking when a query starts and on each on-net or
     * off-net result.
     */
    protected CustomerParam preferenceHelper;

    /**
     * Holds the last number submitted from onClick; the response handlers put it into their
     * messages, so it must be set before queryByMsisdn runs.
     */
    private String phoneNumber = "";
    private EditText msisdnInput;
    private TextView sureButton;
    private String charsetName = "utf-8";

    public MsisdnInquiryFragment() {
    }

    /**
     * Opens the host's progress alert before the request; every callback path in requestInquiry
     * closes it again.
     */
    private void queryByMsisdn(String msisdn) {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // The number is Base64-encoded without line breaks and then percent-escaped, since Base64
        // output can contain '+', '/' and '='. For example, 0912345678 becomes MDkxMjM0NTY3OA==
        // and then MDkxMjM0NTY3OA%3D%3D.
        String msisdnParameter = Uri.encode(new String(Base64.encode(msisdn.getBytes(), Base64.NO_WRAP)));
        // Token, endpoint and app version are read from static CustomerParam fields at call time.
        String URL = CustomerParam.msisdnQueryUrl + "?token=" + CustomerParam.token + "&os=android" +
                "&ver=" + CustomerParam.appVersion + "&msisdn=" + msisdnParameter;
        requestInquiry(URL);
    }

    /**
     * Scans from the last character to the first and stops at the first non-digit. An empty string
     * returns true, which onClick never reaches because it rejects empty input first.
     * Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
     */
    private boolean isAllDigits(String s) {
        int stringSize = s.length();

        while (--stringSize >= 0) {
            if (!Character.isDigit(s.charAt(stringSize))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes a finished URL. All three callbacks post their UI work through runOnUiThread and end
     * by dismissing the progress alert, and each dismissal is wrapped so a failure there is only
     * printed.
     */
    public void requestInquiry(String url) {
        ApiClient.getJsonLogged(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject result) {
                try {
                    // A missing cs_app object or ret_code key throws JSONException, which the
                    // catch below turns into the generic response3 message.
                    JSONObject cs_app = result.getJSONObject("cs_app");
                    String retCode = cs_app.getString("ret_code");

                    // Dialogs must be shown on the UI thread, whichever thread delivers the
                    // callback. Runnables posted from another thread run in posting order, so the
                    // result message is queued before the dismissal from the finally block.
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 網內門號
                            if (retCode != null && retCode.length() > 0 && retCode.equals("0")) {
                                // The tracked URL carries the queried number and the result label,
                                // joined with '^'.
                                preferenceHelper.trackClick(hostActivity, "url", "http://service-app.example/UIUXQMSISDNresult^" + phoneNumber + "^" + "on-net");
                                AnalyticsLogger.logFirebaseEvent(hostActivity, "服務", "用戶服務", "查詢網內外門號_查詢結果");
                                showMessage(phoneNumber + "\n" + hostActivity.getResources().getString(R.string.msisdn_number_response1), false);
                            } else if (retCode != null && retCode.length() > 0 && retCode.equals("20")) {
                                preferenceHelper.trackClick(hostActivity, "url", "http://service-app.example/UIUXQMSISDNresult^" + phoneNumber + "^" + "off-net");
                                AnalyticsLogger.logFirebaseEvent(hostActivity, "服務", "用戶服務", "查詢網內外門號_查詢結果");
                                showMessage(phoneNumber + "\n" + hostActivity.getResources().getString(R.string.msisdn_number_response2), false);
                            } else {
                                showMessage(getString(R.string.msisdn_number_response3), false);
                            }
                        }
                    });
                } catch (Exception ignored) {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessage(getString(R.string.msisdn_number_response3), false);
                        }
                    });
                } finally {
                    // Runs after either branch, so the progress alert opened in queryByMsisdn is
                    // closed after a parsed reply and after a parse failure alike.
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((CustomActivity) hostActivity).dismissProgressAlert();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            // onError and onFail behave alike. Once the fragment is no longer added, the fixed
            // inline text is shown; otherwise the response3 resource is read through the host
            // activity.
            @Override
            public void onError(VolleyError error, String errorMsg, String apiTitle, String apiPath) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isAdded()) {
                                showMessage("目前無法查詢，請稍後再行查詢。", false);
                            } else {
                                showMessage(hostActivity.getResources().getString(R.string.msisdn_number_response3), false);
                            }
                        } finally {
                            try {
                                ((CustomActivity) hostActivity).dismissProgressAlert();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(CsVolleyError error) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isAdded()) {
                                showMessage("目前無法查詢，請稍後再行查詢。", false);
                            } else {
                                showMessage(hostActivity.getResources().getString(R.string.msisdn_number_response3), false);
                            }
                        } finally {
                            try {
                                ((CustomActivity) hostActivity).dismissProgressAlert();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }, getClass().getSimpleName());
    }

    /**
     * Builds a centered, untitled, plain-text dialog with one button labelled by R.string.sure.
     * The listener does nothing, so the button adds no action here beyond what ButtonAlertDialog
     * does itself. Exceptions while building or showing the dialog are printed, so they never
     * reach the callers.
     */
    public void showMessage(String msg, boolean autoDismiss) {
        try {
            final ButtonAlertDialog btnAlertDialog = new ButtonAlertDialog(hostActivity);
            btnAlertDialog.setDialogTitle("");
            btnAlertDialog.setUseHtml(false);
            btnAlertDialog.setContentGravity(Gravity.CENTER);
            btnAlertDialog.setContent(msg);
            btnAlertDialog.setButtonTexts(new String[]{hostActivity.getResources().getString(R.string.sure)});
            btnAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int i) {
                }
            });
            btnAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before onCreate, so hostActivity is ready for the title lookup there. A host that is
     * not an AppCompatActivity throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;
    }

    /**
     * Only the sure button is handled. Empty input prompts with input_number, and exactly ten
     * characters that are all digits start a query. Anything else, such as the nine-character
     * 091234567, prompts with input_phone_number.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sure) {
            phoneNumber = msisdnInput.getText().toString();
            if ("".equals(phoneNumber)) {
                showMessage(getString(R.string.input_number), false);
            } else if ((msisdnInput.getText().length() == 10) && (isAllDigits(phoneNumber))) {
                preferenceHelper.trackClick(hostActivity, "url", "http://service-app.example/UIUXQMSISDNAction");
                AnalyticsLogger.logFirebaseEvent(hostActivity, "服務", "用戶服務", "服務_查詢網內外門號(執行查詢)");

                queryByMsisdn(phoneNumber);
                // The keyboard is hidden after the query starts, and only when a focused view with
                // a window token exists, since hideSoftInputFromWindow needs that token.
                InputMethodManager inputManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if ((hostActivity.getCurrentFocus() != null) && (hostActivity.getCurrentFocus().getWindowToken() != null)) {
                    inputManager.hideSoftInputFromWindow(hostActivity.getCurrentFocus().getWindowToken(), 0);
                }
            } else {
                showMessage(getString(R.string.input_phone_number), false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolBarTitle(hostActivity.getString(R.string.inquire_number_title));

        // onClick and the response handlers call into this instance, so it must exist before the
        // view can be clicked.
        preferenceHelper = new CustomerParam();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inquire_number, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout rootWrapper = view.findViewById(R.id.root);
        // applyInsetsPadding gets the status-bar-and-action-bar mode. The explicit setPadding
        // right after sets the top padding to the two bar heights added together and every other
        // side to zero.
        ViewUtilsKt.applyInsetsPadding(rootWrapper, StatusBarMode.StatusBarAndActionBar);

        rootWrapper.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);

        msisdnInput = view.findViewById(R.id.msisdn);
        msisdnInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Dashes and whitespace are stripped, and then the text is cut to ten characters.
                // For example, "0912-345 678" becomes "0912345678", and "09123456789" also becomes
                // "0912345678".
                String str = editable.toString().replaceAll("-", "").replaceAll("\\s+", "");
                if (str.length() > 10) {
                    str = str.substring(0, 10);
                }
                // The watcher removes itself before setText and adds itself back after, because
                // setText would otherwise fire afterTextChanged again and recurse. The cursor is
                // then moved to the end of the cleaned text.
                msisdnInput.removeTextChangedListener(this);
                msisdnInput.setText(str);
                msisdnInput.setSelection(str.length());
                msisdnInput.addTextChangedListener(this);
            }
        });
        sureButton = view.findViewById(R.id.sure);
        sureButton.setOnClickListener(this);
    }
}
