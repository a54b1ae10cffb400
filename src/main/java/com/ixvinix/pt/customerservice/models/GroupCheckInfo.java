package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.BannerActionHandler;

import org.json.JSONObject;

import se.t;

/**
 * Keeps only the copywriting text from the group check reply.
 */
public final class GroupCheckInfo extends ServiceModel {
    private String copywriting = "";

    
    public final String getCopywriting() {
        return copywriting;
    }

    
    /**
     * Yields groupUrl?type=FP0007&token=...&os=android&ver=...&group_id=...&new_check_key=....
     * Both arguments go out as given, percent-encoded.
     */
    public final String buildGroupUrl(String group_id, String new_check_key) {
        t.g(group_id, "group_id");
        t.g(new_check_key, "new_check_key");
        Uri.Builder builder = Uri.parse(BannerActionHandler.groupUrl).buildUpon();
        builder.appendQueryParameter("type", "FP0007")
                .appendQueryParameter("token", BannerActionHandler.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", BannerActionHandler.appVersion)
                .appendQueryParameter("group_id", group_id)
                .appendQueryParameter("new_check_key", new_check_key);
        String uri = builder.build().toString();
        t.f(uri, "toString(...)");
        return uri;
    }

    
    /**
     * A missing copywriting key stores "".
     */
    public void fromJson(JSONObject data) {
        t.g(data, "data");
        String copywriting = data.optString("copywriting");
        t.f(copywriting, "optString(...)");
        this.copywriting = copywriting;
    }
}
