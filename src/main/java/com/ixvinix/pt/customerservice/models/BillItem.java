/*
 * Holds one bill line parsed from JSON: parseJson logs the raw object, then copies seven string
 * fields from snake_case keys such as bill_amt and unbill_amt.
 */
package com.ixvinix.pt.customerservice.models;

import java.io.Serializable;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;

public class BillItem extends ServiceModel implements Serializable {
    public String billItem;
    public String billDesc;
    public String billAmt;
    public String unbillAmt;
    public String volume;
    public String itemType;
    public String unit;

    /**
     * Every field is overwritten on each call, and a missing key yields an empty string.
     */
    public void parseJson(JSONObject obj) {
        AppLog.logDebug(getClass().getSimpleName(), obj.toString());
        this.billItem = obj.optString("bill_item");
        this.billDesc = obj.optString("bill_dscr");
        this.billAmt = obj.optString("bill_amt");
        this.unbillAmt = obj.optString("unbill_amt");
        this.volume = obj.optString("volume");
        this.itemType = obj.optString("item_type");
        this.unit = obj.optString("unit");
    }
}
