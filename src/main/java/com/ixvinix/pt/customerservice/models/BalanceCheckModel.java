/*
 * Builds the balance-check request URL from the shared CustomerParam values plus a package and
 * project code. It then reads the check result from the JSON response, setting hasBalanQty and
 * copywriting only when the result flag is Y.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class BalanceCheckModel extends ServiceModel {
    /**
     * These parameter names are public and non-final, so whatever they hold when buildQueryUrl
     * runs becomes the query key for the package and project codes.
     */
    public static String packageCdeParam = "new_package_cde";
    public static String projectCdeParam = "new_project_cde";
    public static String typeCode = "RP0050";
    public String checkFlag = "";
    public String copywriting = "";
    public String hasBalanQty = "";

    public String buildQueryUrl(String packageCode, String projectCde) {
        Uri.Builder builder = Uri.parse(CustomerParam.rpUrl).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token)
               .appendQueryParameter("os", "android")
               .appendQueryParameter("ver", CustomerParam.appVersion)
               .appendQueryParameter("type", typeCode)
               .appendQueryParameter(packageCdeParam, packageCode)
               .appendQueryParameter(projectCdeParam, projectCde);
        return builder.build().toString();
    }

    /**
     * When check_flag is anything but Y, including a missing key, hasBalanQty and copywriting keep
     * their previous values, which are empty on a new instance.
     */
    public void parseCheckResult(JSONObject object) {
        this.checkFlag = object.optString("check_flag");
        if (this.checkFlag.equals("Y")) {
            this.hasBalanQty = object.optString("has_balan_qty");
            this.copywriting = object.optString("copywriting");
        }
    }
}
