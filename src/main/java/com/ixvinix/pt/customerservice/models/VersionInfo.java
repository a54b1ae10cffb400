package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public final class VersionInfo extends ServiceModel {

    private String version = "";
    private String url = "";

    /**
     * Query parameters keep the order they are appended: type first, then token, os and ver, all
     * read from CustomerParam at call time.
     */
    public final String buildVersionUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.ciHost).buildUpon();
        builder.appendQueryParameter("type", "CI0113")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion);
        String url = builder.build().toString();
        return url;
    }

    public final String getUrl() {
        return url;
    }

    public final String getVersion() {
        return version;
    }

    /**
     * Missing keys become empty strings.
     */
    public void parseJson(JSONObject data) {
        this.version = data.optString("version");
        this.url = data.optString("url");
    }
}
