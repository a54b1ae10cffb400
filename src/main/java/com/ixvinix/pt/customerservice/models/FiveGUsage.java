package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 5G usage figures from the CI0104 customer-info request. Quantities are kept as strings, "" until
 * parsed.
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

    /**
     * Unlike OpenUrlStatus, no uid is sent, only the type, token, os and version.
     */
    public final String buildUrl() {
        Uri.Builder buildUpon = Uri.parse(CustomerParam.CUSTOMER_INFO_URL).buildUpon();
        buildUpon.appendQueryParameter("type", "CI0104");
        Uri.Builder appendQueryParameter = buildUpon.appendQueryParameter("token", CustomerParam.token);
        String str = CustomerParam.appVersion;
        Uri.Builder appendQueryParameter2 = appendQueryParameter.appendQueryParameter("os", "android").appendQueryParameter("ver", str);
        String uri = appendQueryParameter2.build().toString();
        return uri;
    }

    public final String getUsageQty() {
        return this.usageQty;
    }

    /**
     * The show flags and relieved fields come from the top level. The usage figures come from
     * ucs_infos_5G.po_cur_subscr_svc_usage_info.
     */
    public void parseJson(JSONObject data) {
        String optString = data.optString("show_5G_advol");
        this.show5GAdvol = optString;
        String optString2 = data.optString("show_5G_dpass");
        this.show5GDpass = optString2;
        JSONObject obj = data.optJSONObject("ucs_infos_5G");
        // A missing ucs_infos_5G object or usage array leaves the usage fields at their previous
        // values.
        if (obj != null) {
            JSONArray array = obj.optJSONArray("po_cur_subscr_svc_usage_info");
            if (array != null) {
                int length = array.length();
                // Every item overwrites all eight usage fields, so with several items only the
                // last one's values remain. An empty array changes nothing.
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    String optString5 = item.optString("last_defer_qty");
                    this.lastDeferQty = optString5;
                    String optString6 = item.optString("apday_usg_qty");
                    // apdayUsgQty is stored but has no getter.
                    this.apdayUsgQty = optString6;
                    String optString7 = item.optString("usage_qty");
                    this.usageQty = optString7;
                    String optString8 = item.optString("real_qty");
                    this.realQty = optString8;
                    String optString9 = item.optString("balance_qty");
                    this.balanceQty = optString9;
                    String optString10 = item.optString("ctrl_qty");
                    this.ctrlQty = optString10;
                    String optString11 = item.optString("ndayp_free_qty");
                    this.ndaypFreeQty = optString11;
                    String optString12 = item.optString("total_qty");
                    this.totalQty = optString12;
                }
            }
        }
        // Read whether or not the nested usage block was present. A missing key sets the field to
        // "".
        String optString13 = data.optString("relieved_5G_url");
        this.relievedUrl = optString13;
        String optString14 = data.optString("relieved_5G_qty");
        this.relievedQty = optString14;
    }
}
