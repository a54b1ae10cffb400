/*
 * Fills package fields from a JSON response, logging the whole response under the class's simple
 * name first.
 */
package com.ixvinix.pt.customerservice.models;

import java.io.Serializable;

import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;

public class PackageInfo2 extends ServiceModel implements Serializable {
    public String packageCode;
    public String packageType;
    public String packageDescr;
    public String qtyType;
    public String rateCode;
    public String freecQty;
    public long freecQtyLong;
    public String packageAmt;
    public String gprsType;

    public PackageInfo2() {}

    public void parseResponse(JSONObject response) {
        final String TAG = this.getClass().getSimpleName();
        AppLog.logDebug(TAG, response.toString());
        packageCode = response.optString("package_cde");
        packageType = response.optString("package_type");
        packageDescr = response.optString("package_dscr");
        qtyType = response.optString("qty_type");
        rateCode = response.optString("rate_cde");
        // freec_qty is only read for FREEC packages: rate L with qty D keeps it as text in
        // freecQty, and any other qty K keeps it as a long, 0 if absent or not numeric; e.g. rate
        // L with qty K goes to freecQtyLong. Other cases leave both at their defaults.
        if (packageType.equals("FREEC")) {
            if (rateCode.equals("L") && qtyType.equals("D")) {
                freecQty = response.optString("freec_qty");
            } else if (qtyType.equals("K")) {
                freecQtyLong = response.optLong("freec_qty");
            }
        }
        packageAmt = response.optString("package_amt");
        gprsType = response.optString("gprs_type");
    }
}
