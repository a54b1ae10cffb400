/*
 * Requests reminder and order data, and splits the JSON response into five lists read through the
 * getters. These are the reminder strings, one key time per order entry, and per-entry lists of
 * TitleValue pairs for order, project and apply info. parseResponse appends to the lists and never
 * clears them, so parsing twice into one instance adds to the results already there. The three
 * pair lists grow only when the matching array exists, so their indexes need not line up with
 * keyTimes.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

public final class ReminderModel extends ServiceModel {
    public static final ConstructorMarker companion = new ConstructorMarker();
    public static final int MAX_COUNT = 8;
    /**
     * Each element of the three info lists is itself an ArrayList of TitleValue pairs for one
     * order entry.
     */
    private final ArrayList applyInfoLists;
    private final ArrayList keyTimes;
    private final ArrayList orderInfoLists;
    private final ArrayList projectInfoLists;
    private final ArrayList reminders;

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }
    }

    public ReminderModel() {
        this.keyTimes = new ArrayList();
        this.orderInfoLists = new ArrayList();
        this.projectInfoLists = new ArrayList();
        this.applyInfoLists = new ArrayList();
        this.reminders = new ArrayList();
    }

    public final ArrayList getApplyInfoLists() {
        return this.applyInfoLists;
    }

    public final ArrayList getKeyTimes() {
        return this.keyTimes;
    }

    public final ArrayList getOrderInfoLists() {
        return this.orderInfoLists;
    }

    public final ArrayList getProjectInfoLists() {
        return this.projectInfoLists;
    }

    public final ArrayList getReminders() {
        return this.reminders;
    }

    /**
     * Parameters are appended in the order version, token, OS, type. The log line works on a new
     * builder made from the built Uri, so clearing its query leaves the returned string with every
     * parameter.
     */
    public final String buildUrl() {
        Uri.Builder buildUpon = Uri.parse(CustomerParam.rpUrl).buildUpon();
        buildUpon.appendQueryParameter("ver", CustomerParam.appVersion);
        buildUpon.appendQueryParameter("token", CustomerParam.token);
        buildUpon.appendQueryParameter("os", "android");
        buildUpon.appendQueryParameter("type", "RP0060");
        // The query is left out of the log so the token is not written there
        AppLog.logDebug("RP0060Model", buildUpon.build().buildUpon().clearQuery().build().toString());
        String uri = buildUpon.build().toString();
        return uri;
    }

    /**
     * A null object adds nothing to any list, and the final log then records the text null.
     */
    public void parseResponse(JSONObject object) {
        JSONArray orderInfo;
        JSONArray projectInfo;
        JSONArray applyInfo;
        // Local aliases of the instance lists, so adding through them changes the fields.
        ArrayList orderLists = this.orderInfoLists;
        ArrayList projectLists = this.projectInfoLists;
        ArrayList applyLists = this.applyInfoLists;
        JSONArray reminderArray = object != null ? object.optJSONArray("reminders") : null;
        if (reminderArray != null) {
            int length2 = reminderArray.length();
            for (int i = 0; i < length2; i++) {
                this.reminders.add(reminderArray.optString(i));
            }
        }
        JSONArray orderData = object != null ? object.optJSONArray("order_data") : null;
        if (orderData != null) {
            int length3 = orderData.length();
            int i2 = 0;
            while (i2 < length3) {
                JSONObject orderItem = orderData.optJSONObject(i2);
                // A key time is recorded for every order entry, even one with no order object.
                this.keyTimes.add(orderItem.optString("key_time"));
                // When order is missing, all three arrays are treated as absent, so that entry
                // adds nothing to the info lists.
                JSONObject order = orderItem.optJSONObject("order");
                if (order != null) {
                    orderInfo = order.optJSONArray("order_info");
                } else {
                    orderInfo = null;
                }
                if (order != null) {
                    projectInfo = order.optJSONArray("project_info");
                } else {
                    projectInfo = null;
                }
                if (order != null) {
                    applyInfo = order.optJSONArray("apply_info");
                } else {
                    applyInfo = null;
                }
                ArrayList orderList = new ArrayList();
                // For example, two order entries where only the first has project_info leave
                // keyTimes with two items and projectInfoLists with one.
                if (orderInfo != null) {
                    int length4 = orderInfo.length();
                    int i3 = 0;
                    while (i3 < length4) {
                        JSONObject entry = orderInfo.optJSONObject(i3);
                        // Null elements of order_info are skipped, so the pair list can be shorter
                        // than the array.
                        if (entry != null) {
                            String title = entry.optString("title");
                            String value = entry.optString("value");
                            orderList.add(new TitleValue(title, value));
                        }
                        i3++;
                    }
                    // The pair list is added even when empty, as long as order_info exists; the
                    // project and apply lists below follow the same rule.
                    orderLists.add(orderList);
                }
                ArrayList projectList = new ArrayList();
                if (projectInfo != null) {
                    int length5 = projectInfo.length();
                    for (int i5 = 0; i5 < length5; i5++) {
                        JSONObject entry = projectInfo.optJSONObject(i5);
                        String title = entry.optString("title");
                        String value = entry.optString("value");
                        projectList.add(new TitleValue(title, value));
                    }
                    projectLists.add(projectList);
                }
                ArrayList applyList = new ArrayList();
                if (applyInfo != null) {
                    int length6 = applyInfo.length();
                    for (int i6 = 0; i6 < length6; i6++) {
                        JSONObject entry = applyInfo.optJSONObject(i6);
                        String title = entry.optString("title");
                        String value = entry.optString("value");
                        applyList.add(new TitleValue(title, value));
                    }
                    applyLists.add(applyList);
                }
                i2++;
            }
        }
        // The whole response is logged after parsing, under the same tag as the URL.
        AppLog.logDebug("RP0060Model", String.valueOf(object));
    }
}
