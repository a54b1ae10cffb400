package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public final class CopywritingData extends ServiceModel {
    private String copywriting = "";

    public final String getCopywriting() {
        return this.copywriting;
    }

    /**
     * Builds the FP0004 request for one copy group. The builder percent-encodes group_id.
     */
    public final String buildUrl(String group_id) {
        se.t.g(group_id, "group_id");
        Uri.Builder builder = Uri.parse(CustomerParam.fpApiUrl).buildUpon();
        builder.appendQueryParameter("type", "FP0004")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("group_id", group_id);
        String payload = builder.build().toString();
        se.t.f(payload, "toString(...)");
        return payload;
    }

    public void updateFromJson(JSONObject data) {
        se.t.g(data, "data");
        // An absent copywriting key yields an empty string, which replaces any earlier text.
        String copywriting = data.optString("copywriting");
        se.t.f(copywriting, "optString(...)");
        this.copywriting = copywriting;
    }
}
