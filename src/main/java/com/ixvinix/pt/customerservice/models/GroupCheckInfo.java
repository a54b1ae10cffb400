/*
 * Builds the group check query URL from CustomerParam and two caller values, and keeps the
 * copywriting text from the reply.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class GroupCheckInfo extends ServiceModel {
    private String copywriting = "";

    
    public final String getCopywriting() {
        return copywriting;
    }

    
    public final String buildGroupUrl(String group_id, String new_check_key) {
        Intrinsics.checkNotNullParameter(group_id, "group_id");
        Intrinsics.checkNotNullParameter(new_check_key, "new_check_key");
        // Appends type FP0007, token, os, app version, group_id and new_check_key to
        // CustomerParam.groupUrl, in that order. Uri.Builder encodes the values, so a key that
        // contains & or = is sent escaped.
        Uri.Builder builder = Uri.parse(CustomerParam.groupUrl).buildUpon();
        builder.appendQueryParameter("type", "FP0007")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("group_id", group_id)
                .appendQueryParameter("new_check_key", new_check_key);
        String uri = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        return uri;
    }

    
    public void fromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // optString yields "" when the key is missing, so copywriting never becomes null.
        String copywriting = data.optString("copywriting");
        Intrinsics.checkNotNullExpressionValue(copywriting, "optString(...)");
        this.copywriting = copywriting;
    }
}
