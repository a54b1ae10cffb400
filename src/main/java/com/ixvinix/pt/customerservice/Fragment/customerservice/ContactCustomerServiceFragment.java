/*
 * Lists the customer-service phone lines and places a call once the user confirms. In
 * onViewCreated, setMenuArray fills two lists from resource arrays; the prepaid-user check picks
 * which arrays. Each row built by createView carries its number as its view tag. A tap reads that
 * tag into phoneNumber. When the feature flag is on and CALL_PHONE is missing, the tap first asks
 * for permission through the register launcher, and callPhoneClick carries the tap across to the
 * permission callback. callAlert then shows a confirm dialog and, on confirm, logs analytics and
 * fires a direct call intent.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.RuntimeMap_Activity;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactCustomerServiceFragment extends BaseFragment {
    private String TAG = ContactCustomerServiceFragment.class.getSimpleName();
    private CustomerParam customerParam = new CustomerParam();
    /**
     * Rebuilt from scratch by checkNeededPermissions on every call, so it holds either nothing or
     * the single CALL_PHONE entry.
     */
    private List<String> mPermissionList = new ArrayList<>();
    private static final int MY_PERMISSIONS_REQUEST_RESUME = 100;
    /**
     * Cached result of the last checkNeededPermissions call: true when the list came out empty.
     */
    private boolean hasNeededPermissions;
    /**
     * Set to true only when the user picks the first button of the permission-denied dialog.
     */
    private boolean hasShowPermissionRationale = false;
    /**
     * Number of the last tapped row, shared between the click listener and the permission callback
     * so a grant can still open the call dialog for it.
     */
    private String phoneNumber;
    /**
     * True only while a permission request started by a row tap is pending, as opposed to one
     * started by checkPermission.
     */
    private boolean callPhoneClick;

    private View.OnClickListener functionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //客服分區
            phoneNumber = (String) view.getTag();
            // With the feature flag off, no permission check is made and the confirm dialog opens
            // at once.
            if (CustomerParam.isFeatureEnabled()) {
                if (!checkNeededPermissions()) {
                    callPhoneClick = true;
                    register.launch(Manifest.permission.CALL_PHONE);
                } else {
                    callAlert(phoneNumber);
                }
            } else {
                callAlert(phoneNumber);
            }
        }
    };

    /**
     * Registered in a field initializer so the launcher already exists before the fragment is
     * created, which the activity result API requires; this lets onCreate launch it through
     * checkPermission.
     */
    ActivityResultLauncher<String> register =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean isGranted) {
                    if (isGranted) {
                        // Only a grant that follows a tap opens the call dialog; a grant from the
                        // onCreate or onHiddenChanged request just returns.
                        if (callPhoneClick) {
                            callAlert(phoneNumber);
                        }
                        // Cleared on both outcomes so a later grant from checkPermission does not
                        // reopen a dialog for a stale number.
                        callPhoneClick = false;
                    } else {
                        callPhoneClick = false;
                        // Shown on every denial, whether the request came from a tap or from
                        // checkPermission.
                        ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
                        dialog.setDialogTitle(getResources().getString(R.string.app_name) + "訊息");
                        dialog.setContent(getResources().getString(R.string.run_time_messgae6));
                        dialog.setButtonTexts(new String[]{
                                getResources().getString(R.string.run_time_messgae7)
                                , getResources().getString(R.string.cancel)});
                        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                            @Override
                            public void action(View view, int index) {
                                // Index 0 is the first button text; any other index takes the
                                // onBackPressed path.
                                if (index == 0) {
                                    hasShowPermissionRationale = true;
                                    Intent localIntent = new Intent(activity, RuntimeMap_Activity.class);
                                    startActivity(localIntent);
                                } else {
                                    onBackPressed();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(activity.getString(R.string.content_title_contact));
        // Asks for CALL_PHONE up front when the feature flag is on, so a later tap can usually go
        // straight to callAlert.
        checkPermission();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_customer_service, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks each time the fragment becomes visible again, because the permission may have
        // changed while it was hidden.
        if (!hidden) {
            checkPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The dialog text appends the number to the call prompt. Nothing is dialed unless the first
     * button (index 0) is pressed.
     */
    private void callAlert(final String phoneNumber) {
        final ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
        dialog.setDialogTitle(getResources().getString(R.string.calltitle));
        dialog.setContent(getResources().getString(R.string.callcontent) + phoneNumber);
        dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)
                , getResources().getString(R.string.cancel)});
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int index) {
                AppLog.logDebug(TAG, phoneNumber);
                if (index == 0) {
                    try {
                        // Analytics events are sent only for these two exact strings; any other
                        // number goes straight to the call intent.
                        if (phoneNumber.equals("100")) {
                            AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務", "撥打服務專線100");
                            customerParam.trackClick(activity, "url", "http://app.example/UIUXServiceLine100");
                        } else if (phoneNumber.equals("+886900000001")) {
                            AnalyticsLogger.logFirebaseEvent(activity, "服務", "用戶服務", "撥打服務專線886900000001");
                            customerParam.trackClick(activity, "url", "http://app.example/UIUXServiceLine886900000001");
                        }
                        // ACTION_CALL dials without showing the dialer and needs the CALL_PHONE
                        // permission. If the permission is missing, starting the intent throws,
                        // and the catch below logs the exception.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    } catch (Exception ex) {
                        AppLog.logError(TAG, "ex = " + ex.toString());
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Returns true when CALL_PHONE is already held, and stores the same value in
     * hasNeededPermissions.
     */
    private boolean checkNeededPermissions() {
        mPermissionList.clear();
        if (!CustomerParam.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
            mPermissionList.add(Manifest.permission.CALL_PHONE);
        }
        // A size of zero means nothing is missing, so the result is true.
        hasNeededPermissions = mPermissionList.size() <= 0;
        return hasNeededPermissions;
    }

    /**
     * Launches the system permission request without setting callPhoneClick, so a grant here never
     * opens the call dialog.
     */
    private void checkPermission() {
        if (CustomerParam.isFeatureEnabled()) {
            if (!checkNeededPermissions()) {
                register.launch(Manifest.permission.CALL_PHONE);
            }
        }
    }

    /**
     * Inflates one row without attaching it to the parent; the caller adds it. The number is both
     * displayed and stored as the tag that functionClickListener reads.
     */
    private RelativeLayout createView(LayoutInflater inflater, ViewGroup root, String menuItemText, String phonenumber) {
        //客服分區
        RelativeLayout line = (RelativeLayout) inflater.inflate(R.layout.contact_customer_service_list_item, root, false);
        TextView textview = line.findViewById(R.id.contactCategory);
        textview.setText(menuItemText);
        textview = line.findViewById(R.id.phoneNumber);
        textview.setText(phonenumber);
        line.setTag(phonenumber);
        line.setOnClickListener(functionClickListener);
        return line;
    }

    //更新介面 客服分區
    private void setMenuArray(LayoutInflater inflater, LinearLayout linearLayout, int menu_res) {
        // The menu resource is a typed array whose item 0 references the label array and item 1
        // references the matching phone array.
        TypedArray menuRes = activity.getResources().obtainTypedArray(menu_res);
        String[] array = getResources().getStringArray(menuRes.getResourceId(0, -1));
        String[] phones = getResources().getStringArray(menuRes.getResourceId(1, -1));

        // Labels and phones are paired by index, so the phone array must be at least as long as
        // the label array or phones[i] throws.
        for (int i = 0; i < array.length; i++) {
            RelativeLayout line = createView(inflater, linearLayout, array[i], phones[i]);
            linearLayout.addView(line);
        }
        // The TypedArray is recycled only after both arrays are read, since getResourceId needs it
        // open.
        menuRes.recycle();
    }

    //初始化介面
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = view.findViewById(R.id.root);
        // The top padding equals the action bar height plus the status bar height, so the lists
        // start below that combined height.
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = view.findViewById(R.id.contactLinearLayout);
        LinearLayout linearLayout2 = view.findViewById(R.id.contactLinearLayout2);
        // Prepaid users get a different pair of arrays; either way, the 24-hour group goes into
        // the first layout and the support group into the second.
        if (customerParam.isPrepaidUser(activity)) {//服務分區預付卡
            setMenuArray(inflater, linearLayout, R.array.main_menu_res_contact_business_24_7_prepaid);//24服務分區Prepaid
            setMenuArray(inflater, linearLayout2, R.array.main_menu_res_contact_prepaid);//支援分區Prepaid
        } else {//服務分區
            setMenuArray(inflater, linearLayout, R.array.main_menu_res_contact_business_24_7);//24服務分區
            setMenuArray(inflater, linearLayout2, R.array.main_menu_res_contact);//支援分區
        }
    }
}
