/*
 * Builds the request URL for the customer-info endpoint and reads the reply's open URL and
 * copywriting text. The token and app version come from CustomerParam's static fields, so they
 * must be set before buildUrl is called. parseJson then fills both fields from the response
 * object.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public final class CopywritingUrlInfo extends ServiceModel {

    private String openUrl = "";

    private String copywriting = "";

    public final String getOpenUrl() {
        return this.openUrl;
    }

    /**
     * Same endpoint as the other customer-info requests, with type CI0100. Here the uid is passed
     * in rather than read from CustomerParam.
     */
    public final String buildUrl(String uid) {
        Uri.Builder buildUpon = Uri.parse(CustomerParam.CUSTOMER_INFO_URL).buildUpon();
        buildUpon.appendQueryParameter("type", "CI0100");
        Uri.Builder appendQueryParameter = buildUpon.appendQueryParameter("token", CustomerParam.token);
        Uri.Builder appendQueryParameter2 = appendQueryParameter.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion);
        Uri.Builder appendQueryParameter3 = appendQueryParameter2.appendQueryParameter("uid", uid);
        String uri = appendQueryParameter3.build().toString();
        return uri;
    }

    public void parseJson(JSONObject data) {
        // optString returns an empty string for a missing key, so after parsing openUrl is never
        // null, even when the reply carries no link.
        this.openUrl = data.optString("open_url");
        this.copywriting = data.optString("copywriting");
    }
}
