/*
 * Shows confirmation dialogs for a login type change and for logout, then restarts the app through
 * MainActivity once the user confirms. Each confirmed path writes preference keys through
 * PreferenceHelper and then calls reLogin. reLogin logs out through LoginManager, finishes the
 * current activity and starts MainActivity. The held Activity is the context for preferences,
 * dialog resources and the restart, so the controller must only be used while that activity is
 * alive. Button index 0 confirms in every dialog built here; any other index leaves preferences
 * untouched.
 */
package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.OneIDLoginActivity;
import com.ixvinix.pt.customerservice.manager.LoginManager;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;

public class AccountAlertController {

    private static final String TAG = "c0";
    private Activity activity;
    /**
     * Read only in showLogoutAlert, where it separates prepaid users when the dialog style is
     * chosen.
     */
    private CustomerParam appConfig;

    public AccountAlertController(Activity activity, CustomerParam appConfig) {
        this.activity = activity;
        this.appConfig = appConfig;
    }

    /**
     * Makes the same preference writes as the confirm branch of showLoginTypeChangedAlert, but
     * without asking first. The writes come before reLogin, which finishes the activity, so they
     * are stored before the restart begins.
     */
    public void applyLoginType(int type) {
        AppLog.logDebug(TAG, "loginTypeChangedAlert");

        PreferenceHelper.getInstance(activity).putInt("slideMenuType", type);
        PreferenceHelper.getInstance(activity).putString("loginMethod", "APP");
        PreferenceHelper.getInstance(activity).putString("password", "");
        reLogin();
    }

    public void showLoginTypeChangedAlert(final int type) {
        AppLog.logDebug(TAG, "loginTypeChangedAlert");
        ButtonAlertDialog.AlertButtonListener listener = new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View view, int which) {
                if (which == 0) {
                    PreferenceHelper.getInstance(activity).putInt("slideMenuType", type);
                    PreferenceHelper.getInstance(activity).putString("loginMethod", "APP");
                    PreferenceHelper.getInstance(activity).putString("password", "");
                    reLogin();
                }
            }
        };

        ButtonAlertDialog buttonAlert = new ButtonAlertDialog(activity);

        buttonAlert.setDialogTitle("");
        // type is also an index into login_type_changed_alert_title, so it must be below that
        // array's length or this line throws before the dialog appears. For example, type 1 shows
        // the array's second entry.
        buttonAlert.setContent(activity.getResources().getStringArray(R.array.login_type_changed_alert_title)[type]);
        // Confirm comes first so it gets index 0, which the listener treats as acceptance. Cancel
        // (index 1) only closes the dialog, because ButtonAlertDialog cancels itself after every
        // button action.
        buttonAlert.setButtonTexts(new String[]{activity.getResources().getString(R.string.confirm), activity.getResources().getString(R.string.cancel)});
        buttonAlert.setListener(listener);
        buttonAlert.show();
    }

    public void showLogoutAlert() {
        AppLog.logDebug(TAG, "logoutAlert");
        // A bottom sheet is used only when the A/B test flag is on and the user is not prepaid;
        // every other case gets a ButtonAlertDialog. The confirm handlers of both branches run the
        // same steps.
        if (CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity)) {
            AlertBottomSheet alertBottomSheet = new AlertBottomSheet(activity);
            alertBottomSheet.setDialogTitle(activity.getString(R.string.remind_you));
            alertBottomSheet.setContent(activity.getResources().getString(R.string.confirmrelogin));
            alertBottomSheet.setButtonTexts(new String[]{activity.getResources().getString(R.string.sure), activity.getResources().getString(R.string.cancel)});

            alertBottomSheet.setButtonClickListener((view, which) -> {
                //01 確定
                if (which == 0) {
                    // callLG0027 runs only when the host is a MainActivity; from any other
                    // activity the logout goes on without it.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).callLG0027();
                    }
                    // Screenshot is removed, and RP0011 and htype are blanked, before reLogin
                    // finishes the activity, so these values are already cleared when the logout
                    // starts.
                    PreferenceHelper.getInstance(activity).remove("Screenshot");
                    PreferenceHelper.getInstance(activity).putString("RP0011", "");
                    PreferenceHelper.getInstance(activity).putString("loginMethod", "APP");
                    PreferenceHelper.getInstance(activity).putString("htype", "");
                    reLogin();
                }
            });

            alertBottomSheet.show();
        } else {
            ButtonAlertDialog.AlertButtonListener listener = new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int which) {
                    //01 確定
                    if (which == 0) {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).callLG0027();
                        }
                        PreferenceHelper.getInstance(activity).remove("Screenshot");
                        PreferenceHelper.getInstance(activity).putString("RP0011", "");
                        PreferenceHelper.getInstance(activity).putString("loginMethod", "APP");
                        PreferenceHelper.getInstance(activity).putString("htype", "");
                        reLogin();
                    }
                }
            };

            ButtonAlertDialog buttonAlert = new ButtonAlertDialog(activity);

            buttonAlert.setDialogTitle("");
            buttonAlert.setContent(activity.getResources().getString(R.string.confirmrelogin));
            buttonAlert.setButtonTexts(new String[]{activity.getResources().getString(R.string.sure), activity.getResources().getString(R.string.cancel)});
            buttonAlert.setListener(listener);
            buttonAlert.show();
        }
    }

    /**
     * Any exception is printed and swallowed, so a logout that throws also skips the finish and
     * the restart. The isFinishing check avoids calling finish twice on an activity that is
     * already closing.
     */
    public void reLogin() {
        AppLog.logDebug(TAG, "reLogin");
        try {
            new LoginManager(activity, null).logout();

            Intent nextIntent = new Intent();
            nextIntent.setClass(activity, MainActivity.class);
            if (!activity.isFinishing()) {
                activity.finish();
            }
            System.gc();
            // startActivity is still called on the activity that was just finished; finish only
            // schedules its destruction, so the activity can still launch the intent.
            activity.startActivity(nextIntent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Runs the same logout and restart as reLogin, but the MainActivity intent carries extras:
     * nextCls names OneIDLoginActivity, needAutologin is true and requestCode is 9999.
     */
    public void reLoginWithNext(String requestCls) {
        AppLog.logDebug(TAG, "reLogin");
        try {
            new LoginManager(activity, null).logout();

            Intent nextIntent = new Intent();
            nextIntent.setClass(activity, MainActivity.class);

            nextIntent.putExtra("nextCls", OneIDLoginActivity.class.getName());
            nextIntent.putExtra("needAutologin", true);
            nextIntent.putExtra("requestCode", 9999);

            if (!activity.isFinishing()) {
                activity.finish();
            }
            System.gc();
            activity.startActivity(nextIntent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
