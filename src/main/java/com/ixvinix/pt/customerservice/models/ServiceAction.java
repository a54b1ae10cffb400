/*
 * Builds the DA0002 service-action URL from CustomerParam's static URL, version and token plus the
 * caller's service fields, and reads a copywriting text from the response. getCopywriting returns
 * "" until parse runs.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public final class ServiceAction extends ServiceModel {
    private final String tag = ServiceAction.class.getSimpleName();
    private String copywriting = "";

    public final String getCopywriting() {
        return this.copywriting;
    }

    public final String buildActionUrl(String serviceItem, String serviceId, String action, String channel, String serviceSeq) {
        Uri.Builder builder = Uri.parse(CustomerParam.serviceActionUrl).buildUpon();
        builder.appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "DA0002")
                .appendQueryParameter("service_item", serviceItem)
                .appendQueryParameter("service_id", serviceId)
                .appendQueryParameter("action", action)
                .appendQueryParameter("channel", channel);
        // serviceSeq must be non-null. An empty value leaves service_seq out of the query, while
        // the other parameters are always added.
        if (serviceSeq.length() > 0) {
            builder.appendQueryParameter("service_seq", serviceSeq);
        }
        String uri = builder.build().toString();
        return uri;
    }

    public void parse(JSONObject data) {
        // The full response is logged before copywriting is read.
        AppLog.logDebug(this.tag, data.toString());
        // A missing "copywriting" key sets the text to "".
        this.copywriting = data.optString("copywriting");
    }
}
