/*
 * Builds an authorization request URL and holds three strings read back from the JSON reply. A
 * caller first calls buildUrl to get the query URL, then passes the parsed reply to
 * updateFromJson. After that, getUrl, getEntity and getAuthorization return the stored values.
 * Before any update all three return empty strings.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorizationData extends ServiceModel {
    private final String tag = AuthorizationData.class.getSimpleName();
    /**
     * Each of these three fields starts empty and is replaced only by updateFromJson.
     */
    private String url = "";
    private String entity = "";
    private String authorization = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final String getEntity() {
        return this.entity;
    }

    /**
     * The caller picks the endpoint and request type. Token and version are read from
     * CustomerParam's static fields at call time. All parameters are appended after any
     * query already present in domain.
     */
    public final String buildUrl(String domain, String type, String device, String bankCode) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(bankCode, "bankCode");
        // Uri.Builder percent-encodes each appended value, so spaces or & characters in device or
        // bankCode cannot split the query. Parameters appear in append order, from token first to
        // bankcode last.
        Uri.Builder builder = Uri.parse(domain).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("device", device);
        builder.appendQueryParameter("bankcode", bankCode);
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }

    public final String getUrl() {
        return this.url;
    }

    public void updateFromJson(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // optString gives an empty string for an absent key, so a reply missing any key clears
        // that field instead of keeping the earlier value.
        String url = response.optString("url");
        Intrinsics.checkNotNullExpressionValue(url, "optString(...)");
        this.url = url;
        String entity = response.optString("entity");
        Intrinsics.checkNotNullExpressionValue(entity, "optString(...)");
        this.entity = entity;
        // This reply key is capitalised, unlike url and entity. A lowercase authorization key
        // would not match, and the field would become empty.
        String authorization = response.optString("Authorization");
        Intrinsics.checkNotNullExpressionValue(authorization, "optString(...)");
        this.authorization = authorization;
    }
}
