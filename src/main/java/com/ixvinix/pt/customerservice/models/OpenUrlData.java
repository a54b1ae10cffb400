/*
 * Requests an address to open for a given uid and url. buildUrl sends both with type CI0107 to
 * CustomerParam.ciApiUrl. updateFromJson keeps the reply's open_url for getOpenUrl.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlData extends ServiceModel {
    private String openUrl = "";

    public final String getOpenUrl() {
        return this.openUrl;
    }

    public final String buildUrl(String uid, String url) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(url, "url");
        Uri.Builder builder = Uri.parse(CustomerParam.ciApiUrl).buildUpon();
        builder.appendQueryParameter("type", "CI0107")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("url", url);
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }

    public void updateFromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A reply lacking open_url leaves getOpenUrl returning an empty string.
        String openUrl = data.optString("open_url");
        Intrinsics.checkNotNullExpressionValue(openUrl, "optString(...)");
        this.openUrl = openUrl;
    }
}
