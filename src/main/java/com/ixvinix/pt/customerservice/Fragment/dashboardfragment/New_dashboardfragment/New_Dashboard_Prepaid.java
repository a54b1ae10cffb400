/*
 * Shows the prepaid dashboard card. A request to the hlrgApiUrl endpoint fills in the balance and
 * expiry date, saves the line's number and type to preferences, and sets the host's action bar
 * title. updateData is the entry point: it tells the optional SettingListener about visibility,
 * then callAPI runs, and every outcome ends in hideProgress, which reports back to the same
 * listener. Taps go through onClick, which logs tracking and analytics events and then pushes a
 * page through startFragment into the host MainActivity's container. The recharge button instead
 * opens a bottom sheet that leads to the PIN code page or an online stored-value web page.
 * Lifecycle methods, network callbacks and click handlers share activity, binding, phoneNumber,
 * hlrgType and the static MainActivity.isToolBarCanClick flag, so onAttach and onCreateView must
 * run before the others touch them.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidHistoryFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidTopUpWebViewFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.databinding.NewDashboardPrepaidBinding;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.listener.SettingListener;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.ui.PinCodeFragment;
import com.ixvinix.pt.customerservice.util.AesCipher;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the click listener itself, so one onClick handles three views by comparing the tapped
 * view with each binding field.
 */
public final class New_Dashboard_Prepaid extends Fragment implements View.OnClickListener {
    

    /**
     * Simple class name, used for logging and as the key sent to SettingListener so the listener
     * can tell which page reported.
     */
    private final String TAG = New_Dashboard_Prepaid.class.getSimpleName();
    private AppCompatActivity activity;

    /**
     * Number from the last successful response, cut to ten characters when it contains '*'. It
     * stays "" until then, and the history page receives whatever it holds at tap time.
     */
    private String phoneNumber = "";
    /**
     * Line type from the response's hlrg_type, saved as "htype" and passed to the PIN code page.
     * It is "" before any response and also when the key is absent, because optString falls back
     * to an empty string.
     */
    private String hlrgType = "";
    /**
     * Optional listener; while it is null, visibility and completion reports are skipped without
     * error.
     */
    private SettingListener callback;


    
    /**
     * Created in onCreate and used only to record click tracking in onClick.
     */
    private CustomerParam cpm;

    /**
     * Set in onCreateView; the later null checks throw UninitializedPropertyAccessException if
     * anything reads it before inflation.
     */
    private NewDashboardPrepaidBinding binding;

    /**
     * Inflates with attachToParent false because the fragment manager attaches the returned root
     * itself; the binding is kept for the callbacks and click handling.
     */
    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        NewDashboardPrepaidBinding inflate = NewDashboardPrepaidBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        return inflate.getRoot();
    }

    /**
     * Wires two of the three buttons here. storedValue gets this class as its listener only after
     * a successful response in onComplete, so before that it has no listener from this class.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        NewDashboardPrepaidBinding binding2 = null;
        // throwUninitializedPropertyAccessException always throws, so the assignment after it
        // never runs; the same pattern guards activity and binding throughout the class.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.prepaidStoreBt.setOnClickListener(this);
        NewDashboardPrepaidBinding binding3 = binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding2 = binding3;
        }
        binding2.prepaidDetailBt.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cpm = new CustomerParam();
    }

    /**
     * The host must be an AppCompatActivity or this cast throws ClassCastException; navigation and
     * the network callbacks also cast it to MainActivity.
     */
    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
    }

    /**
     * Sends false through onSettingUpdated with this page's TAG; every API outcome ends here so
     * the listener always receives a matching report for each request.
     */
    private final void hideProgress() {
        if (callback != null) {
            SettingListener settingListener = callback;
            Intrinsics.checkNotNull(settingListener);
            settingListener.onSettingUpdated(TAG, false);
        }
    }

    /**
     * The order of the button texts sets the index that action receives: the first text is index 0
     * and the stored-value text is index 1.
     */
    private final void showPinCodeDialog() {
        AlertBottomSheet bottomSheet = new AlertBottomSheet(activity);
        String title = getResources().getString(R.string.pingCode_Title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        bottomSheet.setDialogTitle(title);
        String content = getResources().getString(R.string.pingCode_Alert_Conetnt);
        Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
        bottomSheet.setContent(content);
        bottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.pingCode_Alert_bt2), getResources().getString(R.string.online_stored_value)});
        bottomSheet.setOutlinedButtons(true);
        bottomSheet.setButtonClickListener(new AlertBottomSheet.ButtonActionListener() {
            // Button 0 opens the PIN code page; the other opens the online stored value web page.
            @Override
            public void action(@Nullable View view, int btNumber) {
                Context context = null;
                if (btNumber == 0) {
                    String loginPhone;
                    AppCompatActivity hostActivity = activity;
                    if (hostActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        hostActivity = null;
                    }
                    // When the stored login type equals "manual", the number comes from
                    // "phone_no"; any other value, including a missing one, reads "sso_phone_no".
                    // Both are stored encrypted and are decrypted before use.
                    if (Intrinsics.areEqual(PreferenceHelper.getInstance(hostActivity).getString("thisLoginType"), "manual")) {
                        AppCompatActivity hostActivity2 = activity;
                        if (hostActivity2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            hostActivity2 = null;
                        }
                        loginPhone = PreferenceHelper.getInstance(hostActivity2).getString("phone_no");
                    } else {
                        AppCompatActivity hostActivity3 = activity;
                        if (hostActivity3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            hostActivity3 = null;
                        }
                        loginPhone = PreferenceHelper.getInstance(hostActivity3).getString("sso_phone_no");
                    }
                    String decryptedPhone = CustomerParam.decrypt(loginPhone);
                    // Passes the hlrgType from the last response, which is already set here
                    // because this dialog is only reachable through storedValue, and that button
                    // is wired in onComplete.
                    Fragment pinCodeFragment = PinCodeFragment.Factory.newInstance(decryptedPhone, hlrgType, false);
                    New_Dashboard_Prepaid.this.startFragment(pinCodeFragment, null);
                    return;
                }
                // Any index other than 0 opens the stored-value web page with a title and a link
                // in its arguments.
                Bundle bundle = new Bundle();
                Context hostActivity4 = activity;
                if (hostActivity4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                } else {
                    context = hostActivity4;
                }
                bundle.putString("title", context.getString(R.string.online_stored_value));
                // In the stage environment the stage URL is used unchanged; otherwise "1" is
                // appended to onlineStoredValueUrl.
                if (Intrinsics.areEqual(CustomerParam.environment, CustomerParam.stageEnvironment)) {
                    bundle.putString("link", CustomerParam.stageOnlineStoredValueUrl);
                } else {
                    bundle.putString("link", CustomerParam.onlineStoredValueUrl + "1");
                }
                New_Dashboard_Prepaid.this.startFragment(new PrepaidTopUpWebViewFragment(), bundle);
            }
        });
        bottomSheet.show();
    }

    /**
     * Public refresh entry. It forwards isVisibleToUser through onSettingChanged and then always
     * calls callAPI, so updateData(false) still sends a request.
     */
    public final void updateData(boolean isVisibleToUser) {
        Log.d(TAG, "updateApi");
        if (callback != null) {
            SettingListener settingListener = callback;
            Intrinsics.checkNotNull(settingListener);
            settingListener.onSettingChanged(TAG, isVisibleToUser);
        }
        callAPI();
    }

    /**
     * Hides the host's current page, taken from MainActivity.getNowFragment, and places the new
     * fragment into R.id.custom_Layout with the given bundle, which may be null. The three flags
     * go to FragmentUtils unchanged.
     */
    private final void startFragment(Fragment fragment, Bundle bundle) {
        
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            activity = null;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        AppCompatActivity appCompatActivity = activity;
        if (appCompatActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            appCompatActivity = null;
        }
        FragmentUtils.hideAndReplaceFragment(supportFragmentManager, ((MainActivity) appCompatActivity).getNowFragment(), fragment, R.id.custom_Layout, bundle, true, true, false);
    }

    private final void callAPI() {
        // Locks the toolbar for the duration of the request; onFail, onError and onComplete each
        // set the flag back to true before doing anything else.
        MainActivity.isToolBarCanClick = false;
        // For example, token "abc" and appVersion "5.0" give hlrgApiUrl followed by
        // "?token=abc&os=android&ver=5.0".
        String url = CustomerParam.hlrgApiUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onFail(@NotNull CsVolleyError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                MainActivity.isToolBarCanClick = true;
                AppCompatActivity hostActivity = activity;
                NewDashboardPrepaidBinding newDashboardPrepaidBinding = null;
                if (hostActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    hostActivity = null;
                }
                PreferenceHelper.getInstance(hostActivity).putString("phone_number", "");
                AppCompatActivity hostActivity2 = activity;
                if (hostActivity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    hostActivity2 = null;
                }
                if (FragmentUtils.getBackStackCount(hostActivity2.getSupportFragmentManager()) == 0) {
                    AppCompatActivity hostActivity3 = activity;
                    if (hostActivity3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        hostActivity3 = null;
                    }
                    MainActivity mainActivity = (MainActivity) hostActivity3;
                    AppCompatActivity hostActivity4 = activity;
                    if (hostActivity4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        hostActivity4 = null;
                    }
                    mainActivity.setCustomActionBar(hostActivity4, R.layout.actionbar_title, "", Gravity.START, 0, R.mipmap.ic_logo, 0);
                }
                NewDashboardPrepaidBinding viewBinding = binding;
                if (viewBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    viewBinding = null;
                }
                viewBinding.CommunicationFeeBalanceTxt.setText("");
                NewDashboardPrepaidBinding viewBinding2 = binding;
                if (viewBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    newDashboardPrepaidBinding = viewBinding2;
                }
                newDashboardPrepaidBinding.effectiveDateTxt.setText("");
                New_Dashboard_Prepaid.this.hideProgress();
            }

            @Override
            public void onError(@NotNull VolleyError error, @NotNull String errorCode, @NotNull String errorMsg, @NotNull String errMSgDesc) {
                Intrinsics.checkNotNullParameter(error, "error");
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                Intrinsics.checkNotNullParameter(errMSgDesc, "errMSgDesc");
                MainActivity.isToolBarCanClick = true;
                AppCompatActivity hostActivity = activity;
                NewDashboardPrepaidBinding newDashboardPrepaidBinding = null;
                if (hostActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    hostActivity = null;
                }
                PreferenceHelper.getInstance(hostActivity).putString("phone_number", "");
                AppCompatActivity hostActivity2 = activity;
                if (hostActivity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    hostActivity2 = null;
                }
                if (FragmentUtils.getBackStackCount(hostActivity2.getSupportFragmentManager()) == 0) {
                    AppCompatActivity hostActivity3 = activity;
                    if (hostActivity3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        hostActivity3 = null;
                    }
                    MainActivity mainActivity = (MainActivity) hostActivity3;
                    AppCompatActivity hostActivity4 = activity;
                    if (hostActivity4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        hostActivity4 = null;
                    }
                    mainActivity.setCustomActionBar(hostActivity4, R.layout.actionbar_title, "", Gravity.START, 0, R.mipmap.ic_logo, 0);
                }
                NewDashboardPrepaidBinding viewBinding = binding;
                if (viewBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    viewBinding = null;
                }
                viewBinding.CommunicationFeeBalanceTxt.setText("");
                NewDashboardPrepaidBinding viewBinding2 = binding;
                if (viewBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    newDashboardPrepaidBinding = viewBinding2;
                }
                newDashboardPrepaidBinding.effectiveDateTxt.setText("");
                New_Dashboard_Prepaid.this.hideProgress();
            }

            @Override
            public void onComplete(@NotNull JSONObject response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // Any exception from getString, the casts or the view updates is swallowed, and
                // the finally block still calls hideProgress. The toolbar flag is reset first, so
                // even a response that fails to parse unlocks it.
                try {
                    MainActivity.isToolBarCanClick = true;
                    String expiryTemp = "";
                    String hlrgType2 = response.optString("hlrg_type");
                    Intrinsics.checkNotNullExpressionValue(hlrgType2, "optString(...)");
                    hlrgType = hlrgType2;
                    String msisdn = "";
                    // An absent msisdn leaves the number as "", which falls into the short-number
                    // branch below.
                    if (response.has("msisdn")) {
                        String string = response.getString("msisdn");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        msisdn = string;
                    }
                    New_Dashboard_Prepaid.this.phoneNumber = msisdn;
                    // Three cases. "0912345678" (ten digits, no '*') is stored and shown in its
                    // maskMiddle form. "0912345678**" is cut to "0912345678" and stored and shown
                    // as is. "" or "091234" clears the title and leaves the phone_number
                    // preference unchanged.
                    if (phoneNumber.length() >= 10) {
                        if (phoneNumber.indexOf("*") == -1) {
                            AppCompatActivity hostActivity = activity;
                            if (hostActivity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                hostActivity = null;
                            }
                            PreferenceHelper instance = PreferenceHelper.getInstance(hostActivity);
                            // The stored value is the maskMiddle form encrypted with AesCipher,
                            // not the full number.
                            instance.putString("phone_number", AesCipher.encrypt(PhoneFormatter.maskMiddle(phoneNumber)));
                            FragmentActivity activity2 = activity;
                            if (activity2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                activity2 = null;
                            }
                            if (FragmentUtils.getBackStackCount(activity2.getSupportFragmentManager()) == 0) {
                                AppCompatActivity hostActivity2 = activity;
                                if (hostActivity2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    hostActivity2 = null;
                                }
                                MainActivity mainActivity = (MainActivity) hostActivity2;
                                AppCompatActivity hostActivity3 = activity;
                                if (hostActivity3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    hostActivity3 = null;
                                }
                                mainActivity.setCustomActionBar(hostActivity3, R.layout.actionbar_title, PhoneFormatter.maskMiddle(phoneNumber), Gravity.START, 0, R.mipmap.ic_logo, 0);
                            }
                        } else {
                            // Keeps the first ten characters, so a '*' that falls within them is
                            // kept too.
                            String substring = phoneNumber.substring(0, 10);
                            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                            New_Dashboard_Prepaid.this.phoneNumber = substring;
                            AppCompatActivity hostActivity4 = activity;
                            if (hostActivity4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                hostActivity4 = null;
                            }
                            // Stores the cut number encrypted without applying maskMiddle, unlike
                            // the branch above.
                            PreferenceHelper.getInstance(hostActivity4).putString("phone_number", AesCipher.encrypt(phoneNumber));
                            FragmentActivity activity3 = activity;
                            if (activity3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                activity3 = null;
                            }
                            if (FragmentUtils.getBackStackCount(activity3.getSupportFragmentManager()) == 0) {
                                AppCompatActivity hostActivity5 = activity;
                                if (hostActivity5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    hostActivity5 = null;
                                }
                                MainActivity mainActivity2 = (MainActivity) hostActivity5;
                                AppCompatActivity hostActivity6 = activity;
                                if (hostActivity6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    hostActivity6 = null;
                                }
                                mainActivity2.setCustomActionBar(hostActivity6, R.layout.actionbar_title, phoneNumber, Gravity.START, 0, R.mipmap.ic_logo, 0);
                            }
                        }
                    } else {
                        FragmentActivity activity4 = activity;
                        if (activity4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            activity4 = null;
                        }
                        if (FragmentUtils.getBackStackCount(activity4.getSupportFragmentManager()) == 0) {
                            AppCompatActivity hostActivity7 = activity;
                            if (hostActivity7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                hostActivity7 = null;
                            }
                            MainActivity mainActivity3 = (MainActivity) hostActivity7;
                            AppCompatActivity hostActivity8 = activity;
                            if (hostActivity8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                hostActivity8 = null;
                            }
                            mainActivity3.setCustomActionBar(hostActivity8, R.layout.actionbar_title, "", Gravity.START, 0, R.mipmap.ic_logo, 0);
                        }
                    }
                    // Missing keys give "", in which case the date field shows its fixed prefix
                    // with nothing after it.
                    String balanceTemp = response.has("bal_amount") ? response.getString("bal_amount") : "";
                    if (response.has("supervision_expirydate")) {
                        expiryTemp = response.getString("supervision_expirydate");
                    }
                    // Only the text updates are skipped when the fragment is detached; the
                    // preference write and the storedValue listener below still run and still need
                    // activity and binding.
                    if (New_Dashboard_Prepaid.this.isAdded()) {
                        NewDashboardPrepaidBinding viewBinding = binding;
                        if (viewBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            viewBinding = null;
                        }
                        viewBinding.CommunicationFeeBalanceTxt.setText(balanceTemp);
                        NewDashboardPrepaidBinding viewBinding2 = binding;
                        if (viewBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            viewBinding2 = null;
                        }
                        // Sets a fixed prefix followed by the raw expiry string exactly as the
                        // server sent it, with no date formatting.
                        viewBinding2.effectiveDateTxt.setText("\u9580\u865f\u6709\u6548\u65e5\uff1a" + expiryTemp);
                    }
                    AppCompatActivity hostActivity9 = activity;
                    if (hostActivity9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        hostActivity9 = null;
                    }
                    // Overwritten on each successful response, so it always holds the latest
                    // hlrg_type, including "" when the key was absent.
                    PreferenceHelper.getInstance(hostActivity9).putString("htype", hlrgType);
                    NewDashboardPrepaidBinding viewBinding3 = binding;
                    if (viewBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        viewBinding3 = null;
                    }
                    // Repeated successes simply set the same listener again.
                    viewBinding3.storedValue.setOnClickListener(New_Dashboard_Prepaid.this);
                } catch (Exception ignored) {
                } finally {
                    New_Dashboard_Prepaid.this.hideProgress();
                }
            }
        };
        // The request is tagged with the class's simple name, the same text as TAG.
        ApiClient.getJson(getActivity(), url, apiCallback, New_Dashboard_Prepaid.class.getSimpleName());
    }

    /**
     * A null argument is rejected by checkNotNullParameter with an exception; the listener is kept
     * until it is replaced.
     */
    public final void setCallback(@NotNull SettingListener callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * A null view or any other view matches none of the three branches and is ignored. Each branch
     * records a tracking click and a "Dashboard" analytics event before it acts.
     */
    @Override
    public void onClick(@Nullable View v) {
        if (Intrinsics.areEqual(v, binding.prepaidStoreBt)) {
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXPPRecord");
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "\u9918\u984d\u9918\u91cf\u5132\u503c", "PP\u5132\u503c\u7d00\u9304");
            Bundle bundle = new Bundle();
            // The history page receives the current phoneNumber, which is "" if no successful
            // response has arrived, along with the token and a title.
            bundle.putString("number", phoneNumber);
            bundle.putString("token", CustomerParam.token);
            bundle.putString("title", activity.getString(R.string.prepaid_management_features4));
            startFragment(new PrepaidHistoryFragment(), bundle);
        } else if (Intrinsics.areEqual(v, binding.prepaidDetailBt)) {
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXPPDetail");
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "\u9918\u984d\u9918\u91cf\u5132\u503c", "PP\u8a73\u7d30\u5167\u5bb9");
            // The balance detail page is opened with no arguments.
            startFragment(new com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidBalanceFragment(), null);
        } else if (Intrinsics.areEqual(v, binding.storedValue)) {
            cpm.trackClick(activity, "url", "http://tracking.example/UIUXPPRecharge");
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "\u9918\u984d\u9918\u91cf\u5132\u503c", "PP\u7acb\u5373\u5132\u503c");
            // Recharge does not navigate directly; it asks through the bottom sheet first.
            showPinCodeDialog();
        }
    }
}
