/*
 * Builds a request URL that carries a uid along with the shared token, OS and version. It keeps
 * the open_url string read from the response for getOpenUrl.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public final class OpenUrlModel extends ServiceModel {
    private String openUrl = "";

    public final String getOpenUrl() {
        return this.openUrl;
    }

    public final String buildUidUrl(String uid) {
        Uri.Builder builder = Uri.parse(CustomerParam.ciUrl).buildUpon();
        builder.appendQueryParameter("type", "CI0106")
               .appendQueryParameter("token", CustomerParam.token)
               .appendQueryParameter("os", "android")
               .appendQueryParameter("ver", CustomerParam.appVersion)
               .appendQueryParameter("uid", uid);
        String uri = builder.build().toString();
        return uri;
    }

    /**
     * Overwrites openUrl on each call; a missing key leaves it empty.
     */
    public void parseOpenUrl(JSONObject data) {
        this.openUrl = data.optString("open_url");
    }
}
