/*
 * Builds a status-query URL for a given code and reads back a status and an info value. parse
 * overwrites both fields for each array entry, so the final values come from the last entries
 * visited.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsStatus extends ServiceModel {
    public String csStatus = "";
    public String info1 = "";

    public CsStatus() {
    }


    /**
     * The argument shadows the csStatus field. The field is not read here.
     */
    public String buildUrl(String csStatus) {
        Uri.Builder builder = Uri.parse(CustomerParam.csStatusUrl).buildUpon();
        builder.appendQueryParameter("cs_code", csStatus)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion);
        return builder.build().toString();
    }

    public void parse(JSONObject data) {
        JSONArray pList = data.optJSONArray("parameter");
        // A missing or empty "parameter" array leaves both fields unchanged.
        if(pList != null && pList.length() > 0) {
            for(int i = 0; i < pList.length(); i++) {
                JSONObject pJSON = pList.optJSONObject(i);
                // Each parameter overwrites csStatus, so the last entry's cs_status wins, and a
                // missing key gives "".
                csStatus = pJSON.optString("cs_status");

                if(pJSON.has("cs_info")) {
                    JSONArray infoArray = pJSON.optJSONArray("cs_info");
                    for(int j = 0; j < infoArray.length(); j++) {
                        JSONObject info = infoArray.optJSONObject(j);
                        // info1 is overwritten across all parameters that have cs_info. For
                        // example, [{cs_info:[{info_1:"a"}]},{cs_status:"x"}] leaves info1 as "a"
                        // and csStatus as "x".
                        info1 = info.optString("info_1");
                    }
                }
            }
        }
    }






}
