/*
 * Models the RP0069 notice: buildRp0069Url builds the request URL, and parseJson copies flag,
 * flagDesc, title and url from the reply for the getters. Each field starts empty and is
 * overwritten on every parse, with a missing key giving an empty string.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public final class NoticeInfo extends ServiceModel {

    private String flag = "";
    private String flagDesc = "";
    private String title = "";
    private String url = "";

    public final String getFlag() {
        return flag;
    }

    public final String getFlagDesc() {
        return flagDesc;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Builds the RP0069 request from the host, token and version held in CustomerParam at
     * call time. Uri.Builder percent-encodes each value.
     */
    public final String buildRp0069Url() {
        Uri.Builder builder = Uri.parse(CustomerParam.rpHost).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "RP0069");
        String url = builder.build().toString();
        return url;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * No status check is made: whatever object is passed, all four fields are replaced, so a reply
     * lacking a key clears the earlier value.
     */
    public void parseJson(JSONObject data) {
        this.flag = data.optString("flag");
        this.flagDesc = data.optString("flagDesc");
        this.title = data.optString("title");
        this.url = data.optString("url");
    }
}
