/*
 * Builds a token-bearing GET request for address and contact details and turns the JSON reply into
 * a flat map. fetchAddress composes the URL from the shared CustomerParam values and hands it to
 * ApiClient, whose callback receives the reply; the caller then passes that JSON to parseAddress.
 */
package com.ixvinix.pt.customerservice.api;

import android.app.Activity;
import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.HashMap;

import org.json.JSONObject;

/*
 * 地址與聯絡資料填寫
 * */
public class AddressRequestBuilder {
    private String logTag = AddressRequestBuilder.class.getSimpleName();

    private final String repAreaCode = "rep_area_cde";
    private final String contactAreaCode = "contact_area_cde";
    private final String city = "city";
    private final String district = "district";
    private final String address1 = "address1";
    private final String zipCode = "zip_cde";
    private final String addressTypeCode = "CI0045";
    private final String contactTypeCode = "CI0046";

    /**
     * Appends token, platform, app version and the address type code to the configured API URL.
     * clearQuery runs only after the full URL string has been captured, so the returned value
     * keeps every parameter.
     */
    private String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.apiUrl).buildUpon();
        builder
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", addressTypeCode);
        String url = builder.build().toString();
        // the query carries the token, so it is left out of the log
        AppLog.logDebug(logTag," url="+builder.clearQuery().build());
        return url;
    }

    public void fetchAddress(Activity activity,ApiCallback callback) {
        String url = buildUrl();
        ApiClient.getJson(activity,url,callback,logTag);
    }

    /**
     * Copies four fields as strings. A missing field becomes an empty string through optString,
     * and a null json yields an empty map rather than null.
     */
    public HashMap parseAddress(JSONObject json) {
        HashMap resultMap = new HashMap();
        if(json!= null) {
            resultMap.put("old_address",json.optString("old_address"));
            resultMap.put("rep_phone_nbr",json.optString("rep_phone_nbr"));
            resultMap.put("contact_phone_nbr",json.optString("contact_phone_nbr"));
            resultMap.put("oth_ph_nbr",json.optString("oth_ph_nbr"));
        }
        return resultMap;
    }

}
