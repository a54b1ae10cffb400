package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

/**
 * Sends a suspend-related action with a caller-supplied token to the suspend-status endpoint, and
 * reads back the status and an error description.
 */
public final class SuspendStatus extends ServiceModel {

    private String suspendStatus = "";

    private String errMsgDesc = "";

    /**
     * Unlike the other models here, the token comes from the caller rather than
     * CustomerParam. action is sent unchanged.
     */
    public final String buildUrl(String action, String token) {
        Uri.Builder buildUpon = Uri.parse(CustomerParam.SUSPEND_STATUS_URL).buildUpon();
        Uri.Builder appendQueryParameter = buildUpon.appendQueryParameter("token", token).appendQueryParameter("os", "android");
        Uri uri = appendQueryParameter.appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("action", action).build();
        return uri.toString();
    }

    public final String getErrMsgDesc() {
        return this.errMsgDesc;
    }

    public final String getSuspendStatus() {
        return this.suspendStatus;
    }

    public void parseResponse(JSONObject response) {
        this.suspendStatus = response.optString("suspend_status");
        // This key is camel-case, unlike the snake_case "suspend_status". Both values become empty
        // strings when their keys are absent.
        this.errMsgDesc = response.optString("errMsgDesc");
    }
}
