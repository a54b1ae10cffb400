/*
 * Shows the installed and the latest app version, a store link when an update exists, the privacy
 * policy, a screenshot preference switch and, when enabled, an entry into account deletion. On
 * view creation, showVersion reads the installed version. loadAccountInfo then fetches the
 * copywriting model, and only after it is parsed does checkVersion fetch the server version. That
 * order lets showAccountDelete read a parsed status. The progress dialog shown by loadAccountInfo
 * is dismissed by checkVersion's callbacks, or by loadAccountInfo's own failure callbacks.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.Fragment.accountdeletion.AccountDeletionFragment;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.CopywritingModel;
import com.ixvinix.pt.customerservice.models.VersionInfo;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoFragment extends BaseFragment {
    /**
     * Bundle key under which openAccountDeletion passes accountInfo to AccountDeletionFragment.
     */
    public static String accountDeleteKey = "accountDelete";
    private final String tag = this.getClass().getSimpleName();
    protected AppCompatActivity hostActivity;
    protected CustomerParam appUtil;
    private LinearLayout allView, accountDeleteLayout;
    private Button updateButton;
    private TextView yourVersionText, nowVersionText;
    private ImageView screenSwitch;
    /**
     * Installed version code from the package manager, compared against the server's "ver" in
     * checkVersion.
     */
    private int versionCode;
    private String versionName;
    /**
     * Times of the last five taps on the version row, oldest at index 0. Slots stay null until
     * five taps have been recorded.
     */
    private Long[] tapTimes = new Long[5];
    /**
     * Filled by loadAccountInfo; its status decides whether the deletion entry appears, and the
     * model itself is handed to the deletion screen.
     */
    private CopywritingModel accountInfo;


    /**
     * Shows the progress dialog but does not dismiss it on success. checkVersion, started from the
     * callback, dismisses it once the version response is handled.
     */
    private void loadAccountInfo() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        accountInfo = new CopywritingModel();
        String url = accountInfo.buildCopywritingUrl();
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject responseObject) {
                // Parsed before checkVersion is called, so showAccountDelete later sees the
                // response's status.
                accountInfo.parseResponse(responseObject);
                checkVersion();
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
        }, getClass().getSimpleName());
    }

    /**
     * Fetches the privacy policy version and URL and shows them in the host's privacy alert.
     */
    private void loadPrivacyPolicy() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        final VersionInfo versionInfo = new VersionInfo();

        ApiClient.getJson(hostActivity, versionInfo.buildVersionUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject responseObject) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                versionInfo.parseJson(responseObject);

                // The request may finish after the fragment is removed; the alert is shown only
                // while it is still added.
                if(isAdded()){
                    ((CustomActivity) hostActivity).showPrivacyAlert(versionInfo.getVersion(), versionInfo.getUrl());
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
        }, getClass().getSimpleName());
    }

    // Five taps within 1.5 seconds show the installed version
    private void checkDebugTaps() {
        try {
            // tapsCopy is the same array as tapTimes. System.arraycopy copies overlapping ranges
            // correctly, so this shifts every entry one slot left and drops the oldest.
            Long[] tapsCopy = tapTimes;
            final int last = tapsCopy.length - 1;
            System.arraycopy(tapsCopy, 1, tapTimes, 0, last);

            long currentTime = System.currentTimeMillis();
            tapTimes[last] = currentTime;
            Long startTime = tapTimes[0];

            // With taps at 0, 300, 600, 900 and 1200 ms, the fifth tap leaves tapTimes[0] = 0, and
            // 0 >= 1200 - 1500 = -300, so the toast shows. A null start means fewer than five taps
            // so far.
            if (startTime != null && startTime >= currentTime - 1500) {
                // Clearing the history means the next toast needs five new taps, not one more.
                tapTimes = new Long[5];

                String version = versionName + " (" + versionCode + ")";
                Toast.makeText(getContext(), version, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.w(tag, e);
        }
    }

    private void checkVersion() {

        // The version query is keyed by subscriber id plus OS and app version.
        String url = CustomerParam.versionUrl + "?subscrid=" + CustomerParam.getSubscrId() + "&os=android&ver=" + CustomerParam.appVersion;

        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject responseObject) {
                try {
                    // A response without "version_name" counts as an error, and allView stays
                    // hidden.
                    if (responseObject.has("version_name")) {
                        allView.setVisibility(View.VISIBLE);
                        String versionName = responseObject.getString("version_name");
                        String ver = responseObject.getString("ver");
                        // In the stage environment the name is followed by the code, for example
                        // "2.1.0 (57)"; elsewhere only the name is shown.
                        if ("stage".equals(CustomerParam.environment)) {
                            String nowVersion = versionName + " (" + ver + ")";
                            nowVersionText.setText(nowVersion);
                        } else {
                            nowVersionText.setText(versionName);
                        }

                        // The update button appears only when the server code is strictly greater
                        // than the installed one. An equal or lower code hides it.
                        if (Integer.parseInt(ver) > versionCode) {
                            updateButton.setVisibility(View.VISIBLE);
                        } else {
                            updateButton.setVisibility(View.GONE);
                        }
                        // The deletion entry is considered only after a successful version
                        // response.
                        showAccountDelete();
                    }else{
                        ((CustomActivity) hostActivity).dismissProgressAlert();
                        ((CustomActivity) hostActivity).errorAlert();
                    }
                } catch (JSONException e) {
                    // The finally block still dismisses the progress dialog after this error
                    // alert.
                    Log.w(tag, e);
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
        }, getClass().getSimpleName());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        hostActivity = (AppCompatActivity) context;
        // Created here rather than in onCreate because onCreate already calls isPrepaidUser on it.
        appUtil = new CustomerParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // New-style title only when the A/B test is enabled and the user is not prepaid; otherwise
        // the classic title.
        if (CustomerParam.isAbTestEnabled(activity) && !appUtil.isPrepaidUser(activity)){
            setNewToolBarTitle(getString(R.string.version_info_title), false, false, true);
        }else{
            setToolBarTitle(getString(R.string.version_info_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.version_info_fragment,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final RelativeLayout root = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);

        allView = view.findViewById(R.id.allView);
        LinearLayout appVersionLayout = view.findViewById(R.id.app_version_layout);
        yourVersionText = view.findViewById(R.id.your_app_version);
        nowVersionText = view.findViewById(R.id.now_version);
        updateButton = view.findViewById(R.id.update);
        LinearLayout privacyLayout = view.findViewById(R.id.layout_privacy);
        accountDeleteLayout = view.findViewById(R.id.layout_account_delete);
        screenSwitch = view.findViewById(R.id.img_screenSwitch);

        // The deletion row gets its listener later, in showAccountDelete, and only when the server
        // enables it.
        appVersionLayout.setOnClickListener(this::onAppVersionClicked);
        updateButton.setOnClickListener(this::onUpdateClicked);
        privacyLayout.setOnClickListener(this::onPrivacyClicked);
        screenSwitch.setOnClickListener(this::onScreenshotToggled);

        // showVersion runs first so versionCode is set before checkVersion compares against it.
        showVersion();
        loadAccountInfo();
    }

    private void onAppVersionClicked(View v) {
        checkDebugTaps();
    }

    private void onUpdateClicked(View v) {
        appUtil.trackClick(activity, "url", "http://service.example/UIUXAppUpdate");
        AnalyticsLogger.logFirebaseEvent(activity, "設定", "其他",
                "設定_版本更新");
        String playStorePackageName = hostActivity.getPackageName();
        // Tries the store app's market scheme first. If no app handles it,
        // ActivityNotFoundException falls back to the store's web page for the same package.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + playStorePackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + playStorePackageName)));
        }
    }

    private void onPrivacyClicked(View v) {
        loadPrivacyPolicy();
    }

    private void onScreenshotToggled(View v) {
        // Flips the stored "Screenshot" flag, mirrors it on the switch, and only after storing it
        // tells the application to update its screenshot flag.
        boolean isScreenshot = PreferenceHelper.getInstance(activity).getBoolean("Screenshot");
        PreferenceHelper.getInstance(activity).putBoolean("Screenshot", !isScreenshot);
        screenSwitch.setSelected(!isScreenshot);
        CustomerServiceApplication.updateScreenshotFlag();
    }

    /**
     * Reached only through the listener set in showAccountDelete, so accountInfo has already been
     * parsed when it is serialized into the bundle.
     */
    private void openAccountDeletion(View v) {
        Bundle b = new Bundle();
        appUtil.trackClick(activity, "url", "http://service.example/UIUXAccountDel");
        b.putSerializable(accountDeleteKey, accountInfo);
        FragmentUtils.hideAndReplaceFragment(
                activity.getSupportFragmentManager(), VersionInfoFragment.this, new AccountDeletionFragment(), R.id.custom_Layout, b, true, true, false);
    }

    private void showAccountDelete() {
        // Only the status "Y" shows the row; any other value, including null, leaves it in its
        // layout-defined state.
        if ("Y".equals(accountInfo.getStatus())) {
            accountDeleteLayout.setVisibility(View.VISIBLE);
            accountDeleteLayout.setOnClickListener(this::openAccountDeletion);
        }
    }

    private void showVersion() {
        // Restores the switch from the stored preference so it matches the value
        // onScreenshotToggled last saved.
        boolean isScreenshot = PreferenceHelper.getInstance(activity).getBoolean("Screenshot");
        screenSwitch.setSelected(isScreenshot);

        try {
            // If the package lookup fails, versionName stays null and versionCode stays 0, so any
            // positive server code shows the update button.
            PackageInfo pInfo = hostActivity.getPackageManager().getPackageInfo(hostActivity.getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(tag, e);
        }
        if ("stage".equals(CustomerParam.environment)) {
            String version = versionName + " (" + versionCode + ")";
            yourVersionText.setText(version);
        } else {
            yourVersionText.setText(versionName);
        }
    }
}
