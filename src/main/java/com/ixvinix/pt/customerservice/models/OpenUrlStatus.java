package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

/**
 * Checks whether a URL may be opened for the current user. The response's status decides what
 * parseResponse keeps: an open URL when the status is "Y", and copywriting text otherwise.
 */
public class OpenUrlStatus extends ServiceModel {

    public String status;
    public String openUrl;
    public String copywriting;

    /**
     * Uses CUSTOMER_INFO_URL with type CI0099, plus the uid and token held by CustomerParam.
     */
    public String buildUrl() {
        Uri.Builder uriBuilder =
                Uri.parse(CustomerParam.CUSTOMER_INFO_URL)
                        .buildUpon()
                        .appendQueryParameter("token",CustomerParam.token)
                        .appendQueryParameter("os","android")
                        .appendQueryParameter("ver",CustomerParam.appVersion)
                        .appendQueryParameter("type","CI0099")
                        .appendQueryParameter("uid",CustomerParam.getUid());
        return  uriBuilder.build().toString();
    }

    public void parseResponse(JSONObject responseJson) {
        status = responseJson.optString("status");
        // The comparison is case-sensitive, and a missing status is an empty string, so anything
        // but exactly "Y" takes the copywriting branch. Only one of the two fields is written per
        // call, and the other keeps its earlier value, which is null on a fresh instance.
        if(status.equals("Y")) {
            openUrl = responseJson.optString("open_url");
        } else {
            copywriting = responseJson.optString("copywriting");
        }
    }
}
