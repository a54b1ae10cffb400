/*
 * Builds the DL0003 download-URL request for a service item on the digital-life endpoint and keeps
 * the open_url, copywriting and status fields of the reply. The three strings start empty, and
 * each parse overwrites all of them, with an empty string for any absent field.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

/**
 * DL0003	申請數位生活隨選下載網址<br>
 */
public final class OpenUrlInfo2 extends ServiceModel {
    private final String tag = OpenUrlInfo2.class.getSimpleName();
    private String openUrl = "";
    private String copywriting = "";
    private String status = "";

    public final String getCopywriting() {
        return copywriting;
    }

    public final String getOpenUrl() {
        return openUrl;
    }

    public final String getStatus() {
        return status;
    }

    /**
     * 用於數位生活隨選下載網址
     */
    public final String buildDownloadUrl(String service_item) {
        // Static CustomerParam values must be set before this runs; service_item is encoded and
        // appended after the fixed ver, token, os and type values.
        Uri.Builder builder = Uri.parse(CustomerParam.csDigitalLifeUrl).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "DL0003");
        builder.appendQueryParameter("service_item", service_item);
        return builder.build().toString();
    }

    public void parseResponse(JSONObject data) {
        AppLog.logDebug(tag, data.toString());
        openUrl = data.optString("open_url");
        copywriting = data.optString("copywriting");
        status = data.optString("status");
    }
}
