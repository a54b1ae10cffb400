/*
 * Builds a type SB0002 status query for an input id against CustomerParam.baseUrl, and reads back
 * the reply's status, plus its parameter when the status is "N".
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public class StatusRequest extends ServiceModel {
    public static String inputIdKey;
    public static String parameterKey;
    public static String statusKey;
    public static String typeCode;
    /**
     * Stays null until a reply with status "N" is parsed.
     */
    public String parameter;
    public String status;

    public StatusRequest() {
    }

    static {
        typeCode = "SB0002";
        inputIdKey = "input_id";
        statusKey = "status";
        parameterKey = "parameter";
    }

    public String buildUrl(String inputId) {
        Uri baseUri = Uri.parse(CustomerParam.baseUrl);
        Uri.Builder uri = baseUri.buildUpon();
        uri.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", typeCode)
                .appendQueryParameter(inputIdKey, inputId);
        Uri built = uri.build();
        return built.toString();
    }

    public void parseResponse(JSONObject jsonRoot) {
        // optString returns "" for an absent key, so the equals call below never runs on null.
        String mStatus = jsonRoot.optString(statusKey);
        this.status = mStatus;
        // For any other status, parameter keeps its earlier value, which is null on a fresh
        // instance.
        if (mStatus.equals("N")) {
            this.parameter = jsonRoot.optString(parameterKey);
        }
    }
}
