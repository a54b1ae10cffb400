/*
 * Checks the three password fields locally, then sends the old and new passwords as query
 * parameters of a GET to changePasswordUrl, each passed through CustomerParam.encrypt, together
 * with the session token, platform and app version. A progress alert covers the request, and every
 * callback dismisses it first. Success shows the server's message and pops this page off the back
 * stack. Error code "2" switches to the no-account-password notice, and other failures show the
 * server's description or a generic error.
 */
package com.ixvinix.pt.customerservice.Fragment.SettingFragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.databinding.FragmentChangePasswordBinding;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONObject;

/**
 * Password setting of the settings menu: the current password, the new one twice, sent encrypted
 * to changePasswordUrl. A number that has no account password yet gets the notice page
 * (NoAccountPasswordFragment) instead.
 */
public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Error code that onError treats as a number with no account password; it leads to
     * showNoAccountPassword instead of an alert.
     */
    private static final String NO_ACCOUNT_PASSWORD = "2";
    private FragmentChangePasswordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String titleStr = activity.getString(R.string.change_password_title);
        setToolBarTitle(titleStr.replace("\uff1a", ""));
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equals the status bar height plus the action bar height, keeping the form
        // below both bars.
        binding.getRoot().setPadding(0,
                DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0);
        binding.confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String oldPassword = binding.oldPasswordEdit.getText().toString();
        String newPassword = binding.newPasswordEdit.getText().toString();
        String confirmPassword = binding.confirmPasswordEdit.getText().toString();
        // Rejects an empty old or new password and any confirmation that differs from the new one,
        // e.g. new "abc1" with confirmation "abc2". The confirmation needs no emptiness check of
        // its own because it must equal a non-empty new password.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || !newPassword.equals(confirmPassword)) {
            ((CustomActivity) activity).msgAlert(activity.getString(R.string.check_password_error), false);
            return;
        }
        // appendQueryParameter percent-encodes each value, so encrypted passwords containing
        // characters such as '+' or '/' still arrive intact.
        String url = Uri.parse(CustomerParam.changePasswordUrl).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("old_pwd", CustomerParam.encrypt(oldPassword))
                .appendQueryParameter("new_pwd", CustomerParam.encrypt(newPassword))
                .build().toString();
        ((CustomActivity) activity).showProgressAlert(false, null);
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) activity).dismissProgressAlert();
                // optString returns an empty string when the reply has no message, which selects
                // the built-in success text.
                String message = response.optString("message");
                ((CustomActivity) activity).msgAlert(TextUtils.isEmpty(message) ? activity.getString(R.string.change_password_success) : message, false);
                // Leaves the page after any completed call, whatever the message says.
                FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMsg, String errMsgDesc) {
                ((CustomActivity) activity).dismissProgressAlert();
                // Checked before the description, so code "2" opens the notice page even when the
                // server also sent text.
                if (NO_ACCOUNT_PASSWORD.equals(errorCode)) {
                    showNoAccountPassword();
                } else if (!TextUtils.isEmpty(errMsgDesc)) {
                    ((CustomActivity) activity).msgAlert(errMsgDesc, false);
                } else {
                    ((CustomActivity) activity).errorAlert(false);
                }
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert(false);
            }
        }, ChangePasswordFragment.class.getSimpleName());
    }

    /**
     * The number has no account password yet: the notice page offers to get one at login.
     */
    private void showNoAccountPassword() {
        // The login type decides where the phone number was stored: "manual" logins use
        // "phone_no", and anything else, including a missing value, uses "sso_phone_no". The
        // stored value is decrypted before it is handed to the notice page as "msisdn".
        boolean manual = "manual".equals(PreferenceHelper.getInstance(activity).getString("thisLoginType"));
        Bundle bundle = new Bundle();
        bundle.putString("msisdn", CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString(manual ? "phone_no" : "sso_phone_no")));
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), this,
                new NoAccountPasswordFragment(), R.id.custom_Layout, bundle, true, true, false);
    }
}
