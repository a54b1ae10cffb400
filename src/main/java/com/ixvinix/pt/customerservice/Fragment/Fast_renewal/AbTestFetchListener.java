/*
 * Handles the end of a remote-config fetch for A/B test settings. On success it copies experiment
 * values into preferences and copies key and IV strings into static fields of WebFragment,
 * ExchangePointModel's helper and AesCipher. It then passes the csapp_abtest value to the
 * callback. On failure it clears those static fields, reports group "A" at once and requests a
 * fallback status through AbTestRequestCallback. That request can deliver a second result to the
 * same callback.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.Fragment.WebFragment;
import com.ixvinix.pt.customerservice.models.ExchangePointModel;
import com.ixvinix.pt.customerservice.models.TrafficBuyInfo;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.AbTestCallback;
import com.ixvinix.pt.customerservice.util.AesCipher;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.CustomerParam;

/**
 * The fields are package-visible because AbTestRequestCallback reads activity and callback through
 * this listener.
 */
class AbTestFetchListener implements OnCompleteListener {
final FastRenewalManager manager;
final Activity activity;
final AbTestCallback callback;

AbTestFetchListener(FastRenewalManager manager, Activity activity, AbTestCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        }

@Override
public void onComplete(Task task) {
        if (task.isSuccessful()) {
        manager.remoteConfig.fetchAndActivate();
        final String value = manager.remoteConfig.getString("csapp_abtest");
        final String dashboard_promotion = manager.remoteConfig.getString("ab_dashboard_promotion");

        final String experiment = manager.remoteConfig.getString("experiment");
        final String exp_section = manager.remoteConfig.getString("exp_section");
        final String exp_slicer = manager.remoteConfig.getString("exp_slice");
        final String csapp_notice = manager.remoteConfig.getString("csapp_notice");
        WebFragment.aesKey = manager.remoteConfig.getString("sec_littlemy_AES");
        WebFragment.aesIv = manager.remoteConfig.getString("sec_littlemy_IV");
        ExchangePointModel.CryptoHelper cryptoHelper = ExchangePointModel.helper;
        cryptoHelper.setSessionToken(manager.remoteConfig.getString("sec_uupon_AES"));
        cryptoHelper.setSessionPassword(manager.remoteConfig.getString("sec_uupon_IV"));
        // Stage builds read the stage pair of values, and every other environment value reads the
        // production pair.
        if (CustomerParam.environment.equals(CustomerParam.STAGE_ENV)) {
            AesCipher.aesKey = manager.remoteConfig.getString("sec_wali_AES_Stage");
            AesCipher.aesIv = manager.remoteConfig.getString("sec_wali_IV_Stage");
        } else {
            AesCipher.aesKey = manager.remoteConfig.getString("sec_wali_AES");
            AesCipher.aesIv = manager.remoteConfig.getString("sec_wali_IV");
        }

        // ABTest holds the group that other code reads back later. All preferences are written
        // before the callback fires, so a callback that reads preferences sees the new values.
        PreferenceHelper.getInstance(activity).putString("ABTest", value);
        PreferenceHelper.getInstance(activity).putString("experiment", experiment);
        PreferenceHelper.getInstance(activity).putString("exp_section", exp_section);
        PreferenceHelper.getInstance(activity).putString("exp_slice", exp_slicer);
        PreferenceHelper.getInstance(activity).putString("csapp_notice", csapp_notice);
        PreferenceHelper.getInstance(activity).putString("ab_dashboard_promotion", dashboard_promotion);
        AppLog.logDebug(manager.abTestConfigName, value);
        callback.onComplete(value);
        } else {
        AppLog.logDebug(manager.abTestConfigName, "Fetch Error!!!");
        // The failure branch empties the static key and IV fields, so no value from an earlier
        // successful fetch stays in use.
        WebFragment.aesKey = "";
        WebFragment.aesIv = "";
        ExchangePointModel.CryptoHelper cryptoHelper = ExchangePointModel.helper;
        cryptoHelper.setSessionToken(manager.remoteConfig.getString(""));
        cryptoHelper.setSessionPassword(manager.remoteConfig.getString(""));
        AesCipher.aesKey = "";
        AesCipher.aesIv = "";
        // The callback gets "A" before the fallback request starts, so callers have a group at
        // once even if that request later succeeds and reports again.
        callback.onComplete("A");
        // On failure the dashboard promotion preference is always forced to "B", whatever the
        // fallback request returns.
        PreferenceHelper.getInstance(activity).putString("ab_dashboard_promotion", "B");
        TrafficBuyInfo trafficBuyInfo = new TrafficBuyInfo();
        // Sends the fallback request with a timeout argument of 3000. On success,
        // AbTestRequestCallback replaces ABTest with the server's status and calls the callback a
        // second time.
        ApiClient.getJsonWithTimeout(activity, trafficBuyInfo.buildUrl("F0033"), new AbTestRequestCallback(this, trafficBuyInfo), getClass().getSimpleName(), 3000);
        }
        }
        }
