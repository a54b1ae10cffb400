/*
 * Builds the RP0046 reminder URL by string concatenation and collects reminder strings from a JSON
 * array. parse appends without clearing, so repeated calls accumulate entries.
 */
package com.ixvinix.pt.customerservice.models;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReminderList extends ServiceModel {
    /**
     * Neither buildUrl nor parse reads or changes this value.
     */
    public String         code = "A";
    public ArrayList reminders = new ArrayList();

    public ReminderList() {
    }

    public String buildUrl(String svcItem, String action) {
        // Values are joined without percent-encoding, so svcItem and action appear in the URL
        // exactly as passed.
        return CustomerParam.csInfoUrl +
                "?token=" + CustomerParam.token +
                "&type=RP0046&os=android" +
                "&ver=" + CustomerParam.appVersion +
                "&svc_item=" + svcItem +
                "&action=" + action;
    }

    public void parse(JSONObject data) {
        JSONArray dataList = data.optJSONArray("reminder");

        if(dataList != null && dataList.length() > 0) {
            for(int i = 0; i < dataList.length(); i++) {
                // optString(i) turns each element into a string. A JSON null becomes "null", and
                // numbers become their text form.
                reminders.add(dataList.optString(i));
            }
        }
    }
}
