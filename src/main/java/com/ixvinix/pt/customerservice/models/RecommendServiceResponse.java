/*
 * Builds the recommendation request URL and parses the recommend_service_info array into string
 * maps with a fixed set of keys. Unlike the other requests here, this URL carries no token, and
 * its type value is the caller's query_type.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.text.TextUtils;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申請熱門軟體下載連結推薦 <br>
 */
public final class RecommendServiceResponse extends ServiceModel {
    private ArrayList<Map<String, String>> recommendList = new ArrayList<>();

    public final String buildUrl(String query_type, String enable) {
        Uri.Builder builder = Uri.parse(CustomerParam.csRecommendUrl).buildUpon()
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("type", query_type);
        // enable is added only when it is non-empty, so a null or "" value leaves the parameter
        // out entirely.
        if(!TextUtils.isEmpty(enable)){
            builder.appendQueryParameter("enable", enable);
        }
         return builder.build().toString();
    }

    public final ArrayList<Map<String, String>> getRecommendList() {
        return recommendList;
    }

    public void parseResponse(JSONObject data) {
        JSONArray recommend_service_info = data.optJSONArray("recommend_service_info");
        // A missing or empty array returns early and leaves the list as it was.
        if (recommend_service_info == null || recommend_service_info.length() <= 0)
            return;

        int length = recommend_service_info.length();
        // Entries are appended after any already in recommendList, since this class never clears
        // it.
        for (int i = 0; i < length; i++) {
                JSONObject recommendItem = recommend_service_info.optJSONObject(i);
                Map<String, String> item = new HashMap<>();
                item.put("id", recommendItem.optString("id"));
                item.put("name", recommendItem.optString("name"));
                item.put("action_type", recommendItem.optString("action_type"));
                item.put("img_url", recommendItem.optString("img_url"));
                item.put("open_url", recommendItem.optString("open_url"));
                item.put("func_id", recommendItem.optString("func_id"));
                item.put("package_name", recommendItem.optString("package_name"));
                item.put("scheme", recommendItem.optString("scheme"));
                item.put("button_text", recommendItem.optString("button_text"));
                // app_open_id is read only when action_type is exactly "2"; for any other action
                // type the key still exists but holds "", so callers can read it without a null
                // check.
                if("2".equals(recommendItem.optString("action_type"))){
                    item.put("app_open_id", recommendItem.optString("app_open_id"));
                }else{
                    item.put("app_open_id","");
                }
            recommendList.add(item);
        }
    }
}
