/*
 * Shows the ATM transfer account a customer pays into, along with their phone number. onCreate
 * sets the toolbar title from an argument. onViewCreated binds the views and pads the scroll view
 * below the bars. It takes the phone number and the TST flag from the arguments, or fetches the
 * number from the server when there are none, and then requests the account details. When that
 * reply arrives, setUI fills the account and bank-code fields from either the regular or the TST
 * values, depending on isTST. Tapping the account row copies the shown number to the clipboard.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import org.json.JSONObject;

public class NewPaymentAccountFragment extends BaseFragment {
    /**
     * Argument key for a string resource id; onCreate reads it with getInt, which returns 0 when
     * the key is absent.
     */
    public static final String TITLE_RESOURCE_ID = "title_res_id";
    /**
     * Argument key for the phone number, which is shown as passed, without masking.
     */
    public static final String PHONE_NUMBER = "phone_number";
    /**
     * Argument key choosing between the regular and the TST account; it defaults to false.
     */
    public static final String IS_TST = "isTST";
    protected AppCompatActivity mActivity;
    protected CustomerParam cpm;
    private static final String TAG = "NewPaymentAccountFragment";
    private String msisdn = null;
    private TextView reminderView2;
    private TextView reminderView3;
    /**
     * The four account strings are filled only by callAPI's success callback and read by setUI and
     * the copy listener; optString makes each one an empty string when its key is absent.
     */
    private String atm;
    private String bankCode;
    private RelativeLayout layoutAtmNumber;
    private String tstAtm;
    private String tstBankCode;
    private TextView atm_number;
    private TextView textSubTitle;
    private TextView textBankCode;
    private TextView phone_number;
    /**
     * Stays false when there are no arguments, so the regular account is shown in that case.
     */
    private boolean isTST;
    /**
     * Held so that onDestroyView can cancel a copy message still on screen after the view is gone.
     */
    private Toast toast;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, and the network calls further cast it to
        // CustomActivity for the progress and error dialogs.
        mActivity = (AppCompatActivity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logInfo(TAG, "onCreate");
        cpm = new CustomerParam();
        Bundle bundle = requireArguments();
        int titleResId = bundle.getInt(TITLE_RESOURCE_ID);
        // Only A/B-test users who are not prepaid get the new-style toolbar; everyone else gets
        // the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !cpm.isPrepaidUser(activity)) {
            // 调用父类方法设置 Toolbar 标题
            String title = getString(titleResId).replace("\n", "");
            setNewToolBarTitle(title, false, false, true);
        } else {
            setToolBarTitle(getString(titleResId).replace("\n", ""));
        }

    }

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        AppLogger.logInfo(TAG, "onCreateView");
        view = inflater.inflate(R.layout.new_payment_account, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != toast) {
            toast.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.logInfo(TAG, "onViewCreated");
        ScrollView scrollView = view.findViewById(R.id.root);
        int actionbarHeight = DisplayUtils.getActionBarHeight(mActivity);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(mActivity);
        // Content starts below both bars; for example, an action bar of 56 plus a status bar of 24
        // gives a top padding of 80.
        int paddingTop = actionbarHeight + statusBarHeight;
        scrollView.setPadding(0, paddingTop, 0, 0);
        atm_number = view.findViewById(R.id.atm_number);
        phone_number = view.findViewById(R.id.msisdn_txt);
        textBankCode = view.findViewById(R.id.textBankCode);
        layoutAtmNumber = view.findViewById(R.id.layout_atm_number);
        textSubTitle = view.findViewById(R.id.text_sub_title);
        reminderView2 = view.findViewById(R.id.reminder_2);
        reminderView3 = view.findViewById(R.id.reminder_3);

        // When arguments exist, the phone number comes from them with no request; otherwise
        // getMSISDN fetches it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            msisdn = bundle.getString(PHONE_NUMBER);
            isTST = bundle.getBoolean(IS_TST, false);
            phone_number.setText(msisdn);
        } else {
            getMSISDN();
        }

        // The account request is made on every view creation, independent of how the phone number
        // was obtained.
        callAPI();
    }

    private void callAPI() {
        ((CustomActivity)mActivity).showProgressAlert(false, null);
        // The token, platform and app version go in the query string of a GET request.
        String url = CustomerParam.atmInfoUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        ApiClient.getJson(mActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // The finally block dismisses the progress dialog even if setUI throws.
                try {
                    atm = response.optString("atm");
                    bankCode = response.optString("bankCode");
                    tstAtm = response.optString("tst_atm");
                    tstBankCode = response.optString("tst_bankCode");
                    setUI();
                } finally {
                    ((CustomActivity)mActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity)mActivity).dismissProgressAlert();
                ((CustomActivity)mActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)mActivity).dismissProgressAlert();
                ((CustomActivity)mActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    private void getMSISDN() {
        ((CustomActivity) mActivity).showProgressAlert(false, null);
        String url = CustomerParam.msisdnUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        ApiClient.getJson(mActivity, url, new ApiCallback() {
            public void onComplete(JSONObject response) {
                try {
                    // The number is used only when ret_code is "0"; any other code leaves the
                    // phone field as it was.
                    if ("0".equals(response.optString("ret_code"))) {
                        msisdn = response.optString("msisdn").trim();
                        // Keeps the first five characters, masks positions 5 to 7 and keeps the
                        // rest; for example, 0912345678 becomes 09123***678.
                        msisdn = msisdn.substring(0, 5) + "***" + msisdn.substring(8);
                        phone_number.setText(msisdn);
                    }
                } catch (Exception e) {
                    AppLogger.logException(NewPaymentAccountFragment.TAG, e);
                }

            }

            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) mActivity).errorAlert();
            }

            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) mActivity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    private void setUI() {
        String subTitleRef = activity.getResources().getString(R.string.patment_sub_title);
        String reminder3 =  getString(R.string.atm_pay_account_reminder_3);
        // The TST flag swaps the subtitle, the third reminder and both account fields, while the
        // second reminder stays the same for both.
        if (isTST) {
            subTitleRef = activity.getResources().getString(R.string.tst_patment_sub_title);
            reminder3 = getString(R.string.tst_atm_pay_account_reminder_3);
            textBankCode.setText(tstBankCode);
            atm_number.setText(tstAtm);
        } else {
            textBankCode.setText(bankCode);
            atm_number.setText(atm);
        }
        // The subtitle and reminder strings hold HTML markup, which legacy mode turns into styled
        // spans.
        Spanned spanned = HtmlCompat.fromHtml(subTitleRef, HtmlCompat.FROM_HTML_MODE_LEGACY);
        textSubTitle.setText(spanned);

        String reminder2 = getString(R.string.atm_pay_account_reminder_2);
        reminderView2.setText(HtmlCompat.fromHtml(reminder2, HtmlCompat.FROM_HTML_MODE_LEGACY));
        reminderView3.setText(HtmlCompat.fromHtml(reminder3, HtmlCompat.FROM_HTML_MODE_LEGACY));

        // The listener is attached only after the reply arrives, so the row copies nothing before
        // then. It copies the same value that setUI displayed, chosen by isTST.
        layoutAtmNumber.setOnClickListener(v -> {
            ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (isTST) {
                manager.setPrimaryClip(ClipData.newPlainText("text", tstAtm));
            } else {
                manager.setPrimaryClip(ClipData.newPlainText("text", atm));
            }
            // Each tap replaces the stored toast reference, so only the most recent message is
            // cancelled in onDestroyView.
            toast = Toast.makeText(activity, activity.getResources().getString(R.string.copy_atm_msg), Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
