package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

/**
 * Payment page parameters from the response: the URL plus the HPPID, MerPerCode and TransPerCode
 * values.
 */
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

    /**
     * The endpoint and request type come from the caller. Token, os, version and device are
     * appended after any query already present in domain.
     */
    public final String buildUrl(String domain, String type, String device) {
        se.t.g(domain, "domain");
        se.t.g(type, "type");
        se.t.g(device, "device");
        Uri.Builder builder = Uri.parse(domain).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("device", device);
        String payload = builder.build().toString();
        se.t.f(payload, "toString(...)");
        return payload;
    }

    public final String getUrl() {
        return this.url;
    }

    public void updateFromJson(JSONObject response) {
        se.t.g(response, "response");
        String url = response.optString("url");
        se.t.f(url, "optString(...)");
        this.url = url;
        // These keys are case-sensitive and must keep this exact spelling. A differently cased key
        // reads back empty.
        String hppId = response.optString("HPPID");
        se.t.f(hppId, "optString(...)");
        this.hppId = hppId;
        String merPerCode = response.optString("MerPerCode");
        se.t.f(merPerCode, "optString(...)");
        this.merPerCode = merPerCode;
        String transPerCode = response.optString("TransPerCode");
        se.t.f(transPerCode, "optString(...)");
        this.transPerCode = transPerCode;
    }
}
