/*
 * Base activity extended by the app's screens, MainActivity among them. onCreate fills shared
 * static CustomerParam values (token, app version) and then calls the overridable setContent and
 * setUI hooks in that order, so a subclass layout must supply the toolbar views that setUI looks
 * up. Login state is CustomerParam's static token: onResume re-checks its timeout off the main
 * thread and restarts login through MainActivity when the token is gone, while isLogin and
 * onActivityResult run the login screen under REQUEST_CODE_LOGIN. The shared alert helpers pick a
 * bottom sheet when the A/B flag is on and the user is not prepaid, and a ButtonAlertDialog
 * otherwise.
 */
package com.ixvinix.pt.customerservice.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.PrivacyAlertBinding;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class CustomActivity extends AppCompatActivity {
    private static final String TAG = CustomActivity.class.getName();

    /**
     * Request code for the login screen, both in startActivityForResult and as an extra in
     * reLogin; onActivityResult reacts only to this value.
     */
    public static final int REQUEST_CODE_LOGIN = 9999;

    /**
     * Set to this in onCreate; the dialogs and reLogin go through it, so they need onCreate to
     * have run.
     */
    protected CustomActivity mActivity;
    /**
     * A new CustomerParam each onCreate, and again after login returns. Its instance methods do
     * the timeout and prepaid checks, while the token and version are static fields.
     */
    protected CustomerParam cpm;

    /**
     * Created lazily and reused by showProgressAlert. dismissProgressAlert nulls it, so the next
     * show builds a fresh dialog with new settings.
     */
    private AlertDialog progressDialog;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ImageView toolbarBg;
    /**
     * Kept as one field instance so setupToolbar installs a listener that forwards to the
     * NavigationIconClick hook.
     */
    private final View.OnClickListener navigationClickListener = v -> onToolbarNavigationClick(v);

    /**
     * Fills only missing static values. The token comes from the "tokenid" preference unless that
     * value is "no" or empty. The version comes from cpm, so cpm must exist first, which onCreate
     * ensures.
     */
    private void initCustomerParams() {
        String tokens = CustomerParam.token;
        if (tokens == null || tokens.isEmpty()) {
            String t1 = PreferenceHelper.getInstance(this).getString("tokenid");
            if (!t1.equals("no") && (!TextUtils.isEmpty(t1))) {
                CustomerParam.token = t1;
            }
        }

        String vs = CustomerParam.appVersion;
        if (vs == null || vs.isEmpty()) {
            CustomerParam.appVersion = cpm.getAppVersion(this);
        }
    }

    /**
     * After login returns, MainActivity stays open and any other subclass closes itself.
     */
    private void finishUnlessMain() {
        if (this instanceof MainActivity) {
            return;
        }

        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        AppLogger.logInfo(TAG, "attachBaseContext");
        // Same font-scale wrapping as the other activities, applied before the activity inflates
        // anything.
        super.attachBaseContext(CustomerParam.withNormalFontScale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        cpm = new CustomerParam();
        // Order matters: cpm must exist before initCustomerParams calls cpm.getAppVersion, and
        // setContent must inflate the layout before setUI looks up its views.
        initCustomerParams();
        setContent();
        setUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logDebug(TAG, "onActivityResult, " + requestCode);

        if (requestCode == REQUEST_CODE_LOGIN) {
            // The login screen has returned, so cpm is rebuilt. The screen closes only if a token
            // now exists; if login was abandoned, the screen stays.
            cpm = new CustomerParam();

            if (CustomerParam.hasToken()) {
                finishUnlessMain();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.logDebug(TAG, "onResume CustomerParam.isLogin() = " + CustomerParam.hasToken());

        // Only a logged-in user gets the background timeout check; a logged-out user is not sent
        // to login from here.
        if (CustomerParam.hasToken()) {
            refreshTokenStatus();
        }
    }

    /**
     * checkLoginTimeout runs on a new thread, which also clears the resumedFromBackground flag.
     * The follow-up token check and any reLogin are posted back to the UI thread, because reLogin
     * finishes and starts activities. If the timeout check removed the token, reLogin(true)
     * restarts through MainActivity.
     */
    private void refreshTokenStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppLogger.logDebug(TAG, "checkTokenStatus");
                cpm.checkLoginTimeout(CustomActivity.this);
                CustomerServiceApplication.resumedFromBackground = false;

                CustomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CustomerParam.hasToken()) {
                            return;
                        }

                        CustomActivity.this.reLogin(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Subclasses override this to inflate their own layout. That layout needs the toolbar view,
     * because setUI calls setPadding on it and a missing view gives a NullPointerException.
     */
    protected void setContent() {
        setContentView(R.layout.custom_activity);
    }

    protected void setUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBg = findViewById(R.id.toolbar_bg);

        Window window = getWindow();

        // 透明狀態列
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // From Android P (API 28), the cutout mode is set explicitly on the window attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            window.setAttributes(lp);
            window.setAttributes(lp);
        }

        // Toolbar 頂到狀態列的問題
        toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(mActivity), 0 , 0);

        // Runs after the padding so the action bar is set up on a toolbar already pushed below the
        // translucent status bar.
        setupToolbar();
    }

    /**
     * The dialog can be dismissed with back only when cancel is true, and never by touching
     * outside. The msg is applied only
     * when the dialog is created.
     */
    private void createProgressAlert(boolean cancel, String msg) {
        progressDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view;

        // The A/B layout also gets a transparent window background so that only the inflated view
        // is drawn. Both layouts put msg into the same msg TextView.
        if (CustomerParam.isAbTestEnabled(mActivity)) {
            view = inflater.inflate(R.layout.new_progressbar_alert, null);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            if (!TextUtils.isEmpty(msg)) {
                ((TextView)view.findViewById(R.id.msg)).setText(msg);
            }
        } else {
            view = inflater.inflate(R.layout.progressbar_alert, null);

            if (!TextUtils.isEmpty(msg)) {
                ((TextView)view.findViewById(R.id.msg)).setText(msg);
            }
        }

        progressDialog.setView(view);
        progressDialog.setCancelable(cancel);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Empty hook for the toolbar navigation icon; subclasses override it to react to the up arrow.
     */
    protected void NavigationIconClick() {
    }

    /**
     * The title is cleared so that only the custom toolbar views show text. If setSupportActionBar
     * left no action bar, the up arrow and listener are not installed.
     */
    private void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() == null) {
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        toolbar.setNavigationOnClickListener(navigationClickListener);
    }

    private void onToolbarNavigationClick(View v) {
        NavigationIconClick();
    }


    /**
     * Button index 0 (the official web text) opens the carrier site in a browser; the cancel
     * button and any other index do nothing.
     */
    private void onTlsAlertClick(View v, int i) {
        switch (i) {
            case 0:
                openBrowserURL("http://www.carrier.example");
                break;
            case 2:
            default:
                break;
        }
    }

    /**
     * Skipped while finishing so no dialog is attached to a closing window. Both variants show the
     * same title, message and two buttons, and index 0 opens the official site.
     */
    public void checkTLS() {
        if (isFinishing()) return;

        try {
            String title = getResources().getString(R.string.TLS_title);
            String msg = getResources().getString(R.string.TLS_error);

            if (CustomerParam.isAbTestEnabled(mActivity) && !cpm.isPrepaidUser(mActivity)) {
                AlertBottomSheet bottomSheet = new AlertBottomSheet(mActivity);

                bottomSheet.setDialogTitle(title);
                bottomSheet.setContent(msg);
                bottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.content_title_official_web), getResources().getString(R.string.cancel)});
                bottomSheet.setButtonClickListener((view, which) -> onTlsDialogClick(view, which));
                bottomSheet.show();
            } else {
                ButtonAlertDialog dialog = new ButtonAlertDialog(this);

                dialog.setDialogTitle(title);
                dialog.setContent(msg);
                dialog.setButtonTexts(new String[]{getResources().getString(R.string.content_title_official_web), getResources().getString(R.string.cancel)});
                dialog.setListener((view, which) -> onTlsAlertClick(view, which));
                dialog.show();
            }

        } catch (Exception ex) {
            // Any failure while building the alert is logged and no alert appears.
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Same index mapping as onTlsAlertClick, used for the bottom-sheet variant.
     */
    private void onTlsDialogClick(View v, int i) {
        switch (i) {
            case 0:
                openBrowserURL("http://www.carrier.example");
                break;
            case 1:
            default:
        }
    }

    /**
     * The reference is cleared only when the dialog was showing. A created but hidden dialog is
     * kept and reused by the next showProgressAlert.
     */
    public void dismissProgressAlert() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            AppLogger.logThrowable(ex);
        }
    }

    /**
     * The dialog is built only when none exists. While one exists, the cancel and msg of later
     * calls are ignored, and a dialog already on screen is not shown again, so repeated calls do
     * not stack dialogs.
     */
    public void showProgressAlert(boolean cancel, String msg) {
        if (isFinishing()) return;

        if (progressDialog == null) {
            createProgressAlert(cancel, msg);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

    /**
     * Tells the user that no app can handle the action. Both click handlers are empty, so tapping
     * the button does not finish the activity.
     */
    public void showNoActivityFoundDialog() {
        try {
            if (CustomerParam.isAbTestEnabled(mActivity) && !cpm.isPrepaidUser(mActivity)) {
                AlertBottomSheet bottomSheet = new AlertBottomSheet(mActivity);

                bottomSheet.setDialogTitle(getResources().getString(R.string.app_name));
                bottomSheet.setContent(getResources().getString(R.string.no_acceptable_activity_found));
                bottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                bottomSheet.setButtonClickListener((view, which) -> ignoreDialogClick(view, which));
                bottomSheet.show();
            } else {
                ButtonAlertDialog dialog = new ButtonAlertDialog(this);

                dialog.setDialogTitle(getResources().getString(R.string.app_name));
                dialog.setContent(getResources().getString(R.string.no_acceptable_activity_found));
                dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                dialog.setListener((view, which) -> ignoreAlertClick(view, which));
                dialog.show();
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Two-step check. Without a token, it opens the login screen for a result and returns false.
     * With a token, it runs checkLoginTimeout on the calling thread, reads the token again, and
     * opens login if the token was cleared. The return value is the state after that check, and
     * the login result arrives in onActivityResult.
     */
    public boolean isLogin() {
        boolean isLogin = CustomerParam.hasToken();
        AppLogger.logDebug(TAG, "isLogin = " + isLogin);

        if (!isLogin) {
            AppLogger.logDebug(TAG, "no savetokenid");

            Intent i = new Intent(this, OneIDLoginActivity.class);
            startActivityForResult(i, REQUEST_CODE_LOGIN);
        } else {
            cpm.checkLoginTimeout(this);
            isLogin = CustomerParam.hasToken();
            AppLogger.logDebug(TAG, "isLogin = " + isLogin);

            if (!isLogin) {
                Intent i = new Intent(this, OneIDLoginActivity.class);
                startActivityForResult(i, REQUEST_CODE_LOGIN);
            }
        }
        return isLogin;
    }

    /**
     * Restarts login through MainActivity, passing the login class name as nextCls, clearData as
     * needAutologin, and the request code. The current activity is finished first unless it is
     * already finishing, and the start still goes through mActivity. System.gc is only a hint to
     * the runtime.
     */
    public void reLogin(boolean clearData) {
        Intent intent = new Intent();
        AppLogger.logDebug(TAG, "sso帳號登出後reLogin");
        intent.setClass(this, MainActivity.class);
        intent.putExtra("nextCls", OneIDLoginActivity.class.getName());
        intent.putExtra("needAutologin", clearData);
        intent.putExtra("requestCode", REQUEST_CODE_LOGIN);
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
        mActivity.startActivity(intent);
        System.gc();
    }

    /**
     * The text switches to the network error message when there is no active network. The button
     * finishes the activity or calls onBackPressed, depending on getSupportFragmentManager().getBackStackEntryCount().
     */
    public void errorAlert() {
        if (isFinishing()) return;

        try {
            String msg = getResources().getString(R.string.systemerror);
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo aInfo = conMgr.getActiveNetworkInfo();
            // No active network means the network error text replaces the generic system error;
            // with any network present the generic text stays.
            if (aInfo == null) {
                msg = getResources().getString(R.string.networkerror);
            }

            // The bottom sheet gets the systemerror_title heading, while the plain dialog has an
            // empty title with web autolinking and HTML turned off, so msg is shown as literal
            // text.
            if (CustomerParam.isAbTestEnabled(mActivity) && !cpm.isPrepaidUser(mActivity)) {
                AlertBottomSheet bottomSheet = new AlertBottomSheet(mActivity);

                bottomSheet.setDialogTitle(getResources().getString(R.string.systemerror_title));
                bottomSheet.setContent(msg);
                bottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                bottomSheet.setButtonClickListener((view, which) -> onErrorDialogClick(view, which));
                bottomSheet.show();
            } else {
                ButtonAlertDialog dialog = new ButtonAlertDialog(this);

                dialog.setDialogTitle("");
                dialog.setAutoLinkWeb(false);
                dialog.setUseHtml(false);
                dialog.setContent(msg);

                dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                dialog.setListener((view, which) -> onErrorAlertClick(view, which));
                dialog.show();
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Same alert as errorAlert(), except the button closes only when closeActivity is true; with
     * false it is just an acknowledgement.
     */
    public void errorAlert(boolean closeActivity) {
        if (isFinishing()) return;

        try {
            String msg = getResources().getString(R.string.systemerror);
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo aInfo = conMgr.getActiveNetworkInfo();
            if (aInfo == null) {
                msg = getResources().getString(R.string.networkerror);
            }

            if (CustomerParam.isAbTestEnabled(mActivity) && !cpm.isPrepaidUser(mActivity)) {
                AlertBottomSheet bottomSheet = new AlertBottomSheet(mActivity);

                bottomSheet.setDialogTitle(getResources().getString(R.string.systemerror_title));
                bottomSheet.setContent(msg);
                bottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                bottomSheet.setButtonClickListener((view, which) -> onErrorDialogFlagClick(closeActivity, view, which));
                bottomSheet.show();
            } else {
                ButtonAlertDialog dialog = new ButtonAlertDialog(this);

                dialog.setDialogTitle("");
                dialog.setAutoLinkWeb(false);
                dialog.setUseHtml(false);
                dialog.setContent(msg);
                dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                dialog.setListener((view, which) -> onErrorAlertFlagClick(closeActivity, view, which));
                dialog.show();
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * With no fragment back stack entries, the activity finishes. Otherwise onBackPressed runs,
     * which by default pops the top fragment. For example, one fragment on the back stack means
     * the tap returns to the previous fragment.
     */
    private void onErrorDialogClick(View v, int i) {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            onBackPressed();
        }
    }

    private void onErrorAlertClick(View v, int i) {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            onBackPressed();
        }
    }

    private void onErrorDialogFlagClick(boolean closeActivity, View v, int i) {
        if (closeActivity) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    private void onErrorAlertFlagClick(boolean closeActivity, View v, int i) {
        if (closeActivity) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * The finish flag has the same meaning as closeActivity in errorAlert(boolean). The bottom
     * sheet is titled remind_you and the plain dialog is untitled.
     */
    public void msgAlert(String msg, boolean finish) {
        try {
            if (CustomerParam.isAbTestEnabled(mActivity) && !cpm.isPrepaidUser(mActivity)) {
                AlertBottomSheet bottomSheet = new AlertBottomSheet(mActivity);

                bottomSheet.setDialogTitle(getResources().getString(R.string.remind_you));
                bottomSheet.setContent( msg);
                bottomSheet.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                bottomSheet.setButtonClickListener((view, which) -> onMsgDialogClick(finish, view, which));
                bottomSheet.show();
            } else {
                ButtonAlertDialog dialog = new ButtonAlertDialog(this);

                dialog.setDialogTitle("");
                dialog.setContent(msg);
                dialog.setAutoLinkWeb(false);
                dialog.setUseHtml(false);
                dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                dialog.setListener((view, which) -> onMsgAlertClick(finish, view, which));

                dialog.show();
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    private void onMsgDialogClick(boolean finish, View v, int i) {
        if (finish) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    private void onMsgAlertClick(boolean finish, View v, int i) {
        if (finish) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * No-op handlers for the no-app alerts, so their button only acknowledges.
     */
    private static void ignoreDialogClick(View v, int i) {
    }

    private static void ignoreAlertClick(View v, int i) {
    }

    /**
     * Shows url in a WebView inside a dialog that back cannot cancel, so the confirm button is the
     * only way out.
     */
    public void showPrivacyAlert(final String updateVersion, String url) {
        PrivacyAlertBinding binding = PrivacyAlertBinding.inflate(getLayoutInflater());

        AlertDialog alertDialog = new AlertDialog.Builder(CustomActivity.this, R.style.WaliDialogTheme)
                .setCancelable(false)
                .setView(binding.getRoot())
                .show();

        binding.webView.loadUrl(url);
        binding.confirmButton.setOnClickListener((view) -> onPrivacyAgreeClick(updateVersion, alertDialog, view));
    }

    private void onPrivacyAgreeClick(String updateVersion, AlertDialog alertDialog, View view) {
        // The click is tracked with the version's dots removed, so "3.2.1" becomes "321" at the
        // end of the tracked path. The dialog is dismissed only after tracking.
        new CustomerParam().trackClick(CustomActivity.this, "url", "http://csapp.service.example/UIUXPrivacyCheck^" + updateVersion.replace(".", ""));
        alertDialog.dismiss();
    }

    /**
     * Same launch as the one-argument overload, plus bdl attached as Browser.EXTRA_HEADERS for
     * browsers that read extra request headers.
     */
    public void openBrowserURL(String url, Bundle bdl) {
        Intent i_intent = new Intent();

        i_intent.putExtra(Browser.EXTRA_HEADERS, bdl);
        i_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i_intent.setAction(Intent.ACTION_VIEW);
        i_intent.setData(Uri.parse(url));
        try {
            startActivity(i_intent);
        } catch (ActivityNotFoundException ex) {
            AppLogger.logException(TAG, ex);
            showNoActivityFoundDialog();
        }
    }

    /**
     * A null or empty url does nothing. Otherwise the url opens in a new task, and if no app
     * handles it, the no-app alert is shown instead of the exception propagating.
     */
    public void openBrowserURL(final String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent i_intent = new Intent();

            i_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i_intent.setAction(Intent.ACTION_VIEW);
            i_intent.setData(Uri.parse(url));

            try {
                startActivity(i_intent);
            } catch (ActivityNotFoundException ex) {
                AppLogger.logException(TAG, ex);
                showNoActivityFoundDialog();
            }
        }
    }
}
