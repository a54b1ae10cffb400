/*
 * Builds a payment request URL and stores the four payment strings of its reply. buildUrl takes
 * the base address, type and device id from the caller, and token and version from CustomerParam.
 * updateFromJson copies url, HPPID, MerPerCode and TransPerCode into the fields the getters
 * expose. All four fields are empty until then.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentData extends ServiceModel {
    private final String tag = PaymentData.class.getSimpleName();
    private String url = "";
    private String hppId = "";
    private String merPerCode = "";
    private String transPerCode = "";

    public final String getHppId() {
        return this.hppId;
    }

    public final String getMerPerCode() {
        return this.merPerCode;
    }

    public final String getTransPerCode() {
        return this.transPerCode;
    }

    public final String buildUrl(String domain, String type, String device) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(device, "device");
        // Parameters go in the order token, os, ver, type, device, each percent-encoded. Unlike
        // the authorization request, there is no bank code.
        Uri.Builder builder = Uri.parse(domain).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("device", device);
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }

    public final String getUrl() {
        return this.url;
    }

    public void updateFromJson(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Keys are matched case-sensitively: url is lowercase, while HPPID, MerPerCode and
        // TransPerCode must match exactly as written below. An absent key sets its field to an
        // empty string.
        String url = response.optString("url");
        Intrinsics.checkNotNullExpressionValue(url, "optString(...)");
        this.url = url;
        String hppId = response.optString("HPPID");
        Intrinsics.checkNotNullExpressionValue(hppId, "optString(...)");
        this.hppId = hppId;
        String merPerCode = response.optString("MerPerCode");
        Intrinsics.checkNotNullExpressionValue(merPerCode, "optString(...)");
        this.merPerCode = merPerCode;
        String transPerCode = response.optString("TransPerCode");
        Intrinsics.checkNotNullExpressionValue(transPerCode, "optString(...)");
        this.transPerCode = transPerCode;
    }
}
