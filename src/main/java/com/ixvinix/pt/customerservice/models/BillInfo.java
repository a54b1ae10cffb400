/*
 * Builds the bill-info request URL from the shared CustomerParam token and app version, and copies
 * phone number, bill number and copywriting from a JSON reply into public fields.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class BillInfo extends ServiceModel {

    public String phoneNumber;
    public String billNo;
    public JSONArray copywriting;


    public String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.BILL_INFO_URL).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("type", "CI0098");
        return builder.build().toString();
    }

    public void parseBill(JSONObject item) {
        phoneNumber = item.optString("phone_nbr");
        billNo = item.optString("bill_no");
        // Unlike the string fields, copywriting becomes null when the key is missing or is not an
        // array.
        copywriting = item.optJSONArray("copywriting");
    }
}
