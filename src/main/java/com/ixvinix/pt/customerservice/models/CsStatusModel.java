/*
 * Builds the status request URL for a given code, and reads a status string and a period from the
 * parameter array of the JSON response.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class CsStatusModel extends ServiceModel {
    public String csStatus = "";
    /**
     * Stays 30 until a cs_info entry is parsed.
     */
    public Integer period = 30;

    public String buildStatusUrl(String clientId) {
        Uri.Builder builder = Uri.parse(CustomerParam.csStatusUrl).buildUpon();
        builder.appendQueryParameter("cs_code", clientId);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        return builder.build().toString();
    }

    /**
     * Each parameter entry overwrites csStatus, and each cs_info entry overwrites period, so the
     * last one read wins. For example, cs_info periods 10 then 20 leave period at 20, and optInt
     * yields 0 for an entry with no period.
     */
    public void parseStatus(JSONObject object) {
        JSONArray array = object.optJSONArray("parameter");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                this.csStatus = obj.optString("cs_status");
                if (obj.has("cs_info")) {
                    JSONArray info = obj.optJSONArray("cs_info");
                    for (int j = 0; j < info.length(); j++) {
                        this.period = info.optJSONObject(j).optInt("period");
                    }
                }
            }
        }
    }
}
