/*
 * Builds the status-check request URL and reads the reply's status, keeping its copywriting text
 * only when the status is "N".
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

/*
 * ?token=token&os=android&ver=ver&type=CI0096
 */
public class CheckStatusModel extends ServiceModel {

    public String status, copywriting;

    public String buildUrl() {
        String urlString = CustomerParam.CS_URL;
        Uri uri = Uri.parse(urlString);
        Uri.Builder builder = uri.buildUpon();
        // Uri.Builder percent-encodes each value; the URL carries token, os, ver and the fixed
        // type CI0096.
        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0096");
        uri = builder.build();

        return uri.toString();
    }

    public void parseStatus(JSONObject data) {
        status = data.optString("status");
        // On any other status, copywriting keeps its earlier value; a missing status reads as "",
        // so this comparison never meets null.
        if (status.equals("N")) {
            copywriting = data.optString("copywriting");
        }
    }
}
