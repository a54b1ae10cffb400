package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches reminder texts for a change from one package to another (type RP0048). buildUrl sends
 * both package codes with CustomerParam's token and version. parseJson adds each entry of the
 * "reminder" array to reminderList as a string.
 */
public class PackageReminder extends ServiceModel {

    public static String PACKAGE_REMINDER_TYPE = "RP0048";
    public static String KEY_OLD_PACKAGE_CDE = "old_package_cde";
    public static String KEY_NEW_PACKAGE_CDE = "new_package_cde";
    public static String KEY_REMINDER = "reminder";
    /**
     * Raw list of String values. It is created once per instance and never cleared here.
     */
    public ArrayList reminderList = new ArrayList();


    public String buildUrl(String oldPackageCode, String newPackageCode ) {
        final Uri.Builder builder = Uri.parse(CustomerParam.PACKAGE_URL).buildUpon();
        builder.
                appendQueryParameter("token", CustomerParam.token).
                appendQueryParameter("os", "android").
                appendQueryParameter("ver", CustomerParam.appVersion).
                appendQueryParameter("type", PACKAGE_REMINDER_TYPE).
                appendQueryParameter(KEY_OLD_PACKAGE_CDE, oldPackageCode).
                appendQueryParameter(KEY_NEW_PACKAGE_CDE, newPackageCode);
        return builder.build().toString();
    }

    public void parseJson(JSONObject responseJson) {
        JSONArray dataList = responseJson.has(KEY_REMINDER) ?
                responseJson.optJSONArray(KEY_REMINDER) : null;
        // Entries are appended without clearing first, so parsing twice on one instance keeps the
        // items from both replies. A missing or empty "reminder" array adds nothing.
        if (dataList != null && dataList.length() > 0) {
            for( int i=0; i<dataList.length(); i++ ) {
                reminderList.add( dataList.optString(i) );
            }
        }
    }

}
