package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up traffic-purchase data for a code. buildUrl sends only "cs_code", with no token or
 * version. parseJson takes cs_status and the first cs_info entry's "traffic_buy_json_url" from
 * each object in the "parameter" array.
 */
public final class TrafficBuyInfo extends ServiceModel {

    private String csStatus = "";

    private String trafficBuyJsonUrl = "";

    public final String buildUrl(String csCode) {
        Uri.Builder buildUpon = Uri.parse(CustomerParam.TRAFFIC_BUY_URL).buildUpon();
        buildUpon.appendQueryParameter("cs_code", csCode);
        String uri = buildUpon.build().toString();
        return uri;
    }

    public final String getCsStatus() {
        return this.csStatus;
    }

    public final String getTrafficBuyJsonUrl() {
        return this.trafficBuyJsonUrl;
    }

    public void parseJson(JSONObject data) {
        JSONArray parameters = data.optJSONArray("parameter");
        if (parameters != null && parameters.length() > 0) {
            int length = parameters.length();
            // Every non-null entry overwrites both fields, so the last object entry wins. Example:
            // with an object entry followed by a plain string, the string is skipped and the
            // object's values remain. An empty or missing array leaves both fields unchanged.
            for (int i = 0; i < length; i++) {
                JSONObject itemObj = parameters.optJSONObject(i);
                if (itemObj == null) {
                    continue;
                }
                this.csStatus = itemObj.optString("cs_status");
                JSONArray csInfo = itemObj.optJSONArray("cs_info");
                // Only the first cs_info element is read. If cs_info is missing or its first
                // element is not an object, trafficBuyJsonUrl is reset to an empty string, while
                // csStatus still takes that entry's value.
                JSONObject infoObj = csInfo != null ? csInfo.optJSONObject(0) : null;
                String optString2 = infoObj != null ? infoObj.optString("traffic_buy_json_url") : "";
                this.trafficBuyJsonUrl = optString2;
            }
        }
    }
}
