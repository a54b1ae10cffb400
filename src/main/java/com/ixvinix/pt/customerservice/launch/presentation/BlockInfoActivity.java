/*
 * Shows a blocking notice passed in the launch intent, then steps the launch flow through a chain
 * of dialogs driven by LaunchViewModel. onCreate reads a BlockInfo parcelable from the intent and
 * closes the screen if there is none. An actType of "txt" gets a one-button dialog; any other
 * value gets a two-button dialog whose positive button opens the info's link. The dismiss buttons
 * either finish or ask the view model to fetch A/B test config. The view model answers through
 * four LiveData streams: a loading flag, alert states that open further dialogs whose buttons post
 * the next LaunchAction, an update signal, and a forward event that starts MainActivity in a fresh
 * task and finishes this screen.
 */
package com.ixvinix.pt.customerservice.launch.presentation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixvinix.pt.customerservice.AnnouncementDialog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.OneIDLoginActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.ActivityBlockInfoBinding;
import com.ixvinix.pt.customerservice.launch.domain.BlockInfo;
import com.ixvinix.pt.customerservice.launch.domain.Link2ActionInfo;
import com.ixvinix.pt.customerservice.launch.domain.SystemConfig;
import com.ixvinix.pt.customerservice.manager.LoginManager;
import com.ixvinix.pt.customerservice.util.UrlOpener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public final class BlockInfoActivity
extends AppCompatActivity
implements LifecycleEventObserver {
    public static final int $stable = 8;
    /**
     * Intent extra key under which onCreate reads the BlockInfo parcelable; if the extra is
     * absent, onCreate finishes the activity without showing anything.
     */
    public static final String BUNDLE_INFO = "info";
    public static final Companion Companion = new Companion(null);
    private static final String TAG = BlockInfoActivity.class.getSimpleName();
    private ActivityBlockInfoBinding binding;
    /**
     * Built on the first getViewModel call by ViewModelInitializer and reused afterwards. NONE
     * mode does no locking; every use in this class comes from lifecycle, LiveData or dialog
     * callbacks on the main thread.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelInitializer(this, null, null, null));

    /**
     * Observer for the update stream: the emitted value is ignored. Any emission asks the view
     * model for forward-page info, built from the application context and the intent that launched
     * this activity, and ForwardObserver consumes the result.
     */
    private static final void dispatchInitAction(BlockInfoActivity blockInfoActivity, Object value) {
        Intrinsics.checkNotNullParameter(blockInfoActivity, "this$0");
        LaunchViewModel launchViewModel = blockInfoActivity.getViewModel();
        Context context = blockInfoActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        Intent intent = blockInfoActivity.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        launchViewModel.executeTask(new LaunchAction.GetForwardPageInfo(context, intent));
    }

    /**
     * Negative button of the block dialog. closePage is true when the block status is "0": the
     * screen closes. Otherwise the launch flow continues with the A/B test config fetch.
     */
    private static final void onBlockDialogDismissed(boolean closePage, BlockInfoActivity blockInfoActivity, DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(blockInfoActivity, "this$0");
        if (closePage) {
            blockInfoActivity.finish();
        } else {
            blockInfoActivity.getViewModel().executeTask(new LaunchAction.FetchAbTestConfig(blockInfoActivity));
        }
    }

    /**
     * Button index 0 is the update button: unless the update is forced, the offered version is
     * saved first, then the store page is opened and this screen finishes; if no activity can open
     * it, the error is only logged and nothing else happens. Index 1 is the second button: a
     * forced update finishes and ends the process, otherwise the version is saved and the flow
     * moves on to forward-page info. Any other index does nothing. For example, forceUpdate false
     * and index 1 gives saveVersionCode(version) followed by GetForwardPageInfo.
     */
    private static final void onPrepaidAppUpdateClick(boolean forceUpdate, BlockInfoActivity blockInfoActivity, LaunchState.PrepaidAppUpdate prepaidAppUpdate, View view, int n) {
        Intrinsics.checkNotNullParameter(blockInfoActivity, "this$0");
        Intrinsics.checkNotNullParameter(prepaidAppUpdate, "$prepaidAppUpdate");
        if (n != 0) {
            if (n == 1) {
                if (forceUpdate) {
                    blockInfoActivity.finish();
                    // Called after finish, this ends the whole app process, not just this screen,
                    // so the app does not continue past a forced update.
                    Process.killProcess(Process.myPid());
                } else {
                    blockInfoActivity.getViewModel().saveVersionCode(prepaidAppUpdate.getVersion());
                    LaunchViewModel launchViewModel = blockInfoActivity.getViewModel();
                    Context context = blockInfoActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                    Intent intent = blockInfoActivity.getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
                    launchViewModel.executeTask(new LaunchAction.GetForwardPageInfo(context, intent));
                }
            }
        } else {
            if (!forceUpdate) {
                blockInfoActivity.getViewModel().saveVersionCode(prepaidAppUpdate.getVersion());
            }
            try {
                // UrlOpener may throw ActivityNotFoundException; finish and the gc hint are then
                // skipped, and the user stays on this screen with the dialog's outcome only
                // logged.
                UrlOpener.open(blockInfoActivity, "https://play.google.com/store/apps/details?id=com.ixvinix.pt.customerservice");
                blockInfoActivity.finish();
                System.gc();
            }
            catch (ActivityNotFoundException activityNotFoundException) {
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                AppLogger.logTagged(TAG, activityNotFoundException.getMessage());
            }
        }
    }

    /**
     * Logs the user out through a new LoginManager, then restarts the version-info and
     * system-alert check with the application context; the view and button index are ignored.
     */
    private static final void onSuspendedClick(BlockInfoActivity blockInfoActivity, View view, int n) {
        Intrinsics.checkNotNullParameter(blockInfoActivity, "this$0");
        new LoginManager(blockInfoActivity, null).logout();
        Context context = blockInfoActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        LaunchAction.GetVersionInfoAndCheckSystemAlert getVersionInfoAndCheckSystemAlert = new LaunchAction.GetVersionInfoAndCheckSystemAlert(context);
        blockInfoActivity.getViewModel().executeTask((LaunchAction)getVersionInfoAndCheckSystemAlert);
    }

    /**
     * Continues the flow with a version check that uses the SystemConfig carried by the prepaid
     * message; the view and button index are ignored.
     */
    private static final void onSystemMessageClick(BlockInfoActivity blockInfoActivity, LaunchState.PrepaidSystemMessage prepaidSystemMessage, View view, int n) {
        Intrinsics.checkNotNullParameter(blockInfoActivity, "this$0");
        Intrinsics.checkNotNullParameter(prepaidSystemMessage, "$prepaidSystemMessage");
        Context context = blockInfoActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        SystemConfig systemConfig = prepaidSystemMessage.getVersionInfo();
        LaunchAction.CheckVersion checkVersion = new LaunchAction.CheckVersion(context, systemConfig);
        blockInfoActivity.getViewModel().executeTask((LaunchAction)checkVersion);
    }

    /**
     * Handler for the text dialog's only button. It uses the same branch as the block dialog's
     * dismiss handler: finish when closePage is set, otherwise fetch the A/B test config.
     */
    private static final void onTextDialogDismissed(boolean closePage, BlockInfoActivity blockInfoActivity, DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(blockInfoActivity, "this$0");
        if (closePage) {
            blockInfoActivity.finish();
        } else {
            blockInfoActivity.getViewModel().executeTask(new LaunchAction.FetchAbTestConfig(blockInfoActivity));
        }
    }

    /**
     * Positive button of the block dialog. It sends an ACTION_VIEW intent for the actLink parsed
     * as a URI. Any exception, such as no activity for the URI, is logged and swallowed. The
     * launch flow does not advance from here; only the other button continues or closes.
     */
    private static final void openLink(BlockInfo blockInfo, BlockInfoActivity blockInfoActivity, DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNullParameter(blockInfo, "$info");
        Intrinsics.checkNotNullParameter(blockInfoActivity, "this$0");
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            AppLogger.logDebug(TAG, "open link = " + blockInfo.getActLink());
            intent.setData(Uri.parse(blockInfo.getActLink()));
            blockInfoActivity.startActivity(intent);
        }
        catch (Exception exception) {
            AppLogger.logThrowable(exception);
        }
    }

    /**
     * Registers four observers tied to this activity's lifecycle, so LiveData delivers values only
     * while the activity is at least started and drops the observers on destroy. Three observers
     * are Function1 lambdas wrapped in FunctionObserver; the update stream uses a lambda that
     * calls dispatchInitAction.
     */
    private final void observeViewModel() {
        BlockInfoActivity blockInfoActivity = this;

        // Maps the loading flag to progress bar visibility. checkNotNull throws on a null flag.
        // GONE, unlike INVISIBLE, also frees the bar's layout space.
        final class LoadingObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
            LoadingObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean loading) {
                Intrinsics.checkNotNull(loading);
                ActivityBlockInfoBinding activityBlockInfoBinding = null;
                ActivityBlockInfoBinding current = BlockInfoActivity.this.binding;
                // binding is assigned in onCreate before the observers are registered, so this
                // branch can only throw if a value arrives before that assignment.
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    activityBlockInfoBinding = current;
                }
                if (loading) {
                    activityBlockInfoBinding.progressBar.setVisibility(View.VISIBLE);
                } else {
                    activityBlockInfoBinding.progressBar.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }
        }

        // Routes each LaunchState on the alert stream to its dialog. Each dialog's buttons post
        // the next LaunchAction, so the view model decides which dialog follows which.
        final class AlertObserver extends Lambda<Unit> implements Function1<LaunchState, Unit> {
            AlertObserver() {
                super(1);
            }

            @Override
            public Unit invoke(LaunchState alertType) {
                Intrinsics.checkNotNullParameter(alertType, "alertType");
                Intrinsics.checkNotNullExpressionValue(TAG, "access$getTAG$cp(...)");
                AppLogger.logDebug(TAG, "alertType = " + alertType);
                // ServiceNotAvailable is a singleton state compared by identity; the other states carry data
                // and are matched by type. Any state not listed here is ignored.
                if (alertType == LaunchState.ServiceNotAvailable.INSTANCE) {
                    BlockInfoActivity.this.showSuspendedDialog();
                } else if (alertType instanceof LaunchState.SystemMessage) {
                    BlockInfoActivity.this.showAnnouncementDialog((LaunchState.SystemMessage)alertType);
                } else if (alertType instanceof LaunchState.PrepaidSystemMessage) {
                    BlockInfoActivity.this.showSystemMessageDialog((LaunchState.PrepaidSystemMessage)alertType);
                } else if (alertType instanceof LaunchState.AppUpdate) {
                    BlockInfoActivity.this.showAppUpdateDialog((LaunchState.AppUpdate)alertType);
                } else if (alertType instanceof LaunchState.PrepaidAppUpdate) {
                    BlockInfoActivity.this.showPrepaidAppUpdateDialog((LaunchState.PrepaidAppUpdate)alertType);
                }
                return Unit.INSTANCE;
            }
        }

        // Builds and starts the MainActivity intent. NEW_TASK together with CLEAR_TASK replaces
        // the whole task, so Back cannot return to this screen or anything launched before it.
        final class ForwardObserver extends Lambda<Unit> implements Function1<ForwardPageInfo, Unit> {
            ForwardObserver() {
                super(1);
            }

            @Override
            public Unit invoke(ForwardPageInfo forwardPageInfo) {
                Intrinsics.checkNotNullParameter(forwardPageInfo, "forwardPageInfo");
                Intrinsics.checkNotNullExpressionValue(TAG, "access$getTAG$cp(...)");
                AppLogger.logDebug(TAG, "forwardPageInfo = " + forwardPageInfo);
                Intent intent = new Intent(BlockInfoActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // With auto-login requested, the login activity's class name, an autologin flag
                // and request code 9999 travel as extras for MainActivity to read.
                if (forwardPageInfo.getNeedAutoLogin()) {
                    intent.putExtra("nextCls", OneIDLoginActivity.class.getName());
                    intent.putExtra("needAutologin", true);
                    intent.putExtra("requestCode", 9999);
                }
                intent.putExtra("full_screen_ad", forwardPageInfo.getFullScreenAD());
                // For a launch from a push notification, the launcher badge count is cleared (a
                // failure is only logged), and every extra of the launch intent is copied onto the
                // forward intent. checkNotNull throws if that intent has no extras bundle at all.
                if (forwardPageInfo.getHasPushNotifyId()) {
                    try {
                        ShortcutBadger.removeCountOrThrow(BlockInfoActivity.this);
                    } catch (ShortcutBadgeException shortcutBadgeException) {
                        AppLogger.logException(TAG, shortcutBadgeException);
                    }
                    Bundle extras = BlockInfoActivity.this.getIntent().getExtras();
                    Intrinsics.checkNotNull(extras);
                    intent.putExtras(extras);
                }
                // Link fields are forwarded only when the link carries a msgId, under the same
                // extras as Launch_Activity uses. Serial and check (the insurance policy type and
                // country code) always travel as a pair.
                Link2ActionInfo link2ActionInfo = forwardPageInfo.getLink2ActionInfo();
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
                        // If only one half is non-null, the other is still written, as a null
                        // extra. For example, serial "A" with a null check gives EXTRA_SERIAL "A"
                        // and EXTRA_CHECK null.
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
                            intent.putExtra(CustomerParam.EXTRA_QRCODE, qrcode);
                        }
                    }
                }
                // overridePendingTransition(0, 0) suppresses the switch animation. finish follows
                // startActivity so this screen leaves the back stack in the same step.
                BlockInfoActivity.this.startActivity(intent);
                BlockInfoActivity.this.overridePendingTransition(0, 0);
                BlockInfoActivity.this.finish();
                System.gc();
                return Unit.INSTANCE;
            }
        }

        // Loading, alert, update and forward observers are registered in that order, all before
        // onCreate shows the first dialog.
        this.getViewModel().getLoadingLiveData().observe((LifecycleOwner)this, new FunctionObserver(new LoadingObserver()));
        this.getViewModel().getAlertLiveData().observe((LifecycleOwner)this, new FunctionObserver(new AlertObserver()));
        this.getViewModel().getUpdateLiveData().observe((LifecycleOwner)this, value -> dispatchInitAction(blockInfoActivity, value));
        this.getViewModel().getForwardLiveData().observe((LifecycleOwner)this, new FunctionObserver(new ForwardObserver()));
    }

    /**
     * Second button reads "update later" normally and "close app" when the update is forced. The
     * dialog cannot be cancelled by Back or an outside touch, so one of the two buttons must be
     * pressed, and UpdateDialogListener handles both.
     */
    private final void showAppUpdateDialog(LaunchState.AppUpdate appUpdate) {
        boolean forceUpdate = appUpdate.getForceUpdate();
        String secondButtonText = this.getString(R.string.update_next);
        Intrinsics.checkNotNullExpressionValue(secondButtonText, "getString(...)");
        if (forceUpdate) {
            secondButtonText = this.getString(R.string.close_app);
            Intrinsics.checkNotNullExpressionValue(secondButtonText, "getString(...)");
        }
        AnnouncementDialog announcementDialog = new AnnouncementDialog(this);
        announcementDialog.setCancelable(false);
        announcementDialog.setCanceledOnTouchOutside(false);
        String title = this.getString(R.string.update_notification);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        announcementDialog.setDialogTitle(title);
        announcementDialog.setContent(appUpdate.getMessage());
        String updateButtonText = this.getResources().getString(R.string.update_now);
        Intrinsics.checkNotNullExpressionValue(updateButtonText, "getString(...)");
        announcementDialog.setButtonTexts(new String[]{updateButtonText, secondButtonText});
        announcementDialog.setButtonClickListener(new UpdateDialogListener(forceUpdate, this, appUpdate));
        announcementDialog.show();
        try {
            // Window tweaks run after show. The transparent background lets the dialog's own
            // layout draw its shape, and the width is six sevenths of the screen: 1080 px gives
            // 1080 * 6 / 7 = 925 after integer truncation. Multiplying before dividing keeps that
            // precision.
            Window window = announcementDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            int n = this.getResources().getDisplayMetrics().widthPixels;
            Window window2 = announcementDialog.getWindow();
            if (window2 != null) {
                window2.setLayout(n * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        catch (NullPointerException nullPointerException) {
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            AppLogger.logTagged(TAG, nullPointerException.getMessage());
        }
    }

    /**
     * Two-button, non-cancelable DialogFragment shown under TAG. The positive button opens the
     * link and leaves the flow where it is; the negative button either closes the page or
     * continues.
     */
    private final void showBlockDialog(BlockInfo blockInfo) {
        // status "0" closes the page instead of continuing the launch flow
        boolean closePage = Intrinsics.areEqual("0", blockInfo.getCloseAction());
        TwoButtonDialog.Builder builder = new TwoButtonDialog.Builder().setTitle(blockInfo.getTitle()).setMessage(blockInfo.getContent());
        String positiveButtonText = this.getString(R.string.sure);
        Intrinsics.checkNotNullExpressionValue(positiveButtonText, "getString(...)");
        BlockInfoActivity blockInfoActivity = this;
        builder = builder.setPositiveButton(positiveButtonText, (dialogInterface, n) -> openLink(blockInfo, blockInfoActivity, dialogInterface, n));
        String negativeButtonText = this.getString(R.string.got_it);
        Intrinsics.checkNotNullExpressionValue(negativeButtonText, "getString(...)");
        DialogFragment dialogFragment = builder.setNegativeButton(negativeButtonText, (dialogInterface, n) -> onBlockDialogDismissed(closePage, blockInfoActivity, dialogInterface, n)).build();
        dialogFragment.setCancelable(false);
        dialogFragment.show(this.getSupportFragmentManager(), TAG);
    }

    /**
     * Prepaid variant of the update prompt: a ButtonAlertDialog with an empty title, plain text
     * and no automatic web links. Unlike showAppUpdateDialog, this code neither marks it
     * non-cancelable nor resizes its window. Clicks go to onPrepaidAppUpdateClick with the same
     * force flag that chose the second label.
     */
    private final void showPrepaidAppUpdateDialog(LaunchState.PrepaidAppUpdate prepaidAppUpdate) {
        boolean forceUpdate = prepaidAppUpdate.getForceUpdate();
        String secondButtonText = this.getString(R.string.update_next);
        Intrinsics.checkNotNullExpressionValue(secondButtonText, "getString(...)");
        if (forceUpdate) {
            secondButtonText = this.getString(R.string.close_app);
            Intrinsics.checkNotNullExpressionValue(secondButtonText, "getString(...)");
        }
        ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(this);
        buttonAlertDialog.setDialogTitle("");
        buttonAlertDialog.setAutoLinkWeb(false);
        buttonAlertDialog.setUseHtml(false);
        buttonAlertDialog.setContent(prepaidAppUpdate.getMessage());
        buttonAlertDialog.setButtonTexts(new String[]{this.getResources().getString(R.string.update_now), secondButtonText});
        BlockInfoActivity blockInfoActivity = this;
        buttonAlertDialog.setListener((view, n) -> onPrepaidAppUpdateClick(forceUpdate, blockInfoActivity, prepaidAppUpdate, view, n));
        buttonAlertDialog.show();
    }

    /**
     * One-button dialog showing the prepaid message's title and text; the button goes on to the
     * version check.
     */
    private final void showSystemMessageDialog(LaunchState.PrepaidSystemMessage prepaidSystemMessage) {
        ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(this);
        buttonAlertDialog.setDialogTitle(prepaidSystemMessage.getTitle());
        buttonAlertDialog.setContent(prepaidSystemMessage.getMessage());
        buttonAlertDialog.setButtonTexts(new String[]{this.getString(R.string.sure)});
        BlockInfoActivity blockInfoActivity = this;
        buttonAlertDialog.setListener((view, n) -> onSystemMessageClick(blockInfoActivity, prepaidSystemMessage, view, n));
        buttonAlertDialog.show();
    }

    /**
     * One-button dialog with a fixed inline message rather than a string resource; its button logs
     * the user out and restarts the version and alert check.
     */
    private final void showSuspendedDialog() {
        ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(this);
        buttonAlertDialog.setDialogTitle("");
        buttonAlertDialog.setContent("\u60a8\u5df2\u7533\u8acb\u66ab\u505c\u4f7f\u7528\u7db2\u7ad9\u53ca\u5ba2\u670dAPP\u670d\u52d9\uff0c\u6545\u7121\u6cd5\u767b\u5165\uff0c\u5982\u6709\u4efb\u4f55\u554f\u984c\u8acb\u6d3d\u5ba2\u670d188\uff0c\u8b1d\u8b1d\uff01");
        buttonAlertDialog.setButtonTexts(new String[]{this.getResources().getString(R.string.sure)});
        BlockInfoActivity blockInfoActivity = this;
        buttonAlertDialog.setListener((view, n) -> onSuspendedClick(blockInfoActivity, view, n));
        buttonAlertDialog.show();
    }

    /**
     * Non-cancelable announcement with a single button that runs the version check with the
     * announcement's SystemConfig. An empty title falls back to the announcement string resource.
     * Unlike showAppUpdateDialog, a null window here makes checkNotNull throw instead of being
     * logged.
     */
    private final void showAnnouncementDialog(LaunchState.SystemMessage systemAnnouncement) {
        AnnouncementDialog announcementDialog = new AnnouncementDialog(this);
        announcementDialog.setCancelable(false);
        announcementDialog.setCanceledOnTouchOutside(false);
        String title = systemAnnouncement.getTitle();
        if (title.length() == 0) {
            title = this.getString(R.string.announcement);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        announcementDialog.setDialogTitle(title);
        announcementDialog.setContent(systemAnnouncement.getMessage());
        String string = this.getResources().getString(R.string.sure);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        announcementDialog.setButtonTexts(new String[]{string});
        announcementDialog.setButtonClickListener(new AnnouncementDialog.AnnouncementButtonListener() {
            @Override
            public void action(View view, int n) {
                Context context = BlockInfoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                SystemConfig systemConfig = systemAnnouncement.getVersionInfo();
                LaunchAction.CheckVersion checkVersion = new LaunchAction.CheckVersion(context, systemConfig);
                BlockInfoActivity.this.getViewModel().executeTask((LaunchAction)checkVersion);
            }
        });
        announcementDialog.show();
        Window window = announcementDialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int n = this.getResources().getDisplayMetrics().widthPixels;
        Window window2 = announcementDialog.getWindow();
        Intrinsics.checkNotNull(window2);
        window2.setLayout(n * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Non-cancelable one-button DialogFragment used for "txt" notices. closePage uses the same "0"
     * test as showBlockDialog.
     */
    private final void showTextDialog(BlockInfo blockInfo) {
        boolean closePage = Intrinsics.areEqual("0", blockInfo.getCloseAction());
        SingleButtonDialog.Builder builder = new SingleButtonDialog.Builder().setTitle(blockInfo.getTitle()).setMessage(blockInfo.getContent());
        String buttonText = this.getString(R.string.got_it);
        Intrinsics.checkNotNullExpressionValue(buttonText, "getString(...)");
        BlockInfoActivity blockInfoActivity = this;
        DialogFragment dialogFragment = builder.setButton(buttonText, (dialogInterface, n) -> onTextDialogDismissed(closePage, blockInfoActivity, dialogInterface, n)).build();
        dialogFragment.setCancelable(false);
        dialogFragment.show(this.getSupportFragmentManager(), TAG);
    }

    /**
     * Returns the lazily built view model; the first call resolves it through
     * ViewModelInitializer, and later calls return that same instance.
     */
    public final LaunchViewModel getViewModel() {
        return (LaunchViewModel)this.viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering the activity as an observer of its own lifecycle sends every lifecycle event
        // to onStateChanged, which only logs it.
        this.getLifecycle().addObserver(this);
        ActivityBlockInfoBinding activityBlockInfoBinding = ActivityBlockInfoBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(activityBlockInfoBinding, "inflate(...)");
        this.binding = activityBlockInfoBinding;
        if (activityBlockInfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBlockInfoBinding = null;
        }
        ConstraintLayout constraintLayout = activityBlockInfoBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        this.setContentView(constraintLayout);
        this.observeViewModel();
        // API 33 and later use the type-checked getParcelableExtra overload; older versions use
        // the untyped call with a cast.
        BlockInfo blockInfo = Build.VERSION.SDK_INT >= 33 ? this.getIntent().getParcelableExtra(BUNDLE_INFO, BlockInfo.class) : (BlockInfo)this.getIntent().getParcelableExtra(BUNDLE_INFO);
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        AppLogger.logDebug(TAG, "info = " + blockInfo);
        if (blockInfo != null) {
            if (Intrinsics.areEqual("txt", blockInfo.getActType())) {
                this.showTextDialog(blockInfo);
            } else {
                this.showBlockDialog(blockInfo);
            }
        } else {
            this.finish();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(event, "event");
        String simpleName = source.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        AppLogger.logDebug(simpleName, event.name());
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
