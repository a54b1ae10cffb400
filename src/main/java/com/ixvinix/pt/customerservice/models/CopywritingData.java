/*
 * Fetches copywriting text for a group. buildUrl adds type FP0004 and the caller's group_id to
 * CustomerParam.fpApiUrl. updateFromJson stores the reply's copywriting string for getCopywriting.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class CopywritingData extends ServiceModel {
    private String copywriting = "";

    public final String getCopywriting() {
        return this.copywriting;
    }

    public final String buildUrl(String group_id) {
        Intrinsics.checkNotNullParameter(group_id, "group_id");
        Uri.Builder builder = Uri.parse(CustomerParam.fpApiUrl).buildUpon();
        // group_id is the only value the caller supplies. It is appended last and percent-encoded
        // by the builder.
        builder.appendQueryParameter("type", "FP0004")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("group_id", group_id);
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }

    public void updateFromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A reply without copywriting sets the text to an empty string.
        String copywriting = data.optString("copywriting");
        Intrinsics.checkNotNullExpressionValue(copywriting, "optString(...)");
        this.copywriting = copywriting;
    }
}
