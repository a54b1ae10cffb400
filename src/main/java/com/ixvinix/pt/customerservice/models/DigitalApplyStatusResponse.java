/*
 * Turns a JSON reply that lists application statuses into DigitalApplyStatus objects plus three
 * top-level strings, and builds the URL that requests this reply. parseResponse empties and
 * refills the same list on each call, and getApplyStatuses hands out that list itself, so a caller
 * holding it sees the next parse. buildUrl reads the base URL, version and token from
 * CustomerParam at the moment it runs.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

public final class DigitalApplyStatusResponse extends ServiceModel {
    
    private final String tag = DigitalApplyStatusResponse.class.getSimpleName();
    
    private ArrayList<DigitalApplyStatus> applyStatuses = new ArrayList<DigitalApplyStatus>();
    private String custId = "";
    private String reminder = "";
    private String emptyMsg = "";

    public void parseResponse(JSONObject response) {
        AppLog.logDebug(tag, response.toString());
        
        // Clearing first makes each parse replace the previous items instead of appending to them.
        applyStatuses.clear();
        
        custId = response.optString("cust_Id").toString();
        reminder = response.optString("reminder").toString();
        emptyMsg = response.optString("emptyMsg").toString();
        
        JSONArray array = response.optJSONArray("apply_status_info");
        // A missing or non-array "apply_status_info" gives length 0, leaving the list empty.
        int length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            // Elements are expected to be JSON objects, since optJSONObject gives null for
            // anything else and the setters below read from the result.
            JSONObject object = array.optJSONObject(i);
            DigitalApplyStatus item = new DigitalApplyStatus();
            
            item.setCustId(object.optString("cust_Id").toString());
            item.setStatus(object.optString("status").toString());
            item.setApplyStatusText(object.optString("apply_status_text").toString());
            item.setApplyno(object.optString("applyno").toString());
            item.setApplytime(object.optString("applytime").toString());
            item.setDesc(object.optString("desc").toString());
            
            applyStatuses.add(item);
            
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
        // appendQueryParameter percent-encodes each value; the result has the form
        // serviceUrl?ver=...&token=...&os=android&type=CP0009.
        uriBuilder.appendQueryParameter("type", "CP0009");
        
        return uriBuilder.build().toString();
    }

    /**
     * @return The applyStatuses
     * ArrayList<DigitalApplyStatus>
     */
    public final ArrayList getApplyStatuses() {
        return applyStatuses;
    }

    /**
     * @return The emptyMsg
     * String
     */
    public final String getEmptyMsg() {
        return emptyMsg;
    }

    /**
     * @return The reminder
     * String
     */
    public final String getReminder() {
        return reminder;
    }
    
}
