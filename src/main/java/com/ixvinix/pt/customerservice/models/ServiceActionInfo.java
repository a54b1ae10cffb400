/*
 * Builds the action request URL (type RP0072) from CustomerParam.reportUrl and the caller's item
 * and dates, and stores two button labels from the reply.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceActionInfo extends ServiceModel {
    private String buttonText = "";
    private String exitButtonText = "";

    
    public final String buildActionUrl(String svcItem, String actionDate, String endDate) {
        Intrinsics.checkNotNullParameter(svcItem, "svcItem");
        Intrinsics.checkNotNullParameter(actionDate, "actionDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        // Appends token, os, ver, type, svc_item, action_date and end_date, in that order. The
        // dates are sent exactly as passed, with no formatting or checks.
        Uri.Builder builder = Uri.parse(CustomerParam.reportUrl).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "RP0072")
                .appendQueryParameter("svc_item", svcItem)
                .appendQueryParameter("action_date", actionDate)
                .appendQueryParameter("end_date", endDate);
        String uri = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        return uri;
    }

    
    public void fromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // optString yields "" for a missing key, so neither label becomes null.
        String buttonText = data.optString("button_txt");
        Intrinsics.checkNotNullExpressionValue(buttonText, "optString(...)");
        this.buttonText = buttonText;
        String exitButtonText = data.optString("exit_button_txt");
        Intrinsics.checkNotNullExpressionValue(exitButtonText, "optString(...)");
        this.exitButtonText = exitButtonText;
    }
}
