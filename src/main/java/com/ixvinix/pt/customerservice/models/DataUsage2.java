package com.ixvinix.pt.customerservice.models;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds data-usage quantities as the strings received in a JSON object and can total three of them
 * as doubles. parseJson logs the raw JSON and copies thirteen keys, and sumQuantities parses
 * lastDeferQty, ctrlQty and totalQty. Serializable, so the quantities can be passed along as a
 * unit.
 */
public class DataUsage2 extends ServiceModel implements Serializable {
    public String totalQty;
    public String lastDeferQty;
    public String ctrlQty;
    public String usageQty;
    public String balanceQty;
    public String hsBalanceQty;
    public String realQty;
    public String hsLastDeferQty;
    public String hsCtrlQty;
    public String hsTotalQty;
    public String ndaypFreeQty;
    public String hsRealQty;
    public String hsUsageQty;

    /**
     * Each field is parsed in its own try block, so one bad value becomes 0 without affecting the
     * rest. A null field (before parseJson runs) or an empty string is caught and counts as 0.
     * Example: lastDeferQty "1.5", ctrlQty "" and totalQty "10" give 1.5 + 0 + 10 = 11.5.
     */
    public double sumQuantities() {
        double freeQty = 0;
        double ctrlQty = 0;
        double totalQty = 0;
        try {
            // The local freeQty holds the parsed lastDeferQty, and the local ctrlQty shadows the
            // field, which is why the field is read through this.
            freeQty = Double.parseDouble(this.lastDeferQty);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ctrlQty = Double.parseDouble(this.ctrlQty);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            totalQty = Double.parseDouble(this.totalQty);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return freeQty + ctrlQty + totalQty;
    }

    public void parseJson(JSONObject responseJson) {
        AppLog.logDebug(getClass().getSimpleName(), responseJson.toString());

        this.totalQty = responseJson.optString("total_qty");
        this.lastDeferQty = responseJson.optString("last_defer_qty");
        this.ctrlQty = responseJson.optString("ctrl_qty");
        this.usageQty = responseJson.optString("usage_qty");
        this.balanceQty = responseJson.optString("balance_qty");
        this.hsBalanceQty = responseJson.optString("hs_balance_qty");
        this.realQty = responseJson.optString("real_qty");
        this.hsLastDeferQty = responseJson.optString("hs_last_defer_qty");
        this.hsCtrlQty = responseJson.optString("hs_ctrl_qty");
        this.hsTotalQty = responseJson.optString("hs_total_qty");
        this.ndaypFreeQty = responseJson.optString("ndayp_free_qty");
        // Only this quantity is given a default. A missing ndayp_free_qty becomes "0", while every
        // other missing key is left as an empty string.
        if (TextUtils.isEmpty(this.ndaypFreeQty)) {
            this.ndaypFreeQty = "0";
        }
        this.hsRealQty = responseJson.optString("hs_real_qty");
        this.hsUsageQty = responseJson.optString("hs_usage_qty");
    }
}
