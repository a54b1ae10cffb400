/*
 * Keeps one shared instance that caches four results from customer-service requests: a payment
 * info map, an item list, a current code string and a hide-expire time. Each load method builds
 * its URL with a fresh UrlAndBillingHelper and calls ApiClient.getJson with the kept activity and
 * this class's simple name. On success it replaces the cached value, calls InfoCallback.onSuccess
 * and then logs the raw JSON. Both Volley errors and CsVolleyError failures reach the same
 * InfoCallback.onError. The loads are independent, so they can be made in any order, and a failed
 * load leaves the earlier value in place.
 */
package com.ixvinix.pt.customerservice.manager;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.api.UrlAndBillingHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CsInfoManager {
    private final String tag = CsInfoManager.class.getSimpleName();
    private static volatile CsInfoManager instance;
    private AppCompatActivity activity;
    private List items = new ArrayList();
    /**
     * Starts as an empty string, and getCurrentCode returns it until loadCurrentCode succeeds.
     */
    private String currentCode = "";
    private HashMap infoMap = new HashMap();
    /**
     * Holds 0 until loadHideExpireTime succeeds.
     */
    private long hideExpireTime;

    private CsInfoManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity from the latest call is kept, and every request uses it.
     */
    public static CsInfoManager getInstance(AppCompatActivity activity) {
        if (instance == null) {
            synchronized (CsInfoManager.class) {
                if (instance == null){
                    instance = new CsInfoManager(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    public void clearInfoMap() {
        if (null != infoMap) {
            infoMap.clear();
        }
    }

    public void clearItems() {
        if (null != items) {
            items.clear();
        }
    }

    /**
     * Either way the result is an empty string; the check only skips a needless assignment.
     */
    public void clearCurrentCode() {
        if (!TextUtils.isEmpty(currentCode)) {
            currentCode = "";
        }
    }

    /**
     * When isCi0120 is true, the CI0120 token URL is used and mId is ignored. The same flag is
     * passed on to buildPaymentMap.
     */
    public void loadInfoMap(String mId, InfoCallback infoCallback, boolean isCi0120) {
        UrlAndBillingHelper helper = new UrlAndBillingHelper();
        String url;
        if (isCi0120) {
            url = helper.buildTokenUrlCi0120();
        } else {
            url = helper.buildTokenUrl(mId);
        }
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onError(VolleyError error, String statusCode, String statusMessage, String url) {
                infoCallback.onError(error);
            }

            @Override
            public void onComplete(JSONObject result) {
                //clear -> add
                clearInfoMap();
                // The map instance is emptied and refilled rather than replaced, so references
                // already returned by getInfoMapValues see the new entries.
                infoMap.putAll(helper.buildPaymentMap(activity, result, isCi0120));
                // The callback runs before the log call, so an exception thrown from onSuccess
                // skips the debug log.
                infoCallback.onSuccess();
                AppLog.logDebug(tag, result.toString());
            }

            @Override
            public void onFail(CsVolleyError error) {
                // CsVolleyError is passed where a VolleyError is expected, so this callback has no
                // separate failure method.
                infoCallback.onError(error);
            }
        }, getClass().getSimpleName());
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap getInfoMapValues() {
        return infoMap;
    }

    public void loadItems(InfoCallback infoCallback) {
        UrlAndBillingHelper helper = new UrlAndBillingHelper();
        ApiClient.getJson(activity, helper.buildCsUrlF0010(), new ApiCallback() {
            @Override
            public void onError(VolleyError error, String statusCode, String statusMessage, String url) {
                infoCallback.onError(error);
            }

            @Override
            public void onComplete(JSONObject result) {
                //clear -> add
                clearItems();
                // As with infoMap, the same list is cleared and refilled, so the reference stays
                // valid across reloads.
                items.addAll(helper.parseCsInfoList(result));
                infoCallback.onSuccess();
                AppLog.logDebug(tag, result.toString());
            }

            @Override
            public void onFail(CsVolleyError error) {
                infoCallback.onError(error);
            }
        }, getClass().getSimpleName());
    }

    public String getCurrentCode() {
        return currentCode;
    }

    public void loadCurrentCode(InfoCallback infoCallback) {
        UrlAndBillingHelper helper = new UrlAndBillingHelper();
        ApiClient.getJson(activity, helper.buildCsUrlF0013(), new ApiCallback() {

            @Override
            public void onError(VolleyError error, String statusCode, String statusMessage, String url) {
                infoCallback.onError(error);
            }

            @Override
            public void onComplete(JSONObject result) {
                // The whole string is replaced by whatever findImageUrl extracts from the
                // response.
                currentCode = helper.findImageUrl(result);
                infoCallback.onSuccess();
                AppLog.logDebug(tag, result.toString());
            }

            @Override
            public void onFail(CsVolleyError error) {
                infoCallback.onError(error);
            }
        }, getClass().getSimpleName());
    }

    public void loadHideExpireTime(InfoCallback infoCallback) {
        UrlAndBillingHelper helper = new UrlAndBillingHelper();
        ApiClient.getJson(activity, helper.buildOsVerUrl(), new ApiCallback() {
            @Override
            public void onError(VolleyError error, String statusCode, String statusMessage, String url) {
                infoCallback.onError(error);
            }

            @Override
            public void onComplete(JSONObject result) {
                // parseDateTime turns the response into the long stored here.
                hideExpireTime = helper.parseDateTime(result);
                infoCallback.onSuccess();
                AppLog.logDebug(tag, result.toString());
            }

            @Override
            public void onFail(CsVolleyError error) {
                infoCallback.onError(error);
            }
        }, getClass().getSimpleName());
    }

    /**
     * Has no onFail, unlike the other managers' callbacks; both failure kinds arrive through
     * onError.
     */
    public interface InfoCallback {
        void onSuccess();
        void onError(VolleyError error);
    }
}
