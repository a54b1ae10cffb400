/*
 * Builds the FP0011 request URL from shared CustomerParam values and keeps three strings read from
 * a JSON object. Each field starts as empty text and parseData only replaces them with optString
 * results, so the getters never return null.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

import kotlin.jvm.internal.Intrinsics;

public final class MsisdnCountInfo extends ServiceModel {

    private String msisdnCntTitle = "";
    private String msisdnCnt = "";
    private String title = "";
    private String placeholderText = "";

    public final String getMsisdnCnt() {
        return msisdnCnt;
    }

    public final String getMsisdnCntTitle() {
        return msisdnCntTitle;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Uri.Builder percent-encodes each appended value; the Kotlin check throws if toString gave
     * null.
     */
    public final String getFpUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.FP_URL).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token)
               .appendQueryParameter("os", "android")
               .appendQueryParameter("ver", CustomerParam.appVersion)
               .appendQueryParameter("type", "FP0011");
        Uri uri = builder.build();
        String string = uri.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * data must be non-null or checkNotNullParameter throws; a missing key sets its field to empty
     * text, overwriting any earlier value.
     */
    public void parseData(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String optString = data.optString("msisdnCntTitle");
        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
        msisdnCntTitle = optString;
        String string = data.optString("msisdnCnt");
        Intrinsics.checkNotNullExpressionValue(string, "optString(...)");
        msisdnCnt = string;
        String string2 = data.optString("title");
        Intrinsics.checkNotNullExpressionValue(string2, "optString(...)");
        title = string2;
    }
}
