package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.BannerActionHandler;

import org.json.JSONObject;

import se.t;

public final class ServiceActionInfo extends ServiceModel {
    private String buttonText = "";
    private String exitButtonText = "";

    
    /**
     * Query order is token, os, ver, type, svc_item, action_date, end_date. The three arguments
     * are only percent-encoded, and the dates get no format check.
     */
    public final String buildActionUrl(String svcItem, String actionDate, String endDate) {
        t.g(svcItem, "svcItem");
        t.g(actionDate, "actionDate");
        t.g(endDate, "endDate");
        Uri.Builder builder = Uri.parse(BannerActionHandler.reportUrl).buildUpon();
        builder.appendQueryParameter("token", BannerActionHandler.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", BannerActionHandler.appVersion)
                .appendQueryParameter("type", "RP0072")
                .appendQueryParameter("svc_item", svcItem)
                .appendQueryParameter("action_date", actionDate)
                .appendQueryParameter("end_date", endDate);
        String uri = builder.build().toString();
        t.f(uri, "toString(...)");
        return uri;
    }

    
    /**
     * Only the two button labels are read. Missing keys store "".
     */
    public void fromJson(JSONObject data) {
        t.g(data, "data");
        String buttonText = data.optString("button_txt");
        t.f(buttonText, "optString(...)");
        this.buttonText = buttonText;
        String exitButtonText = data.optString("exit_button_txt");
        t.f(exitButtonText, "optString(...)");
        this.exitButtonText = exitButtonText;
    }
}
