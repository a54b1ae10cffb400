/*
 * Reads the "date_list" array of a JSON reply into FilterPeriod items, each holding a show_value
 * and a value, and builds the URL for that request. The list is cleared and refilled on each
 * parse, and the getter returns that same live list rather than a copy.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

public final class FilterPeriodResponse extends ServiceModel {
    
    private final String tag = FilterPeriodResponse.class.getSimpleName();
    
    private ArrayList<FilterPeriod> filterPeriods = new ArrayList<FilterPeriod>();

    public void parseResponse(JSONObject response) {
        AppLog.logDebug(tag, response.toString());
        
        filterPeriods.clear();
        
        JSONArray array = response.optJSONArray("date_list");
        // An absent or non-array "date_list" gives zero iterations, so the list ends up empty
        // instead of the parse failing.
        int length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            FilterPeriod item = new FilterPeriod();
            // Missing keys become empty strings through optString.
            item.setShowValue(object.optString("show_value"));
            item.setValue(object.optString("value"));
            
            filterPeriods.add(item);
        }
    }

    /**
     * @return The url
     * String
     */
    public final String buildUrl() {
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.serviceUrl).buildUpon();
        uriBuilder.appendQueryParameter("ver", CustomerParam.appVersion);
        uriBuilder.appendQueryParameter("token", CustomerParam.token);
        uriBuilder.appendQueryParameter("os", "android");
        // The query matches DigitalApplyStatusResponse.buildUrl except for the type code CP0007.
        uriBuilder.appendQueryParameter("type", "CP0007");
        
        return uriBuilder.build().toString();
    }

    /**
     * @return The filterPeriods
     * ArrayList<FilterPeriod>
     */
    public final ArrayList getFilterPeriods() {
        return filterPeriods;
    }
    
}
