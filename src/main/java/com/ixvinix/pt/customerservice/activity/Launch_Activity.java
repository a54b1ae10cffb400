/*
 * Runs the app's startup checks and routes the user to the first real screen. onCreate builds a
 * LaunchViewModel from repositories and subscribes to its loading, alert, gate, update and forward
 * streams, then starts the chain with a gate-status check. The gate result either opens a block
 * page or fetches A/B test config. Alerts show dialogs whose buttons push the next action, such as
 * a version check, a retry or a forward-page lookup. An update emission asks for forward-page
 * info, and the forward result starts the target activity and finishes this one. The activity also
 * observes its own lifecycle and logs each event.
 */
package com.ixvinix.pt.customerservice.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.AnnouncementDialog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.launch.data.LaunchRepositoryImpl;
import com.ixvinix.pt.customerservice.launch.domain.BlockInfo;
import com.ixvinix.pt.customerservice.launch.domain.Link2ActionInfo;
import com.ixvinix.pt.customerservice.launch.presentation.BlockInfoActivity;
import com.ixvinix.pt.customerservice.launch.presentation.ForwardPageInfo;
import com.ixvinix.pt.customerservice.launch.presentation.LaunchAction;
import com.ixvinix.pt.customerservice.launch.presentation.LaunchState;
import com.ixvinix.pt.customerservice.launch.presentation.LaunchViewModel;
import com.ixvinix.pt.customerservice.launch.presentation.LaunchViewModelFactory;
import com.ixvinix.pt.customerservice.login.data.FullScreenAdRepository;
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdActivity;
import com.ixvinix.pt.customerservice.manager.LoginManager;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.UrlOpener;

import java.util.Objects;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 根據APP啟動狀態做相對應的頁面導流
 */
public class Launch_Activity extends AppCompatActivity implements LifecycleEventObserver {

    /**
     * Log tag used for every AppLogger call in this class.
     */
    private final String tag = Launch_Activity.class.getName();
    private LaunchViewModel viewModel;
    /**
     * Passed as the "requestCode" extra when the forwarded intent asks for auto-login.
     */
    public static final int REQUEST_CODE_LOGIN = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity observes itself, so onStateChanged logs each lifecycle event from here on.
        this.getLifecycle().addObserver(this);
        setContentView(R.layout.launch_activity);
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Zero is the default cutout mode, set explicitly on Android P and later, where the
            // attribute exists.
            lp.layoutInDisplayCutoutMode = 0;
            window.setAttributes(lp);
        }
        ProgressBar progress = findViewById(R.id.progressBar);
        CustomerServiceApi api = ApiProvider.INSTANCE.getCustomerServiceApi();
        PreferenceHelper prefs = PreferenceHelper.getInstance(this);
        LaunchRepositoryImpl repository = new LaunchRepositoryImpl(api, prefs);
        FullScreenAdRepository adRepository = new FullScreenAdRepository(api);
        LaunchViewModelFactory factory = new LaunchViewModelFactory(repository, adRepository);
        // The ViewModel is scoped to this activity and built by the factory with both
        // repositories; it survives configuration changes, so the observers below reattach to the
        // same instance.
        viewModel = new ViewModelProvider(this, factory).get(LaunchViewModel.class);
        viewModel.getLoadingLiveData().observe(this, showing -> setProgressVisibility(progress, showing));
        viewModel.getAlertLiveData().observe(this, this::handleAlert);
        viewModel.getGateLiveData().observe(this, this::handleBlockInfo);
        viewModel.getUpdateLiveData().observe(this, this::loadLaunchData);
        viewModel.getForwardLiveData().observe(this, this::forwardToPage);
        // First step of the startup chain; every later step is started by one of the observers
        // above or by a dialog button.
        viewModel.executeTask(new LaunchAction.CheckAppGateStatus(getApplicationContext()));
    }

    /**
     * The Boolean is unboxed, so the loading LiveData must only emit non-null values.
     */
    private static void setProgressVisibility(ProgressBar progressBar, Boolean isShowing) {
        if (isShowing) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a dialog by the concrete LaunchState subclass; any other subclass is logged and
     * ignored.
     */
    private void handleAlert(LaunchState alertEvent) {
        AppLogger.logDebug(tag, "alertType = " + alertEvent);
        if (alertEvent instanceof LaunchState.NetworkNotAvailable) {
            showNoNetworkDialog();
        } else if (alertEvent instanceof LaunchState.ServiceNotAvailable) {
            showSuspendedDialog();
        } else if (alertEvent instanceof LaunchState.SystemMessage) {
            showInfoDialog((LaunchState.SystemMessage) alertEvent);
        } else if (alertEvent instanceof LaunchState.PrepaidSystemMessage) {
            showMessageDialog((LaunchState.PrepaidSystemMessage) alertEvent);
        } else if (alertEvent instanceof LaunchState.AppUpdate) {
            showForceUpdateDialog((LaunchState.AppUpdate) alertEvent);
        } else if (alertEvent instanceof LaunchState.PrepaidAppUpdate) {
            showOptionalUpdateDialog((LaunchState.PrepaidAppUpdate) alertEvent);
        }
    }

    /**
     * A null BlockInfo means the app is not blocked, so startup continues with the A/B test fetch;
     * a non-null one ends startup on the block page.
     */
    private void handleBlockInfo(BlockInfo blockInfo) {
        AppLogger.logDebug(tag, "blockInfo = " + blockInfo);
        if (blockInfo != null) {
            openBlockInfo(blockInfo);
        } else {
            // 執行fetch ab test顯示開關//
            viewModel.executeTask(new LaunchAction.FetchAbTestConfig(this));
        }
    }

    /**
     * The emitted value is ignored; any emission only triggers the forward-page lookup, which
     * reuses the launch intent.
     */
    private void loadLaunchData(Object data) {
        viewModel.executeTask(new LaunchAction.GetForwardPageInfo(getApplicationContext(), getIntent()));
    }

    /**
     * A stored token sends the user to the full-screen ad when the forward info has one, otherwise
     * to MainActivity; without a token it goes to UnLoginActivity. NEW_TASK together with
     * CLEAR_TASK drops the whole existing task, so Back cannot return here.
     */
    private void forwardToPage(ForwardPageInfo forwardPageInfo) {
        AppLogger.logDebug(tag, "forwardPageInfo = " + forwardPageInfo);
        Intent intent = new Intent();
        if (CustomerParam.hasToken()) {
            if (forwardPageInfo.getFullScreenAD() != null) {
                intent.setClass(this, FullScreenAdActivity.class);
                intent.putExtra("advertisement", forwardPageInfo.getFullScreenAD());
            } else {
                intent.setClass(this, MainActivity.class);
            }
        } else {
            intent.setClass(this, UnLoginActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The target screen receives the login activity class name, an auto-login flag and
        // REQUEST_CODE_LOGIN as plain extras.
        if (forwardPageInfo.getNeedAutoLogin()) {
            intent.putExtra("nextCls", OneIDLoginActivity.class.getName());
            intent.putExtra("needAutologin", true);
            intent.putExtra("requestCode", REQUEST_CODE_LOGIN);
        }
        // On a launch from a push notification the launcher badge is cleared, and all launch
        // extras are copied so the target can read the notification data. A badger failure is only
        // logged.
        if (forwardPageInfo.getHasPushNotifyId()) {
            try {
                ShortcutBadger.removeCountOrThrow(this);
            } catch (ShortcutBadgeException e) {
                AppLogger.logException(tag, e);
            }
            intent.putExtras(getIntent().getExtras());
        }
        Link2ActionInfo link2ActionInfo = forwardPageInfo.getLink2ActionInfo();
        // Deep-link extras are added only when both the link info and its message id are present.
        // Each optional field is copied only when it is non-null, except that serial and check are
        // written together when either one is set, so one of them may be null.
        if (link2ActionInfo != null) {
            String ptUrl = link2ActionInfo.getMsgId();
            if (ptUrl != null) {
                intent.putExtra(CustomerParam.EXTRA_PT_URL, ptUrl);

                String searchValue = link2ActionInfo.getStoreQuery();
                String serial = link2ActionInfo.getPolicyType();
                String check = link2ActionInfo.getCountryCode();
                String title = link2ActionInfo.getOpPayURL();
                String showBar = link2ActionInfo.getQrcodeService();
                String qrcode = link2ActionInfo.getQrcode();
                if (searchValue != null) {
                    intent.putExtra(CustomerParam.EXTRA_SEARCH_VALUE, searchValue);
                }
                if (serial != null || check != null) {
                    intent.putExtra(CustomerParam.EXTRA_SERIAL, serial);
                    intent.putExtra(CustomerParam.EXTRA_CHECK, check);
                }
                if (showBar != null) {
                    intent.putExtra(CustomerParam.EXTRA_SHOW_BAR, showBar);
                }
                if (title != null) {
                    intent.putExtra(CustomerParam.EXTRA_TITLE, title);
                }
                if (qrcode != null) {
                    AppLogger.logDebug(tag, "qrcode: " + qrcode);
                    intent.putExtra(CustomerParam.EXTRA_QRCODE, qrcode);
                }
            }
        }
        // Starts the target with no transition animation, then finishes so the launch screen is
        // not kept.
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
        System.gc();
    }

    /**
     * The launch intent itself is retargeted, so its original extras and data reach
     * BlockInfoActivity along with "info".
     */
    private void openBlockInfo(BlockInfo blockInfo) {
        Intent intent = getIntent();
        intent.setClass(this, BlockInfoActivity.class);
        intent.putExtra("info", blockInfo);
        startActivity(intent);
        finish();
    }

    /**
     * Confirming the suspended notice logs the user out and restarts startup at the version and
     * system-alert check.
     */
    private void onSuspendedConfirm(View view, int position) {
        new LoginManager(this, null).logout();
        viewModel.executeTask(new LaunchAction.GetVersionInfoAndCheckSystemAlert(getApplicationContext()));
    }

    /**
     * Dismissing a system announcement moves on to the version check carried by the same event.
     */
    private void onInfoDialogConfirm(LaunchState.SystemMessage event, View view, int position) {
        viewModel.executeTask(new LaunchAction.CheckVersion(getApplicationContext(), event.getVersionInfo()));
    }

    /**
     * Same continuation as onInfoDialogConfirm, for the prepaid message variant.
     */
    private void onMessageConfirm(LaunchState.PrepaidSystemMessage event, View view, int position) {
        viewModel.executeTask(new LaunchAction.CheckVersion(getApplicationContext(), event.getVersionInfo()));
    }

    /**
     * Position 0 is "update now" and position 1 is the second button, which reads close for a
     * forced update and later otherwise. For an optional update the version is saved first. The
     * store app is opened via the market scheme, and if no app handles it the web listing opens
     * instead; in that fallback branch this activity is not finished.
     */
    private void onForceUpdateClick(boolean forceUpdate, LaunchState.AppUpdate event, View view, int position) {
        if (position == 0) {
            if (!forceUpdate) {
                //如果不是強制更新版本，先保存版次號碼
                viewModel.saveVersionCode(event.getVersion());
            }
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.ixvinix.pt.customerservice")));
                this.finish();
                System.gc();
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.ixvinix.pt.customerservice")));
            }
        } else if (position == 1) {
            // A forced update gives no way forward, so the activity finishes and the process is
            // killed. An optional update saves the version and continues to forward-page
            // resolution.
            if (forceUpdate) {
                //強制更新版本，關閉程式
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                //如果不是強制更新版本，先保存版次號碼
                viewModel.saveVersionCode(event.getVersion());
                viewModel.executeTask(new LaunchAction.GetForwardPageInfo(getApplicationContext(), getIntent()));
            }
        }
    }

    /**
     * Button handling matches onForceUpdateClick, but the store page opens through UrlOpener with
     * the web URL. If no activity can open it the error is only logged and the dialog flow stops
     * there.
     */
    private void onOptionalUpdateClick(boolean forceUpdate, LaunchState.PrepaidAppUpdate event, View view, int position) {
        if (position == 0) {
            if (!forceUpdate) {
                //如果不是強制更新版本，先保存版次號碼
                viewModel.saveVersionCode(event.getVersion());
            }
            try {
                UrlOpener.open(this, "https://play.google.com/store/apps/details?id=com.ixvinix.pt.customerservice");
                this.finish();
                System.gc();
            } catch (ActivityNotFoundException e) {
                AppLogger.logTagged(tag, e.getMessage());
            }
        } else if (position == 1) {
            if (forceUpdate) {
                //強制更新版本，關閉程式
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                //如果不是強制更新版本，先保存版次號碼
                viewModel.saveVersionCode(event.getVersion());
                viewModel.executeTask(new LaunchAction.GetForwardPageInfo(getApplicationContext(), getIntent()));
            }
        }
    }

    private void onNoNetworkRetry(View view, int position) {
        viewModel.executeTask(new LaunchAction.CheckAppGateStatus(getApplicationContext()));
    }

    private void showForceUpdateDialog(LaunchState.AppUpdate event) {
        // Only the second button's text depends on the force flag: close app for a forced update,
        // otherwise update later.
        boolean forceUpdate = event.getForceUpdate();
        String negButton = this.getString(R.string.update_next);
        if (forceUpdate) {
            negButton = getString(R.string.close_app);
        }
        AnnouncementDialog updateDialog = new AnnouncementDialog(this);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setDialogTitle(getString(R.string.update_notification));
        updateDialog.setContent(event.getMessage());
        updateDialog.setButtonTexts(new String[]{getResources().getString(R.string.update_now), negButton});
        updateDialog.setButtonClickListener((view, position) -> onForceUpdateClick(forceUpdate, event, view, position));
        updateDialog.show();
        try {
            // The background is made transparent and the width set to six sevenths of the screen;
            // for 1080 px that is 6480 / 7 = 925 px, since the multiply comes before the integer
            // divide. A missing window is caught and only logged.
            Objects.requireNonNull(updateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            updateDialog.getWindow().setLayout((screenWidth * 6) / 7, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (NullPointerException e) {
            AppLogger.logTagged(tag, e.getMessage());
        }
    }

    /**
     * The single retry button restarts the chain from the gate-status check, the same first step
     * used in onCreate.
     */
    private void showNoNetworkDialog() {
        AlertBottomSheet alertBottomSheet = new AlertBottomSheet(this);
        alertBottomSheet.setDialogTitle(getString(R.string.no_network_title));
        alertBottomSheet.setContent(getString(R.string.no_network));
        alertBottomSheet.setButtonTexts(new String[]{getString(R.string.retry)});
        alertBottomSheet.setButtonClickListener((view, position) -> onNoNetworkRetry(view, position));
        alertBottomSheet.show();
    }

    private void showOptionalUpdateDialog(LaunchState.PrepaidAppUpdate event) {
        boolean yesOrNo = event.getForceUpdate();
        String negButton = this.getString(R.string.update_next);
        if (yesOrNo) {
            negButton = getString(R.string.close_app);
        }
        ButtonAlertDialog dialog = new ButtonAlertDialog(this);
        // An empty title is set, and link detection and HTML are disabled so the message shows as
        // plain text.
        dialog.setDialogTitle("");
        dialog.setAutoLinkWeb(false);
        dialog.setUseHtml(false);
        dialog.setContent(event.getMessage());
        dialog.setButtonTexts(new String[]{getResources().getString(R.string.update_now), negButton});
        dialog.setListener((view, position) -> onOptionalUpdateClick(yesOrNo, event, view, position));
        dialog.show();
    }

    private void showMessageDialog(LaunchState.PrepaidSystemMessage event) {
        ButtonAlertDialog dialog = new ButtonAlertDialog(this);
        dialog.setDialogTitle(event.getTitle());
        dialog.setContent(event.getMessage());
        dialog.setButtonTexts(new String[]{getString(R.string.sure)});
        dialog.setListener((view, position) -> onMessageConfirm(event, view, position));
        dialog.show();
    }

    /**
     * The message text is fixed here rather than taken from the event, and its only button leads
     * to onSuspendedConfirm.
     */
    private void showSuspendedDialog() {
        ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(this);
        buttonAlertDialog.setDialogTitle("");
        buttonAlertDialog.setContent("您已申請暫停使用網站及客服APP服務，故無法登入，如有任何問題請洽客服123，謝謝！");
        buttonAlertDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
        buttonAlertDialog.setListener((view, position) -> onSuspendedConfirm(view, position));
        buttonAlertDialog.show();
    }

    private void showInfoDialog(LaunchState.SystemMessage event) {
        AnnouncementDialog infoDialog = new AnnouncementDialog(this);
        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);
        String title = event.getTitle();
        // Falls back to the generic announcement title when the server title is empty; the title
        // must be non-null for isEmpty to run.
        infoDialog.setDialogTitle(title.isEmpty() ? getString(R.string.announcement) : title);
        infoDialog.setContent(event.getMessage());
        infoDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
        infoDialog.setButtonClickListener((view, position) -> onInfoDialogConfirm(event, view, position));
        infoDialog.show();
        // The same sizing as in showForceUpdateDialog, applied after show() but without the null
        // guard used there.
        infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        infoDialog.getWindow().setLayout((screenWidth * 6) / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Logs the source class's simple name together with the event name for each lifecycle
        // transition.
        AppLogger.logInfo(source.getClass().getSimpleName(), event.name());
    }

}
