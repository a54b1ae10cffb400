/*
 * A single shared instance that handles remote-config reads and the fast-renewal server requests.
 * Remote-config fetches copy values into preferences and report them through callbacks. The
 * renewal check is a chain of steps. requestRenewalStatus queries the status.
 * RenewalStatusCallback calls fetchFastRenewalGroup only when the status is "Y".
 * RenewalGroupCallback stores the group and requests the URL. RenewalGroupUrlCallback builds
 * fastRenewalUrl. The chain's results are kept in the public fields csStatus, group and
 * fastRenewalUrl, and the caller's onComplete always receives null. Callers should therefore read
 * those fields after the callback fires.
 */
package com.ixvinix.pt.customerservice.Fragment.Fast_renewal;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.AbTestCallback;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.ResultCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONObject;

public class FastRenewalManager {
    private static FastRenewalManager instance;
    private static String baseUrl;

    static {
        // The base URL is chosen once, when the class loads. Changing CustomerParam.environment
        // afterwards does not change it.
        if (CustomerParam.environment.equals("stage")) {
            baseUrl = "https://api-stage.example";
        } else {
            baseUrl = "https://api.example";
        }
    }

    // RemoteConfig相關
    FirebaseRemoteConfig remoteConfig;
    /**
     * Used as the log tag for every remote-config debug message.
     */
    String abTestConfigName = "AbTestConfigs";

    /**
     * "N" means fast renewal is off until a status check sets it to "Y". Every failure in the
     * chain resets it to "N".
     */
    public String csStatus = "N";
    public String retCode = "0";
    public String group = "0";//default 0
    public String abTestGroup = "A";
    public String fastRenewalUrl = "";
    /**
     * Set only by the URL step's JSON fallback, which then copies it into fastRenewalUrl.
     */
    private String defaultUrl;

    private FastRenewalManager() {
        // 初始化 remoteConfig
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A 60-second minimum fetch interval means repeat fetches within a minute may return
        // cached values instead of contacting the server.
        FirebaseRemoteConfigSettings fb_Settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60L)
                .build();

        remoteConfig.setConfigSettingsAsync(fb_Settings);
    }

    static String getBaseUrl() {
        return baseUrl;
    }

    String getDefaultUrl() {
        return defaultUrl;
    }

    void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    /**
     * Synchronized so that lazy creation yields a single instance even when called from several
     * threads. The constructor is private, so this is the only way to get an instance.
     */
    public static synchronized FastRenewalManager getInstance() {
        if (instance == null) {
            instance = new FastRenewalManager();
        }
        return instance;
    }

    public void fetchQuestionVersions(final Activity activity, ResultCallback callback) {
        // The listener is bound to the activity, so it is dropped if the activity stops before the
        // fetch finishes. On failure the result is only logged, and the callback is never called.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    remoteConfig.fetchAndActivate();
                    String version = remoteConfig.getString("csapp_question_ver");
                    String n = remoteConfig.getString("csapp_question_n");

                    PreferenceHelper.getInstance(activity).putString("csapp_question_ver", version);
                    AppLog.logDebug(abTestConfigName, version);
                    PreferenceHelper.getInstance(activity).putString("csapp_question_n", n);
                    AppLog.logDebug(abTestConfigName, n);

                    callback.onResult(version, n);
                } else {
                    AppLog.logDebug(abTestConfigName, "Fetch Error!!!");
                }
            }
        });
    }

    public void fetchAbTestSettings(final Activity activity, AbTestCallback callback) {
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new AbTestFetchListener(this, activity, callback));
    }

    /**
     * Starting point of the renewal chain. RenewalStatusCallback handles the status response and
     * continues the chain only on success.
     */
    public void checkRenewalStatus(final Activity activity, ApiCallback callback) {
        requestRenewalStatus(activity, new RenewalStatusCallback(this, activity, callback));
    }

    public void fetchFastRenewalGroup(final Activity activity, ApiCallback callback) {
        // The group request carries the token, platform and app version. Its result reaches the
        // caller unchanged through the wrapper below.
        String url = CustomerParam.serverUrl(baseUrl) + "/fast-renewal/GetGroup?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject data) {
                callback.onComplete(data);
            }

            @Override
            public void onError(VolleyError error, String method, String apiName, String result) {
                callback.onError(error, method, result, result);
            }

            @Override
            public void onFail(CsVolleyError error) {
                callback.onFail(error);
            }
        }, getClass().getSimpleName());
    }

    public void requestRenewalStatus(final Activity activity, final ApiCallback callback) {
        // Adds the renewal-status code to the shared query endpoint. The response goes to the
        // caller's callback without any processing here.
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.csQueryUrl).buildUpon();
        uriBuilder.appendQueryParameter("cs_code", "F0019");
        ApiClient.getJson(activity, uriBuilder.build().toString(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject data) {
                callback.onComplete(data);
            }

            @Override
            public void onError(VolleyError error, String method, String apiName, String result) {
                callback.onError(error, method, result, result);
            }

            @Override
            public void onFail(CsVolleyError error) {
                callback.onFail(error);
            }
        }, getClass().getSimpleName());
    }
}
