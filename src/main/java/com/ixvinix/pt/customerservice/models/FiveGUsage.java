package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads 5G usage for the current subscriber from the customer-info endpoint. buildUrl makes a type
 * CI0104 request using CustomerParam's token and version and sends no uid. parseJson takes two
 * display flags and the relief URL and quantity from the top level of the reply, and the quantity
 * fields from entries under "ucs_infos_5G". All fields start as empty strings, and the getters
 * return whatever the most recent parse left.
 */
public final class FiveGUsage extends ServiceModel {

    private String show5GAdvol = "";

    private String show5GDpass = "";

    private String lastDeferQty = "";

    private String apdayUsgQty = "";

    private String usageQty = "";

    private String realQty = "";

    private String balanceQty = "";

    private String ctrlQty = "";

    private String ndaypFreeQty = "";

    private String totalQty = "";

    private String relievedUrl = "";

    private String relievedQty = "";

    public final String getBalanceQty() {
        return this.balanceQty;
    }

    public final String getCtrlQty() {
        return this.ctrlQty;
    }

    public final String getLastDeferQty() {
        return this.lastDeferQty;
    }

    public final String getNdaypFreeQty() {
        return this.ndaypFreeQty;
    }

    public final String getRealQty() {
        return this.realQty;
    }

    public final String getRelievedQty() {
        return this.relievedQty;
    }

    public final String getRelievedUrl() {
        return this.relievedUrl;
    }

    public final String getShow5GAdvol() {
        return this.show5GAdvol;
    }

    public final String getShow5GDpass() {
        return this.show5GDpass;
    }

    public final String getTotalQty() {
        return this.totalQty;
    }

    public final String buildUrl() {
        Uri.Builder buildUpon = Uri.parse(CustomerParam.CUSTOMER_INFO_URL).buildUpon();
        buildUpon.appendQueryParameter("type", "CI0104");
        Uri.Builder appendQueryParameter = buildUpon.appendQueryParameter("token", CustomerParam.token);
        Uri.Builder appendQueryParameter2 = appendQueryParameter.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion);
        String uri = appendQueryParameter2.build().toString();
        return uri;
    }

    public final String getUsageQty() {
        return this.usageQty;
    }

    public void parseJson(JSONObject data) {
        this.show5GAdvol = data.optString("show_5G_advol");
        this.show5GDpass = data.optString("show_5G_dpass");
        // When "ucs_infos_5G" or its usage array is missing, the quantity fields keep their
        // earlier values, which are empty strings on a fresh instance.
        JSONObject obj = data.optJSONObject("ucs_infos_5G");
        if (obj != null) {
            JSONArray array = obj.optJSONArray("po_cur_subscr_svc_usage_info");
            if (array != null) {
                int length = array.length();
                // Every entry overwrites the same fields, so the last entry in the array wins.
                // Example: two entries with total_qty "5" and then "8" leave totalQty at "8".
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    this.lastDeferQty = item.optString("last_defer_qty");
                    String optString6 = item.optString("apday_usg_qty");
                    this.apdayUsgQty = optString6;
                    this.usageQty = item.optString("usage_qty");
                    this.realQty = item.optString("real_qty");
                    this.balanceQty = item.optString("balance_qty");
                    this.ctrlQty = item.optString("ctrl_qty");
                    this.ndaypFreeQty = item.optString("ndayp_free_qty");
                    this.totalQty = item.optString("total_qty");
                }
            }
        }
        // These two are read from the top-level object whether or not any usage entries were
        // present.
        this.relievedUrl = data.optString("relieved_5G_url");
        this.relievedQty = data.optString("relieved_5G_qty");
    }
}
