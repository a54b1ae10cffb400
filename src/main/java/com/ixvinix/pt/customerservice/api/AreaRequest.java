/*
 * Builds GET URLs for province, city and info lookups, each carrying os and app version query
 * parameters. It sends them through ApiClient.getJson, which reports back to the given
 * ApiCallback. parseAreaIds pulls the area id strings out of a province response. Response key
 * names are held as fields; cityOrder, area and zip are public for callers reading other parts of
 * a response.
 */
package com.ixvinix.pt.customerservice.api;

import android.app.Activity;
import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaRequest {
    private String tag = AreaRequest.class.getSimpleName();
    private final String provinceIdKey = "provinceid";
    private final String provinceIdField = "province_id";
    public final String cityOrder = "city_order";
    private final String areaIdListKey = "area_id_list";
    private final String areaIdKey = "area_id";
    public final String area = "area";
    public final String zip = "zip";

    private String buildProvinceUrl(String provinceId) {
        Uri.Builder builder = Uri.parse(CustomerParam.provinceUrl).buildUpon();
        // Only the province query also carries the subscriber id from CustomerParam.getSubscrId.
        // Uri.Builder percent-encodes each value.
        builder.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("provinceid", provinceId).appendQueryParameter("subscrid", CustomerParam.getSubscrId());
        String url = builder.build().toString();
        AppLog.logDebug(this.tag, " url=" + url);
        return url;
    }

    private String buildInfoUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.infoUrl).buildUpon();
        // The type value is fixed, so every info request asks for the same kind of data.
        builder.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("type", "CI0052");
        String url = builder.build().toString();
        AppLog.logDebug(this.tag, " url=" + url);
        return url;
    }

    private String buildCityUrl(String provinceId) {
        Uri.Builder builder = Uri.parse(CustomerParam.cityUrl).buildUpon();
        builder.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("provinceid", provinceId);
        String url = builder.build().toString();
        AppLog.logDebug(this.tag, " url=" + url);
        return url;
    }

    public void requestProvince(Activity activity, ApiCallback callback, String provinceId) {
        ApiClient.getJson(activity, buildProvinceUrl(provinceId), callback, this.tag);
    }

    public void requestCity(Activity activity, ApiCallback callback, String provinceId) {
        ApiClient.getJson(activity, buildCityUrl(provinceId), callback, this.tag);
    }

    public void requestInfo(Activity activity, ApiCallback callback) {
        ApiClient.getJson(activity, buildInfoUrl(), callback, this.tag);
    }

    /**
     * Returns an empty array for null input or for a missing or empty "area_id_list". Otherwise
     * the array is as long as the list: an element that is not an object stays null, and an object
     * without "area_id" gives "". For example, [{"area_id":"1"}, 5, {}] becomes ["1", null, ""].
     */
    public String[] parseAreaIds(JSONObject jsonResult) {

        String[] areaIds= {};
        if(jsonResult != null) {

            // This value is only logged; it does not affect the returned array.
            String provinceName = jsonResult.optString(provinceIdField);
            AppLog.logDebug(tag, "provinceName = " + provinceName);

            JSONArray areaIdList = jsonResult.optJSONArray(areaIdListKey);
            if (areaIdList != null && areaIdList.length() > 0) {
                areaIds = new String[areaIdList.length()];

                for (int i = 0; i < areaIdList.length(); i++) {
                    if (areaIdList.optJSONObject(i) != null) {
                        areaIds[i] = areaIdList.optJSONObject(i).optString(areaIdKey);
                    }
                }
            }
        }

        return areaIds;
    }

}
