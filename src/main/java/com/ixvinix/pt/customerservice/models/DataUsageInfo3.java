/*
 * Builds the CI0073 data-usage request for one service item and copies the usage fields of the
 * reply into public strings. It also builds a list of add-on product maps and a list of reminder
 * strings. parseResponse overwrites every string field on each call and rebuilds both lists.
 */
package com.ixvinix.pt.customerservice.models;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CI0073	申請秒懂流量 回應資料
 */
public class DataUsageInfo3 extends ServiceModel {
    /**
     * Each key is used both as the JSON field read from an add_product element and as the map key
     * callers read back, so renaming one changes both.
     */
    public static String ADD_PRODUCT_CODE_KEY = "add_product_code";
    public static String ADD_PRODUCT_NAME_KEY = "add_product_name";
    public static String ADD_PRODUCT_PRICE_KEY = "add_product_price";
    // 主方案名稱
    public String name;
    // 用量起始時間
    public String usedBeginDatetime;
    // 用量結束時間
    public String usedEndDatetime;
    // 總流量
    public String allData;
    // 剩餘流量
    public String remainingData;
    // 個人已用流量
    public String personalUsedData;
    // 是否為分享方案
    public String isShare;
    // 是否為群組管理人
    public String isLeader;
    // 未定義用量方案已用流量
    public String noneData;
    // 主方案用量(已用流量)
    public String usedData;
    // 其他門號已用流量
    public String othersUsedData;
    // 附加方案
    public List<Map<String, String>> addProducts = new ArrayList<>();
    // 提醒
    public List<String> reminders = new ArrayList<>();

    public String buildUrl(String serviceItem) {
        // The query is joined by plain concatenation, so values go in exactly as given, without
        // the percent-encoding Uri.Builder applies in the other models.
        return (CustomerParam.csServiceUrl
                + "?token=" + CustomerParam.token
                + "&type=CI0073"
                + "&os=android&ver=" + CustomerParam.appVersion
                + "&service_item=" + serviceItem);
    }

    public void parseResponse(JSONObject data) {
        name = data.optString("name");
        usedBeginDatetime = data.optString("used_begin_datetime");
        usedEndDatetime = data.optString("used_end_datetime");
        allData = data.optString("all_data");
        remainingData = data.optString("remaining_data");
        personalUsedData = data.optString("personal_used_data");
        isShare = data.optString("is_share");
        isLeader = data.optString("is_leader");
        usedData = data.optString("used_data");
        noneData = data.optString("none_data");
        othersUsedData = data.optString("others_used_data");
        JSONArray addProduct = data.optJSONArray("add_product");
        // After this clear, a missing or empty add_product array leaves the list empty.
        addProducts.clear();
        if (addProduct != null && addProduct.length() > 0) {
            for (int i = 0; i < addProduct.length(); i++) {
                // Each element gets its own HashMap holding exactly the three ADD_PRODUCT keys,
                // with an empty string for any field the element lacks.
                Map<String, String> map = new HashMap<>();
                JSONObject addProductItem = addProduct.optJSONObject(i);
                map.put(ADD_PRODUCT_CODE_KEY, addProductItem.optString(ADD_PRODUCT_CODE_KEY));
                map.put(ADD_PRODUCT_NAME_KEY, addProductItem.optString(ADD_PRODUCT_NAME_KEY));
                map.put(ADD_PRODUCT_PRICE_KEY, addProductItem.optString(ADD_PRODUCT_PRICE_KEY));
                addProducts.add(map);
            }
        }
        // reminders is cleared before refilling, so it always reflects only the latest response.
        reminders.clear();
        JSONArray jsonArray = data.optJSONArray("reminder");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // getString throws for an element it cannot return as a string; that element
                    // is skipped after its stack trace is printed, and the loop goes on.
                    reminders.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
