/*
 * Parses a subscriber usage reply. parseJson stores the error code and message, then builds
 * usageList with one DataUsage2 per element of po_cur_subscr_usage_info, each parsing its own
 * object.
 */
package com.ixvinix.pt.customerservice.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;

public class SubscriberUsage extends ServiceModel implements Serializable {
    public String errCode;
    public String errMsg;
    public ArrayList usageList = new ArrayList<>();

    public void parseJson(JSONObject response) {
        AppLog.logDebug(getClass().getSimpleName(), response.toString());
        errCode = response.optString("po_err_cde");
        errMsg = response.optString("po_err_msg");
        // A new list is made on each call, so earlier results are replaced rather than added to,
        // and a reply without the array leaves the list empty.
        usageList = new ArrayList<>();
        JSONArray listObj = response.optJSONArray("po_cur_subscr_usage_info");
        if (listObj != null) {
            for (int i = 0; i < listObj.length(); i++) {
                DataUsage2 usage = new DataUsage2();
                usage.parseJson(listObj.optJSONObject(i));
                usageList.add(usage);
            }
        }
    }
}
