/*
 * Shows the contact-customer screen, whose button opens a confirmation dialog that dials
 * customerPhone directly. When the feature flag is on, the click first checks CALL_PHONE. If the
 * permission is missing, the click sets pendingCall and requests it through permissionLauncher,
 * which is registered in onAttach. onCallPermissionResult continues to the dialog only when
 * pendingCall was set, so the request that checkPermission makes when the view is created never
 * opens it. On denial, a second dialog offers to open RuntimeMap_Activity. appCompatActivity,
 * resolved at attach time with getActivity() as fallback, serves as the context for dialogs,
 * intents and permission checks.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.RuntimeMap_Activity;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows how to contact customer service and offers to call customerPhone. When
 * CustomerParam.isFeatureEnabled() is true, the CALL_PHONE grant is requested before the
 * call dialog opens.
 */
public class ContactCustomerFragment extends BaseFragment {
    private final String logTag = ContactCustomerFragment.class.getSimpleName();
    /**
     * Plan type codes compared against userPlanType when choosing the screen text.
     */
    public final int prepaidType = 1;
    public final int postpaidType = 2;
    /**
     * Starts as postpaidType, so onViewCreated takes the HTML-text branch unless this is changed
     * before the view is built.
     */
    private int userPlanType = postpaidType;

    private AppCompatActivity appCompatActivity;
    private CustomerParam helper = new CustomerParam();

    // 客服電話
    private final String customerPhone = "+886900000000";

    // 撥打權限
    private boolean hasPermission = false;
    // 是否記錄此次呼叫動作，如果有，在權限獲得後執行 callAlert
    private boolean pendingCall = false;
    /**
     * Rebuilt from empty on every checkNeededPermissions call, so earlier results never linger;
     * holds at most the one CALL_PHONE entry.
     */
    private List missingPermissions = new ArrayList<>();
    /**
     * Raw launcher, which is why the callback casts its result to Boolean; it must exist before
     * any click or checkPermission call launches it.
     */
    private androidx.activity.result.ActivityResultLauncher permissionLauncher;

    /**
     * Set only when the user picks the first button of the permission-denied dialog.
     */
    private boolean navigatedToMap = false;

    private View.OnClickListener contactClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            
            // 功能開啟時需先確認撥號權限
            if (CustomerParam.isFeatureEnabled()) {
                // 無權限：記錄待撥打，並請求權限
                if (!checkNeededPermissions()) {
                    // Set before launching so that the asynchronous result callback knows this
                    // request came from a click and should continue to the call dialog.
                    pendingCall = true;
                    permissionLauncher.launch("android.permission.CALL_PHONE");
                }
                // 有權限：直接跳出撥號確認
                else {
                    showCallAlert();
                }
            }
            // 功能未開啟：直接跳出撥號確認
            else
                showCallAlert();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Prefers the attach context and falls back to getActivity(); if neither is an
        // AppCompatActivity, the field stays null and later code falls back to getActivity() or
        // skips work.
        if (context instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) context;
        } else if (getActivity() instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) getActivity();
        }

        // The activity-result library only allows registration before the fragment reaches the
        // started state, and onAttach runs before onCreate, so this registration is in time.
        permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
                result -> onCallPermissionResult((Boolean) result));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-prepaid user with the A/B test on gets the new toolbar style, and everyone else
        // gets the plain title; both use the same string.
        if (CustomerParam.isAbTestEnabled(activity) && !helper.isPrepaidUser(activity)) {
            setNewToolBarTitle(
                    activity.getString(R.string.how_to_roaming_list_contact_customer),
                    false,
                    false,
                    true);
        } else {
            setToolBarTitle(activity.getString(R.string.how_to_roaming_list_contact_customer));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roaming_helper_contact_customer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layRoot = view.findViewById(R.id.root);
        // Pushes content below the action bar and status bar; for example, bars of 56 and 24 px
        // give a top padding of 80 px.
        layRoot.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);
        Button contactCustomer = view.findViewById(R.id.contactCustomer);
        contactCustomer.setOnClickListener(contactClickListener);

        TextView contactCustomerText = view.findViewById(R.id.contactCustomerText);
        if (userPlanType == prepaidType) {
            contactCustomerText.setText(R.string.how_to_roaming_contact_customer_content_prepaid);
        } else {
            // HTML parsing turns raw newlines into spaces, so each one is turned into <br /> first
            // to keep the line breaks; flag 0 is the legacy parsing mode.
            Spanned sp = HtmlCompat.fromHtml(activity.getResources().getString(R.string.how_to_roaming_contact_customer_content).replace("\n", "<br />"), 0);
            contactCustomerText.setText(sp);
        }

        // May request CALL_PHONE as soon as the screen appears; pendingCall is false here, so a
        // grant from this prompt does not open the call dialog.
        checkPermission();
    }

    // 啟動聯絡客服
    private void showCallAlert() {
        // 優先使用附著的 Activity，否則改用 getActivity()
        FragmentActivity context = null;
        // Same context order as checkNeededPermissions: the attached activity first, then
        // getActivity().
        if (appCompatActivity != null) {
            context = appCompatActivity;
        }
        else if (getActivity() != null) {
            context = getActivity();
        }

        // Reached when the fragment has no host, for example a click on a detached view; the
        // dialog is skipped and only logged.
        if (context == null) {
            AppLog.logError(logTag, "Context is null, cannot show callAlert");
            return;
        }

        ButtonAlertDialog callAlert = new ButtonAlertDialog(context);
        callAlert.setDialogTitle(getResources().getString(R.string.calltitle));
        // The number is appended directly after the callcontent text, with no separator added
        // here.
        callAlert.setContent(getResources().getString(R.string.callcontent) + customerPhone);
        callAlert.setButtonTexts(new String[]{getResources().getString(R.string.sure), getResources().getString(R.string.cancel)});
        callAlert.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int position) {
                // Index 0 is the first button text, "sure"; the cancel button falls through with
                // no action.
                if (position == 0) {
                    try {
                        // ACTION_CALL places the call without a dialer confirmation and needs
                        // CALL_PHONE; a missing grant makes startActivity throw, which the catch
                        // below logs.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerPhone));
                        startActivity(intent);
                        // Runs only after startActivity returns, so a failed call start skips the
                        // tracking event.
                        helper.trackClick(activity, "url", "http://service.example/" + customerPhone);
                    } catch (Exception ex) {
                        AppLog.logError(logTag, "ex = " + ex.toString());
                    }
                }

            }
        });
        callAlert.show();
    }

    // 權限提示視窗的按鈕處理：第一個按鈕開啟地圖頁
    private void onAlertButtonClick(View v, int position) {

        // Index 0 is the run_time_messgae7 button; it records the choice and starts the map
        // activity with appCompatActivity as context.
        if(position == 0) {
            navigatedToMap = true;
            Intent it = new Intent(appCompatActivity, RuntimeMap_Activity.class);
            startActivity(it);
        }else {
            if (appCompatActivity != null) {
                appCompatActivity.isFinishing();
            }
        }
    }

    // 撥號權限請求結果：允許則接續撥號確認，拒絕則跳出提示視窗
    private void onCallPermissionResult(Boolean granted) {
        // The click path reaches the dialog only through this branch; a grant from the
        // onViewCreated request leaves pendingCall false.
        if (granted) {
            if (pendingCall) showCallAlert();
        } else {
            // The denial dialog needs the attached AppCompatActivity; without it a denial ends
            // silently.
            if (appCompatActivity != null) {
                ButtonAlertDialog runtimeAlert = new ButtonAlertDialog(appCompatActivity);
                runtimeAlert.setDialogTitle(getResources().getString(R.string.app_name) + "訊息");
                runtimeAlert.setContent(getResources().getString(R.string.run_time_messgae6));
                runtimeAlert.setButtonTexts(new String[]{getResources().getString(R.string.run_time_messgae7), getResources().getString(R.string.cancel)});
                runtimeAlert.setListener((view, position) -> onAlertButtonClick(view, position));
                runtimeAlert.show();
            }
        }
        // Cleared after every result, granted or not, so a later grant from another prompt cannot
        // reopen the dialog by itself.
        pendingCall = false;
    }


    private boolean checkNeededPermissions() {
        // With no host, this reports the permission as held, so a click goes to showCallAlert,
        // which then logs the null context and returns.
        if (appCompatActivity == null && getActivity() == null ) return true;

        FragmentActivity context = appCompatActivity != null ? appCompatActivity : getActivity();

        missingPermissions.clear();

        if (!CustomerParam.hasPermission(context, "android.permission.CALL_PHONE"))
            missingPermissions.add("android.permission.CALL_PHONE");

        // Caches the result in hasPermission and returns it; true exactly when CALL_PHONE was not
        // added to the list.
        hasPermission = missingPermissions.isEmpty() ? true : false;
        return hasPermission;
    }

    // 功能開啟時，若缺少撥號權限則請求
    private void checkPermission(){

        // With the feature flag off, no permission is requested at view creation, matching the
        // click path, which then goes straight to the dialog.
        if (!CustomerParam.isFeatureEnabled()) return;

        if (!checkNeededPermissions()) {
            permissionLauncher.launch("android.permission.CALL_PHONE");
        }
    }

}
