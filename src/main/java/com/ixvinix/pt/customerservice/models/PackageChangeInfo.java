/*
 * Builds the package-change URL for a chosen package and reads back whether the change is allowed,
 * plus explanatory copy when it is not.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;

public class PackageChangeInfo extends ServiceModel {

    public String canChangeFlag;
    public String copywriting;

    /**
     * Uri.Builder percent-encodes each value. A null pkg or static value from CustomerParam
     * is not rejected here.
     */
    public String buildChangePackageUrl(String pkg) {
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.changePackageUrl).buildUpon();

        uriBuilder.appendQueryParameter("token", CustomerParam.token);
        uriBuilder.appendQueryParameter("os", "android");
        uriBuilder.appendQueryParameter("ver", CustomerParam.appVersion);
        uriBuilder.appendQueryParameter("type", "CI0095");
        uriBuilder.appendQueryParameter("new_pkg", pkg);

        return uriBuilder.build().toString();
    }

    public void parseResponse(JSONObject json) {
        // A missing can_change_flag reads as an empty string. copywriting is read only when the
        // flag is exactly "N"; for "Y" or any other value it keeps its earlier value, which is
        // null on a new instance.
        canChangeFlag = json.optString("can_change_flag");
        if (canChangeFlag.equals("N")) {
            copywriting = json.optString("copywriting");
        }
    }
}
