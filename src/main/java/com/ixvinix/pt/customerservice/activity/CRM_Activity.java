/*
 * Acts as a pass-through screen driven by intent extras. It clears the launcher badge, may start a
 * background CRM report for a lead, and then hands the "url" extra to whichever app handles
 * ACTION_VIEW before closing itself. onCreate stores leadId and appVersion in fields before
 * sendLeadReport runs, because the report thread builds its request from them. If no app can open
 * the url, the activity stays open under a dialog whose button finishes it.
 */
package com.ixvinix.pt.customerservice.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.FCM.MessageIdChecker;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadgeException;

import org.json.JSONObject;

import me.leolin.shortcutbadger.ShortcutBadger;

public class CRM_Activity extends Activity {
    private String leadId;
    private String subscriberId;
    private String appVersion;

    /**
     * Fire-and-forget: the request runs on a new thread and all three callbacks are empty, so the
     * result of the report never affects the redirect in onCreate.
     */
    private void sendLeadReport() {

        if (TextUtils.isEmpty(leadId)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Locale.US keeps the digits ASCII on any device. The leading space, dashes
                    // and colons are all stripped below, so the query carries only fourteen
                    // digits: year, month, day, hour, minute, second.
                    DateFormat dateFormat = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US);
                    String deviceTime = dateFormat.format(new Date(System.currentTimeMillis()));
                    // The report URL is the configured CRM base with type=2, os=android, the app
                    // version, the compacted device time and the lead id appended as query values.
                    String sURL = CustomerParam.crmReportUrl + "?type=2&os=android" + "&ver=" + appVersion + "&date_time=" + deviceTime.replace("-", "").replace(":", "").replace(" ", "") + "&leadid=" + leadId;
                    ApiClient.getJsonLogged(CRM_Activity.this, sURL, new ApiCallback() {
                        @Override
                        public void onComplete(JSONObject result) {

                        }

                        @Override
                        public void onError(VolleyError volleyError, String domain, String code, String message) {

                        }

                        @Override
                        public void onFail(CsVolleyError csErrorCode) {

                        }
                    }, getClass().getSimpleName());
                } catch (Exception e) {
                    // Any exception while building or sending the report is printed and dropped
                    // inside the thread; it never reaches the UI.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CustomerParam.withNormalFontScale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            ShortcutBadger.removeCountOrThrow(getApplicationContext());
        } catch (ShortcutBadgeException ex) {
            ex.printStackTrace();
        }

        Intent i_intent = new Intent();
        String url = getIntent().getStringExtra("url");
        leadId = getIntent().getStringExtra("leadid");
        String notyfyId = getIntent().getStringExtra("notyfy_id");
        // The stored "subscrid" value is passed through CustomerParam.decrypt only when it is
        // non-empty, so a missing value stays as read.
        subscriberId = PreferenceHelper.getInstance(this).getString("subscrid");
        if (!TextUtils.isEmpty(subscriberId)) {
            subscriberId = CustomerParam.decrypt(subscriberId);
        }

        try {
            // If the lookup fails, appVersion keeps its null default.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The report is considered only for a notyfy_id that MessageIdChecker recognises or that
        // equals "23". A null notyfy_id skips it, because of the null check before equals.
        if (notyfyId != null && (MessageIdChecker.isKnownMessageId(notyfyId) || notyfyId.equals("23"))) {
            // Without a lead id only the report is skipped; the url step below still runs.
            if (!TextUtils.isEmpty(leadId)) {
                sendLeadReport();
            }
        }

        try {
            // A missing or empty url closes the activity at once, with nothing shown.
            if (TextUtils.isEmpty(url)) {
                finish();
            } else {
                i_intent.setAction(Intent.ACTION_VIEW);
                i_intent.setData(Uri.parse(url));
                // The view intent runs in a new task and this activity finishes right after, so on
                // success it does not stay in the back stack.
                i_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i_intent);
                finish();
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            // startActivity throws ActivityNotFoundException when nothing can handle the url. In
            // that case the activity is not finished, so it can host the dialog.
            showNoActivityFoundDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * A single-button dialog whose button finishes the activity. If building or showing it throws,
     * the exception is printed and the activity stays open.
     */
    public void showNoActivityFoundDialog() {
        try {
            ButtonAlertDialog dialog = new ButtonAlertDialog(this);

            dialog.setDialogTitle(getResources().getString(R.string.app_name));
            dialog.setContent(getResources().getString(R.string.no_acceptable_activity_found));
            dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int i) {
                    finish();
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
