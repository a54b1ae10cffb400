/*
 * Builds the double-play query URL from CustomerParam's static URL, token and version and a static
 * service type, then parses either a copywriting text or a list of description and URL maps. The
 * static key names serve both as JSON keys in the response and as map keys in the stored entries.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoublePlayInfo extends ServiceModel {
    /**
     * The field is static and not final, so changing it changes the type sent by every instance.
     */
    public static String serviceType = "CI0097";
    public String         status;
    public String         copywriting;
    public List<HashMap<String, String>> doublePlayInfo = new ArrayList<>();
    /**
     * The map keys match the JSON keys, so readers of doublePlayInfo look up entries with these
     * same constants.
     */
    public static String descKey = "desc";
    public static String openUrlKey = "open_url";

    public DoublePlayInfo() {
    }

    public String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.doublePlayUrl).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", serviceType);


        return builder.build().toString();
    }

    /**
     * Status "N" reads only copywriting. Any other status, including a missing one (""), reads
     * the double_play_info array; without one no entry is added. Entries are appended without
     * clearing, so repeated calls accumulate.
     */
    public void parse(JSONObject data) {
        status = data.optString("status");

        // optString returns "" for a missing status, so this comparison never sees null.
        if(status.equals("N")) {
            copywriting = data.optString("copywriting");
        } else {
            JSONArray dataList = data.optJSONArray("double_play_info");

            for(int i = 0; dataList != null && i < dataList.length(); i++) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jData = dataList.optJSONObject(i);

                // A missing desc or open_url is stored as "".
                map.put(descKey, jData.optString(descKey));
                map.put(openUrlKey, jData.optString(openUrlKey));

                doublePlayInfo.add(map);
            }
        }
    }



}
