/*
 * Builds the CP0002 request URL from shared CustomerParam values and stores the open_url string
 * from a JSON response.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlInfo extends ServiceModel {
    private final String logTag = OpenUrlInfo.class.getSimpleName();
    private String openUrl = "";


    public final String getOpenUrl() {
        return this.openUrl;
    }

    /**
     * Uri.Builder percent-encodes the values; the Kotlin check throws if toString gave null.
     */
    public final String getOpenUrlRequest() {
        Uri.Builder builder = Uri.parse(CustomerParam.OPEN_URL).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "CP0002");
        Uri uri = builder.build();
        String string = uri.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * A null response is logged and stored as the four-letter text null, since String.valueOf
     * turns a null reference into that text; a missing key stores empty text.
     */
    public void parseJson(JSONObject response) {
        AppLog.logDebug(this.logTag, String.valueOf(response));
        this.openUrl = String.valueOf(response != null ? response.optString("open_url") : null);
    }
}
