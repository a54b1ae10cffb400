package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the customer's current package and an offered new package from the package endpoint
 * (type RP0047). parseResponse copies the current package's code, description and hlrg type from
 * the top level. The new package's code, description and network type come from the first entry of
 * "new_package_list". The raw "reminder" array is kept as-is in reminderList.
 */
public class PackageChangeInfo2 extends ServiceModel {

    /**
     * These keys and the request type are public static and not final, so a change to one affects
     * every instance and every later call.
     */
    public static String PACKAGE_CHANGE_TYPE = "RP0047";
    public static String KEY_CUST_PACKAGE_CDE = "cust_package_cde";
    public static String KEY_CUST_PACKAGE_DESC = "cust_package_desc";
    public static String KEY_CUST_PACKAGE_HLRG_TYPE = "cust_package_hlrg_type";
    public static String KEY_PACKAGE_CDE = "package_cde";
    public static String KEY_DESC = "desc";
    public static String KEY_NET_TYPE = "net_type";
    public static String KEY_NEW_PACKAGE_LIST = "new_package_list";
    public static String KEY_REMINDER = "reminder";
    public JSONArray reminderList;
    public String custPackageCode = "";
    public String custPackageDesc = "";
    public String custPackageHlrgType = "";
    public String packageCode = "";
    public String desc = "";
    public String netType = "";

    /**
     * The token and version come from CustomerParam's static fields, so they must be set
     * before this is called. Uri.Builder percent-encodes each value.
     */
    public String buildUrl() {
        final Uri.Builder builder = Uri.parse(CustomerParam.PACKAGE_URL).buildUpon();
        builder.
                appendQueryParameter("token", CustomerParam.token).
                appendQueryParameter("os", "android").
                appendQueryParameter("ver", CustomerParam.appVersion).
                appendQueryParameter("type", PACKAGE_CHANGE_TYPE);
        return builder.build().toString();
    }

    public void parseResponse(JSONObject responseJson) {
        JSONArray newPackageList;
        custPackageCode = responseJson.optString(KEY_CUST_PACKAGE_CDE);
        custPackageDesc = responseJson.optString(KEY_CUST_PACKAGE_DESC);
        custPackageHlrgType = responseJson.optString(KEY_CUST_PACKAGE_HLRG_TYPE);

        newPackageList = responseJson.optJSONArray(KEY_NEW_PACKAGE_LIST);
        boolean isNotNullNewPackageList = newPackageList != null;
        // Only element 0 is read, and any further offered packages are ignored. When the list is
        // missing or empty, packageCode, desc and netType keep their earlier values, which are
        // empty strings on a fresh instance.
        if( (isNotNullNewPackageList && newPackageList.length() > 0) ) {
            packageCode = newPackageList.optJSONObject(0).optString(KEY_PACKAGE_CDE);
            desc = newPackageList.optJSONObject(0).optString(KEY_DESC);
            netType = newPackageList.optJSONObject(0).optString(KEY_NET_TYPE);
        }

        // reminderList ends up null when the key is absent. Because optJSONArray also returns null
        // for a value that is not an array, it is null in that case too, so callers must check for
        // null.
        reminderList = responseJson.has(KEY_REMINDER) ? responseJson.optJSONArray(KEY_REMINDER) : null;


    }


}
